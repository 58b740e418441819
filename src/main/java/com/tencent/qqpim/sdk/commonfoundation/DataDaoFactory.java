/*
 * Turns a sync adapter type into a numeric data-type code. It then looks up a DAO class name for
 * that code and calls the class's static getIDao(Context) by reflection. Only codes 1, 4 and 16
 * have a class name here, so every other code gives null. Reflection errors are logged and also
 * give null, so callers must handle a null IDao.
 */
package com.tencent.qqpim.sdk.commonfoundation;

import android.content.Context;

import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.belnonor.sdk.defines.ClassNameTable;
import com.tencent.belnonor.sdk.defines.DaoClassIndex;
import com.tencent.belnonor.sdk.utils.ReflectUtil;
import com.tencent.belnonor.sdk.utils.log.Plog;
import com.tencent.tccsync.ITccSyncDbAdapter.DbAdapterType;

/**
 * DAO工厂类
 */
public class DataDaoFactory {

	private static final String TAG = "DataDaoFactory";

	public static IDao getDataDao(DbAdapterType type, Context context) {
		int dataType = 0;
		dataType = convertAdapterType(type);
		return getDataDao(dataType, context);
	}

	public static IDao getDataDao(int dataType, Context context) {

		String daoClassName = null;

		Plog.i(TAG, "getDataDao, dataType=" + dataType + " context=null :"
				+ (null == context));
		// Contact, SMS and call log codes map to class-name indexes. For example, SMS becomes 4
		// and then the SYSSmsDao index.
		switch (dataType) {
		case 1:
			daoClassName = ClassNameTable
					.getDaoClassName2(DaoClassIndex.E_CLASS_INDEX_SYSContactDao.getIndex());
			break;
		case 4:
			daoClassName = ClassNameTable
					.getDaoClassName2(DaoClassIndex.E_CLASS_INDEX_SYSSmsDao.getIndex());
			break;
		case 16:
			daoClassName = ClassNameTable
					.getDaoClassName2(DaoClassIndex.E_CLASS_INDEX_SYSCallLogDao.getIndex());
			break;
		default:
			break;
		}
		if (null == daoClassName) {
			return null;
		}

		Plog.i(TAG, "getDataDao, className=" + daoClassName);

		IDao iDao = null;
		try {
			// The named class must declare a static getIDao that takes one Context. The context is
			// passed as is, even when null, which the log line above records.
			iDao = (IDao) ReflectUtil.invokeStaticMethod(daoClassName,
					"getIDao", new Object[] { context },
					new Class[] { Context.class });
		} catch (Exception e) {
			Plog.e(TAG, "getDataDao e=" + e.toString());
		}
		return iDao;
	}

	/**
	 * 转换type类型
	 */
	private static int convertAdapterType(DbAdapterType type) {
		// Starts at the contact code 1, which the default branch keeps for any type not listed.
		// The type must be non-null, because switching on a null enum throws NullPointerException.
		int dataType = 1;
		// Each listed type gets a distinct power of two, for example MMS 8 and BWLIST 1024.
		switch (type) {
		case CONTACT:
			dataType = 1;
			break;
		case SMS:
			dataType = 4;
			break;
		case CALLLOG:
			dataType = 16;
			break;
		case BWLIST:
			dataType = 1024;
			break;
		case SECSMS:
			dataType = 512;
			break;
		case MMS:
			dataType = 8;
			break;
		case EVENT:
			dataType = 2;
			break;
		case TNOTE:
			dataType = 256;
			break;
		case TODO:
			dataType = 64;
			break;
		case NOTE:
			dataType = 128;
			break;
		default:
			break;
		}
		return dataType;
	}
}
