// Stand-in for the host's ConnectionFactory: POSTs the request text to the bank at the address in the
// system property zyb.bank.url and gives back the answer text.
package kd.ebg.egf.common.framework.communication;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;

public class ConnectionFactory {
	private String uri;
	private final Map<String, String> headers = new LinkedHashMap<>();

	public void setUri(String uri) {
		this.uri = uri;
	}

	public void setHttpHeader(String name, String value) {
		headers.put(name, value);
	}

	public String send(String request) {
		String charset = RequestContextUtils.getCharset();
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("zyb.bank.url") + uri)
					.openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			headers.forEach(connection::setRequestProperty);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(request.getBytes(charset));
			}
			try (Scanner in = new Scanner(connection.getInputStream(), charset)) {
				return in.useDelimiter("\\A").next();
			}
		} catch (IOException e) {
			throw EBExceiptionUtil.serviceException(e.toString());
		}
	}
}
