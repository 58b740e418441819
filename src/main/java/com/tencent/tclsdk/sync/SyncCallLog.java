package com.tencent.tclsdk.sync;

import android.content.Context;

import com.tencent.jsync.task.SyncLauncher;
import com.tencent.qqpim.sdk.accesslayer.AccountInfoFactory;
import com.tencent.qqpim.sdk.accesslayer.SyncProcessorFactory;
import com.tencent.qqpim.sdk.accesslayer.interfaces.IAccountInfo;
import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.ISyncProcessor;
import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.ISyncProcessorObsv;
import com.tencent.qqpim.sdk.apps.GetUserIdentityProcessor;
import com.tencent.qqpim.sdk.common.DynamicKey;
import com.tencent.belnonor.sdk.defines.SyncTask;
import com.tencent.qqpim.sdk.defines.TaskFilterCallLog;
import com.tencent.belnonor.sdk.interfaces.IEntity;

/**
 * Syncs call logs through the sync processor. sync uses operation type 203 and backup uses 213.
 * SyncCallLogObserver reads mSyncOperationType, so it must be set before start runs.
 */
public class SyncCallLog implements ISync {
	/**
	 * operation progressing flag
	 */
	boolean idProgressing = true;

	/**
	 * operation type
	 */
	int mSyncOperationType;

	/**
	 * application context
	 */
	private Context context;

	/**
	 * observer for listening sync progress
	 */
	ISyncProcessorObsv outterObvs;

	/**
	 * syncing framework observer
	 */
	private ISyncProcessorObsv innerObvs = new SyncCallLogObserver(this);

	/**
	 * task for syncing call log
	 */
	private SyncTask mSyncTask;

	/**
	 * sync controller
	 */
	private ISyncProcessor mSyncProcessor;

	/**
	 * 
	 * @param context
	 *            application context
	 * @param obvs
	 *            observer for listening sync progress
	 */
	public SyncCallLog(Context context, ISyncProcessorObsv obvs) {
		// Keeps the application context rather than the caller's, so a long sync does not hold on
		// to the caller's context.
		this.context = context.getApplicationContext();
		outterObvs = obvs;
	}

	@Override
	public void sync() {
		// usage accumulation
		SyncLauncher.recordUseInfo(399115);

		// doSync copies this value into the task, and the observer compares it when recording
		// usage, so it must be set before start.
		mSyncOperationType = 203;

		// start sync
		start();
	}

	@Override
	public void backup() {
		// usage accumulation
		SyncLauncher.recordUseInfo(399118);

		mSyncOperationType = 213;

		// start
		start();
	}

	/**
	 * Creates a new processor on every call and wires in innerObvs, so all callbacks pass through
	 * the observer's filtering. The task uses data type 16 with a filter that selects all call
	 * logs.
	 */
	private void doSync() {
		// initial sync controller
		mSyncProcessor = SyncProcessorFactory.getSyncProcessor(this.context,
				innerObvs, 2);

		// get and enter account info
		IAccountInfo info = AccountInfoFactory.getAccountInfo();
		mSyncProcessor.initSyncSettings(info.getAccountType(),
				info.getAccount(), info.getLoginKey(),
				DynamicKey.getKeyR2Bytes(),
				6);
		// end

		// create syncing task

		mSyncTask = new SyncTask();
		mSyncTask.setDatatype(16);
		mSyncTask.setOperationType(mSyncOperationType);

		// call log filter
		TaskFilterCallLog callFilter = new TaskFilterCallLog();
		callFilter.setEnableFilter(true);
		callFilter
				.setCallType(0);
		callFilter
				.setCallLogSelectMode(IEntity.ENUM_FILTER.FILTER_CALLlOG_ALL);
		mSyncTask.setFilter(callFilter);

		// add syncing task
		mSyncProcessor.addSyncTask(mSyncTask);

		// end

		// start syncing task
		mSyncProcessor.syncData();
	}

	/**
	 * An identity result of 0 starts the sync. A result of 2 is reported as an expired login key
	 * through innerObvs, which forwards only when an outer observer exists. Any other value
	 * returns without a callback.
	 */
	private void start() {

		// check user identity
		final int iDeleteResult = GetUserIdentityProcessor
				.getSingleInstance().getUserIdentity();
		
		if (iDeleteResult == 0) {
			// start syncing task
			doSync();
			return;
		}

		switch (iDeleteResult) {
		case 2:
			innerObvs.onLoginkeyExpired();
			break;
		}

	}

}
