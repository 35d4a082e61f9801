// Stand-in for the host's BankDetailRequest: one account and a date range.
package kd.ebg.aqap.business.detail.bank;

import java.time.LocalDate;

import kd.ebg.egf.common.model.bank.BankAcnt;

public class BankDetailRequest {
	private BankAcnt acnt;
	private LocalDate startDate;
	private LocalDate endDate;

	public BankAcnt getAcnt() {
		return acnt;
	}

	public void setAcnt(BankAcnt acnt) {
		this.acnt = acnt;
	}

	public LocalDate getStartDate() {
		return startDate;
	}

	public void setStartDate(LocalDate startDate) {
		this.startDate = startDate;
	}

	public LocalDate getEndDate() {
		return endDate;
	}

	public void setEndDate(LocalDate endDate) {
		this.endDate = endDate;
	}
}
