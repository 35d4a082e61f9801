// Stand-in for the host's history detail interface.
package kd.ebg.aqap.business.detail.atomic;

import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;

public interface IHisDetail {
	EBBankDetailResponse hisDetail(BankDetailRequest request);
}
