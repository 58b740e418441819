/*
 * Utils DAO for a device model that formats millisecond timestamp strings as dates only.
 */
package com.tencent.belnonor.sdk.adaptive.dao.utils;

import android.content.Context;

import com.tencent.belnonor.sdk.adaptive.core.DefaultUtilsDao;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Lenovo_K800_UtilsDao extends DefaultUtilsDao {

	public Lenovo_K800_UtilsDao(Context mContext) {
		super(mContext);
	}
	
    @Override
    public String formatLongStrTime(String strTime){
    	// strTime must be a decimal count of epoch milliseconds, and non-numeric text throws
    	// NumberFormatException. Formatting uses the default zone; for example, "0" gives
    	// 1970-01-01 in a UTC zone.
    	long time = Long.parseLong(strTime);
    	Date date = new Date(time);
		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
		return formater.format(date);
    }
}
