// Stand-in for the host's same-day detail interface.
package kd.ebg.aqap.business.detail.atomic;

import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;

public interface IDetail {
	EBBankDetailResponse detail(BankDetailRequest request);
}
