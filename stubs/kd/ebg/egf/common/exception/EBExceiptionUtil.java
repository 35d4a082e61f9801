// Stand-in for the host's EBExceiptionUtil.
package kd.ebg.egf.common.exception;

public class EBExceiptionUtil {
	public static EBServiceException serviceException(String message) {
		return new EBServiceException(message);
	}
}
