/*
 * Completes fetchSummary: on a successful GetSMSSummaryResp it copies the result code, summary
 * list and both totals into the caller's SMSConversationSummary. The semaphore is released at the
 * end, so the caller stops waiting even when the response is missing or retCode is non-zero,
 * leaving the summary unchanged.
 */
package com.tencent.tclsdk.utils;

import NORVANO.GetSMSSummaryResp;

import com.qq.taf.jce.JceStruct;
import com.tencent.tclsdk.obj.SMSConversationSummary;

import java.util.concurrent.Semaphore;

import meri.service.ISharkCallBack;

/**
 * 获取短信汇总的回调
 * <p>
 */
class SmsSummaryCallback implements ISharkCallBack {
	final SMSConversationSummary summary;
	final Semaphore semaphore;
	final SmsConversationQuery owner;

	SmsSummaryCallback(SmsConversationQuery owner,
			SMSConversationSummary summary, Semaphore semaphore) {
		this.owner = owner;
		this.summary = summary;
		this.semaphore = semaphore;
	}

	@Override
	public void onFinish(int arg0, int arg1, final int retCode, int arg3,
			JceStruct obj) {
		if (null != obj && retCode == 0 && (obj instanceof GetSMSSummaryResp)) {
			GetSMSSummaryResp resp = (GetSMSSummaryResp) obj;
			summary.result = resp.result;
			summary.SMSSummaryList = resp.SMSSummaryList;
			summary.totalSessionNum = resp.totalSessionNum;
			summary.totalSMSNum = resp.totalSMSNum;
		}
		semaphore.release();

	}

}
