/*
 * Group DAO that inherits the deleted-row filter for reading groups and overrides only the account
 * fields written for a new group, with should_sync set to 0.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

public class Acer_S100_GrouptDaoV2 extends Base_GrouptDaoV2 {

	public Acer_S100_GrouptDaoV2(Context context) {
		super(context);
	}
	
	@Override
	protected void addGroupDrfault(ContentValues cv) {
        // These three puts replace any values cv already holds under the same keys.
        cv.put("account_name", "Phone");
        cv.put("account_type", "com.android.acersync");
        cv.put("should_sync", 0);
    }
}
