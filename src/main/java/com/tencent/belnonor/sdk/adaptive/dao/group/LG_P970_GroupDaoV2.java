/*
 * Group DAO whose only override sets the account name and type on the values for a new group row.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.belnonor.sdk.sync.contact.SysContactGroupDao;

public class LG_P970_GroupDaoV2 extends SysContactGroupDao {

	public LG_P970_GroupDaoV2(Context context) {
		super(context);
	}

	@Override
	protected void addGroupDrfault(ContentValues cv) {
		// These puts overwrite any values cv already holds for the same keys. No should_sync entry
		// is added.
		cv.put("account_name", "LG PC Suite");
        cv.put("account_type", "com.mobileleader.sync");
	}
}
