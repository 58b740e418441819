/*
 * Static relay that passes progress and detail reports, argument for argument, to a
 * ProgressCallback held in a static field. Reports are dropped silently while that field is null.
 */
package com.tencent.qqpim.sdk.facade;

import com.tencent.qqpim.sdk.callback.ProgressCallback;

/**
 * 转发给回调，未设置回调时不做任何处理
 */
public class ProgressFacade {

	private static ProgressCallback progressCallback = null;

	public static void reportProgress(int dataType, int opType, int progress,
			String msg) {
		if (progressCallback != null) {
			progressCallback.onProgress(dataType, opType, progress, msg);
		}
	}

	public static void reportDetail(int dataType, int opType, String srv_name,
			int opStat, long size, String msg) {
		if (progressCallback != null) {
			progressCallback.onDetail(dataType, opType, srv_name, opStat, size,
					msg);
		}
	}

}
