/*
 * Turns configured class names into DAO objects by reflection. AdaptiveCore sets one name per DAO
 * type, and each getter passes that name to createInstance. createInstance looks up the class and
 * calls its public constructor that takes a Context. A blank name or any reflection failure gives
 * null, so the call log, contact, group and SMS getters can return null, while getUtilsDao
 * substitutes DefaultUtilsDao. Each getter call builds a new object, and the caller does any
 * caching.
 */
package com.tencent.belnonor.sdk.adaptive.core;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.belnonor.sdk.interfaces.IGroupDao;
import com.tencent.belnonor.sdk.utils.log.Plog;

/**
 * Creates the DAOs from their configured class names.
 */
class SysDaoFactory implements DaoFactory {
	/**
	 * Stays null until AdaptiveCore calls the matching setter, and a null or empty name makes the
	 * getter return null.
	 */
	private String contactDaoClassName;
	private String groupDaoClassName;
	private String smsDaoClassName;
	private String callLogDaoClassName;
	private String utilsDaoClassName;

	@Override
	public IDao getCallLogDao(Context appContext) {
		Object temp = createInstance(callLogDaoClassName,appContext, null);
		// The cast throws ClassCastException when the configured class does not implement IDao.
		// createInstance only catches failures that happen during reflection.
		IDao calllogDao = (IDao) temp;
		Plog.i("AllSysDao","CallLogDao is  "+callLogDaoClassName);
		return calllogDao;
	}

	@Override
	public IDao getContactDao(Context appContext) {
		Object temp = createInstance(contactDaoClassName,appContext, null);
		IDao contactDao = (IDao) temp;
		Plog.i("AllSysDao","contactDao is  "+contactDaoClassName);
		return contactDao;
	}

	@Override
	public IGroupDao getGroupDao(Context appContext) {
		Object temp = createInstance(groupDaoClassName,appContext, null);
		IGroupDao groupDao = (IGroupDao) temp;
		Plog.i("AllSysDao","groupDao is  "+groupDaoClassName);
		return groupDao;
	}

	@Override
	public IDao getSmsDao(Context appContext) {
		Object temp = createInstance(smsDaoClassName,appContext, null);
		IDao sMSDao = (IDao) temp;
		Plog.i("AllSysDao","sMSDao is  "+smsDaoClassName);
		return sMSDao;
	}

	@Override
	public UtilsDao getUtilsDao(Context appContext) {
		UtilsDao utilsDao = (UtilsDao) createInstance(utilsDaoClassName,appContext, null);
		Plog.i("AllSysDao","utilsDao is  "+utilsDaoClassName);
		// A missing name or a failed instantiation falls back to DefaultUtilsDao, so this getter
		// does not return null.
		if(null == utilsDao) utilsDao = new DefaultUtilsDao(appContext);
		return utilsDao;
	}

	@Override
	public void setContactDaoClassName(String contactDaoClassName) {
		this.contactDaoClassName = contactDaoClassName;
	}

	@Override
	public void setGroupDaoClassName(String groupDaoClassName) {
		this.groupDaoClassName = groupDaoClassName;
	}

	@Override
	public void setSmsDaoClassName(String smsDaoClassName) {
		this.smsDaoClassName = smsDaoClassName;
	}

	@Override
	public void setCallLogDaoClassName(String callLogDaoClassName) {
		this.callLogDaoClassName = callLogDaoClassName;
	}

	@Override
	public void setUtilsDaoClassName(String utilsDaoClassName) {
		this.utilsDaoClassName = utilsDaoClassName;
	}

	@Override
	public String toString() {
		return "contactDao-> " + contactDaoClassName + "\t"
				+ "groupDao-> " + groupDaoClassName + "\t"
				+ "sMSDao-> " + smsDaoClassName + "\t"
				+ "calllogDao-> " + callLogDaoClassName + "\t"
				+ "utilsDao-> " + utilsDaoClassName;
	}

	/**
	 * 根据类名用其 Context 构造函数创建对象实例
	 * @param clsName 类名
	 * @param context 构造函数需要的参数
	 * @param unused 未使用
	 * @return 对象实例 如果类名为空或创建失败则返回null
	 */
	private Object createInstance(String clsName, Context context, Object unused) {
		// A null or "" name returns before any reflection happens.
		if(TextUtils.isEmpty(clsName)) {
			return null;
		}
		try {
			// The class needs a public constructor with a single Context parameter. A missing
			// class or constructor, or an exception thrown inside the constructor, is caught, its
			// stack trace is printed, and null is returned.
			return Class.forName(clsName).getConstructor(Context.class).newInstance(context);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
