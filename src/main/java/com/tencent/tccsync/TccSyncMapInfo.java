/*
 * Holds the outcome of the last map sync: time, anchor, item count, error code, reload flag,
 * database type, sync type and map structure version. setData is the only public way to change
 * them and replaces all eight at once. The private setters just assign, and six of the values are
 * read back through getters.
 */
package com.tencent.tccsync;

/**
 * 上次map数据 sync情况相关数据
 */
public class TccSyncMapInfo {

	/** 最后同步的时间 */
	private long iLastSyncTime;
	/** 最后同步的anchor */
	private long iLastAnchor;
	/** 最后同步的mapitem个数 */
	private long iLastSyncMapItemNum;
	/** 最后同步的错误码 */
	private int iLastSyncError;
	/** 此数据是否从DB中reload 出来的 */
	private boolean isReLoad;
	/** DB数据库类型 */
	private int iDbType;
	/** 上次同步类型 */
	private int iLastSyncType;
	/** map内存结构版本 */
	private int iMapVer;
	
	/**
	 * Overwrites every field in one call, so a caller must pass all values, including ones it does
	 * not mean to change. isReLoad and iMapVer are assigned directly rather than through setters.
	 */
	public void setData(final long iLastSyncTime, final long iLastAnchor, final long iLastSyncMapItemNum, final int iLastSyncError, final boolean isReLoad, final int iDbType, final int iLastSyncType, final int iMapVer) {
		this.setLastSyncTime(iLastSyncTime);
		this.setLastAnchor(iLastAnchor);
		this.setLastSyncMapItemNum(iLastSyncMapItemNum);
		this.setLastSyncError(iLastSyncError);
		this.isReLoad = isReLoad;
		this.setDbType(iDbType);
		this.setLastSyncType(iLastSyncType);
		this.iMapVer = iMapVer;
	}
	
	private void setLastSyncTime(final long iLastSyncTime) {
		this.iLastSyncTime = iLastSyncTime;
	}
	public long getLastSyncTime() {
		return iLastSyncTime;
	}
	private void setLastAnchor(final long iLastAnchor) {
		this.iLastAnchor = iLastAnchor;
	}
	public long getLastAnchor() {
		return iLastAnchor;
	}
	private void setLastSyncMapItemNum(final long iLastSyncMapItemNum) {
		this.iLastSyncMapItemNum = iLastSyncMapItemNum;
	}
	public long getLastSyncMapItemNum() {
		return iLastSyncMapItemNum;
	}
	private void setLastSyncError(final int iLastSyncError) {
		this.iLastSyncError = iLastSyncError;
	}
	public int getLastSyncError() {
		return iLastSyncError;
	}
	
	private void setDbType(final int iDbType) {
		this.iDbType = iDbType;
	}

	public int getDbType() {
		return iDbType;
	}

	private void setLastSyncType(final int iLastSyncType) {
		this.iLastSyncType = iLastSyncType;
	}

	public int getLastSyncType() {
		return iLastSyncType;
	}
}
