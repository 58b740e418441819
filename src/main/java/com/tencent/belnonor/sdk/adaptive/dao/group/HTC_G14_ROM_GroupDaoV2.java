/*
 * Group DAO whose only override drops the "My Contacts" title by mapping it to null, keeping every
 * other title as is.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;

import com.tencent.belnonor.sdk.sync.contact.SysContactGroupDao;

public class HTC_G14_ROM_GroupDaoV2 extends SysContactGroupDao {

	public HTC_G14_ROM_GroupDaoV2(Context context) {
		super(context);
	}

	@Override
	protected String getDefaultGroupNames(String name) {
		// Starts from the input, so null or any other title is returned unchanged.
		String ret = name;
		if ("My Contacts".equals(name)) {
			ret = null;
		}
		return ret;
	}
}
