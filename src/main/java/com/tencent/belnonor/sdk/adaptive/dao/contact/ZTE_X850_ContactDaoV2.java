/*
 * Adds contacts one at a time through addOneByOne and rereads all groups on every refresh. In
 * entityToOPS it replaces a value at index 2 that is exactly one semicolon with a default name
 * string.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;

import com.tencent.belnonor.sdk.object.ContactEvent;
import com.tencent.belnonor.sdk.sync.contact.ContactRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 中兴 X850，逐条添加联系人，并预处理只有分号的字段
 *
 */
public class ZTE_X850_ContactDaoV2 extends ZTE_Base_ContactDaoV2 {

    public ZTE_X850_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected void refreshGroupMap() {
        // 刷新群组信息：每次读Group表得到Group关系表
        groupDao.readAllGroups();
    }

	@Override
	protected boolean AddOneByOneDefault(
			List<ArrayList<Integer>> listArrayGroup,
			List<ContactRecord> contactRecords, int[] nRawContactErrs) {
		// Passes the group lists, records and error array through unchanged and returns
		// addOneByOne's result.
		return  addOneByOne(listArrayGroup, contactRecords, nRawContactErrs);
	}
	
	// 预处理联系人数据
    @Override
    protected void entityToOPS(ContactEvent phoneContact) {
        // A null contact returns at once. Any other value at index 2, including an empty or null
        // one, is left as it is.
        if(phoneContact==null) return;
        // 字段只有一个分号时填入默认值
        if (";".equals(phoneContact.getValue(2))) {
            phoneContact.setValue(2, ";未命名;;;");
        }
    }
}
