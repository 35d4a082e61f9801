// Stand-in for the host's DetailInfo: one transaction record.
package kd.ebg.aqap.common.model;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

public class DetailInfo {
	private String currency;
	private String accNo;
	private String accName;
	private String oppAccNo;
	private String oppAccName;
	private String oppBankName;
	private LocalDateTime transTime;
	private LocalDate transDate;
	private BigDecimal debitAmount;
	private BigDecimal creditAmount;
	private BigDecimal balance;
	private String explanation;
	private String receiptNo;
	private String jsonMap;
	private String bankDetailNo;

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setAccNo(String accNo) {
		this.accNo = accNo;
	}

	public void setAccName(String accName) {
		this.accName = accName;
	}

	public void setOppAccNo(String oppAccNo) {
		this.oppAccNo = oppAccNo;
	}

	public String getOppAccName() {
		return oppAccName;
	}

	public void setOppAccName(String oppAccName) {
		this.oppAccName = oppAccName;
	}

	public void setOppBankName(String oppBankName) {
		this.oppBankName = oppBankName;
	}

	public LocalDateTime getTransTime() {
		return transTime;
	}

	public void setTransTime(LocalDateTime transTime) {
		this.transTime = transTime;
	}

	public LocalDate getTransDate() {
		return transDate;
	}

	public void setTransDate(LocalDate transDate) {
		this.transDate = transDate;
	}

	public BigDecimal getDebitAmount() {
		return debitAmount;
	}

	public void setDebitAmount(BigDecimal debitAmount) {
		this.debitAmount = debitAmount;
	}

	public BigDecimal getCreditAmount() {
		return creditAmount;
	}

	public void setCreditAmount(BigDecimal creditAmount) {
		this.creditAmount = creditAmount;
	}

	public BigDecimal getBalance() {
		return balance;
	}

	public void setBalance(BigDecimal balance) {
		this.balance = balance;
	}

	public String getExplanation() {
		return explanation;
	}

	public void setExplanation(String explanation) {
		this.explanation = explanation;
	}

	public String getReceiptNo() {
		return receiptNo;
	}

	public void setReceiptNo(String receiptNo) {
		this.receiptNo = receiptNo;
	}

	public void setJsonMap(String jsonMap) {
		this.jsonMap = jsonMap;
	}

	public void setBankDetailNo(String bankDetailNo) {
		this.bankDetailNo = bankDetailNo;
	}
}
