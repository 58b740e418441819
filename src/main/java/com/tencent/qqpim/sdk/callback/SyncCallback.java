/*
 * Callback receiving pieces of a sync report: text, a PMessage, a count, a size and a list.
 * SyncReportUploader forwards to each of these methods, sending account names as text and start
 * times as counts.
 */
package com.tencent.qqpim.sdk.callback;

import com.tencent.qqpim.sdk.accesslayer.def.PMessage;

import java.util.List;

public interface SyncCallback {

	public void onText(String text);

	public void onMessage(PMessage data);

	public void onCount(long count);

	public void onSize(long size);

	public void onList(List dataList);

}
