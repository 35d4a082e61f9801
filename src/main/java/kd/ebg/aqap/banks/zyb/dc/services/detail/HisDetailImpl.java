/*
 * Runs the history transaction query one page at a time. pack builds the request for the current
 * page and configFactory sets the endpoint path and a GBK XML content type. parse maps the records
 * through DetailParser and then reads the response again to update the paging state. The
 * current-page value works as a starting record index that moves forward by 100 until the reported
 * RecordNumber is covered.
 */
package kd.ebg.aqap.banks.zyb.dc.services.detail;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.aqap.business.detail.atomic.IHisDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.apache.curator.shaded.com.google.common.net.UrlEscapers;
import org.jdom2.Element;

public class HisDetailImpl extends AbstractDetailImpl implements IHisDetail {

	@Override
	public String pack(BankDetailRequest request) {
		DetailPacker detailPacker = new DetailPacker();
		return detailPacker.packHisDetail(request, getCurrentPage());
	}

	@Override
	public EBBankDetailResponse parse(BankDetailRequest request, String responseStr) {
		EBBankDetailResponse bankDetailResponse = new EBBankDetailResponse();
		DetailParser detailParser = new DetailParser();
		// Records are parsed before the paging state changes, so getCurrentPage still refers to
		// the page just received.
		List<DetailInfo> detailInfos = detailParser.parseHisDetail(request, responseStr);

		bankDetailResponse.setDetails(detailInfos);
		processPageTag(responseStr);
		return bankDetailResponse;
	}

	/**
	 * Reads Body/RecordNumber, the total record count, to decide whether another page follows.
	 */
	private void processPageTag(String responseStr) {
		int pagetag = Integer.parseInt(getCurrentPage());
		String encoding = RequestContextUtils.getCharset();
		Element root = JDomUtils.string2Root(responseStr, encoding);
		Element body = root.getChild("Body");
		// A missing or empty RecordNumber always ends paging.
		if (StringUtils.isEmpty(body.getChildTextTrim("RecordNumber"))) {
			this.setLastPage(true);
		} else {
			int turnPageShowNum = 100;
			int turnPageTotalNum = Integer.parseInt(body.getChildTextTrim("RecordNumber"));
			// With 100 records per page, a start of 1 and a total of 250 give 100 < 250, so the
			// next start is 101; then 200 < 250 gives 201; then 300 >= 250 marks the last page.
			if (pagetag - 1 + turnPageShowNum >= turnPageTotalNum) {
				this.setLastPage(true);
			} else {
				this.setCurrentPage(pagetag + turnPageShowNum);
				this.setLastPage(false);
			}
		}
	}

	@Override
	public EBBankDetailResponse hisDetail(BankDetailRequest request) {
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
		return ResManager.loadKDString("查询交易明细", "HisDetailImpl_0", "ebg-aqap-banks-zyb-dc", new Object[0]);
	}

	public boolean isSupportPage() {
		return true;
	}

	@Override
	public void configFactory(ConnectionFactory factory) {
		StringBuilder sb = new StringBuilder();
		// The Password bank parameter is sent form-encoded as the userPassword query parameter,
		// followed by SIGDATA=0.
		sb.append("/bte-ebte/pay/q/actTransQuery?").append("userPassword=")
				.append(UrlEscapers.urlFormParameterEscaper()
						.escape(RequestContextUtils.getParameter().getBankParameter("Password")))
				.append("&SIGDATA=0");
		factory.setUri(sb.toString());
		factory.setHttpHeader("content-type", "text/xml; charset=GBK");
	}

}
