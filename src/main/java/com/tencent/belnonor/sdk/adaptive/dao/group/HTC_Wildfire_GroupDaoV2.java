/*
 * Group DAO whose only override sets the account name and type on the values for a new group row.
 * It sets no should_sync entry.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.belnonor.sdk.sync.contact.SysContactGroupDao;

public class HTC_Wildfire_GroupDaoV2 extends SysContactGroupDao {

	public HTC_Wildfire_GroupDaoV2(Context context) {
		super(context);
	}

	 @Override
    protected void addGroupDrfault(ContentValues cv) {
        // put replaces any value already held in cv under these keys.
        cv.put("account_name", "pcsc");
        cv.put("account_type", "com.htc.android.pcsc");
    }
}
