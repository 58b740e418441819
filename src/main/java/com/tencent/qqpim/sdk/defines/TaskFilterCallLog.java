package com.tencent.qqpim.sdk.defines;

import com.tencent.belnonor.sdk.defines.CallLogFilter;
import com.tencent.belnonor.sdk.interfaces.IEntity;

/**
 * 通话记录同步过滤条件
 * 
 *
 */
public class TaskFilterCallLog extends CallLogFilter
{
	public void setCallType(int callType) {
		setFilterFlags(callType);
	}

	public void setCallLogSelectMode(IEntity.ENUM_FILTER selectMode) {
		setFilter(selectMode);
	}
}
