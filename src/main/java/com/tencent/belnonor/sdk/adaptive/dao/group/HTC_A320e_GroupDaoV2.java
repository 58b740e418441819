/*
 * Group DAO with two hooks: it swaps three plain English default group titles for fixed
 * replacement titles, and it stamps the account name and type on a new group with should_sync 1.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.belnonor.sdk.sync.contact.SysContactGroupDao;

public class HTC_A320e_GroupDaoV2 extends SysContactGroupDao {

	public HTC_A320e_GroupDaoV2(Context context) {
		super(context);
	}


	@Override
	protected String getDefaultGroupNames(String name) {
		// The match is exact and case-sensitive, so "Friends" is replaced but "friends" or "System
		// Group: Friends" is returned unchanged. A null name matches nothing and comes back as
		// null.
		String retName = null;
		if ("Friends".equals(name)) {
			retName = "\u597d\u53cb";
		} else if ("Family".equals(name)) {
			retName = "\u5bb6\u4eba";
		} else if ("Coworkers".equals(name)) {
			retName = "\u540c\u4e8b";
		} else {
			retName = name;
		}
		return retName;
	}

	@Override
	protected void addGroupDrfault(ContentValues cv) {
		cv.put("account_name", "pcsc");
        cv.put("account_type", "com.htc.android.pcsc");
        // should_sync is 1 here, so new groups are marked for syncing.
        cv.put("should_sync", 1);
	}
}
