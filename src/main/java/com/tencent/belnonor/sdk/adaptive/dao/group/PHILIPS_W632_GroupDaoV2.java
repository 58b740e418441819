/*
 * Translates five built-in English group titles of this handset into Chinese display names,
 * passing all other titles through.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;

import com.tencent.belnonor.sdk.sync.contact.SysContactGroupDao;

public class PHILIPS_W632_GroupDaoV2 extends SysContactGroupDao {

	public PHILIPS_W632_GroupDaoV2(Context context) {
		super(context);
	}
	
	/**
	 * The first matching literal wins; null or unknown titles return unchanged, so "Family" maps
	 * to 家庭 while "Work" stays "Work".
	 */
	@Override
	protected String getDefaultGroupNames(String title) {
		String targetGroupName = title;
		if("VIP".equals(title)){
			targetGroupName = "贵宾";
		}else if("Schoolmate".equals(title)){
			targetGroupName = "同学";
		}else if("Friends".equals(title)){
			targetGroupName = "朋友";
		}else if("Family".equals(title)){
			targetGroupName = "家庭";
		}else if("Co-worker".equals(title)){
			targetGroupName = "同事";
		}
		
		return targetGroupName;
	}

}
