/*
 * Static relay from sync report calls to a SyncCallback held in a static field; each call does
 * nothing while that field is null. The alias methods reuse the general channels, so a listener
 * cannot tell them apart by method.
 */
package com.tencent.qqpim.sdk.facade;

import com.tencent.qqpim.sdk.accesslayer.def.PMessage;
import com.tencent.qqpim.sdk.callback.SyncCallback;

import java.util.List;

/**
 * 转发给回调，未设置回调时不做任何处理
 */
public class SyncReportUploader {

	private static SyncCallback delegate = null;

	public static void reportText(String text) {
		if (delegate != null) {
			delegate.onText(text);
		}
	}

	public static void reportMessage(PMessage message) {
		if (delegate != null) {
			delegate.onMessage(message);
		}
	}

	public static void reportCount(long count) {
		if (delegate != null) {
			delegate.onCount(count);
		}
	}

	public static void reportSize(long size) {
		if (delegate != null) {
			delegate.onSize(size);
		}
	}

	public static void reportList(List messages) {
		if (delegate != null) {
			delegate.onList(messages);
		}
	}

	/**
	 * The account string reaches the listener through onText, the same channel as reportText.
	 */
	public static void setAccount(String account) {
		reportText(account);
	}

	/**
	 * The start time is delivered through onCount, so the listener gets it as a plain count value.
	 */
	public static void setStartTime(long startTime) {
		reportCount(startTime);
	}

	public static void report(PMessage message) {
		reportMessage(message);
	}

}
