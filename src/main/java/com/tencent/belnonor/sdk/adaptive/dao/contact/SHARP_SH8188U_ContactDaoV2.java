/*
 * Limits the inherited contact reads to non-deleted raw contacts whose account name is "Phone".
 * Updates write that account name together with a fixed account type. Each read runs its filtered
 * query first and defers to the parent implementation when that query returns null or no rows, and
 * the number query also defers when it throws.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.sync.contact.ContactRecord;
import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

/**
 * SHARP SH8188U: phone contacts belong to the "Phone" account.
 */
public class SHARP_SH8188U_ContactDaoV2 extends SYSContactDaoV2
{
	
	public SHARP_SH8188U_ContactDaoV2(Context context)
	{
		super(context);
	}

	/**
	 * Returns the ID cursor on its first row for the caller to close. Otherwise it closes an empty
	 * cursor and returns the parent's cursor.
	 */
	protected Cursor queryNumberDefault()
	{
		Cursor c = null;
		try {
			String sim_str = "(" + RawContacts.DELETED + " = 0 AND " + RawContacts.ACCOUNT_NAME + " = ? )" ;
			String f_str = getFileterString();
			c = contentResolver.query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID }, sim_str + f_str,
					new String[] { "Phone" }, null);
		} catch (Throwable e) {
			Plog.e("SHARP_SH8188U_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
		}
		if (c == null || !c.moveToFirst()) {
			if(c != null){
				c.close();
			}
			return super.queryNumberDefault();
		}
		return c;
	}

	protected void getAllEntityIdDefault(ArrayList listId)
	{
		Cursor c = null;
		try {
			// Same selection as queryNumberDefault, with the account name bound as an argument.
			// The text from getFileterString is appended right after the closing parenthesis.
			String sim_str = "(" + RawContacts.DELETED + " = 0 AND " + RawContacts.ACCOUNT_NAME + " = ? )" ;
			String f_str = getFileterString();
			c = contentResolver.query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID }, sim_str + f_str,
					new String[] { "Phone" }, null);
			if (c == null || !c.moveToFirst()) {
				super.getAllEntityIdDefault(listId);
				return;
			}
			while (!c.isAfterLast()) {
				String id = c.getString(0);
				listId.add(id);
				c.moveToNext();
			}
		} catch (Throwable e) {
			// A failure after some IDs were added leaves those IDs in listId and does not fall
			// back to the parent.
			Plog.e("SHARP_SH8188U_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
		} finally {
			if (null!=c) {
				c.close();
			}
		}
	}
	
	/**
	 * Builds a single update by _ID. It sets starred to "1" only for a value of exactly 1, moves
	 * the row to the "Phone" account with the fixed type, and copies the ringtone. The group list
	 * is not read.
	 */
	protected ContentProviderOperation updateDefault(IEntity entity, ArrayList<Long> group, ContactRecord newRecord)
	{
		ContentProviderOperation.Builder bu = ContentProviderOperation.newUpdate(RawContacts.CONTENT_URI).withSelection(
				BaseColumns._ID + "=" + entity.getId(), null).withValue(RawContacts.STARRED,
				newRecord.starred == 1 ? "1" : "0").withValue(RawContacts.ACCOUNT_NAME, "Phone").withValue(
						RawContacts.ACCOUNT_TYPE, "FIH").withValue(RawContacts.CUSTOM_RINGTONE, newRecord.ringtone);
		return bu.build();
	}
	
}
