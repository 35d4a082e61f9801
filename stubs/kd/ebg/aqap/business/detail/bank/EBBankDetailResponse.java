// Stand-in for the host's EBBankDetailResponse.
package kd.ebg.aqap.business.detail.bank;

import java.util.List;

import kd.ebg.aqap.common.model.DetailInfo;

public class EBBankDetailResponse {
	private List<DetailInfo> details;

	public List<DetailInfo> getDetails() {
		return details;
	}

	public void setDetails(List<DetailInfo> details) {
		this.details = details;
	}
}
