/*
 * Converts a java.util.Date through its instant in the JVM's default zone, so one Date can give
 * different local dates on differently configured machines.
 */
package kd.ebg.aqap.banks.zyb.dc.utils;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

/**
 * Date 与 LocalDate、LocalDateTime 的转换，按系统时区
 *
 */
public class DateUtils {

	public static LocalDateTime dateTolocalDateTime(Date date) {
		return LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
	}

	public static LocalDate dateTolocalDate(Date date) {
		return dateTolocalDateTime(date).toLocalDate();
	}
}
