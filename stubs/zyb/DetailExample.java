// The start: does the host's part for one query and prints one line a record. Arguments: password,
// account number, account name, and for history the start and end date (yyyy-MM-dd); without dates
// it queries today. The bank's address comes from the system property zyb.bank.url.
package zyb;

import java.time.LocalDate;

import kd.ebg.aqap.banks.zyb.dc.services.detail.HisDetailImpl;
import kd.ebg.aqap.banks.zyb.dc.services.detail.TodayDetailImpl;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.model.bank.BankAcnt;

public class DetailExample {

	public static void main(String[] args) {
		boolean history = args.length > 3;
		BankDetailRequest request = request(args[0], args[1], args[2], history ? LocalDate.parse(args[3]) : null,
				history ? LocalDate.parse(args[4]) : null);
		EBBankDetailResponse response = history ? new HisDetailImpl().hisDetail(request)
				: new TodayDetailImpl().detail(request);
		for (DetailInfo d : response.getDetails()) {
			System.out.println(d.getTransTime() + "\t" + d.getDebitAmount() + "\t" + d.getCreditAmount() + "\t"
					+ d.getBalance() + "\t" + d.getOppAccName() + "\t" + d.getExplanation() + "\t" + d.getReceiptNo());
		}
	}

	/** Fills the request context as the host does for this bank and builds the request. */
	public static BankDetailRequest request(String password, String accNo, String accName, LocalDate start,
			LocalDate end) {
		RequestContextUtils.setCharset("GBK");
		RequestContextUtils.getParameter().setBankParameter("Password", password);
		BankAcnt acnt = new BankAcnt();
		acnt.setAccNo(accNo);
		acnt.setAccName(accName);
		BankDetailRequest request = new BankDetailRequest();
		request.setAcnt(acnt);
		request.setStartDate(start);
		request.setEndDate(end);
		return request;
	}
}
