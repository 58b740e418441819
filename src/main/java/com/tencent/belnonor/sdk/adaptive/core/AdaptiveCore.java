/*
 * Keeps one process-wide instance that reads the device configuration once and hands out the DAOs
 * for call log, contacts, groups, SMS and utilities. The constructor asks ConfigLoader for one
 * class name per DAO type and stores them in a SysDaoFactory. Each getter asks that factory on
 * first use and caches the result in its field, so later calls return the same object. The setters
 * replace a cached DAO, and the getters then return the replacement instead of building one.
 */
package com.tencent.belnonor.sdk.adaptive.core;

import android.content.Context;

import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.belnonor.sdk.adaptive.config.ConfigLoader;
import com.tencent.belnonor.sdk.interfaces.IGroupDao;
import com.tencent.belnonor.sdk.utils.log.Plog;

/**
 * Lazily creates and caches the DAOs configured for this device.
 */
public class AdaptiveCore {

	/**
	 * Kept for the factory, which passes it to each DAO constructor it invokes.
	 */
	private final Context context;
	private IDao contactDao;
	private IGroupDao groupDao;
	private IDao smsDao;
	private IDao callLogDao;
	private UtilsDao utilsDao;
	private DaoFactory daoFactory;
	private static AdaptiveCore instance;
	private AdaptiveCore(Context appContext) {
		context = appContext;
		try {
			parseConfig();
		} catch (Throwable e) {
			// Leaving daoFactory null marks the parse as failed, so the next getInstance call
			// builds a fresh instance instead of keeping this one.
			Plog.e("AdaptiveCore", e.getMessage());
			daoFactory = null;
		}
	}

	public static synchronized AdaptiveCore getInstance(Context appContext) {
	    // A later call with a different context returns the existing instance and ignores the
	    // argument. After a failed parse a new instance replaces the old one, and any DAOs set on
	    // the old instance are dropped.
	    if (instance == null || instance.daoFactory == null) {
	        instance = new AdaptiveCore(appContext);
	    }
	    return instance;
	}

	private void parseConfig() {
		ConfigLoader configLoader = new ConfigLoader(context);
		Plog.i("AdaptiveCore", "start to parse config xml ");
		configLoader.load();
		daoFactory = new SysDaoFactory();
		daoFactory.setCallLogDaoClassName(configLoader.getCalllogDaoString());
		daoFactory.setContactDaoClassName(configLoader.getContactDaoString());
		daoFactory.setGroupDaoClassName(configLoader.getGroupDaoString());
		daoFactory.setSmsDaoClassName(configLoader.getSmsDaoString());
		daoFactory.setUtilsDaoClassName(configLoader.getUtilsDaoString());
	}

	public IDao getCallLogDao() {
		// A null result from the factory is not cached, so the next call asks the factory again.
		if (null == this.callLogDao) {
			this.callLogDao = daoFactory.getCallLogDao(context);
		}
		return this.callLogDao;
	}

	public IDao getContactDao() {
		if (null == this.contactDao) {
			this.contactDao = daoFactory.getContactDao(context);
		}
		return this.contactDao;
	}

	public IGroupDao getGroupDao() {
		if (null == this.groupDao) {
			this.groupDao = daoFactory.getGroupDao(context);
		}
		return this.groupDao;
	}

	public IDao getSmsDao() {
		if (null == this.smsDao) {
			this.smsDao = daoFactory.getSmsDao(context);
		}
		return this.smsDao;
	}

	public UtilsDao getUtilsDao() {
		if (null == this.utilsDao) {
			this.utilsDao = daoFactory.getUtilsDao(context);
		}
		return this.utilsDao;
	}

	/**
	 * Replaces the cached contact DAO. getContactDao returns this object unless it is null, in
	 * which case the factory is asked again.
	 */
	public void setContactDao(IDao contactDao) {
		this.contactDao = contactDao;
	}

	public void setGroupDao(IGroupDao groupDao) {
		this.groupDao = groupDao;
	}

	public void setSmsDao(IDao smsDao) {
		this.smsDao = smsDao;
	}

	public void setCallLogDao(IDao callLogDao) {
		this.callLogDao = callLogDao;
	}

}
