/*
 * Group DAO that reads groups through the parent's deleted-row filter, stamps the account name and
 * type on new groups, and replaces three "System Group: " default titles with fixed titles.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

public class HTC_G6_GroupDaoV2 extends Base_GrouptDaoV2 {

	public HTC_G6_GroupDaoV2(Context context) {
		super(context);
	}

	@Override
    protected void addGroupDrfault(ContentValues cv) {
        // These keys overwrite any values already in cv. should_sync is not set.
        cv.put("account_name", "pcsc");
        cv.put("account_type", "com.htc.android.pcsc");
    }
	
	@Override
    protected String getDefaultGroupNames(String name) {
        // The three prefixed titles are distinct, so at most one branch applies. Anything else,
        // including null, passes through unchanged.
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
