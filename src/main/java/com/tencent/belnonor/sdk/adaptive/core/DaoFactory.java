/*
 * Defines how DAOs are produced. A caller first gives one class name per DAO type through the
 * setters, and each getter then builds a DAO of that type for the given Context.
 */
package com.tencent.belnonor.sdk.adaptive.core;

import android.content.Context;

import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.belnonor.sdk.interfaces.IGroupDao;

public interface DaoFactory {
	public IDao getCallLogDao(Context context);
	public IDao getContactDao(Context context);
	public IGroupDao getGroupDao(Context context);
	public IDao getSmsDao(Context context);
	public UtilsDao getUtilsDao(Context context);
	public void setContactDaoClassName(String className);
	public void setGroupDaoClassName(String className);
	public void setSmsDaoClassName(String className);
	public void setCallLogDaoClassName(String className);
	public void setUtilsDaoClassName(String className);
}
