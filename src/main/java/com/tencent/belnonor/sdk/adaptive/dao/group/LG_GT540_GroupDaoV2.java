/*
 * Group DAO built on a different parent, ContactGroupBaseDao. Its one hook, addGroupDefault, tags
 * new group rows with a sync account of "phone".
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.belnonor.sdk.sync.contact.ContactGroupBaseDao;

public class LG_GT540_GroupDaoV2 extends ContactGroupBaseDao {

	public LG_GT540_GroupDaoV2(Context context) {
		super(context);
	}

	@Override
	protected void addGroupDefault(ContentValues cv) {
		 // The key is _sync_account, and no account name or type keys are set.
		 cv.put("_sync_account", "phone");
	}

}
