/*
 * Call-log sync filter. The constructor fixes the data type to CALLLOG. An int of flags is stored
 * beside an ENUM_FILTER choice, which starts as FILTER_CALLlOG_ALL.
 */
package com.tencent.belnonor.sdk.defines;

import com.tencent.belnonor.sdk.interfaces.IEntity;

/**
 * 通话记录过滤器
 * 
 * 
 */
public class CallLogFilter extends SyncFilter {

	private int filterFlags = 0;

	private IEntity.ENUM_FILTER filter = IEntity.ENUM_FILTER.FILTER_CALLlOG_ALL;

	public CallLogFilter() {
		setDataType(DataType.CALLLOG);
	}

	public int getFilterFlags() {
		return filterFlags;
	}

	public void setFilterFlags(int filterFlags) {
		this.filterFlags = filterFlags;
	}

	/**
	 * 同步模式(引擎的mode)，即通话类型标识
	 */
	public int getMode() {
		// This reads the same field as getFilterFlags, so calling setFilterFlags also changes the
		// mode.
		return filterFlags;
	}

	public IEntity.ENUM_FILTER getFilter() {
		return filter;
	}

	public void setFilter(IEntity.ENUM_FILTER filter) {
		this.filter = filter;
	}

}
