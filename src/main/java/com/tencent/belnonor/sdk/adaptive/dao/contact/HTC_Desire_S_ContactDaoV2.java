/*
 * Translates the default group names 好友, 家人 and 同事 into "System Group: Friends", "System Group:
 * Family" and "System Group: Coworkers". Other names and null pass through as they are.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;

public class HTC_Desire_S_ContactDaoV2 extends SYSContactDaoV2 {
	public HTC_Desire_S_ContactDaoV2(Context appContext) {
		super(appContext);
	}

	/**
	 * 获取分组字符串方法
	 * @param groupNames 组名值
	 * @return String
	 */
	@Override
	protected String getDraultGroupNames(String groupNames){
		if("好友".equals(groupNames)){
			groupNames = "System Group: Friends";
		} else if("家人".equals(groupNames)){
			groupNames = "System Group: Family";
		} else if("同事".equals(groupNames)){
			groupNames = "System Group: Coworkers";
		}
		return groupNames;
	}
}
