/*
 * Device-specific utils DAO that keeps DefaultUtilsDao behavior but changes how a SIM card phone
 * number is formatted.
 */
package com.tencent.belnonor.sdk.adaptive.dao.utils;

import android.content.Context;

import com.tencent.belnonor.sdk.adaptive.core.DefaultUtilsDao;

public class Coolpad_W770_UtilsDao extends DefaultUtilsDao {

	public Coolpad_W770_UtilsDao(Context context){
		super(context);
	}
	
	@Override
	public String formatSimCardPhoneNumber(String phoneNumber) {
		if(phoneNumber == null) return ""; 
		// When a comma is present, only the text before the first comma is kept, so "123,45"
		// becomes "123"; input without a comma is returned unchanged.
		if(phoneNumber.indexOf(",") > -1){
			String num = null == phoneNumber ? "" : phoneNumber.substring(0, phoneNumber.indexOf(",")); 
			return num;
		}
		return phoneNumber;
	}
	
}
