/*
 * Implements IStatisticsUtil by passing every call to the static methods of SyncStatsCollector,
 * which holds the local counting logic and the cached remote totals. The constructor also
 * registers an IHttpSendObserver with NetAdapter that forwards to BelnoNorHttpUtil.sendHttpData.
 * The remote checks in SyncStatsCollector send their requests through NetAdapter.getResponse. The
 * remote getters return cached values, so they stay 0 until collectRemoteSyncCheck has succeeded
 * at least once.
 */
package com.tencent.qqpim.sdk.tccsync.stats;

import android.content.Context;

import com.tencent.qqpim.sdk.accesslayer.AccountInfoFactory;
import com.tencent.qqpim.sdk.accesslayer.interfaces.statistics.IStatisticsUtil;
import com.tencent.qqpim.sdk.sync.datasync.dhw.engine.net.IHttpSendObserver;
import com.tencent.qqpim.sdk.sync.datasync.dhw.engine.net.NetAdapter;
import com.tencent.qqpim.sdk.tccsync.object.DataChangeList;
import com.tencent.qqpim.sdk.tccsync.object.DataChangeStruct;
import com.tencent.qqpim.sdk.utils.net.BelnoNorHttpUtil;

import java.util.concurrent.atomic.AtomicInteger;

public class StatisticsUtilImpl implements IStatisticsUtil {

	/**
	 * 远端统计经NetAdapter发送，这里把SDK的Http发送注册给它
	 */
	public StatisticsUtilImpl() {
		// Registration happens on every construction, each time with a new anonymous observer.
		NetAdapter.reg(new IHttpSendObserver() {
			@Override
			public byte[] sendHttpData(byte[] body, String file, AtomicInteger retryCount) {
				return BelnoNorHttpUtil.sendHttpData(body, file, retryCount);
			}

			@Override
			public byte[] getResponse(String host, byte[] protocol) {
				// The protocol bytes are passed as the body and host as the file argument, with a
				// fresh retry counter starting at 0 on each call.
				return BelnoNorHttpUtil.sendHttpData(protocol, host, new AtomicInteger());
			}
		});
	}

     /**
     *     获取本地通话记录数量
     *     queryNumber
     *     @param context
     */
    @Override
    public int getLocalCalllogNum(Context context) {
        return SyncStatsCollector.getLocalCalllogNum2(context);
    }

	/**
	 * 获取本地联系人数量
	 * queryNumber
	 * @param context
	**/
	@Override
	public int getLocalContactNum(Context context) {
		return SyncStatsCollector.getLocalContactNum2(context);
	}

	/**
	 * 获取本地短信数量
	 * queryNumber
	 * @param context
	**/
	@Override
	public int getLocalSmsNum(Context context) {
		return SyncStatsCollector.getLocalSmsNum2(context);
	}

	@Override
	public boolean syncGetLocalAddAndDel(int type, String account, AtomicInteger add, AtomicInteger del) {
		// Writes the local add and delete counts into the caller's counters and returns true when
		// either is nonzero.
		return SyncStatsCollector.getAddAndDelCounts(type, account, add, del);
	}

	@Override
	public DataChangeStruct syncCollectLocalDataChange(int type) {
		// Uses the account currently reported by AccountInfoFactory.
		return SyncStatsCollector.collectLocalDataChange(type,
				AccountInfoFactory.getAccountInfo().getAccount());
	}

	@Override
	public DataChangeStruct syncCollectLocalDataChange(int type,
			String account) {
		return SyncStatsCollector.collectLocalDataChange(type, account);
	}

	@Override
	public DataChangeStruct syncCollectLocalDataChange(int type,
			String account, boolean bThisAddDel) {
		// Passing true also fills the added and deleted id lists in the result.
		return SyncStatsCollector.collectLocalDataChange(type,
				account, bThisAddDel);
	}

	@Override
	public boolean collectRemoteSyncCheck(boolean needdata, String account,
			String imei) {
		// Returns false at once when needdata is false; otherwise it refreshes the cached remote
		// totals when the check succeeds.
		return SyncStatsCollector.collectRemoteSyncCheck2(needdata, account, imei);
	}

	@Override
	public int getRemoteContactNum() {
		// Returns the total cached by the last successful collectRemoteSyncCheck, or 0 if there
		// has been none.
		return SyncStatsCollector.getRemoteContactNum();
	}

	@Override
	public int getRemoteSmsNum() {
		return SyncStatsCollector.getRemoteSmsNum();
	}

	@Override
	public int getRemoteCalllogNum() {
		return SyncStatsCollector.getRemoteCalllogNum();
	}

	@Override
	public DataChangeList collectRemoteSyncDataChange(String account,
			boolean needdata, String imei) {
		// May return null for an empty account, for needdata false, or when the check request
		// fails.
		return SyncStatsCollector.collectRemoteSyncDataChange2(account, needdata, imei);
	}

	@Override
	public boolean isContactPermissionDeny() {
		return SyncStatsCollector.isContactPermissionDeny();
	}

	@Override
	public void checkContactAggregationNeeded() {
		SyncStatsCollector.checkContactAggregation();
	}

}
