package com.tencent.wscl.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Tools for date operation
 * 
 */
public final class DateTimeUtil {

	/**
	 * get UTC time String, which's format is "yyyyMMdd'T'HHmmss'Z'". Time zone is GMT-0.
	 * Returns null if formatting fails.
	 */
	public static String formatUtc(long millisecoundsFrom1970) {
		String utcString = null;
		try {
			// Each '#' is replaced in order, the first with T and the second with Z, so 0 gives
			// 19700101T000000Z.
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd#HHmmss#", Locale.US);
			// Fixes the output to UTC whatever the device's own zone is.
			format.setTimeZone(TimeZone.getTimeZone("GMT-0"));
			String s = format.format(new Date(millisecoundsFrom1970));
			utcString = s.replaceFirst("#", "T").replaceFirst("#", "Z");
		} catch (Exception e) {
        Logger.debug("DateTimeUtil", "getUTCStringFromTime()," + e.getMessage());
		return null;
		}
		return utcString;
	}

}
