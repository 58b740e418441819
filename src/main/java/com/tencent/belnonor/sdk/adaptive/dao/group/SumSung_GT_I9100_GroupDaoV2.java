/*
 * Maps three built-in English group titles on this handset to Chinese names.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;

import com.tencent.belnonor.sdk.sync.contact.SysContactGroupDao;

public class SumSung_GT_I9100_GroupDaoV2 extends SysContactGroupDao {

	public SumSung_GT_I9100_GroupDaoV2(Context context) {
		super(context);
	}
	
	/**
	 * For example "Coworkers" becomes 同事; unmatched or null titles come back as given.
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
		}
		return targetGroupName;
	}

}
