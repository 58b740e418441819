/*
 * Static relay that hands added and updated record lists to a ListDiffCallback held in a static
 * field; nothing happens while that field is null.
 */
package com.tencent.qqpim.sdk.facade;

import com.tencent.qqpim.sdk.callback.ListDiffCallback;

import java.util.List;

/**
 * 转发给回调，未设置回调时不做任何处理
 */
public class SyncStatReporter {

	private static ListDiffCallback listCallback = null;

	public static void reportListDiff(List recordsAdded, List recordsUpated) {
		if (listCallback != null) {
			// Both list references are passed on as given, including null.
			listCallback.onListDiff(recordsAdded, recordsUpated);
		}
	}

}
