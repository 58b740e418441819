/*
 * Callback taking short codes for flow status, failing stage and result, which StatsRecorder
 * forwards.
 */
package com.tencent.qqpim.sdk.callback;

public interface StatusCallback {

	public void onStatus(short flowStatus);

	public void onFailure(short opStage);

	public void onResult(short opResult);

}
