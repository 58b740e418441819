/*
 * Adds default-group handling to the "Phone" account filtering. The default group is the one named
 * "所有联系人" (all contacts), and default-group operations are routed through
 * handleOperationsFromCategory. New raw contacts are stamped with the "Phone" account name and a
 * fixed account type.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract.RawContacts;

import java.util.ArrayList;

public class HW_C8825D_ContactDaoV2 extends HW_Base_ContactDaoV2 {

	public HW_C8825D_ContactDaoV2(Context context) {
		super(context);
	}

	protected void hasDrfaultGroupDefault(ArrayList<ContentProviderOperation> opers, int mapCid, int noGroupCidInToContent) {
		handleOperationsFromCategory(opers, mapCid, noGroupCidInToContent);
	}

	protected int getDefaultGroupId() {
		return groupDao.getGroupIdByGroupName("所有联系人");
	}

	protected ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder builderBsIns) {
		return builderBsIns.withValue(RawContacts.ACCOUNT_NAME, "Phone").withValue(RawContacts.ACCOUNT_TYPE, "com.android.huawei.phone");
	}
}
