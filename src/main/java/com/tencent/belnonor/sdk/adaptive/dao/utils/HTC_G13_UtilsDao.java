/*
 * Utils DAO for a device model that reads SMS threads through the sms URI and inherits SIM lookup
 * from GetSIMFromDb_UtilsDao.
 */
package com.tencent.belnonor.sdk.adaptive.dao.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class HTC_G13_UtilsDao extends GetSIMFromDb_UtilsDao {

	public HTC_G13_UtilsDao(Context mContext) {
		super(mContext);
	}
	
	@Override
	  public Cursor getSMSThreads(ContentResolver contentResolver, Uri smsUri, String dateOrder) {
	    // The smsUri argument is not used. The single projection entry goes into the provider's
	    // query text so that all columns come from threads, and the double dash turns the rest
	    // into a comment.
	    return contentResolver.query(
	        Uri.parse("content://sms"),
	        new String[] { "* from threads--" },
	        null,
	        null,
	        dateOrder);
	  }

}
