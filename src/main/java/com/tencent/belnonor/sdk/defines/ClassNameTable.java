/*
 * Fixed tables of fully qualified class names, one array per role (login, sync, DAO, vCard and
 * network adapter), looked up by position. Each getter reads its array inside a try block. An
 * out-of-range index, whether negative or too large, is logged and gives null instead of throwing.
 * The array lengths match the value counts of the *ClassIndex enums, so
 * LoginClassIndex.E_CLASS_INDEX_MobileLoginModel.getIndex() is 1 and selects the second login
 * entry.
 */
package com.tencent.belnonor.sdk.defines;

import com.tencent.belnonor.sdk.utils.log.Plog;

/**
 * 可动态配置的类名（纯字符串）表
 *
 */
public class ClassNameTable
{
	/**
	 * 登录实现类类名表
	 */
	private final static String[] loginClassNames = { 
		"com.tencent.qqpim.sdk.apps.account.qq.QQLoginModel",
		"com.tencent.belnonor.sdk.apps.account.mobile.MobileLoginModel", 
		"com.tencent.qqpim.sdk.apps.account.thirdparty.ThirdPartyLoginModel", 
		"com.tencent.qqpim.sdk.apps.account.thirdparty.VKeyLoginModel", 
		"com.tencent.qqpim.sdk.apps.account.qq.QQLoginModelA2",
		"com.tencent.qqpim.sdk.apps.account.qq.QQLoginModelVkey",
		"com.tencent.qqpim.sdk.apps.account.qq.QQLoginModelThridPartyA2",
		"com.tencent.qqpim.sdk.apps.account.qq.QQLoginSDKModel"
	};

	/**
	 * 同步实现类类名表
	 */
	private final static String[] syncClassNames = { 
		"com.tencent.qqpim.sdk.sync.datasync.dhw.DhwSyncProcessor",
		"com.tencent.belnonor.sdk.sync.datasync.tcc.TccSyncProcessor" 
	};

	/**
	 * 数据操作类对象（存储提取）（类名表）
	 */
	private final static String[] daoClassNames = { 
		"com.tencent.belnonor.sdk.sync.contact.SYSContactDao",
		"com.tencent.belnonor.sdk.sync.sms.SYSSmsDao",
		"com.tencent.belnonor.sdk.sync.calllog.SYSCallLogDao"
	};

	/**
	 * Vcard解析实现类类名表
	 */
	private final static String[] vCardClassNames = { 
		"com.tencent.belnonor.sdk.defines.VCard4Contact",
		"com.tencent.belnonor.sdk.defines.VCard4SMS",
		"com.tencent.belnonor.sdk.defines.VCard4CallLog"
	};

	/**
	 * 网络适配器类名表
	 */
	private final static String[] netAdapterClassNames = { 
		"com.tencent.qqpim.sdk.libs.netengine.DhwNetAdapter" 
	};

	/**
	 * 获取loginClassNames[needIndex]对应的java class name（字符串），越界时返回null
	 */
	public static String getLoginClassName2(int needIndex)
	{
		// This stays null unless the array read succeeds, so a bad index shows up to callers as
		// null.
		String className = null;

		try
		{
			// A bad array access throws ArrayIndexOutOfBoundsException, a subclass of
			// IndexOutOfBoundsException, so index 8 or -1 here goes to the catch block.
			className = loginClassNames[needIndex];
		} catch (IndexOutOfBoundsException ex)
		{
			// The exception is only logged and then swallowed, and the method falls through to
			// return null.
			Plog.e("ClassDefiner", "getLoginClassName()" + ex.toString());
		}

		return className;
	}

	/**
	 * 获取syncClassNames[needIndex]对应的java class name（字符串），越界时返回null
	 */
	public static String getSyncClassName2(int needIndex)
	{
		String className = null;

		try
		{
			// There are two entries, so only 0 and 1 are valid; any other index returns null.
			className = syncClassNames[needIndex];
		} catch (IndexOutOfBoundsException ex)
		{
			Plog.e("ClassDefiner", "getSyncClassName()" + ex.toString());
		}

		return className;
	}

	/**
	 * 获取daoClassNames[needIndex]对应的java class name（字符串），越界时返回null
	 */
	public static String getDaoClassName2(int needIndex)
	{
		String className = null;

		try
		{
			// Indexes 0 to 2 are contact, SMS and call log, the same order as DaoClassIndex.
			className = daoClassNames[needIndex];
		} catch (IndexOutOfBoundsException ex)
		{
			Plog.e("ClassDefiner", "getDaoClassName()" + ex.toString());
		}

		return className;
	}

	/**
	 * 获取vCardClassNames[needIndex]对应的java class name（字符串），越界时返回null
	 */
	public static String getVCardClassName2(int needIndex)
	{
		String className = null;

		try
		{
			// Indexes 0 to 2 follow VCardClassIndex: contact, SMS, call log.
			className = vCardClassNames[needIndex];
		} catch (IndexOutOfBoundsException ex)
		{
			Plog.e("ClassDefiner", "getVCardClassName()" + ex.toString());
		}

		return className;
	}

	/**
	 * 获取netAdapterClassNames[needIndex]对应的java class name（字符串），越界时返回null
	 */
	public static String getNetAdapterClassName2(int needIndex)
	{
		String className = null;

		try
		{
			// Only index 0 exists here, which is the single value of NetAdapterClassIndex.
			className = netAdapterClassNames[needIndex];
		} catch (IndexOutOfBoundsException ex)
		{
			Plog.e("ClassDefiner", "getNetAdapterClassName()" + ex.toString());
		}

		return className;
	}
}
