package com.tencent.belnonor.sdk.defines;

/**
 * 短信过滤器
 * 
 * 
 */
public class SmsFilter extends SyncFilter {

	private boolean enabled;
	private int messageType;
	private long startTime;
	private long endTime;

	public SmsFilter() {
		setDataType(DataType.SMS);
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setTimeRange(long startTime, long endTime) {
		this.startTime = startTime;
		this.endTime = endTime;
	}

	public long getEndTime() {
		return endTime;
	}
}
