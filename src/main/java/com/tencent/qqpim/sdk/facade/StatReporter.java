package com.tencent.qqpim.sdk.facade;

/**
 * 统计上报，转发给日志回调，未设置回调时不做任何处理
 */
public class StatReporter {

	public static void report(int type, int subType, int level, String msg) {
		ErrorReporter.logMessage(type + "|" + subType + "|" + level + "|" + msg);
	}

}
