/*
 * Group DAO that renames four default group titles to fixed replacements: three bare English
 * titles plus one long fixed title. It also stamps the account name and type on new group rows.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.belnonor.sdk.sync.contact.SysContactGroupDao;

public class HTC_G14_ROMValentine_GroupDaoV2 extends SysContactGroupDao {

	public HTC_G14_ROMValentine_GroupDaoV2(Context context) {
		super(context);
	}

	@Override
	protected String getDefaultGroupNames(String name) {
		// The four titles are distinct, so at most one branch matches, and the order of the checks
		// does not change the result. The long title must match character for character.
		String retName = null;
		if ("Friends".equals(name)) {
			retName = "\u597d\u53cb";
		} else if ("Family".equals(name)) {
			retName = "\u5bb6\u4eba";
		} else if ("Coworkers".equals(name)) {
			retName = "\u540c\u4e8b";
		} else if ("Favorite_8656150684447252476_6727701920173350445".equals(name)) {
			retName = "\u6536\u85cf\u5939";
		} else {
			retName = name;
		}
		return retName;
	}

	@Override
	protected void addGroupDrfault(ContentValues cv) {
		// Only name and type are put; no should_sync entry is added.
		cv.put("account_name", new String("pcsc"));
		cv.put("account_type", new String("com.htc.android.pcsc"));
	}

}
