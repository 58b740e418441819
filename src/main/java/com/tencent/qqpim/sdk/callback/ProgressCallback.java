/*
 * Callback for progress updates and per-item details; ProgressFacade passes its arguments here
 * unchanged and in the same order.
 */
package com.tencent.qqpim.sdk.callback;

public interface ProgressCallback {

	public void onProgress(int data, int opType, int progress, String msg);

	public void onDetail(int dataType, int opType, String srv_name,
			int opStat, long size, String msg);

}
