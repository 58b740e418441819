/*
 * Runs a multi-task data sync on top of DhwSyncModel and turns the model's state messages into the
 * observer stream the caller sees. initSyncSettings stores the account and settings, syncData
 * registers each task with the model and starts it, and onSyncStateChanged receives the model's
 * messages. Real progress messages are not forwarded; they set the target of a
 * VirtualProcessThread, whose stepped percentages are forwarded instead. Each task's finish
 * message is held back until that thread ends. Finished tasks are counted against getTasks(), and
 * after the last one the collected results are logged, reported and sent as one completion
 * message.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw;

import android.content.Context;

import com.tencent.qqpim.sdk.accesslayer.def.PMessage;
import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.ISyncProcessor;
import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.ISyncProcessorObsv;
import com.tencent.qqpim.sdk.accesslayer.netadapter.interfaces.INetAdapter;
import com.tencent.belnonor.sdk.core.config.ConfigDao;
import com.tencent.belnonor.sdk.defines.DataSyncResult;
import com.tencent.belnonor.sdk.defines.SyncTask;
import com.tencent.qqpim.sdk.facade.SyncReportUploader;
import com.tencent.qqpim.sdk.facade.SyncStatReporter;
import com.tencent.qqpim.sdk.sync.datasync.BaseSyncProcessor;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.DataCtrlFactory;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 流程
 * {@link DhwSyncProcessor#initSyncSettings(int, String, String, byte[], int)} 设置同步设置
 * {@link DhwSyncProcessor#syncData()} 启动同步
 */
public class DhwSyncProcessor extends BaseSyncProcessor implements ISyncProcessor, IDhwSyncModelObsrv, IVirtualProcessObserver {

	private static final String TAG = "DhwSyncProcessor";
	private IDhwSyncModel mSyncModel = null;
	/**
	 * Counts finished tasks: 0 until the first task ends, and equal to getTasks().size() once all
	 * have ended; only initTasks resets it.
	 */
	private int mCurrentTaskIndex = 0;
	private final List mSyncResults = new ArrayList();// 按照任务顺序序列化后的数据同步结果列表

	/** 保留实际进度消息的id，发送到UI的进度使用虚拟进度 */
	private int MsgIdBackup = 0;
	/**
	 * Copy of the latest task-finish message (8212), held while the progress thread winds down.
	 * flushCachedFinishMsg delivers it and clears it, so whichever comes first, the thread's end
	 * signal or the next task start, delivers it and the other finds null.
	 */
	private PMessage cacheFinishMsg = null;
	/** 虚拟进度 */
	private VirtualProcessThread virtualPercent = null;
	
	public DhwSyncProcessor(Context context, ISyncProcessorObsv obv) {
		super(context, obv);
		// The processor is the model's observer, so every engine state message arrives at
		// onSyncStateChanged.
		mSyncModel = new DhwSyncModel(DhwSyncProcessor.this);
	}

	@Override
	public boolean initSyncSettings(final int aeccountType, final String account, final String passwd,
			final byte[] token, final int accpackId) {
		// 设置账户名
		this.mAccount = account;
		
		// Fills the remaining settings from the device IMEI, IMSI and LC string plus three true
		// flags, and returns the base overload's result.
		return initSyncSettings(aeccountType, account, passwd, token, BelnoNorUtils.getImei(),
				BelnoNorUtils.getImsi(), BelnoNorUtils.getLCString(), true, true, true, accpackId);
	}

	@Override
	public void syncData() {

		setStartSyncTime(System.currentTimeMillis());
		
		// 初始化syncModel
		mSyncModel.initSyncSettings(mSyncSettings);

		// Settings reach the model before the tasks register their sources, and beginSync runs
		// only after every source is registered.
		initTasks(mSyncModel, getTasks(), mAccount);
				
		// 开始同步
		mSyncModel.beginSync();
		
	}

	/**
	 * 停止同步，不回调
	 */
	@Override
	public void stopSync() {
		
		mSyncModel.stop();
	}
	
