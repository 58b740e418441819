/*
 * Device-specific utils DAO whose only change is the intent that opens the system contacts list.
 */
package com.tencent.belnonor.sdk.adaptive.dao.utils;

import android.content.Context;
import android.content.Intent;

import com.tencent.belnonor.sdk.adaptive.core.DefaultUtilsDao;

public class Sumsung_I5508_UtilsDao extends DefaultUtilsDao {

	public Sumsung_I5508_UtilsDao(Context mContext) {
		super(mContext);
	}

	@Override
	public Intent getOpenSysContactIntent() {
		// The intent holds only the LIST_DEFAULT action, with no component, so the system chooses
		// which contacts activity handles it.
		Intent ii = new Intent();
		ii.setAction("com.android.contacts.action.LIST_DEFAULT");
		return ii;
	}
	
}
