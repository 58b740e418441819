/*
 * Callback that reports data read/write progress: phase, current, total and success counts.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces;

public interface IDhwDataListener {
	
	/**
	 * 数据读写进度
	 */
	public void dataOperateProcess(int phase, int doingNum, int totalNum, int succNum, Object param);
}
