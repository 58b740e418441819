/*
 * Adds three contact flags to the sync filter: whether contact images are needed, and whether
 * lookup goes by numbers or by IDs. All three default to false and are stored without checks, so
 * both query flags may be true at once.
 */
package com.tencent.belnonor.sdk.defines;

/**
 * 联系人同步过滤条件
 * 
 *
 */
public class TaskFilterContact extends SyncFilter
{
	// 是否需要联系人头像
	private boolean needContactImage;
	
	// 是否是按号码查找
	private boolean queryByNums;
	
	// 是否是按IDs查找
	private boolean queryByIDs;
	
	public void setNeedContactImage(boolean needContactImage) {
		this.needContactImage = needContactImage;
	}

	public boolean isNeedContactImage() {
		return needContactImage;
	}

	public void setQueryByNums(boolean queryByNums) {
		this.queryByNums = queryByNums;
	}

	public boolean isQueryByNums() {
		return queryByNums;
	}
	
	public void setQueryByIDs(boolean queryByIDs) {
		this.queryByIDs = queryByIDs;
	}

	public boolean isQueryByIDs() {
		return queryByIDs;
	}
}
