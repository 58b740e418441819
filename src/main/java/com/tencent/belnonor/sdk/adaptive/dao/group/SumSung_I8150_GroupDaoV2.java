/*
 * Renames built-in groups whose titles start with "System Group: " to Chinese names.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;

import com.tencent.belnonor.sdk.sync.contact.SysContactGroupDao;

public class SumSung_I8150_GroupDaoV2 extends SysContactGroupDao {

	public SumSung_I8150_GroupDaoV2(Context context) {
		super(context);
	}
	
	/**
	 * Needs the full prefixed title: "System Group: Coworkers" gives 工作, while a bare "Coworkers"
	 * is returned unchanged.
	 */
	@Override
	protected String getDefaultGroupNames(String title) {
		String targetGroupName = title;
		if("System Group: Friends".equals(title)){
			targetGroupName = "朋友";
		}else if("System Group: Family".equals(title)){
			targetGroupName = "家人";
		}else if("System Group: Coworkers".equals(title)){
			targetGroupName = "工作";
		}
		return targetGroupName;
	}

}
