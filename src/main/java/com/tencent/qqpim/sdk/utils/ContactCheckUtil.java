package com.tencent.qqpim.sdk.utils;

import android.Manifest;
import android.content.pm.PackageManager;

import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.log.Plog;

/**
 * 本地联系人检查工具类
 */
public class ContactCheckUtil {

	private static final String TAG = "ContactCheckUtil";

	/**
	 * 宿主应用是否没有读联系人的权限
	 */
	public static boolean isContactPermissionDenied() {
		return BelnoNorUtils.APPLICATION_CONTEXT.checkCallingOrSelfPermission(
				Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * 检查联系人是否需要聚合：SDK不保存也不读取聚合状态，这里只记录调用
	 */
	public static void checkContactAggregation() {
		Plog.i(TAG, "checkContactAggregation()");
	}
}
