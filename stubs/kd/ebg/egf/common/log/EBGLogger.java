// Stand-in for the host's EBGLogger: writes errors to standard error, filling each {} with an argument.
package kd.ebg.egf.common.log;

import java.util.regex.Matcher;

public class EBGLogger {
	private final String name;

	private EBGLogger(String name) {
		this.name = name;
	}

	public static EBGLogger getInstance() {
		return new EBGLogger("");
	}

	public EBGLogger getLogger(Class<?> type) {
		return new EBGLogger(type.getName());
	}

	public void error(String message, Object... args) {
		for (Object arg : args) {
			message = message.replaceFirst("\\{}", Matcher.quoteReplacement(String.valueOf(arg)));
		}
		System.err.println("ERROR " + name + " - " + message);
	}
}
