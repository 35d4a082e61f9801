// Stand-in for the host's request context: the host fills the charset and the bank parameters.
package kd.ebg.egf.common.context;

import java.util.HashMap;
import java.util.Map;

public class RequestContextUtils {
	private static String charset;
	private static final Parameter PARAMETER = new Parameter();

	public static String getCharset() {
		return charset;
	}

	public static void setCharset(String charset) {
		RequestContextUtils.charset = charset;
	}

	public static Parameter getParameter() {
		return PARAMETER;
	}

	public static class Parameter {
		private final Map<String, String> bankParameters = new HashMap<>();

		public String getBankParameter(String name) {
			return bankParameters.get(name);
		}

		public void setBankParameter(String name, String value) {
			bankParameters.put(name, value);
		}
	}
}
