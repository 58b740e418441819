/*
 * Declares the device-specific helpers: an intent that opens the system contact list, reading a
 * conversation value from a cursor row, and formatting a time string.
 */
package com.tencent.belnonor.sdk.adaptive.core;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;

public interface UtilsDao {
	
	public Intent getOpenSysContactIntent();
	
	public String getConversationFromCursor(Cursor cursor,int columnIndex,ContentResolver cr,
			int threadIdIndex);
	
	public String formatLongStrTime(String longStrTime);
};
