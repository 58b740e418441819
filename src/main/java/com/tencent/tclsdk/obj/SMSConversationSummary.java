/*
 * Carries a result code, a raw list of SMS summaries, and message and conversation totals.
 */
package com.tencent.tclsdk.obj;

import java.util.ArrayList;

public class SMSConversationSummary {

	public int result = 0;
	public ArrayList SMSSummaryList = null;
	/**
	 * 信息总数
	 */
	public int totalSMSNum = 0;
	/**
	 * 会话总数
	 */
	public int totalSessionNum = 0;

}