	/*
	 * 为model的adapter添加同步数据类型
	 */
	private boolean initTasks(IDhwSyncModel syncModel, List list, final String imei) {
		
		// Resets per-run state so that a repeated syncData counts tasks and collects results from
		// zero.
		resetCurrentTaskIndex();
		mSyncResults.clear();
		
		boolean isTasksInitOk = false;
		
		if (null != list && 0 != list.size()) {
			SyncTask task = null;
			int dataType = 0;
			int opSyncType = 0;
			Iterator taskIterator = list.iterator();
			while (taskIterator.hasNext()) {
				task = (SyncTask) taskIterator.next();
				if (null == task) {
					continue;
				}
				dataType = task.getDatatype();
				opSyncType = task.getOperationType();
				// Type 1 uses the model's own controller list, with its operation type mapped by
				// adptiveSyncOpType. Types 4 and 16 each get one controller, of kind 4 or 5, plus
				// the task's filter. Other types register nothing.
				if (1 == dataType) {
					syncModel.addAdapter(dataType, adptiveSyncOpType(opSyncType), imei);
				} else if (4 == dataType) {
					final IDhwDataCtrl dataCtrl = DataCtrlFactory.getDataCtrl(4, imei);
					syncModel.addAdapter(dataType, opSyncType, dataCtrl, task.getFilter());
				} else if (16 == dataType) {
					final IDhwDataCtrl dataCtrl = DataCtrlFactory.getDataCtrl(5, imei);
					syncModel.addAdapter(dataType, opSyncType, dataCtrl, task.getFilter());
				}
				// Set for every non-null task, including tasks whose type registered nothing.
				isTasksInitOk = true;
			}// end of while
		} else {// 如果传入同步的tasks大小为0或者为null，直接通知同步完成
			// With an empty or null task list, completion (8216) is reported at once with no
			// results, and the method returns false.
			notifyObsrvStateChanged(8216, 0, 0, null, null);
		}
		return isTasksInitOk;
	}
	
	/**
	 * 转换同步操作类型
	 * @param opSyncType
	 * @return 转换后的同步操作类型
	 */
	private int adptiveSyncOpType(int opSyncType) {
		int adptiveOpSyncType = opSyncType;
		// Maps 202 and 204 to 200 and 205 to 201; any other value passes through unchanged, so 203
		// stays 203.
		switch (opSyncType) {
		case 202:
		case 204:
			adptiveOpSyncType = 200;
			break;
		case 205:
			adptiveOpSyncType = 201;
			break;
		default:
			break;
		}
		Plog.i(TAG, "adptiveSyncOpType request opSyncType:" + opSyncType + " convertedOpType:"
				+ adptiveOpSyncType);
		return adptiveOpSyncType;		
	}
	
	@Override
	public void onSyncStateChanged(final PMessage msg) {

		Plog.i(TAG, "onSyncStateChanged():id=" + msg.msgId + ",arg1 = " + msg.arg1);
		
		// Real progress (8195 or 8210) only updates the progress thread's target and remembers the
		// id; the observer sees progress through notifyVirtualProcessMessage. If no thread is
		// running, the value is dropped.
		if (msg.msgId == 8195
				|| msg.msgId == 8210) {
			
			MsgIdBackup = msg.msgId;
			if (null != virtualPercent) {
				virtualPercent.setRealPercent(msg.arg1);
			}
			
		} else {
			// A task is starting (8197 or 8209). Any finish still held from the previous task is
			// delivered first, then the progress thread is replaced by a fresh one counting from
			// 0. The start message itself is forwarded below.
			if (msg.msgId == 8197
					|| msg.msgId == 8209) {
				
				flushCachedFinishMsg();
				stopVirtualPercent();
				startVirtualPercent();
			}
			
			if (msg.msgId == 8212) {
				
				// Holds the finish and asks the thread to end; the thread's id 0 message then
				// flushes it, so the finish reaches the observer after the last virtual step.
				cacheSingleFinishMsg(msg);		
				stopVirtualPercent();	
				
			} else {
				
				try {
					// Exceptions from forwarding are logged here so they do not propagate into the
					// model's callback.
					handleStateChanged(msg);
				} catch (Throwable t) {
					Plog.e(TAG, "onSyncStateChanged t:" + t.toString());
				}
			}
		}
	}
	
	private void startVirtualPercent() {
		
		// Counts from 0 to 100 with a 25 ms base sleep, so it sleeps 25 ms whether or not real
		// progress is ahead.
		virtualPercent = new VirtualProcessThread(this, 0,
				100, 25);
		virtualPercent.start();
	}
	
	private void stopVirtualPercent() {
		
		if (null != virtualPercent) {
			// Only signals the thread. The thread notices on its next pass, after its current
			// sleep, and then sends the id 0 message. Dropping the reference lets a new thread
			// take its place at once.
			virtualPercent.setIsFinish(true);
			virtualPercent = null;
		} 
	}

	@Override
	public synchronized void notifyVirtualProcessMessage(PMessage msg) {
		
		// Step messages carry id 1. Swapping in the last real progress id makes them reach the
		// observer as ordinary progress, marked virtual through arg3.
		if (msg.msgId == 1) {
			msg.msgId = MsgIdBackup;
			handleStateChanged(msg, true);
			
		} else if (msg.msgId == 0) {
			Plog.i(TAG, "finish arg1=" + msg.arg1 + (cacheFinishMsg == null ? " null" : " not null"));
			// The thread has ended, so the held task-finish message, if any, is delivered now.
			flushCachedFinishMsg();
		}	
	}
	
