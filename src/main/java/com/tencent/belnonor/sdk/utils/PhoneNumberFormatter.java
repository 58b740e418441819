/*
 * Cleans phone number strings: one method strips a known mainland China dialing prefix, the other
 * removes separators, hyphens and spaces.
 */
package com.tencent.belnonor.sdk.utils;

import android.telephony.PhoneNumberUtils;

/**
 * 
 *         电话号码格式处理工具类
 */
public final class PhoneNumberFormatter {

	/**中国大陆地区前缀*/
	private static final String[] prefixes = {"+86", "12593", "17909", "17951", "17911", 
		"10193", "12583", "12520", "96688",};
	
	public static String stripCountryPrefix(String phoneNumberString) {
		//Strip +86 or other prefix 去掉+86,17909这样的前缀
		if( phoneNumberString != null && phoneNumberString.length() > 2) {
			// Only the first matching prefix in array order is removed, and only once, so "+86123"
			// becomes "123". Null, or a string of at most two characters, is returned unchanged.
			for(String prefix : prefixes) {
				if( phoneNumberString.startsWith(prefix)) {
					phoneNumberString = phoneNumberString.substring(prefix.length());
					break;
				}
			}
		}
		return phoneNumberString;
	}
	
	/** 
	 * 
	 * 将手机号码标准化成统一格式
	 * 去除分隔符、-、空格
	 */
	public static String normalizeNumber(String phoneNumberString) {
		if( phoneNumberString != null) {
			String tmp = PhoneNumberUtils.stripSeparators( phoneNumberString );
			tmp = tmp.replace("-", "");
			tmp = tmp.replace(" ", "");
			phoneNumberString = tmp.trim();
		}
		return phoneNumberString;
	}
}
