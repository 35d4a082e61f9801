/*
 * Turns the bank's XML transaction-query response into DetailInfo records for one account. Both
 * the history and the same-day paths run through parseTodayDetail. It first checks the Sys_Head
 * return code, then walks each Row under Body/List, taking account number and name from the
 * request and counterpart, time, amounts, balance and remark from the row. Rows with an empty
 * Amount, or a DCFlag other than D or C, are left out. A map that lasts for one call adds a suffix
 * to repeated receipt numbers, so every record kept from one response gets a distinct one.
 */
package kd.ebg.aqap.banks.zyb.dc.services.detail;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.zyb.dc.utils.DateUtils;
import kd.ebg.aqap.banks.zyb.dc.utils.GLBParser;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.common.framework.match.MatchRule;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.apache.curator.shaded.com.google.common.collect.Maps;
import org.jdom2.Element;

/**
 * 解析查询交易明细
 *
 */
public class DetailParser {
	EBGLogger log = EBGLogger.getInstance().getLogger(DetailParser.class);

	/*
	 *
	 * 解析查询历史明细 返回结果
	 */
	public List<DetailInfo> parseHisDetail(BankDetailRequest request, String responseStr) throws EBServiceException {
		// The second argument is the raw response text and is passed on unchanged, so history and
		// same-day responses are parsed by the same rules.
		return parseTodayDetail(request, responseStr);
	}

	/*
	 *
	 * 解析查询当日明细 返回结果
	 */
	public List<DetailInfo> parseTodayDetail(BankDetailRequest request, String responseStr) throws EBServiceException {
		List<DetailInfo> detailList = new ArrayList<>(16);
		BankAcnt acnt = request.getAcnt();
		String encoding = RequestContextUtils.getCharset();
		Element root = JDomUtils.string2Root(responseStr, encoding);
		Element head = root.getChild("Sys_Head");
		Element body = root.getChild("Body");

		// Any return code other than 000000 raises a service exception carrying ReturnMsg, except
		// BTE.EBT.T00301, which returns an empty list instead.
		if (!"000000".equals(head.getChildTextTrim("ReturnCode"))) {
			if ("BTE.EBT.T00301".equals(head.getChildTextTrim("ReturnCode"))) {
				return detailList;
			}
			String errorMsg = String.format(ResManager.loadKDString("明细查询失败 ：%1$s。", "DetailParser_1",
					"ebg-aqap-banks-zyb-dc", new Object[0]), head.getChildText("ReturnMsg"));
			throw EBExceiptionUtil.serviceException(errorMsg);
		}
		Element transList = body.getChild("List");
		List<Element> list = transList.getChildren("Row");
		// With no Row elements there is nothing to map, so the empty list is returned.
		if (list.size() == 0) {
			return detailList;
		}
		// Counts how many times each generated receipt number has appeared in this response; it is
		// rebuilt on every call.
		Map<String, Integer> countMap = Maps.newHashMapWithExpectedSize(16);
		for (int i = 0; i < list.size(); i++) {
			DetailInfo detail = new DetailInfo();
			Element row = list.get(i);
			// 币种
			String currency = row.getChildText("Currency");
			detail.setCurrency(currency);
			detail.setAccNo(acnt.getAccNo());
			detail.setAccName(acnt.getAccName());
			// 对方账号
			String acctNo = row.getChildTextTrim("OtherAcNo");
			String accountName = row.getChildTextTrim("OtherName");
			String accountOpenNode = row.getChildTextTrim("OthBankName");
			detail.setOppAccNo(acctNo);
			detail.setOppAccName(accountName);
			detail.setOppBankName(accountOpenNode);
			// 解析交易时间
			String transferDate = row.getChildTextTrim("TransDate");
			String transferTime = row.getChildTextTrim("TransTime");
			String effectDate = row.getChildTextTrim("EffectDate");
			// When EffectDate is present it replaces TransDate as the date part of the transaction
			// time.
			if (StringUtils.isNotEmpty(effectDate)) {
				transferDate = effectDate;
			}
			// Dashes are removed so that a dashed date reaches the yyyyMMdd pattern as plain
			// digits.
			transferDate = transferDate.replaceAll("-", "");
			String transTime = GLBParser.convJsonDateToString(transferDate + " " + transferTime, "yyyyMMdd HH:mm:ss");
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
			Date date = null;
			// A time that does not parse is logged and fails the query, so no record lacks a date.
			try {
				date = simpleDateFormat.parse(transTime);
			} catch (ParseException e) {
				log.error("日期转换错误" + e.toString());
				throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("日期转换错误：%1$s。",
						"DetailParser_2", "ebg-aqap-banks-zyb-dc", new Object[0]), transTime));
			}
			detail.setTransTime(DateUtils.dateTolocalDateTime(date));
			detail.setTransDate(DateUtils.dateTolocalDate(date));

			String amount = row.getChildTextTrim("Amount");
			// A row without an amount is logged and never added to the result.
			if (StringUtils.isEmpty(amount)) {

				log.error("过滤当前明细，返回交易金额为空。");
			} else {
				BigDecimal payAmountD = new BigDecimal(amount);
				BigDecimal recAmountD = new BigDecimal(amount);// 收款

				String cdFlag = row.getChildTextTrim("DCFlag");// 借贷标志
				// The same amount goes to the debit side for D or the credit side for C, and the
				// other side is set to zero; the flag comparison ignores case.
				if ("D".equalsIgnoreCase(cdFlag)) {
					detail.setDebitAmount(payAmountD);
					detail.setCreditAmount(BigDecimal.ZERO);
				} else if ("C".equalsIgnoreCase(cdFlag)) {
					detail.setDebitAmount(BigDecimal.ZERO);
					detail.setCreditAmount(recAmountD);
				} else {
					log.error("过滤当前明细，借贷标识返回非正常值：{}", cdFlag);
					// An unknown flag skips the row before its balance, remark or receipt number
					// are read.
					continue;
				}
				String acctBal = row.getChildTextTrim("Balance");// 余额会为空
				// Balance is left unset when the bank sends it empty.
				if (StringUtils.isNotEmpty(acctBal)) {
					detail.setBalance(new BigDecimal(acctBal));
				}

				// 摘要
				String summary = "";
				if (row.getChildTextTrim("Remark") != null) {
					summary = row.getChildTextTrim("Remark");

				}

				detail.setExplanation(summary);
				String jsonStr = MatchRule.getInstance().getDetailJsonWithStructuredData(row);
				String transDateStr = LocalDateUtil.formatDate(detail.getTransDate());
				// Built from the account number, the formatted transaction date and the row's
				// structured JSON, so identical rows produce the same receipt number.
				String receiptNo = MatchRule.getInstance().getReceiptNo(request.getAcnt().getAccNo(),transDateStr,jsonStr);
				// 回单号重复时追加序号
				if (countMap.containsKey(receiptNo)) {
					int count = countMap.get(receiptNo) + 1;
					countMap.put(receiptNo, count);
					receiptNo += "-" + String.format("%04d", count);
				} else {
					countMap.put(receiptNo, 0);
				}
				detail.setReceiptNo(receiptNo);
				detail.setJsonMap(jsonStr);
				detail.setBankDetailNo(row.getChildTextTrim("Reference"));
				detailList.add(detail);
			}
		}
		return detailList;
	}
}