	private synchronized void flushCachedFinishMsg() {
		final PMessage pending = cacheFinishMsg;
		cacheFinishMsg = null;
		// A null pending message is ignored by handleStateChanged.
		handleStateChanged(pending, true);
	}
	
	private synchronized void cacheSingleFinishMsg(PMessage msg) {
		
		if (null == cacheFinishMsg) {
			cacheFinishMsg = new PMessage();
		}
		cacheFinishMsg.setMsg(msg);
	}
	
	private void handleStateChanged(final PMessage msg) {

		handleStateChanged(msg, false);
	}
	
	private synchronized void handleStateChanged(final PMessage msg, boolean isVirtual) {
		
		if (null == msg) {
			return;
		}
		
		if (isVirtual) {
			// Marks every message that came through the virtual path, including the released
			// finish message.
			msg.arg3 = 9;
		}
		
		Plog.i(TAG, "msg id:" + msg.msgId + " arg1:" + msg.arg1 + " arg2:" 
					+ msg.arg2 + " isVirtual=" + isVirtual);

		// The first task start is preceded by an 8192 message carrying the task list.
		if (isFirstTaskStart(msg)) {
			Plog.i(TAG, "progress all begin");
			
			notifyObsrv(PMessage.obtainMsg(8192, getTasks()));
			notifyObsrv(msg);
			
		} else if (isSingleTaskEnd(msg)) {
			final DataSyncResult result = (DataSyncResult) msg.obj1;
			
			mSyncResults.add(result);
			notifyObsrv(msg);
			
			// The increment comes before isLastTaskEnd. With 3 tasks, the third finish raises the
			// index to 3, which equals the size and triggers doOnAllFinished.
			increaseCurrentTaskIndex();
			
			Plog.i(TAG, "progress single end result:" + result.getResult() 
					+ " errCode:" + result.getErrCode());
			
			if (isLastTaskEnd(msg)) {
				Plog.i(TAG, "progress all finished");
				setEndSyncTime(System.currentTimeMillis());
				doOnAllFinished();
				Plog.i(TAG, "Sync take " + (getEndSyncTime() - getStartSyncTime()));
			}
			
		} else {
			notifyObsrv(msg);
		}
	}
	
	/**
	 * 所有同步操作完成后，回调本方法
	 */
	private void doOnAllFinished() {
		Plog.i(TAG, "doOnAllFinished()");

		// 组装返回的message
		final PMessage message = PMessage.obtainMsg(8216, mSyncResults);
		// 保存最后一次同步时间
		ConfigDao.getInstance().setLongValue("L_C_S_T", System.currentTimeMillis());
		// 保存同步日志
		writeSyncLog(mSyncResults);

		if (!BelnoNorUtils.isSDKVersionBelow2()) {
			uploadCoreSync(mSyncResults, mAccount);
		}

		// The completion message (8216) carries the full result list. It goes out after the
		// last-sync time, the sync log and any upload are done, and the list-difference report
		// follows it.
		notifyObsrv(message);
		
		SyncStatReporter.reportListDiff(mSyncResults, getTasks());
	}
	
	private void uploadCoreSync(final List syncResults, final String uin) {
		// Uploads only when the first result's getResult() is not 8; the first result decides for
		// the whole run.
		if (syncResults != null 
				&& syncResults.get(0) != null 
				&& ((DataSyncResult) syncResults.get(0)).getResult() != 8) {
			SyncReportUploader.reportText(uin);
			SyncReportUploader.reportCount(System.currentTimeMillis());
			SyncReportUploader.reportList(syncResults);
		}
	}
	
	private boolean isFirstTaskStart(PMessage msg) {
		if (8197 == msg.msgId) {// 单个任务同步开始
			if (0 == getCurrentTaskIndex()) {
				return true;
			}
		}
		return false;
	}
	
	private boolean isLastTaskEnd(PMessage msg) {
		if (8212 == msg.msgId) {// 单个任务同步结束
			// Compared after increaseCurrentTaskIndex, so equality means every task in getTasks()
			// has finished.
			if (getTasks().size() == getCurrentTaskIndex()) {
				return true;
			}
		}
		return false;
	}
	
	private boolean isSingleTaskEnd(PMessage msg) {
		if (8212 == msg.msgId) {// 单个任务同步结束
			return true;
		}
		return false;
	}

	private int getCurrentTaskIndex() {
		return mCurrentTaskIndex;
	}

	private void increaseCurrentTaskIndex() {
		mCurrentTaskIndex++;
	}
	
	private void resetCurrentTaskIndex() {
		mCurrentTaskIndex = 0;
	}
	
	public void useExternalNetEngine(INetAdapter netAdp) {
		mSyncModel.setNetAdapter(netAdp);
	}
	
}
