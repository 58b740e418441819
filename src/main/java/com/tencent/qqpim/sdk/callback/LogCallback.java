/*
 * Callback that receives log text, supplies a tag and receives thrown errors; ErrorReporter
 * forwards its calls here.
 */
package com.tencent.qqpim.sdk.callback;

public interface LogCallback {

	public void onLog(String msg);

	public String getTag();

	public void onError(Throwable e);

}
