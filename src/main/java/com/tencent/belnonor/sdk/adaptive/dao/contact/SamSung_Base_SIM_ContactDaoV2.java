/*
 * Excludes deleted raw contacts and those of the account named "primary.sim.account_name" from
 * both inherited reads. The filter comes from one overridable method, so both reads stay in step.
 * Either read defers to the parent when the filtered query is null or empty, and a failed ID read
 * is also reported through ErrorReporter.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.qqpim.sdk.facade.ErrorReporter;
import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

/**
 * Samsung Based SIMContact IMPL<br>
 * 
 * @see com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2
 */
public class SamSung_Base_SIM_ContactDaoV2 extends SYSContactDaoV2
{

	public SamSung_Base_SIM_ContactDaoV2(Context context)
	{
		super(context);
	}

	/**
	 * Returns the bare condition without parentheses; callers wrap it before appending the text
	 * from getFileterString. Under SQL rules a null account name fails the <> test, so such rows
	 * are left out as well.
	 */
	protected String getQueryFilterStringAdapter() {
		// 过滤sim卡联系人
		return RawContacts.DELETED + " = 0 AND " + RawContacts.ACCOUNT_NAME + " <> '"+"primary.sim.account_name"+"'";
	}
	
	protected void getAllEntityIdDefault(ArrayList listId) {
		Cursor c = null;
		try {
			
			String sim_str = "("+getQueryFilterStringAdapter()+")";
			
			String f_str = getFileterString();
			c = contentResolver.query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID }, sim_str + f_str, null, null);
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
			Plog.e("SamSung_Base_SIM_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
			// Besides the log, the failure message goes to the error reporter. IDs already added
			// stay in listId.
			ErrorReporter.reportError("getAllEntityId Throwable " + e.getMessage());
		} finally {
			try{
		       if (null != c) {
		    	  c.close();
		       }
			}catch(Exception ec){
				Plog.e("SamSung_Base_SIM_ContactDaoV2", "exception when close cursor : " + ec.getMessage());
			}
		}
	}
	
	
	/**
	 * Uses the same filter as getAllEntityIdDefault. It returns the cursor on its first row for
	 * the caller to close, or the parent's cursor if the query threw or found nothing.
	 */
	protected Cursor queryNumberDefault() {
		Cursor c = null;
		try {
			String sim_str = "("+getQueryFilterStringAdapter()+")";
			String f_str = getFileterString();
			c = contentResolver.query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID }, sim_str + f_str, null, null);
		} catch (Throwable e) {
			Plog.e("SamSung_Base_SIM_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
		}
		if (c == null || !c.moveToFirst()) {
			if(c != null){
				c.close();
			}
			return super.queryNumberDefault();
		}
		return c;
	}
	
}
