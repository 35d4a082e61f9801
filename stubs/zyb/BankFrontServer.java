// Stand-in for the bank's front server: answers POST /bte-ebte/pay/q/actTransQuery over HTTP on this
// machine from a data file of rows (tab-separated, UTF-8, first line the column names, first column
// the account). Arguments: port, data file, password.
package zyb;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class BankFrontServer {

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), Paths.get(args[1]), args[2]);
		System.out.println("bank stand-in listening on 127.0.0.1:" + args[0]);
	}

	public static HttpServer start(int port, Path data, String password) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/bte-ebte/pay/q/actTransQuery", exchange -> {
			try {
				byte[] answer = new XMLOutputter(Format.getCompactFormat().setEncoding("GBK"))
						.outputString(answer(exchange, data, password)).getBytes("GBK");
				exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=GBK");
				exchange.sendResponseHeaders(200, answer.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(answer);
				}
			} catch (Exception e) {
				e.printStackTrace();
				exchange.sendResponseHeaders(500, -1);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	private static Document answer(HttpExchange exchange, Path data, String password) throws Exception {
		Element request = new SAXBuilder().build(exchange.getRequestBody()).getRootElement().getChild("Body");
		Element body = new Element("Body");
		Document answer = new Document(new Element("Root").addContent(new Element("Sys_Head")).addContent(body));
		if (!Arrays.asList(exchange.getRequestURI().getRawQuery().split("&")).contains("userPassword=" + URLEncoder.encode(password, "UTF-8"))) {
			return head(answer, "BTE.EBT.E00001", "密码错误");
		}
		List<String> lines = Files.readAllLines(data, StandardCharsets.UTF_8);
		String[] names = lines.get(0).split("\t");
		List<Element> rows = new ArrayList<>();
		for (String line : lines.subList(1, lines.size())) {
			String[] values = line.split("\t", -1);
			Element row = new Element("Row");
			for (int i = 1; i < names.length; i++) {
				row.addContent(new Element(names[i]).setText(values[i]));
			}
			String date = row.getChildText("EffectDate").isEmpty() ? row.getChildText("TransDate")
					: row.getChildText("EffectDate");
			date = date.replace("-", "");
			if (values[0].equals(request.getChildText("AcNo")) && date.compareTo(request.getChildText("StartDate")) >= 0
					&& date.compareTo(request.getChildText("EndDate")) <= 0) {
				rows.add(row);
			}
		}
		if (rows.isEmpty()) {
			return head(answer, "BTE.EBT.T00301", "无符合条件的交易明细");
		}
		body.addContent(new Element("RecordNumber").setText(String.valueOf(rows.size())));
		int from = Integer.parseInt(request.getChildText("StartNum")) - 1;
		int to = Math.min(rows.size(), from + Integer.parseInt(request.getChildText("QueryNum")));
		body.addContent(new Element("List").addContent(rows.subList(Math.min(from, to), to)));
		return head(answer, "000000", "交易成功");
	}

	private static Document head(Document answer, String code, String message) {
		answer.getRootElement().getChild("Sys_Head").addContent(new Element("ReturnCode").setText(code))
				.addContent(new Element("ReturnMsg").setText(message));
		return answer;
	}
}
