/*
 * Reformats date-time text; for example "2026-03-01 10:00:00" with pattern yyyy-MM-dd becomes
 * "2026-03-01".
 */
package kd.ebg.aqap.banks.zyb.dc.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 日期时间格式转换
 *
 */
public class GLBParser {

	/*
	 * 取文本中的数字按 yyyyMMddHHmmss 解析，再按 pattern 输出；解析不了时原样返回
	 */
	public static String convJsonDateToString(String text, String pattern) {
		SimpleDateFormat digits = new SimpleDateFormat("yyyyMMddHHmmss");
		// Strict parsing makes month 13 fail instead of rolling over, and date-only digits such as
		// 20260301 also fail and come back unchanged.
		digits.setLenient(false);
		try {
			return new SimpleDateFormat(pattern).format(digits.parse(text.replaceAll("\\D", "")));
		} catch (ParseException e) {
			return text;
		}
	}
}
