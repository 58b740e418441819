package com.tencent.belnonor.sdk.adaptive.dao.utils;

import android.content.Context;
import android.content.Intent;

import com.tencent.belnonor.sdk.adaptive.core.DefaultUtilsDao;

public class LG_P355_UtilsDao extends DefaultUtilsDao {

	public LG_P355_UtilsDao(Context mContext) {
		super(mContext);
	}

	/**
	 * This model opens the default contact list through the LIST_DEFAULT action.
	 */
	@Override
	public Intent getOpenSysContactIntent() {
		Intent ii = new Intent();
		ii.setAction("com.android.contacts.action.LIST_DEFAULT");
		return ii;
	}

}
