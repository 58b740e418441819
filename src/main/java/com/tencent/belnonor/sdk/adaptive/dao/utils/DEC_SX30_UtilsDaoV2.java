/*
 * Device-specific utils DAO whose only change is the intent used to open the system contacts
 * screen.
 */
package com.tencent.belnonor.sdk.adaptive.dao.utils;

import android.content.Context;
import android.content.Intent;

import com.tencent.belnonor.sdk.adaptive.core.DefaultUtilsDao;

public class DEC_SX30_UtilsDaoV2 extends DefaultUtilsDao {
	
	public DEC_SX30_UtilsDaoV2(Context mContext){
		super(mContext);
	}
	
	@Override
	public Intent getOpenSysContactIntent(){
		// The intent carries only the LIST_CONTACTS action, with no component or data, so the
		// system picks the activity that handles it.
		Intent ii = new Intent();
 		ii.setAction("com.android.contacts.action.LIST_CONTACTS");
		return ii;
	}
}
