/*
 * Supplies a placeholder name record when a contact has none, and treats three fixed group titles
 * as default groups.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;

import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.object.ContactEvent;
import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;

/**
 * SHARP SH7228U
 * 
 */
public class Sharp_SH7228U_ContactDaoV2 extends SYSContactDaoV2
{

	public Sharp_SH7228U_ContactDaoV2(Context context)
	{
		super(context);
	}

	/**
	 * Walks the entity's rows. If any row's field 0 is "N", it returns null, meaning no name
	 * record is needed, and leaves entity on that row. Otherwise it returns a new record holding
	 * "N" in field 0 and a fixed placeholder string in field 2. The nameRecord argument is
	 * overwritten during the walk.
	 */
	protected ContactEvent getRecordOfName(IEntity entity, ContactEvent nameRecord, ContactEvent record) {
		ContactEvent record_n = null;

		if (entity != null && entity.moveToFirst()) {
			while (!entity.isAfterLast()) {
				nameRecord = entity.getCurrentValue();

				if (nameRecord.getValue(0).equals("N")) {

					return null;
				}
				entity.moveToNext();
			}
		}
		
		// no name field present: add a placeholder name
		record_n = new ContactEvent();
		record_n.setValue(0, "N");
		record_n.setValue(2, "\u672a\u547d\u540d");

		return record_n;

	}
	
	/**
	 * Sets hasDefaultGroup to true only for an exact match with one of three escaped literals, and
	 * never clears it.
	 */
	protected void isHasDefaultGroup(String group_title) {
		//查询默认组的时候，Sharp 分组数据较特殊
		if(("\u5bb6\u4eba".equals(group_title)||"\u540c\u4e8b".equals(group_title)||"\u670b\u53cb".equals(group_title))){
	    	hasDefaultGroup = true;
	    }
	}
}
