/*
 * Collects IDs of non-deleted raw contacts but leaves out those whose account name, lowercased,
 * appears in a fixed list of SIM-style names. It falls back to the parent when the query returns
 * null or no rows. isContainedAccountName supplies the membership test, so a subclass can override
 * it to change which accounts are skipped.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Skips raw contacts whose account name is a known SIM-type account.<br>
 * 
 * @see com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2
 */
public class SIM_Acount_Name_ContactDaoV2 extends SYSContactDaoV2
{

	public SIM_Acount_Name_ContactDaoV2(Context context)
	{
		super(context);
	}

	
	/**
	 * 判断Account Name 是不是SIM 类型
	 * @param accountName
	 * @return true:SIMContacts  false:No SIMContacts than PhoneContacts
	 */
	protected boolean isContainedAccountName(String accountName){
		// Matching is exact and case-sensitive. For example, the caller turns "SIM" into "sim",
		// which matches the lowercase entry.
		String[] accountTypeArray = new String[]{
				"vnd.sec.contact.sim",
				"vnd.sec.contact.sim2",
				"vnd.sec.contact.sim",
				"g-contacts",
				"c-contacts",
				"uim","UIM","SIM","sim"
		};
		for(String spAccountName : accountTypeArray ){
			if(spAccountName.equals(accountName)){
				return true;
			}
		}
		return false;
	}
	
	protected void getAllEntityIdDefault(ArrayList<String> listId) {
		Cursor c = null;
		try {
			String sim_str = "(" + RawContacts.DELETED + "=?)";
			String f_str = getFileterString();
			c = contentResolver.query(RawContacts.CONTENT_URI,
					new String[] { RawContacts._ID,RawContacts.ACCOUNT_TYPE,RawContacts.ACCOUNT_NAME}, sim_str + f_str, new String[] { String
							.valueOf(0) }, null);
			if (c == null || !c.moveToFirst()) {
				super.getAllEntityIdDefault(listId);
				return;
			}
			while (!c.isAfterLast()) {
				// Index 2 is the account name, because the projection is _ID, account type,
				// account name.
				String tempAccountType = c.getString(2);
				if( tempAccountType != null ){
				  if( !isContainedAccountName(tempAccountType.toLowerCase(Locale.US)) ){ //转化为小写
				    String id = c.getString(0);
				    listId.add(id);
				  }
				}else{
				  // A row with no account name is kept as a phone contact.
				  String id = c.getString(0);
				  listId.add(id); 
				} 
				c.moveToNext();
			}
		} catch (Throwable e) {
			Plog.e("SIM_Acount_Name_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
		} finally {
			// The close is wrapped separately, so a failing close is only logged and does not
			// escape the method.
			try {
				if (null != c) {
					c.close();
				}
			} catch (Exception ec) {
				Plog.e("SIM_Acount_Name_ContactDaoV2", "exception when close cursor : " + ec.getMessage());
			}
		}
	}

}
