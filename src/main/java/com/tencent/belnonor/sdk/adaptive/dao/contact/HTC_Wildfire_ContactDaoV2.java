/*
 * Maps the built-in group names for friends, family and coworkers to the system group titles the
 * device uses.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;

public class HTC_Wildfire_ContactDaoV2 extends SYSContactDaoV2 {

	public HTC_Wildfire_ContactDaoV2(Context context) {
		super(context);
	}

	/**
	 * 获取系统默认分组标识
	 * 
	 * @param name
	 *            分组名称
	 */
	protected String getDraultGroupNames(String name) {
		// Any other name, null included, is returned unchanged; for example "家人" becomes "System
		// Group: Family".
		if ("好友".equals(name))
			name = "System Group: Friends";
		else if ("家人".equals(name))
			name = "System Group: Family";
		else if ("同事".equals(name))
			name = "System Group: Coworkers";
		return name;
	}
}
