/*
 * Static relay from short status codes to a StatusCallback held in a static field; calls are
 * dropped while that field is null. record, recordArg1 and recordArg2 are aliases that go to
 * onStatus, onFailure and onResult in that order.
 */
package com.tencent.qqpim.sdk.facade;

/**
 * 转发给回调，未设置回调时不做任何处理
 */
public class StatsRecorder {

	private static com.tencent.qqpim.sdk.callback.StatusCallback statusCallback = null;

	public static final void reportStatus(short flowStatus) {
		if (statusCallback != null) {
			statusCallback.onStatus(flowStatus);
		}
	}

	public static final void reportFailure(short opStage) {
		if (statusCallback != null) {
			statusCallback.onFailure(opStage);
		}
	}

	public static final void reportResult(short opResult) {
		if (statusCallback != null) {
			statusCallback.onResult(opResult);
		}
	}

	public static final void record(short flowStatus) {
		reportStatus(flowStatus);
	}

	public static final void recordArg1(short opStage) {
		reportFailure(opStage);
	}

	public static final void recordArg2(short opResult) {
		reportResult(opResult);
	}

}
