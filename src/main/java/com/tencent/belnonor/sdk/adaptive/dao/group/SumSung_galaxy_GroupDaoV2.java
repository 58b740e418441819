/*
 * Maps four built-in English group titles of this handset to Chinese display names, leaving others
 * as they are.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;

import com.tencent.belnonor.sdk.sync.contact.SysContactGroupDao;

/**
 * galaxy
 *
 */
public class SumSung_galaxy_GroupDaoV2 extends SysContactGroupDao {

	public SumSung_galaxy_GroupDaoV2(Context context) {
		super(context);
	}
	
	/**
	 * Literals are compared case-sensitively, so "friends" stays unchanged while "Friends" becomes
	 * 好友; null returns null.
	 */
	@Override
	protected String getDefaultGroupNames(String title) {
		String targetGroupName = title;
		if("Friends".equals(title)){
			targetGroupName = "好友";
		}else if("Family".equals(title)){
			targetGroupName = "家人";
		}else if("Coworkers".equals(title)){
			targetGroupName = "同事";
		}else if("ICE".equals(title)){
			targetGroupName = "ICE-紧急联系人";
		}
		return targetGroupName;
	}

}
