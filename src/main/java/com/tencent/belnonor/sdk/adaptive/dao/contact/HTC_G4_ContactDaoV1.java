/*
 * Contact DAO on SYSContactDaoV1 that puts extra_group = 2 into the shared values when adding a
 * contact. Adding a contact by group ids writes only that same default and nothing else.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV1;

/**
 * 方案：在default default的基础上添加联系人时，将“extra_group=2”作为扩张字段添加进去.
 */
public class HTC_G4_ContactDaoV1 extends SYSContactDaoV1 {
	public HTC_G4_ContactDaoV1(Context appContext) {
		super(appContext);
	}
	/**
 	  * @purpose   添加插入联系人默认数据到values集合.
 	 */
	@Override
	protected void addUserDefaultValuesDefault() {
		values.put("extra_group", 2);
	}
	
	/**
 	  * @purpose   创建新的联系人时只写入默认数据.
 	 */
	@Override
	protected void addUserByGroupIdsDefault() {
		addUserDefaultValuesDefault();
	}
}
