/*
 * Utils DAO that reads SIM contacts from the sim/adn URI and asks only for the name and number
 * columns.
 */
package com.tencent.belnonor.sdk.adaptive.dao.utils;

import android.content.Context;
import android.net.Uri;

import com.tencent.belnonor.sdk.adaptive.core.DefaultUtilsDao;

public class HuaWei_A50_UtilsDao extends DefaultUtilsDao {
	
	public HuaWei_A50_UtilsDao(Context mContext) {
		super(mContext);
	}

	/**
	 * 使用 content://sim/adn 读取sim卡联系人
	 */
	@Override
	public Uri getUri() {
		// The columns returned by getProjection are the ones requested from this URI, and the URI
		// is parsed anew on each call.
		Uri uri = Uri.parse("content://sim/adn");
		return uri;
	}

	/**
	 * 获取sim卡联系人信息的投影：name、number
	 */
	@Override
	public String[] getProjection() {
		String[] projection = {// 获取属性值数组
				"name", "number" };// 默认投影值
		return projection;
	}
	
}
