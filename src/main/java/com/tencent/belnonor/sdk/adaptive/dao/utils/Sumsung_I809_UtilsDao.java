/*
 * Keeps GetSIMFromDb_UtilsDao behavior but supplies a not-equal fragment with one placeholder.
 */
package com.tencent.belnonor.sdk.adaptive.dao.utils;

import android.content.Context;

public class Sumsung_I809_UtilsDao extends GetSIMFromDb_UtilsDao {

	public Sumsung_I809_UtilsDao(Context mContext) {
		super(mContext);

	}

	@Override
	protected String getMidle() {
		return " <> ? ";
	}


}
