/*
 * Turns off photo handling by overriding two parent hooks with empty bodies. Building the
 * contact-to-photo list does nothing, and so does adding a photo to a raw contact, so contacts
 * pass through without photos.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.net.Uri;

import com.tencent.belnonor.sdk.object.ContactEvent;
import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV1;

import java.util.ArrayList;

/**
 * 三星 i7500
 * @description 1，联系人对应的照片队列置空
 *                 2，禁止添加头像到队列
 *
 */
public class SumSung_I7500_ContactDaoV1 extends SYSContactDaoV1 {

	public SumSung_I7500_ContactDaoV1(Context context) {
		super(context);
	}
 
	// 使用数据库查询方式得到的联系人头像绑定关系队列置空
	@Override
	protected void queryPhotoToList(ArrayList<String> listSIDs, String ordername) {
 
	}
	
	// The contacts' headshot are forced to empty
	@Override
	protected void addPhotoDefault(Uri rawContactUri, ContactEvent phoneContact) {
 
	}
}
