/*
 * Ties the MOTO MB525 to the MOTO ME base behaviour, with groups reread by readAllGroups and the
 * default group looked up by the name "简明地址簿".
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;

/**
 * MOTO_MB525联系人 接口实现
 */

public class MOTO_MB525_ContactDaoV2 extends MOTO_ME_base_ContactDaoV2 {
	private static final String TAG = "MOTO_MB525_ContactDaoV2";

	public MOTO_MB525_ContactDaoV2(Context context) {
		super(context);
	}

	@Override
	protected void refreshGroupMap() {
		groupDao.readAllGroups();
	}

	@Override
	protected int getDefaultGroupId() {
		return groupDao.getGroupIdByGroupName("简明地址簿");
	}
}
