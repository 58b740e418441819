package com.tencent.qqpim.sdk.defines;

import com.tencent.belnonor.sdk.defines.SmsFilter;

/**
 * 短信同步过滤条件
 * 
 *
 */
public class TaskFilterSms extends SmsFilter
{
	/**
	 * 设置导出方式
	 * 
	 * @param selectMode
	 *            0 : 全部；1 : 按时间段；2 : 按号码
	 */
	public void setSelectMode(int selectMode) {
		setMessageType(selectMode);
	}

	public void setFilterFlag(boolean filterFlag) {
		setEnabled(filterFlag);
	}
}
