/*
 * Sets the inherited hasDefaultGroup flag when the name is one of 家人, 同事, 好友 or VIP. It never
 * clears the flag, so once set it stays true across later calls.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;

public class HTC_G14_ROMRUU_ContactDaoV2 extends SYSContactDaoV2 {
	public HTC_G14_ROMRUU_ContactDaoV2(Context appContext) {
		super(appContext);
	}

	/**
	 * 判断组方法
	 * @param groupNames 组名
	 */
	@Override
	protected void isHasDefaultGroup(String groupNames) {
		if ("家人".equals(groupNames) || "同事".equals(groupNames) || "好友".equals(groupNames) || "VIP".equals(groupNames)) {
			hasDefaultGroup = true;
		}
	}
}
