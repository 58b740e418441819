/*
 * Renames built-in groups of this handset, both prefixed "System Group: " titles and a "Block"
 * group, to Chinese display names.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;

public class Sharp_SH8188U_GroupDaoV2 extends Base_GrouptDaoV2 {

	public Sharp_SH8188U_GroupDaoV2(Context context) {
		super(context);
	}
	
	/**
	 * Exact match only: "Block" becomes 黑名单, while null or other titles return unchanged.
	 */
	@Override
	protected String getDefaultGroupNames(String title) {
		String targetGroupName = title;
		if("System Group: Friends".equals(title)){
			targetGroupName = "好友";
		}else if("System Group: Family".equals(title)){
			targetGroupName = "家人";
		}else if("System Group: Coworkers".equals(title)){
			targetGroupName = "同事";
		}else if("Block".equals(title)){
			targetGroupName = "黑名单";
		}
		
		return targetGroupName;
	}

}
