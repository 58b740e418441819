/*
 * Utils DAO built on MOTO_Base_UtilsDao that formats timestamp strings as dates after shifting
 * them by the zone offset.
 */
package com.tencent.belnonor.sdk.adaptive.dao.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class MOTO_MB525_UtilsDao extends MOTO_Base_UtilsDao {

	public MOTO_MB525_UtilsDao(Context mContext) {
		super(mContext);
	}
    
	@Override
	public String formatLongStrTime(String strTime){
		// Subtracting the raw offset and then formatting in the same zone prints the UTC date; in
		// UTC+8, 20:00 UTC prints that day, not the next. Daylight saving is not removed.
		long tt = Long.parseLong(strTime)-TimeZone.getDefault().getRawOffset();
    	Date dt = new Date(tt);
		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
		return formater.format(dt);
    }
  
    
}
