/*
 * Handset-specific group DAO whose only override adds a visibility column to new-group values.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract.Groups;

import com.tencent.belnonor.sdk.sync.contact.SysContactGroupDao;

/**
 * 夏普SH7228U 适配类RomBased Groups Manager 
 */
public class Sharp_SH7228U_GroupDaoV2 extends SysContactGroupDao {

	public Sharp_SH7228U_GroupDaoV2(Context context) {
		super(context);
	}
	
	/**
	 * 添加组时附加group_visible字段
	 */
	@Override
	protected void addGroupDrfault(ContentValues val) {
		
		// Stored as the string "0" rather than an integer; no account columns are set here.
		val.put(Groups.GROUP_VISIBLE, new String("0"));
	}

}
