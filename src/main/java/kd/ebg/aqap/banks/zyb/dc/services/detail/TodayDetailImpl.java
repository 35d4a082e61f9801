/*
 * Runs the same-day transaction query one page at a time, using the same endpoint and business
 * code as the history query. pack asks DetailPacker for the same-day request at the current page.
 * parse hands the response to DetailParser and then updates the paging state from the record
 * count. The current-page value is a starting record index that grows by 100 per page until the
 * total reported by the bank is reached.
 */
package kd.ebg.aqap.banks.zyb.dc.services.detail;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.aqap.business.detail.atomic.IDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.apache.curator.shaded.com.google.common.net.UrlEscapers;
import org.jdom2.Element;

public class TodayDetailImpl extends AbstractDetailImpl implements IDetail {

	@Override
	public String pack(BankDetailRequest request) {
		DetailPacker detailPacker = new DetailPacker();
		return detailPacker.packTodayDetail(request, getCurrentPage());
	}

	@Override
	public EBBankDetailResponse parse(BankDetailRequest request, String responseStr) {
		EBBankDetailResponse bankDetailResponse = new EBBankDetailResponse();
		DetailParser detailParser = new DetailParser();
		// Paging is updated only after parsing, so a parse exception leaves the current page and
		// last-page flag unchanged.
		List<DetailInfo> detailInfos = detailParser.parseTodayDetail(request, responseStr);

		bankDetailResponse.setDetails(detailInfos);
		processPageTag(responseStr);
		return bankDetailResponse;
	}

	/**
	 * Parses the response again to read Body/RecordNumber, the total number of matching records.
	 */
	private void processPageTag(String responseStr) {
		int pagetag = Integer.parseInt(getCurrentPage());
		String encoding = RequestContextUtils.getCharset();
		Element root = JDomUtils.string2Root(responseStr, encoding);
		Element body = root.getChild("Body");
		// An empty or missing total is treated as the final page.
		if (StringUtils.isEmpty(body.getChildTextTrim("RecordNumber"))) {
			this.setLastPage(true);
		} else {
			int turnPageShowNum = 100;
			int turnPageTotalNum = Integer.parseInt(body.getChildTextTrim("RecordNumber"));
			// The records covered so far are start - 1 + 100. For example, start 101 and total 180
			// give 200 >= 180, so paging stops; a total of 300 would move the start to 201.
			if (pagetag - 1 + turnPageShowNum >= turnPageTotalNum) {
				this.setLastPage(true);
			} else {
				this.setCurrentPage(pagetag + turnPageShowNum);
				this.setLastPage(false);
			}
		}
	}

	@Override
	public EBBankDetailResponse detail(BankDetailRequest request) {
		return doBiz(request);
	}

	@Override
	public String getDeveloper() {
		return "dev_user";
	}

	@Override
	public String getBizCode() {
		return "05B2EActTrsQry";
	}

	@Override
	public String getBizDesc() {
		return ResManager.loadKDString("查询交易明细", "TodayDetailImpl_0", "ebg-aqap-banks-zyb-dc", new Object[0]);
	}

	public boolean isSupportPage() {
		return true;
	}

	@Override
	public void configFactory(ConnectionFactory factory) {
		StringBuilder sb = new StringBuilder();
		// The URI carries the Password bank parameter form-encoded as userPassword, followed by
		// SIGDATA=0.
		sb.append("/bte-ebte/pay/q/actTransQuery?").append("userPassword=")
				.append(UrlEscapers.urlFormParameterEscaper()
						.escape(RequestContextUtils.getParameter().getBankParameter("Password")))
				.append("&SIGDATA=0");
		factory.setUri(sb.toString());
		factory.setHttpHeader("content-type", "text/xml; charset=GBK");
	}

}
