/*
 * Fallback UtilsDao that mostly passes values through unchanged. Its formatting methods return
 * their input as given, and its contact intent views the legacy People URI. SIM contacts are read
 * from the icc adn provider using the name and phone columns.
 */
package com.tencent.belnonor.sdk.adaptive.core;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Contacts;
import android.widget.EditText;

public class DefaultUtilsDao implements UtilsDao {
	private Context context = null;
	public DefaultUtilsDao(Context context) {
		this.context = context; 
	}
	@Override
	public Intent getOpenSysContactIntent() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Contacts.People.CONTENT_URI);
		return intent;
	}
	public String paserPhoneNumber(String number) {
		return number;
	}
	@Override
	public String formatLongStrTime(String longStrTime) {
		return longStrTime;
	}
	
	public String formatSimCardContactName(String name) {
		return name;
	}
	
	public String formatSimCardPhoneNumber(String number) {
		return number;
	}
	
	
	/**
	 * These column names belong to the provider returned by getUri, and the two are used together.
	 */
	public String[] getProjection() {
		String[] projection = {"name","phone"};
		return projection;
	}
	public Uri getUri() {
		return Uri.parse("content://icc/adn");
	}
	/**
	 * Does nothing, so the input type of the field stays as it is.
	 */
	public void changeInputType(EditText inputNum) {
		
	}
	@Override
	public String getConversationFromCursor(Cursor cursor, int columnIndex,
			ContentResolver cr, int threadIdIndex) {
		// The thread id column is returned as the conversation value. columnIndex and cr are not
		// used.
		return cursor.getString(threadIdIndex);
	}
	
	public Cursor getSMSThreads(ContentResolver cr,Uri uri,String sortOrder){
		// If the query on the given uri throws, a second query against the sms provider is tried.
		// An exception from that second query reaches the caller.
		try{
			return cr.query(uri, null, null, null, sortOrder);
		}catch (Exception e) {
			return cr.query(Uri.parse("content://sms"), new String[] {"* from threads--"},  null, null, sortOrder);
        }
	}
	
}
