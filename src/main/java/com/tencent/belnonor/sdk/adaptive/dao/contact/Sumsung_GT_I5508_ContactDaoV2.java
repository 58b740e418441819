/*
 * Changes two parent hooks. Counting selects only undeleted raw contacts with is_sim = 0 plus the
 * inherited filter string, and falls back to the parent's count when the query throws or finds
 * nothing. The add hook sends every new contact through addOneByOne.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.ContactRecord;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;
import java.util.List;

/**
 * 三星 GT-I5508: 
 * 其一、 联系人改成一条一条的添加
 * 其二、 只统计 is_sim = 0 的联系人
 *
 */
public class Sumsung_GT_I5508_ContactDaoV2 extends SIM_Acount_Name_ContactDaoV2 {

	public Sumsung_GT_I5508_ContactDaoV2(Context context) {
		super(context);
	}
	@Override
	protected Cursor queryNumberDefault() {
		Cursor cursor = null;
		try {
		    String filterString = getFileterString();
		    cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] { "_id"},
		            "(" + RawContacts.DELETED + " = 0 AND is_sim = 0)" + filterString, null, null);
		} catch (Throwable e) {
			Plog.e("Sumsung_GT_I5508_ContactDaoV2",
					"queryNumber Throwable " + e.getMessage());
		}

		// An empty cursor is closed before the fallback, so only a cursor on its first row leaves
		// this method.
		if (cursor != null && cursor.moveToFirst())
			return cursor;
		
		if (cursor != null)
			cursor.close();
		return super.queryNumberDefault();
	}

	/**
	 * 逐条添加联系人，不使用批量插入
	 */
	@Override
	protected boolean AddOneByOneDefault(
			List<ArrayList<Integer>> listArrayGroup,
			List<ContactRecord> contactRecords, int[] nRawContactErrs) {
		// All three arguments pass through unchanged. addOneByOne's boolean becomes this hook's
		// result, and nRawContactErrs is the same array the caller gave.
		return addOneByOne(listArrayGroup, contactRecords, nRawContactErrs);
	}

}
