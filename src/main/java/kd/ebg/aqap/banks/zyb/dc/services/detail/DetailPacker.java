/*
 * Builds the XML request for one page of a transaction-detail query: a Root element wrapping a
 * Body with the account number, the date range as yyyyMMdd, the caller's start number and a fixed
 * page size of 100. The same-day entry uses today for both ends of the range, and the history
 * entry takes both ends from the request.
 */
package kd.ebg.aqap.banks.zyb.dc.services.detail;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import kd.ebg.aqap.business.detail.bank.BankDetailRequest;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

/**
 * 组装查询交易明细请求报文，每页从 currentPage 起最多 100 条
 *
 */
public class DetailPacker {

	/**
	 * LocalDate.now() uses the JVM's default time zone, so the date sent follows the server's
	 * clock and zone.
	 */
	public String packTodayDetail(BankDetailRequest request, String currentPage) {
		LocalDate today = LocalDate.now();
		return pack(request, today, today, currentPage);
	}

	/**
	 * Neither date is checked here, so a null date fails in pack with a NullPointerException from
	 * format.
	 */
	public String packHisDetail(BankDetailRequest request, String currentPage) {
		return pack(request, request.getStartDate(), request.getEndDate(), currentPage);
	}

	private String pack(BankDetailRequest request, LocalDate startDate, LocalDate endDate, String currentPage) {
		Element body = new Element("Body");
		body.addContent(new Element("AcNo").setText(request.getAcnt().getAccNo()));
		body.addContent(new Element("StartDate").setText(startDate.format(DateTimeFormatter.BASIC_ISO_DATE)));
		body.addContent(new Element("EndDate").setText(endDate.format(DateTimeFormatter.BASIC_ISO_DATE)));
		// Sent as given; the caller must advance it between pages.
		body.addContent(new Element("StartNum").setText(currentPage));
		body.addContent(new Element("QueryNum").setText("100"));
		Document document = new Document(new Element("Root").addContent(body));
		// The GBK setting only names the encoding in the XML declaration; the String returned is
		// not yet bytes.
		return new XMLOutputter(Format.getPrettyFormat().setEncoding("GBK")).outputString(document);
	}
}
