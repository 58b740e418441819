package com.tencent.qqpim.sdk.utils.net;

public interface ProgressCallback {
	
	/**
	 * Report progress
	 * @param isReceive boolean indicate if is receiving data
	 * @param progress
	 * @param maxProgress
	 */
	public void reportProgress(boolean isReceive, int progress, int maxProgress);
}
