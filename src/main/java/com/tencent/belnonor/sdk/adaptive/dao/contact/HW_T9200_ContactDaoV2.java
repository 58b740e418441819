/*
 * Routes default-group operations through handleOperationsFromCategory, and resolves the default
 * group by looking up the group named "所有联系人" (all contacts) in groupDao.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;

import java.util.ArrayList;

/*
 * 华为双系统联系人缺省所有联系人分组
 */
public class HW_T9200_ContactDaoV2 extends SYSContactDaoV2 {

	public HW_T9200_ContactDaoV2(Context context) {
		super(context);
	}

	protected void hasDrfaultGroupDefault(ArrayList<ContentProviderOperation> opers, int mapCid, int noGroupCidInToContent) {
		handleOperationsFromCategory(opers, mapCid, noGroupCidInToContent);
	}

	protected int getDefaultGroupId() {
		return groupDao.getGroupIdByGroupName("所有联系人");
	}
}
