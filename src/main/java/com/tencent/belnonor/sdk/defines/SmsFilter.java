/*
 * Holds SMS filter settings on top of SyncFilter: the data type is fixed to SMS at construction,
 * one stored type value serves as both message type and sub type, and a start and end time are set
 * together.
 */
package com.tencent.belnonor.sdk.defines;

/**
 * 短信过滤器
 * 
 * 
 */
public class SmsFilter extends SyncFilter {

	private int messageType;
	private long startTime;
	private long endTime;

	public SmsFilter() {
		setDataType(DataType.SMS);
	}

	public void setEnabled(boolean enabled) {
		this.enableFilter = enabled;
	}

	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	/**
	 * 导出方式(引擎的subType)：0 全部，1 按时间段，2 按号码
	 */
	public int getSubType() {
		// Reads the same field as getMessageType, so whatever setMessageType stores is also the
		// sub type.
		return messageType;
	}

	public long getStartTime() {
		return startTime;
	}

	/**
	 * Both bounds are stored exactly as given, with no check of their order.
	 */
	public void setTimeRange(long startTime, long endTime) {
		this.startTime = startTime;
		this.endTime = endTime;
	}

	public long getEndTime() {
		return endTime;
	}
}
