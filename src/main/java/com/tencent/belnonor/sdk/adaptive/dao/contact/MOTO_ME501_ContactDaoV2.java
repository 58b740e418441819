/*
 * Uses the MOTO ME base behaviour unchanged, except that refreshing groups only rereads all groups
 * through groupDao.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;

/**
 * MOTO_ME501联系人 接口实现
 */

public class MOTO_ME501_ContactDaoV2 extends MOTO_ME_base_ContactDaoV2 {
	private static final String TAG = "MOTO_ME501_ContactDaoV2";

	public MOTO_ME501_ContactDaoV2(Context context) {
		super(context);
	}

	@Override
	protected void refreshGroupMap() {
		groupDao.readAllGroups();
	}
}
