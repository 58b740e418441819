/*
 * Group DAO whose only override maps five default group titles to fixed replacement titles, with
 * the same pairs as the E5670 class in this package.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;

import com.tencent.belnonor.sdk.sync.contact.SysContactGroupDao;

public class KONKA_E860_GroupDaoV2 extends SysContactGroupDao {

	public KONKA_E860_GroupDaoV2(Context context) {
		super(context);
	}

	@Override
	protected String getDefaultGroupNames(String name) {
        // Each branch is an exact, case-sensitive match. For example, "vip" or "Co-workers" falls
        // through and is returned unchanged, as is null.
        String retName = null;
        if ("VIP".equals(name)) {
            retName = "\u8d35\u5bbe";
        } else if ("Schoolmate".equals(name)) {
            retName = "\u540c\u5b66";
        } else if ("Friends".equals(name)) {
            retName = "\u670b\u53cb";
        } else if ("Family".equals(name)) {
            retName = "\u5bb6\u5ead";
        } else if ("Co-worker".equals(name)) {
            retName = "\u540c\u4e8b";
        } else {
            retName = name;
        }
        return retName;
    }
	
}
