/*
 * Static relay from error and log calls to a LogCallback held in a static field. Each method
 * checks that field and does nothing while it is null. Both report(String) and reportError send
 * text to onLog, and report(Throwable) sends to onError.
 */
package com.tencent.qqpim.sdk.facade;

import com.tencent.qqpim.sdk.callback.LogCallback;

/**
 * 转发给回调，未设置回调时不做任何处理
 */
public class ErrorReporter {

	private static LogCallback logger = null;

	public static final void logMessage(String msg) {
		if (logger != null) {
			logger.onLog(msg);
		}
	}

	public static String getTag() {
		if (logger == null) {
			// Returns null instead of a tag while no logger is set.
			return null;
		}
		return logger.getTag();
	}

	public static void logException(Throwable e) {
		if (logger != null) {
			logger.onError(e);
		}
	}

	public static void report(String msg) {
		logMessage(msg);
	}

	public static void reportError(String msg) {
		logMessage(msg);
	}

	public static void report(Throwable e) {
		logException(e);
	}

}
