/*
 * Acer contact DAO whose group-map refresh re-reads every group through groupDao.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;

public class Acer_S100_ContactDaoV2  extends Acer_Base_ContactDaoV2 {

	public Acer_S100_ContactDaoV2(Context appContext) {
		super(appContext);
	}

	/**
	 * 分组信息更新方法
	 */
	@Override
	protected void refreshGroupMap(){
		groupDao.readAllGroups();
	}
}
