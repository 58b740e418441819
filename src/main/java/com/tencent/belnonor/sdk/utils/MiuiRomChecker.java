/*
 * Decides whether the device passes a set of ROM checks and has an account of one specific type.
 * isMiuiAccountReady runs the Build checks first, through isRomInfoMatch, which reads and logs the
 * fields and hands them to isRomVersionSupported. Only after those pass does it query
 * AccountManager in hasMiuiAccount. Each check answers false on missing data or on any exception
 * instead of throwing.
 */
package com.tencent.belnonor.sdk.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Build;

import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.Date;

public class MiuiRomChecker {

	/**
	 * 判断rom信息是否匹配且MIUI帐号是否存在
	 */
	public static boolean isMiuiAccountReady() {
		boolean isSafeMiuiRom = isRomInfoMatch();
		Plog.i("MiuiJumpUtil", "isRomInfoMatch " + isSafeMiuiRom);
		if (isSafeMiuiRom == false) {
			return false;
		}

		boolean isMiuiExist = hasMiuiAccount();
		Plog.i("MiuiJumpUtil", "isMiuiAccountExist " + isMiuiExist);
		if (isMiuiExist == false) {
			return false;
		}

		return true;
	}

	/**
	 * 判断rom安全性
	 * 
	 * @param buildTime
	 *            long 编译时间
	 * @param sdkVersion
	 *            String sdk版本信息
	 * @param versionIncremental
	 *            String 增量版本号
	 * @return boolean
	 */
	private static boolean isRomVersionSupported(long buildTime, String sdkVersion,
			String versionIncremental, String manufacturer, String brand) {
		try {
			// 2013-10-04
			long MIUI_4_1_BUILD_TIME = new java.util.Date(113, 9, 4, 0, 0, 0).getTime();
			// Builds older than this first cutoff are rejected before anything else is parsed.
			if (buildTime < MIUI_4_1_BUILD_TIME) {
				return false;
			}
			
			// A non-numeric SDK string throws here and the catch below answers false; API levels
			// below 16 are rejected.
			int sdk = Integer.valueOf(sdkVersion);
			if (sdk < 16) {
				return false;
			}

			long MIUI_6_1_2_BUILD_TIME = new java.util.Date(113, 11, 01, 0, 0, 0).getTime();
			// 特殊处理，厂商或品牌为小米，同时编译时间晚于该日期的直接通过
			if (((null != manufacturer && manufacturer.equalsIgnoreCase("xiaomi")) || 
					(null != brand && brand.equalsIgnoreCase("xiaomi"))) && buildTime > MIUI_6_1_2_BUILD_TIME) {
				return true;
			}
			
			// Past the manufacturer shortcut, the result depends on the dotted incremental
			// version; the dot is escaped because split takes a regex.
			String[] arrVerion = versionIncremental.split("\\.");
			if (null == arrVerion) {
				return false;
			}

			if (arrVerion.length == 2) {
				// 如：3.0
				if (arrVerion[1] != null && arrVerion[1].equals("0")) {
					if (buildTime > MIUI_6_1_2_BUILD_TIME) {
						return true;
					}
				}
			} else if (arrVerion.length == 3) {
				// 如：3.2.8
				int major = Integer.parseInt(arrVerion[0]);
				int minor = Integer.parseInt(arrVerion[1]);
				int patch = Integer.parseInt(arrVerion[2]);
				// Versions above 3.10.4 pass: 4.0.1 passes on major, 3.11.0 on minor and 3.10.5 on
				// patch, while 3.10.4 and 3.2.8 fail. Other part counts, or a two-part version
				// without the later build time, fall through to false.
				if (major > 3 || (major == 3 && (minor > 10 || (minor == 10 && patch > 4)))) {
					return true;
				}
			}

			return false;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 判断build信息是否匹配
	 * 
	 */
	public static boolean isRomInfoMatch() {
		String sdkVersion = null;
		String versionIncremental = null;
		long buildTime = 0;
		String manufacturer = null;
		String brand = null;

		try {
			buildTime = Build.TIME;
			sdkVersion = Build.VERSION.SDK;
			versionIncremental = Build.VERSION.INCREMENTAL;
			manufacturer = Build.MANUFACTURER;
			brand = Build.BRAND;

			Plog.i("MiuiJumpUtil", "time " + buildTime + " "
					+ new Date(buildTime).toLocaleString());
			Plog.i("MiuiJumpUtil", "sdk " + sdkVersion);
			Plog.i("MiuiJumpUtil", "incremental " + versionIncremental);
		} catch (Exception e) {
			Plog.e("MiuiJumpUtil", e.toString());
		}

		// A value still unset or zero means the reads above failed, so the ROM is treated as
		// unsupported.
		if (sdkVersion == null || versionIncremental == null || buildTime == 0) {
			return false;
		}

		return isRomVersionSupported(buildTime, sdkVersion,
				versionIncremental, manufacturer, brand);
	}

	/**
	 * 判断帐号是否存在
	 */
	public static boolean hasMiuiAccount() {
		boolean bHasMiuiAcc = false;
		try {
			AccountManager mgr = AccountManager.get(BelnoNorUtils.APPLICATION_CONTEXT);
			if (null == mgr) {
				return false;
			}

			Account[] accountList = mgr.getAccounts();
			if (null == accountList) {
				return false;
			}

			for (Account acc : accountList) {
				// Only an exact, case-sensitive match of the account type counts, and the first
				// match ends the scan.
				if (acc.type.equals("com.xiaomi")) {
					bHasMiuiAcc = true;
					break;
				}
			}
		} catch (Exception e) {
			return false;
		}
		return bHasMiuiAcc;

	}
}
