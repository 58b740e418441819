/*
 * Group DAO whose only override renames three default groups titled with the "System Group: "
 * prefix to fixed replacement titles. Every other title is returned untouched.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;

import com.tencent.belnonor.sdk.sync.contact.SysContactGroupDao;

public class HTC_G14_GroupDaoV2 extends SysContactGroupDao {

	public HTC_G14_GroupDaoV2(Context context) {
		super(context);
	}

	@Override
	protected String getDefaultGroupNames(String name) {
		// For example, "System Group: Family" yields its replacement, while "Family" or any other
		// title is returned exactly as passed in.
		String retName = null;
		if ("System Group: Friends".equals(name)) {
			retName = "\u597d\u53cb";
		} else if ("System Group: Family".equals(name)) {
			retName = "\u5bb6\u4eba";
		} else if ("System Group: Coworkers".equals(name)) {
			retName = "\u540c\u4e8b";
		} else {
			retName = name;
		}
		return retName;
	}

}
