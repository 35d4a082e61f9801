/*
 * Runs the same-day and history detail jobs end to end against a local HTTP bank server that reads
 * a temporary tab-separated file, written once for the class. Account T supplies two rows dated
 * today, account H supplies 150 January rows so that more than one 100-record page is needed, and
 * account R supplies a March 1 set of malformed and duplicate rows. The server's address goes into
 * the zyb.bank.url system property. Each request built with the helper sets the charset and
 * password in the static request context.
 */
package kd.ebg.aqap.banks.zyb.dc.services.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static zyb.DetailExample.request;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.exception.EBServiceException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import zyb.BankFrontServer;

/** Both jobs through the Impls and the host's page loop, against the bank stand-in. */
public class DetailJobsTest {
	private static final LocalDate MARCH_1 = LocalDate.of(2026, 3, 1);
	private static HttpServer bank;

	@BeforeClass
	public static void startBank() throws Exception {
		// The first column is the account that the server filters on; every later column name
		// becomes an element name in each returned Row.
		StringBuilder data = new StringBuilder("AcNo\tCurrency\tOtherAcNo\tOtherName\tOthBankName\tTransDate\tTransTime"
				+ "\tEffectDate\tAmount\tDCFlag\tBalance\tRemark\tReference\n");
		// This is computed once at setup, in the same yyyyMMdd form that the packer sends.
		String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
		data.append(row("T", today, "", "12.50", "C", "100.00"));
		data.append(row("T", today, "", "2.50", "D", "97.50"));
		// The 150 rows exceed the 100-record page size, so the history test passes only if a
		// second page is fetched. Amounts 1.00 to 150.00 let that test check the last record.
		for (int i = 1; i <= 150; i++) {
			data.append(row("H", "20260110", "", i + ".00", "C", ""));
		}
		// Of these six rows, the tests expect two to be dropped: the one with no amount and the
		// one with flag X. The four kept are the dashed date with a lower-case d, the row whose
		// EffectDate differs from its TransDate, and two identical lower-case c rows.
		data.append(row("R", "20260301", "", "", "C", "1"));
		data.append(row("R", "20260301", "", "5", "X", "1"));
		data.append(row("R", "2026-03-01", "", "7", "d", ""));
		data.append(row("R", "20260228", "20260301", "9", "C", "3"));
		data.append(row("R", "20260301", "", "1", "c", ""));
		data.append(row("R", "20260301", "", "1", "c", ""));
		Path file = Files.createTempFile("rows", ".tsv");
		Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
		// A password with URL-reserved characters.
		bank = BankFrontServer.start(0, file, "p&w#");
		// Port 0 lets the OS choose a free port, and the chosen port is read back from the server.
		System.setProperty("zyb.bank.url", "http://127.0.0.1:" + bank.getAddress().getPort());
	}

	@AfterClass
	public static void stopBank() {
		bank.stop(0);
	}

	/**
	 * The Reference is "R" plus the amount, so equal arguments give byte-identical rows, as in the
	 * last two March rows.
	 */
	private static String row(String acNo, String transDate, String effectDate, String amount, String flag,
			String balance) {
		return String.join("\t", acNo, "CNY", "6222020001", "张三", "中原银行", transDate, "10:00:00", effectDate, amount,
				flag, balance, "货款", "R" + amount) + "\n";
	}

	/**
	 * Each call builds a new request, which overwrites the password held in the shared context.
	 */
	private static List<DetailInfo> march1(String password, String acNo) {
		return new HisDetailImpl().hisDetail(request(password, acNo, "测试", MARCH_1, MARCH_1)).getDetails();
	}

	@Test
	public void todayQueryReturnsTodaysRecords() {
		// The dates are null because the same-day job takes its date from the clock.
		List<DetailInfo> details = new TodayDetailImpl().detail(request("p&w#", "T", "测试", null, null)).getDetails();
		assertEquals(2, details.size());
		assertEquals(LocalDate.now(), details.get(0).getTransDate());
		assertEquals(new BigDecimal("12.50"), details.get(0).getCreditAmount());
		assertEquals(new BigDecimal("2.50"), details.get(1).getDebitAmount());
	}

	/**
	 * The timeout stops the test if the page loop never reaches the last page.
	 */
	@Test(timeout = 30000)
	public void historyQueryFetchesEveryPage() {
		List<DetailInfo> details = new HisDetailImpl()
				.hisDetail(request("p&w#", "H", "测试", LocalDate.of(2026, 1, 1), LocalDate.of(2026, 1, 31))).getDetails();
		assertEquals(150, details.size());
		// Index 149 holding 150.00 shows that the second page is appended after the first, in
		// order.
		assertEquals(new BigDecimal("150.00"), details.get(149).getCreditAmount());
	}

	@Test
	public void rowsWithoutAmountOrWithOddFlagAreLeftOutAndSidesFilled() {
		List<DetailInfo> details = march1("p&w#", "R");
		assertEquals(4, details.size());
		assertEquals(new BigDecimal("7"), details.get(0).getDebitAmount());
		// The side that was not taken is expected to be zero rather than null, and an empty
		// balance column is expected to give null.
		assertEquals(BigDecimal.ZERO, details.get(0).getCreditAmount());
		assertNull(details.get(0).getBalance());
		assertEquals(BigDecimal.ZERO, details.get(1).getDebitAmount());
		// This row has TransDate 20260228 and EffectDate 20260301, and the server picks it by its
		// effect date.
		assertEquals(new BigDecimal("9"), details.get(1).getCreditAmount());
		assertEquals(new BigDecimal("3"), details.get(1).getBalance());
	}

	@Test
	public void datesAndReceiptNumbers() {
		List<DetailInfo> details = march1("p&w#", "R");
		assertEquals(MARCH_1, details.get(0).getTransDate());
		assertEquals(LocalDateTime.of(2026, 3, 1, 10, 0), details.get(1).getTransTime());
		// The two identical rows would compute the same receipt number, so the later one is
		// expected to carry a -0001 suffix.
		assertEquals(details.get(2).getReceiptNo() + "-0001", details.get(3).getReceiptNo());
	}

	@Test(timeout = 30000)
	public void errorAndEmptyAnswers() {
		try {
			march1("wrong", "R");
			fail();
		} catch (EBServiceException e) {
			// The bank's ReturnMsg for a bad password is expected inside the exception message.
			assertEquals("明细查询失败 ：密码错误。", e.getMessage());
		}
		// BTE.EBT.T00301 carries no RecordNumber, so paging ends with an empty list.
		assertTrue(march1("p&w#", "none").isEmpty());
		// A success answer with an empty List gives an empty list, not an error.
		assertTrue(parse("").isEmpty());
		try {
			// A row with only a date, an amount and a flag must raise EBServiceException.
			parse("<Row><TransDate>20260301</TransDate><Amount>1</Amount><DCFlag>C</DCFlag></Row>");
			fail();
		} catch (EBServiceException e) {
		}
	}

	/**
	 * Feeds a hand-built success answer straight to the parser, without HTTP, so that row handling
	 * is tested alone.
	 */
	private static List<DetailInfo> parse(String rows) {
		return new DetailParser().parseTodayDetail(request("p&w#", "R", "测试", null, null),
				"<Root><Sys_Head><ReturnCode>000000</ReturnCode></Sys_Head><Body><List>" + rows + "</List></Body></Root>");
	}
}
