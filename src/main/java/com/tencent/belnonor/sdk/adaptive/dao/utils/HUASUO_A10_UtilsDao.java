/*
 * Utils DAO for a device model that narrows the SIM contact projection to two columns.
 */
package com.tencent.belnonor.sdk.adaptive.dao.utils;

import android.content.Context;

import com.tencent.belnonor.sdk.adaptive.core.DefaultUtilsDao;

public class HUASUO_A10_UtilsDao extends DefaultUtilsDao {

	public HUASUO_A10_UtilsDao(Context mContext) {
		super(mContext);
	}

	/**
	 * 获取sim卡联系人信息的投影：name、number
	 */
	@Override
	public String[] getProjection() {
		// Each call builds a new array, so a caller may change it without affecting later calls.
		String[] projection = {// 获取属性值数组
		"name", "number" };// 默认投影值
		return projection;
	}

}
