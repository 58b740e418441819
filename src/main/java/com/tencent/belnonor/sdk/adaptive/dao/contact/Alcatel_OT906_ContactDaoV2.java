/*
 * Limits contact ID listing and contact queries to raw contacts that are not deleted and have
 * contact_type 0, plus the extra filter from getFileterString. When that query returns no rows or
 * a null cursor, both methods use the SYSContactDaoV2 versions instead.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

public class Alcatel_OT906_ContactDaoV2 extends SYSContactDaoV2 {
	public Alcatel_OT906_ContactDaoV2(Context appContext) {
		super(appContext);
	}

	/**
	 * 获取所有的联系人id方法
	 * @param contactIds 为_id的List集合
	 */
	@Override
	protected void getAllEntityIdDefault(ArrayList contactIds) {
		Cursor cursor = null;
		try {
			String fileterString = getFileterString();
			// The filter is appended after the closing parenthesis, so it must be empty or begin
			// with its own SQL operator.
			cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI,
					new String[] { ContactsContract.RawContacts._ID },"(" + ContactsContract.RawContacts.DELETED + " = 0 AND contact_type = 0)" + fileterString, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					contactIds.add(cursor.getString(0));
					cursor.moveToNext();
				}
			} else {
				// Zero matching rows also take this branch, so the IDs then come from the parent
				// query.
				super.getAllEntityIdDefault(contactIds);
			}
			// Groups are re-read after the IDs are collected, whichever branch ran. An exception
			// is logged, and contactIds keeps whatever was added before it.
			groupDao.readAllGroups();
		} catch (Throwable e) {
			Plog.e("Alcatel_OT906_ContactDaoV2","getAllEntityId Throwable " + e.getMessage());
		} finally {
			if(null != cursor){
				cursor.close();
			}
		}
	}

	/**
	 * 查询所有联系人方法
	 * @return Cursor
	 */
	@Override
	protected Cursor queryNumberDefault(){
		Cursor cursor = null;
		try {
			String fileterString = getFileterString();
			cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI,new String[] { ContactsContract.RawContacts._ID },"(" + ContactsContract.RawContacts.DELETED + " = 0 AND contact_type = 0)" + fileterString , null,null);
		} catch (Throwable e) {
			Plog.e("Alcatel_OT906_ContactDaoV2","queryNumber Throwable " + e.getMessage());
		}

		// The cursor is returned already on its first row. If the query threw, cursor is still
		// null and the parent query is used.
		if (cursor != null && cursor.moveToFirst()) {
			return cursor;
		} else {
			if(cursor != null){
				cursor.close();
			}
			return super.queryNumberDefault();
		}
	}
}
