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
import com.tencent.belnonor.sdk.defines.TaskFilterContact;
import com.tencent.software.AppScanner;

/**
 * Syncs contacts. merge uses operation type 201, doubleChannel 200, sync 215 and backup -213. Only
 * sync and backup record usage before starting.
 */
public class SyncContact implements ISync {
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
	private ISyncProcessorObsv innerObvs = new SyncContactObserver(this);

	/**
	 * task for syncing contact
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
	public SyncContact(Context context, ISyncProcessorObsv obvs) {
		// Keeps the application context rather than the caller's.
		this.context = context.getApplicationContext();
		this.outterObvs = obvs;
	}

	/**
	 * Builds a fresh processor and a data type 1 task whose filter also asks for contact images.
	 * The operation type is read from mSyncOperationType at this point.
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
		// create syncing task
		mSyncTask = new SyncTask();
		mSyncTask.setOperationType(mSyncOperationType);

		// add condition for syncing task
		TaskFilterContact contactFilter = new TaskFilterContact();
		contactFilter.setEnableFilter(true);
		contactFilter.setNeedContactImage(true);
		mSyncTask.setDatatype(1);
	
		mSyncTask.setFilter(contactFilter);
		// end

		// add syncing task
		mSyncProcessor.addSyncTask(mSyncTask);
		// end

		// start syncing task
		mSyncProcessor.syncData();
	}

	public void merge() {
		// set operation type
		mSyncOperationType = 201;

		// start merge
		start();
	}

	@Override
	public void sync() {
		// usage accumulation
		SyncLauncher.recordUseInfo(399103);

		// set operation type
		mSyncOperationType = 215;
		// start syncing
		start();
	}

	@Override
	public void backup() {
		// usage accumulation
		SyncLauncher.recordUseInfo(399106);

		// set operation type
		mSyncOperationType = -213;

		// start backup
		start();
	}

	public void doubleChannel() {
		// set operation type
		mSyncOperationType = 200;

		// start two channels
		start();
	}

	/**
	 * The app scan report starts before the identity check, so it runs even when the sync itself
	 * does not start.
	 */
	private void start() {
		// launch app scanner
		AppScanner scanner = new AppScanner(this.context);
		scanner.reportAsync();
		// end

		// check user identity
		final int iDeleteResult = GetUserIdentityProcessor
				.getSingleInstance().getUserIdentity();
		if (iDeleteResult == 0) {
			// start syncing task
			doSync();
			return;
		}

		// Only result 2 produces a callback, reported as an expired login key. Other nonzero
		// results return silently.
		switch (iDeleteResult) {
		case 2:
			innerObvs.onLoginkeyExpired();
			break;
		}

	}

}
