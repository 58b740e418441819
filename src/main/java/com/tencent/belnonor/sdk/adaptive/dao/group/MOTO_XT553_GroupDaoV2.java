/*
 * Maps this handset's built-in English group titles to Chinese names, leaving every other title
 * unchanged.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;

import com.tencent.belnonor.sdk.sync.contact.SysContactGroupDao;

/**
 * MOTO_XT553 默认组名映射
 */
public class MOTO_XT553_GroupDaoV2 extends SysContactGroupDao {

	public MOTO_XT553_GroupDaoV2(Context context) {
		super(context);
	}
	
	/**
	 * Unmatched or null titles come back unchanged, since equals on a literal never throws; for
	 * example "Work" yields 同事.
	 */
	@Override
	protected String getDefaultGroupNames(String title) {
		String targetGroupName = title;
		if("Friends".equals(title)){
			targetGroupName = "朋友";
		}else if("Family".equals(title)){
			targetGroupName = "家人";
		}else if("Work".equals(title)){
			targetGroupName = "同事";
		}
		
		return targetGroupName;
	}

}
