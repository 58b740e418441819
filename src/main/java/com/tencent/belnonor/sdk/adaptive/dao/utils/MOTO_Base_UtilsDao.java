package com.tencent.belnonor.sdk.adaptive.dao.utils;

import android.content.Context;

import com.tencent.belnonor.sdk.adaptive.core.DefaultUtilsDao;

/**
 * MOTO 机型通用工具类
 */
public class MOTO_Base_UtilsDao extends DefaultUtilsDao {

	public MOTO_Base_UtilsDao(Context context) {
		super(context);
	}

}
