package com.tencent.wscl.util;

import android.os.Build;

/**
 * To return Android OS version and phone model
 * 
 */
public class DeviceInfo {

	/**
	 * phone model
	 */
	public static String getModel() {
		return Build.MODEL;
	}

	/**
	 * <pre>
	 * API Level	Platform Version
	 * 4	Android 1.6
	 * 5	Android 2.0
	 * 6	Android 2.0.1
	 * 7	Android 2.1
	 * 8	Android 2.2
	 * 9	Android 2.3
	 * 11	Android 3.0
	 * 12	Android 3.1
	 * 13	Android 3.2
	 * 14	Android 4.0
	 * </pre>
	 * 
	 * @return true if current phone's OS version below then API level 5.
	 */
	public static boolean isSdkBelow5() {
		// Per the table above, true only for Android 1.6 or older.
		return getSdkVersion() < 5;
	}

	/**
	 * @return true if current phone's OS version equal or above then API level
	 *         8.
	 */
	public static boolean isSdkAtLeast8() {
		return getSdkVersion() >= 8;
	}

	/**
	 * 获取Android系统版本
	 * 
	 * @return 4, 5, 6...
	 */
	public static int getSdkVersion() {
		// Build.VERSION.SDK is a String; a non-numeric value throws NumberFormatException, which
		// also escapes isSdkBelow5 and isSdkAtLeast8.
		return Integer.valueOf(Build.VERSION.SDK);
	}

	/**
	 * Returns an empty string.
	 */
	public static String getDefaultString() {
		return "";
	}

}
