package com.tencent.belnonor.sdk.utils;

import com.tencent.belnonor.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.interfaces.IConfigDao;

/**
 * Utility functions on Account
 */
public class AccountUtils {
	public static final int RESULT_UNKONW = -1;

	public static final int RESULT_OK_LOGIN = 100;

	public static final int RESULT_CANCELED_LOGIN = 101;

	public static final int RESULT_NEEDUPDATE = 102;

	public static final int RESULT_MUSTUPDATE_CANCELED = 103;

	public static final int ACCOUNT_TYPE_UNKNOW = -1;

	public static final int ACCOUNT_TYPE_QQ_SDK = 9;

	public static final int ACCOUNT_TYPE_QQ = 1;

	public static final int ACCOUNT_TYPE_MOBILE = 2;

	public static final int ACCOUNT_TYPE_EMAIL = 3;

	public static final int ACCOUNT_TYPE_THIRDPARTY = 4;

	public static final int ACCOUNT_TYPE_VKEY = 5;
	// A2登录
	public static final int ACCOUNT_TYPE_A2 = 6;
	// 手机QQ登录（无PIM密码），Sid登录
	public static final int ACCOUNT_TYPE_MOBILE_QQ_VKEY = 7;
	// 第三方账号A2登录
	public static final int ACCOUNT_TYPE_THIRDPARTY_A2 = 8;

	/**
	 * Is qq validate
	 * 
	 * @param qq
	 */
	public static final boolean isQQAccountValid(String qq) {
		// Accepts 5 to 11 chars not starting with "0": "10001" passes, "01234" and "1234" fail.
		if (null == qq || qq.length() < 5 || qq.length() > 11
				|| qq.startsWith("0")) {
			// not a valid account
			return false;
		}

		return true;
	}

	/**
	 * Is password validate
	 * 
	 * @param pwd
	 */
	public static final boolean isPwdValid(String pwd) {
		// Rejects null, lengths outside 6 to 16 chars, and any ASCII space or full-width
		// ideographic space (U+3000) anywhere in the string.
		if (null == pwd || pwd.length() < 6 || pwd.length() > 16
				|| -1 != pwd.indexOf(" ") || -1 != pwd.indexOf("　")) {
			return false;
		}

		return true;
	}

	/**
	 * isPwdValidWeek
	 * 
	 * @param pwd
	 */
	public static final boolean isPwdValidWeek(String pwd) {
		// Unlike isPwdValid, no length bounds apply, so an empty string passes; only null and the
		// two space kinds fail.
		if (null == pwd || -1 != pwd.indexOf(" ") || -1 != pwd.indexOf("　")) {
			// null or contains white space
			return false;
		}

		return true;
	}

	/**
	 * Saves the last login type
	 * 
	 * @param lastLoginType
	 */
	public static final void saveLastLoginedType(int lastLoginType) {
		// Readers of the last login type must use this same key.
		ConfigDao.getInstance().setIntValue(
				"LAST_LOGINED_ACCOUNT_TYPE",
				lastLoginType);
	}

	/**
	 * 保存最近一次登录的 IMSI 号码
	 * @param cfgDao 配置数据库操作类
	 */
	public static void saveLastLoginImsi(IConfigDao cfgDao) {
		// cfgDao must be non-null.
		cfgDao.setStringValue("LAST_LOGIN_IMSI", BelnoNorUtils.getImsi());
	}
}
