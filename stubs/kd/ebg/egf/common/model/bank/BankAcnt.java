// Stand-in for the host's BankAcnt.
package kd.ebg.egf.common.model.bank;

public class BankAcnt {
	private String accNo;
	private String accName;

	public String getAccNo() {
		return accNo;
	}

	public void setAccNo(String accNo) {
		this.accNo = accNo;
	}

	public String getAccName() {
		return accName;
	}

	public void setAccName(String accName) {
		this.accName = accName;
	}
}
