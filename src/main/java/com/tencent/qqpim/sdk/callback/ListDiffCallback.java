/*
 * Callback interface that hands a listener two lists: the records added and the records updated.
 */
package com.tencent.qqpim.sdk.callback;

import java.util.List;

public interface ListDiffCallback {

	public void onListDiff(List recordsAdded, List recordsUpated);

}
