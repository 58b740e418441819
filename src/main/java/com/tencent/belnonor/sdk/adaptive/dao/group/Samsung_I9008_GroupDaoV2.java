/*
 * Maps built-in group titles of this handset to Chinese names, with one title singled out.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;

import com.tencent.belnonor.sdk.sync.contact.SysContactGroupDao;

public class Samsung_I9008_GroupDaoV2 extends SysContactGroupDao {

	public Samsung_I9008_GroupDaoV2(Context context) {
		super(context);
	}
	
	/**
	 * "Contacts" yields null before any mapping; "Friends" gives 朋友, and other titles pass
	 * unchanged.
	 */
	@Override
	protected String getDefaultGroupNames(String title) {
		String targetGroupName = title;
		if("Contacts".equals(title)) return null;

		if("Friends".equals(title)){
			targetGroupName = "朋友";
		}else if("Family".equals(title)){
			targetGroupName = "家庭";
		}
		
		return targetGroupName;
	}

}
