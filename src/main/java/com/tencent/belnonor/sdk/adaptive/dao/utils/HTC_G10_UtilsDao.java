/*
 * Utils DAO for a device model that changes only how phone numbers are parsed.
 */
package com.tencent.belnonor.sdk.adaptive.dao.utils;

import android.content.Context;

import com.tencent.belnonor.sdk.adaptive.core.DefaultUtilsDao;

public class HTC_G10_UtilsDao extends DefaultUtilsDao {
	
	public HTC_G10_UtilsDao(Context context) {
		super(context);
	}

	@Override
	public String paserPhoneNumber(String phoneNumber) {
		// Removes every space, so "138 001" becomes "138001"; other separators stay, and null
		// input throws.
		return phoneNumber.replaceAll(" ", "");
	}

}
