// Stand-in for the host's AbstractDetailImpl: doBiz is the host's page loop.
package kd.ebg.aqap.business.detail.atomic;

import java.util.ArrayList;
import java.util.List;

import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;

public abstract class AbstractDetailImpl {
	private String currentPage;
	private boolean lastPage;

	public abstract String pack(BankDetailRequest request);

	public abstract EBBankDetailResponse parse(BankDetailRequest request, String responseStr);

	public abstract void configFactory(ConnectionFactory factory);

	public abstract String getDeveloper();

	public abstract String getBizCode();

	public abstract String getBizDesc();

	public boolean isSupportPage() {
		return false;
	}

	public String getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = String.valueOf(currentPage);
	}

	public void setLastPage(boolean lastPage) {
		this.lastPage = lastPage;
	}

	protected EBBankDetailResponse doBiz(BankDetailRequest request) {
		List<DetailInfo> details = new ArrayList<>();
		setCurrentPage(1);
		setLastPage(false);
		do {
			ConnectionFactory factory = new ConnectionFactory();
			configFactory(factory);
			details.addAll(parse(request, factory.send(pack(request))).getDetails());
		} while (isSupportPage() && !lastPage);
		EBBankDetailResponse response = new EBBankDetailResponse();
		response.setDetails(details);
		return response;
	}
}
