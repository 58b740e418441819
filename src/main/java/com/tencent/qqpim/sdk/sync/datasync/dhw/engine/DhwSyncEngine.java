/*
 * Runs one data synchronisation session over a network handler, driven by a single blocking call
 * to start(). Before start, setConfigure must be called, then setSyncType, which builds the
 * SubSyncHandler from those settings, and the data controllers must be added in order. work() runs
 * the session in sequence: notify the observer, optionally delete all data, connect, init, sync
 * the data, upload the map, then end or cancel, disconnect, build a DataSyncResult and notify
 * again. SubSyncHandler calls back into this engine to send and receive packages, report progress
 * and reconnect. stop() may come from another thread and sets a shared stop flag that the session
 * checks between steps.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import com.tencent.qqpim.sdk.accesslayer.def.PMessage;
import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.qqpim.sdk.accesslayer.netadapter.interfaces.INetAdapter;
import com.tencent.qqpim.sdk.facade.ErrorReporter;
import com.tencent.qqpim.sdk.facade.StatReporter;
import com.tencent.qqpim.sdk.facade.SyncReportUploader;
import com.tencent.qqpim.sdk.common.DynamicKey;
import com.tencent.qqpim.sdk.commonfoundation.DataDaoFactory;
import com.tencent.belnonor.sdk.core.config.ConfigDao;
import com.tencent.belnonor.sdk.defines.CallLogFilter;
import com.tencent.belnonor.sdk.defines.DataSyncResult;
import com.tencent.belnonor.sdk.defines.SmsFilter;
import com.tencent.belnonor.sdk.defines.DataType;
import com.tencent.belnonor.sdk.defines.SyncFilter;
import com.tencent.qqpim.sdk.libs.EncryptTool;
import com.tencent.qqpim.sdk.sync.datasync.SyncSettings;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.CalllogDataCtrl;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.SmsDataCtrl;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.interfaces.ISyncProtocolListener;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.CalllogSyncArgs;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage.DhwPackageType;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.SmsSyncArgs;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.SyncOperateDetail;
import com.tencent.belnonor.sdk.sync.sms.SYSSmsDao;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Acts as the public engine, as the observer of its SubSyncHandler and as that handler's protocol
 * listener, so the handler's network and progress callbacks all come back into this class.
 */
public class DhwSyncEngine implements IDhwSyncEngine, ISubSyncHandlerObsrv, ISyncProtocolListener {

	private IDhwSyncEngineObsrv observer = null;
	/**
	 * Holds IDhwDataCtrl entries in insertion order; dataSync picks the branch from the first
	 * entry and, for contacts, reads entries 1 and 2 by position.
	 */
	private List dataSources = null;

	private int syncType = 200;
	private int dataType = 1;
	private SyncSettings settings = null;
	private SubSyncHandler subSyncHandler = null;
	private DhwSyncNetHandler netHandler = null;

	/**
	 * Set by subSyncNormalStanza when a failed session should be cancelled, and read by
	 * subSyncExceptionStanza afterwards.
	 */
	private boolean needSyncCancel = false;
	private DhwEngineProgressStrategy progressStrategy = null;
	/**
	 * Volatile so that a stop() call on another thread is seen by the thread running start().
	 */
	private volatile boolean engineStop = false;

	public DhwSyncEngine(IDhwSyncEngineObsrv observer) {
		this.observer = observer;
		this.netHandler = new DhwSyncNetHandler();
		this.dataSources = new ArrayList();

	}

	@Override
	public void setNetAdapter(INetAdapter adapter) {
		this.netHandler.setNetAdapter(adapter);
	}

	@Override
	public void setConfigure(SyncSettings p) {
		this.settings = p;
	}

	@Override
	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	@Override
	public void addDataSource(IDhwDataCtrl ctrl) {
		if (null == ctrl) {
			return;
		}
		this.dataSources.add(ctrl);
	}

	@Override
	public int start() {
		ClientUploadModel.getSingleInstance().setStartTime(System.currentTimeMillis());
		setEngineStop(false);
		// The progress strategy lives only for one run; because it is nulled afterwards,
		// ProtocolProgress callbacks outside start() are dropped.
		progressStrategy = new DhwEngineProgressStrategy();
		this.work();
		progressStrategy = null;
		return 0;
	}

	@Override
	public void stop() {
		Plog.v("DhwSyncEngine", "request stop syncengine");
		setEngineStop(true);
		if (null != subSyncHandler) {
			subSyncHandler.setIsNeedStop(true);
		}
		if (null != netHandler) {
			netHandler.stopTask();
		}
	}

	private void work() {
		Plog.i("DhwSyncEngine", "syncData single begin");
		notifyObsrvStateChanged(
				8197, getDataType(),
				this.syncType, null, null);

		int engineErrCode = 0;
		int syncResultCode = 0;

		// step 1
		try {
			// Any Throwable from the delete, connect or sync steps ends in the catch below, for
			// example get(0) on an empty dataSources list, which yields 19000.
			engineErrCode = this.preSyncProcess(this.syncType,
					this.dataSources);
			// step 2
			if (0 == engineErrCode) {
				engineErrCode = this.syncEngineWork();
			}

		} catch (Throwable t) {
			Plog.e("DhwSyncEngine", "DhwSyncThread t:", t);
			engineErrCode = 19000;
			// Stops the network task, because the normal path's disconnect was skipped by the
			// exception.
			this.subSyncWorkDisconnect();
			ErrorReporter.report(t);
		}

		// step 3
		this.finishingWork();

		// Runs with the unadjusted error code, so the SMS post-processing only sees the base codes
		// such as 0.
		this.addtionProcess(engineErrCode);

		// The result code is derived before the sub-handler's last error is added, so it is based
		// on the base error family.
		syncResultCode = SubSyncResultHandler
				.getSyncResultFromErrCode(engineErrCode);
		if (engineErrCode == 18000
				|| engineErrCode == 20000
				|| (engineErrCode == 23000)
				|| (engineErrCode == 14000)) {
			// Folds the handler's last error into these four families; for example, 18000 plus a
			// last error of 100 gives 18100, which then pauses for five seconds before reporting.
			engineErrCode += subSyncHandler.getmLastError();

			// back off briefly on error 18100
			if (engineErrCode == 18100) {
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					Plog.e("DhwSyncEngine", "work()" + e.toString());
				}
			}
		}
		// subSyncHandler must be non-null here, which holds only if setSyncType ran before
		// start().
		DataSyncResult syncResult = genSyncResult(
				syncResultCode, 
				engineErrCode,
				subSyncHandler.getSyncOperateDetail(),
				this.netHandler.getUploadSize(),
				this.netHandler.getDownloadSize());

		if(syncResult.getResult() == 0) {
			// 1. 同步成功
			// 2. 本地联系人数和服务器端帐号联系人数不同
			if_LocalServerContactNumNotEqual_UploadLog(subSyncHandler.getSyncOperateDetail());
		}
		
		Plog.i("DhwSyncEngine", "syncData single finished syncResultCode="
				+ syncResultCode + " engineErrCode=" + engineErrCode);
		notifyObsrvStateChanged(
				8212, 0, 0,
				syncResult, null);
	}
	
	/**
	 * Sends one stat line when the server total differs from the local total after the sync; the
	 * string is prefixed with a fixed tag and a pipe.
	 */
	private void if_LocalServerContactNumNotEqual_UploadLog(SyncOperateDetail syncOperateDetail) {
		// 只要不相等就统计
		if(syncOperateDetail != null &&
				syncOperateDetail.getServerTotalNum() != syncOperateDetail.getLocalTotalNumAfterSync()) {
		
			String logForUpload = 
					" _LocalTotalNumBeforeSync " + syncOperateDetail.getLocalTotalNumBeforeSync()
					+ " _LocalAddNum " + syncOperateDetail.getLocalAddNum()
					+ " _LocalDelNum " + syncOperateDetail.getLocalDelNum()
					+ " _LocalTotalNumAfterSync " + syncOperateDetail.getLocalTotalNumAfterSync()
					+ " _LocalinvalidNum " + syncOperateDetail.getLocalinvalidNum()
					
					+ " _addFromServer " + syncOperateDetail.resultCode
					+ " _delFromServer " + syncOperateDetail.resultCount
					+ " _ServerTotalNum " + syncOperateDetail.getServerTotalNum()
					+ " _serverFailNum " + syncOperateDetail.getServerFailNum()
					+ " _ServerInvalidNum " + syncOperateDetail.getServerInvalidNum()
					+ " _addFromLocal " + syncOperateDetail.totalCount
					+ " _delFromLocal " + syncOperateDetail.errorCount
					
					+ " _ServerAddNum " + syncOperateDetail.getServerAddNum()
					+ " _ServerDelNum " + syncOperateDetail.getServerDelNum();
			
			StatReporter.report(1,
					0,
					4,
					"sync_local_server_conatct_num_not_equal|" + logForUpload);
		}
	}

	/**
	 * Only syncType -213 with a non-null list deletes all data first; any other type returns 0 and
	 * goes straight to the sync.
	 */
	private int preSyncProcess(int syncType, List dataSources) {
		int errCode = 0;
		if ((-213 == syncType) && (null != dataSources)) {
			errCode = this.subSyncHandler.delAllData(dataSources);
		}
		return errCode;
	}

	private int syncEngineWork() {
		int errCode = 0;

		// Account and start time are recorded only when BelnoNorUtils.isSDKVersionBelow2() is
		// false; with no settings an empty account is used.
		if(!BelnoNorUtils.isSDKVersionBelow2()) {
			// 记录开始同步的时间
			SyncReportUploader.setAccount(null == settings ? "" : settings.getAccount());
			SyncReportUploader.setStartTime(System.currentTimeMillis());
		}
		
		notifyObsrvStateChanged(8195,
				1, errCode, null, null);
		// On a connect failure the connect error is returned. If a stop was requested after
		// connecting, the session steps are skipped and 0 is returned.
		errCode = subSyncWorkConnect();

		if (!this.handleResult(errCode))
			Plog.i("DhwSyncEngine", "syncEngineWork() socket connect fail");
		else {
			if (!this.isEngineStop()) {
				errCode = this.subSyncNormalStanza();
				// Runs after the normal stanza so that it can act on the cancel flag that stanza
				// just set.
				errCode = this.subSyncExceptionStanza(errCode);
				this.subSyncWorkDisconnect();
			}
		}
		return errCode;
	}

	/**
	 * Sends a sync cancel when one was flagged; the incoming error code is returned as the result
	 * either way.
	 */
	private int subSyncExceptionStanza(int aErrCode) {
		int errCode = aErrCode;
		if (isNeedSyncCancel()) {
			int cancelRes = subSyncWorkCancel(errCode);
			if ((errCode == 16000)
					&& (0 == cancelRes)) {
				errCode = 16000;
			}
		}
		return errCode;
	}

	private int subSyncNormalStanza() {
		int errCode = 0;
		if ((getDataType() == 1)
				&& (this.syncType == 200 || this.syncType == 202)) {
			// The map download runs only for dataType 1 with syncType 200 or 202, and its result
			// is ignored.
			subSyncWorkDownloadMap();
		}

		// Used as an in/out parameter, seeded with the current syncType. syncInit may replace it,
		// and the value copied back then picks the SMS and call-log branches (203 or 213) and is
		// the sync type in the result.
		AtomicInteger multiSMSFlag = new AtomicInteger(
				this.syncType);

		errCode = subSyncWorkInit(multiSMSFlag);
		this.syncType = multiSMSFlag.get();

		// A failed init returns at once without a map upload, and with no cancel, since the flag
		// is cleared.
		if (!handleResult(errCode)) {
			setIsNeedSyncCancel(false);
			return errCode;
		}

		if (!this.isEngineStop()) {
			errCode = this.dataSync(dataSources);
			if (!handleResult(errCode)) {
			}
		}

		// Uploaded whenever init succeeded, even after a data-sync error or a stop; its result is
		// ignored.
		this.subSyncWorkUploadMap();

		if (errCode == 0) {
			errCode = this.subSyncWorkEnd(errCode);
			setIsNeedSyncCancel(false);
		} else if (errCode != 20000) {
			setIsNeedSyncCancel(true);
		}
		return errCode;
	}

	private void setIsNeedSyncCancel(boolean needSyncCancel) {
		this.needSyncCancel = needSyncCancel;
	}

	private boolean isNeedSyncCancel() {
		return this.needSyncCancel;
	}

	private void finishingWork() {
		if (null != this.netHandler) {
			this.netHandler.clearWaitingBuf();
		}
	}

	/**
	 * The first controller's type chooses the branch. Type 1 means contacts, which need
	 * controllers 0 and 1, plus 2 when contact images are on. Type 4 means SMS and type 5 means
	 * call log, each cast to its concrete controller. Any other type returns 0 without doing any
	 * work.
	 */
	private int dataSync(List dataSources) {
		int errCode = 0;
		// 对于同步类型的分类处理
		IDhwDataCtrl currCtrl = (IDhwDataCtrl) dataSources.get(0); // 用于基础数据处理的
		if (currCtrl.getDataCtrlType() == 1) {
			currCtrl.setIsNeedPhoto(ConfigDao.getSYNC_CONTACT_IMAGES());
			Plog.i("DhwSyncEngine", "dataSync syncContactBase begin");
			errCode = subSyncWorkContactBase(currCtrl);
			// Each controller is cleared right after its step, whether or not that step succeeded.
			currCtrl.clear(); // 被删的脏数据要清一把
			Plog.i("DhwSyncEngine", "dataSync syncContactBase res:" + errCode);
			// Groups run only after the base contacts succeeded and no stop was requested; photos
			// also need the contact-images config flag.
			if (handleResult(errCode) && !this.isEngineStop()) {
				currCtrl = (IDhwDataCtrl) dataSources.get(1);
				Plog.i("DhwSyncEngine", "dataSync subSyncWorkContactGroup begin");
				errCode = subSyncWorkContactGroup(currCtrl);
				currCtrl.clear();
				Plog.i("DhwSyncEngine", "dataSync subSyncWorkContactGroup res:" + errCode);

				if (handleResult(errCode) && !this.isEngineStop()
						&& ConfigDao.getSYNC_CONTACT_IMAGES()) {
					currCtrl = (IDhwDataCtrl) dataSources.get(2);
					Plog.i("DhwSyncEngine", "dataSync subSyncWorkContactPhoto begin");

					errCode = subSyncWorkContactPhoto(currCtrl);

					currCtrl.clear();

					Plog.i("DhwSyncEngine", "dataSync subSyncWorkContactPhoto res:" + errCode);
				}
			}

		} else if (currCtrl.getDataCtrlType() == 4) { // 短信备份

			if (null != settings) {
				((SmsDataCtrl) currCtrl).setSmsArgs(settings.getmSmsSyncArgs());
			}
			errCode = subSyncWorkSms(currCtrl);
			currCtrl.clear();
		} else if (currCtrl.getDataCtrlType() == 5){
			if(settings != null){
				((CalllogDataCtrl) currCtrl).setCalllogArgs(settings.getCalllogSyncArgs());
			}
			errCode = doSyncWorkCalllog(currCtrl);
			currCtrl.clear();
		}else {
			errCode = subSyncWorkOtherData(currCtrl);
		}

		Plog.i("DhwSyncEngine", "dataSync() res = " + errCode);
		return errCode;
	}

	/**
	 * Connects again, then lets the handler resume the session; syncReConnect writes into
	 * multiSMSFlag a sequence number that the caller resends from.
	 */
	private int actionReConnect(AtomicInteger multiSMSFlag) {
		int errCode = 14000;
		errCode = this.subSyncWorkConnect();
		if (errCode == 0) {
			errCode = this.subSyncHandler.syncReConnect(multiSMSFlag);
		}
		return errCode;
	}

	@Override
	public boolean sendPackage(DhwPackage dp) {
		if (dp == null) {
			return false;
		}
		return this.netHandler.sendPackage(dp);
	}

	@Override
	public boolean sendPackageWithRes(DhwPackage dp) {
		return this.netHandler.sendPackageWithRes(dp);
	}

	/**
	 * Makes up to three blocking reads. A null or procedure-type package triggers a reconnect only
	 * before the second and third reads. For example, if the first read is null and the reconnect
	 * works, a valid second read is returned. If a reconnect fails, the bad package or null is
	 * returned at once.
	 */
	@Override
	public DhwPackage waitingGetRecvPackageAndRetry() {
		DhwPackage ret = null;
		int retryCount = 3;
		for (int i = 0; i < retryCount; i++) {
			ret = this.netHandler.blockingGetRecvPackage();
			if (((null == ret)
					|| (ret.packageType == DhwPackageType.TYPE_PACKAGE_PROCEDUE))
					&& (i < (retryCount - 1))) {
				int reVal = this.subSyncWorkReConnect();
				if (0 == reVal) {

				} else {
					break;
				}

			} else {
				break;
			}
		}
		return ret;
	}

	/**
	 * Makes a non-blocking read; a procedure-type package, except one whose seqNoStart is 4099,
	 * triggers a reconnect and, on success, one more read.
	 */
	@Override
	public DhwPackage getRecvPackageAndRetry() {
		DhwPackage ret = null;
		ret = this.netHandler.getRecvPackage();
		if ((null != ret)
				&& (ret.packageType == DhwPackageType.TYPE_PACKAGE_PROCEDUE)
				&& (ret.seqNoStart != 4099)) {
			int res = this.subSyncWorkReConnect();
			if (0 == res) {
				ret = this.netHandler.getRecvPackage();
			}
		}
		return ret;
	}

	@Override
	public DhwPackage waitingGetRecvPackage() {
		return this.netHandler.blockingGetRecvPackage();
	}

	@Override
	public DhwPackage getRecvPackage() {
		return this.netHandler.getRecvPackage();
	}

	@Override
	public void doPackageReSend(int seqNo) {
		int resendCount = this.netHandler.reSend(seqNo);
		Plog.e("DhwSyncEngine", "doPackageReSend resendCount=" + resendCount);
	}

	@Override
	public void onPackageRecvAck(int seqNo) {
		int count = this.netHandler.packageRecvAck(seqNo);
		Plog.e("DhwSyncEngine", "onPackageRecvAck seqNo=" + seqNo
				+ " count=" + count);

	}

	/**
	 * The mode argument is ignored; the same reconnect loop as for package retries is used.
	 */
	@Override
	public int onReConnect(int mode) {
		int errCode = 14000;
		errCode = this.subSyncWorkReConnect();
		return errCode;
	}

	@Override
	public int connectNet() {
		return this.subSyncWorkConnect();
	}

	@Override
	public boolean isNeedGetStuff() {
		return this.netHandler.isNeedGetStuff();
	}

	@Override
	public int getNetLatestRecvedSeqno() {
		if (null == this.netHandler) {
			return 0;
		} else {
			return this.netHandler.getLastestSeqNoRecved();
		}
	}

	private int subSyncWorkConnect() {
		int errCode = 14000;
		errCode = this.netHandler.connect();
		return errCode;
	}

	private int subSyncWorkDownloadMap() {
		int errCode = 14000;
		errCode = this.subSyncHandler.downloadMap();
		return errCode;
	}

	private int subSyncWorkInit(AtomicInteger multiSMSFlag) {
		int errCode = 14000;
		errCode = this.subSyncHandler.syncInit(multiSMSFlag);
		return errCode;
	}

	private int subSyncWorkContactBase(IDhwDataCtrl ctrl) {
		int errCode = 14000;
		errCode = this.subSyncHandler.syncContactBase(ctrl);
		return errCode;
	}

	private int subSyncWorkContactGroup(IDhwDataCtrl ctrl) {
		int errCode = 14000;
		errCode = this.subSyncHandler.syncContactGroup(ctrl);
		return errCode;
	}

	private int subSyncWorkContactPhoto(IDhwDataCtrl ctrl) {
		int errCode = 14000;
		errCode = this.subSyncHandler.syncContactPhoto(ctrl);
		return errCode;
	}

	/**
	 * Only syncType 203 or 213 calls the handler, with true and false respectively; any other type
	 * returns 13000 without syncing.
	 */
	private int subSyncWorkSms(IDhwDataCtrl ctrl) {
		int errCode = 13000;
        if (this.syncType == 203) {
            errCode = this.subSyncHandler.syncSms(ctrl, true);
        }else if(this.syncType == 213){
            errCode = this.subSyncHandler.syncSms(ctrl, false);
        }
		return errCode;
	}

	private int doSyncWorkCalllog(IDhwDataCtrl ctrl) {
		int errCode = 13000;
		// Same rule as for SMS: 203 passes true, 213 passes false, and any other type returns
		// 13000.
		if (this.syncType == 203) {
			errCode = this.subSyncHandler.syncCalllog(ctrl, true);
		}else if(this.syncType == 213){
			errCode = this.subSyncHandler.syncCalllog(ctrl, false);
		}
		return errCode;
	}

	private int subSyncWorkOtherData(IDhwDataCtrl ctrl) {
		int errCode = 0;
		return errCode;
	}

	private int subSyncWorkUploadMap() {
		int errCode = 14000;
		errCode = this.subSyncHandler.uploadMap();
		return errCode;
	}

	private int subSyncWorkEnd(int aErrCode) {
		int errCode = 0;
		errCode = this.subSyncHandler.syncEnd(aErrCode);
		return errCode;
	}

	private int subSyncWorkCancel(int aErrCode) {
		int errCode = 0;
		errCode = this.subSyncHandler.syncCancel(aErrCode);
		return errCode;
	}

	/**
	 * Makes up to three attempts, each of which disconnects, waits one second and reconnects. A
	 * code of 20000 ends the loop and is returned as is. After a reconnect succeeds, packages are
	 * resent from the sequence number the handler supplied; a negative resend count turns the
	 * attempt into 14000 and leads to another try.
	 */
	private int subSyncWorkReConnect() {
		int errCode = 0;
		boolean retryFlag = true;

		Plog.i("DhwSyncEngine",
				"subSyncWorkReConnect retry connect");

		for (int i = 0; i < 3; i++) {
			Plog.i("DhwSyncEngine",
					"subSyncWorkReConnect retry connect time:" + (i + 1));

			this.subSyncWorkDisconnect();
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			AtomicInteger multiSMSFlag = new AtomicInteger();
			errCode = this.actionReConnect(multiSMSFlag);
			if (errCode == 20000) {
				break;
			}
			retryFlag = this.handleResult(errCode);
			// Here retryFlag true means the attempt succeeded, so the loop ends with errCode 0.
			if (retryFlag) {
				errCode = 14000;
				int reSendValue = this.netHandler.reSend(multiSMSFlag.get());
				if (reSendValue >= 0) {
					retryFlag = true;
					errCode = 0;
				}
			}
			if (retryFlag) {
				break;
			}
		}
		Plog.i("DhwSyncEngine",
				"subSyncWorkReConnect retry connect res:" + errCode);
		return errCode;
	}

	private int subSyncWorkDisconnect() {
		int errCode = 0;
		if (null != this.netHandler) {
			this.netHandler.stopTask();
		}
		return errCode;
	}

	/**
	 * Zero is the only success code throughout the engine.
	 */
	private boolean handleResult(int res) {
		if (0 == res) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isEngineStop() {
		return engineStop;
	}

	public void setEngineStop(boolean engineStop) {
		this.engineStop = engineStop;
	}

	@Override
	public void notifyObsrvStateChanged(int messageId, int arg1, int arg2,
			Object Obj1, Object Obj2) {
		// Sets arg3 to 0 for callers that use the five-argument interface form.
		this.notifyObsrvStateChanged(messageId, arg1, arg2, 0, Obj1, Obj2);
	}

	protected void notifyObsrvStateChanged(int messageId, int arg1, int arg2,
			int arg3, Object Obj1, Object Obj2) {
		Plog.i("DhwSyncEngine", "notifyObsrvStateChanged msgId=%x"
				+ messageId + " arg1=" + arg1 + " arg2=" + arg2 + " arg3="
				+ arg3);
		PMessage pmsg = new PMessage();
		pmsg.msgId = messageId;
		pmsg.arg1 = arg1;
		pmsg.arg2 = arg2;
		pmsg.arg3 = arg3;
		pmsg.obj1 = Obj1;
		pmsg.obj2 = Obj2;
		this.notifyObsrv(pmsg);
	}

	private void notifyObsrv(PMessage msg) {
		// A null observer silently drops every state notification.
		if ((null != this.observer) && (null != msg)) {
			this.observer.onSyncStateChanged(msg);
		}
	}

	private int getDataType() {
		return this.dataType;
	}

	private DataSyncResult genSyncResult(int aSyncResultCode, int aLastErrCode,
			SyncOperateDetail operateDetail, long uploadSize, long downloadSize) {
		DataSyncResult result = new DataSyncResult(aSyncResultCode);
		result.setDataType(getDataType());
		result.setSyncType(this.syncType);
		result.setErrCode(aLastErrCode);
		result.setUploadSize(uploadSize);
		result.setDownloadSize(downloadSize);
		if (operateDetail != null) {
			result.setClientAdd(operateDetail.getLocalAddNum());
			result.setClientDel(operateDetail.getLocalDelNum());
			result.setClientModify(operateDetail.getLocalMdfNum());
			result.setClientInvalid(operateDetail.getLocalinvalidNum());
			// The client total counts invalid records too; for example, 100 records after the sync
			// plus 3 invalid gives 103.
			result.setClientTotal(operateDetail.getLocalTotalNumAfterSync()
					+ operateDetail.getLocalinvalidNum());

			result.setServerAdd(operateDetail.getServerAddNum());
			result.setServerDel(operateDetail.getServerDelNum());
			result.setServerModify(operateDetail.getServerMdfNum());
			result.setServerInvalid(operateDetail.getServerInvalidNum());
			result.setServerTotal(operateDetail.getServerTotalNum());
		}
		return result;
	}

	@Override
	public void ProtocolProgress(int dataCtrlType, int totalRecNum,
			int curRecNum, int okpc, Object addtion) {
		if (null != this.progressStrategy) {
			this.notifyObsrv(this.progressStrategy.convertProgressMessage(
					dataCtrlType, totalRecNum, curRecNum, okpc, addtion));
		}
	}

	@Override
	public void setGetStuffFrequency(int newFrequency) {
		Plog.v("DhwSyncEngine", "setGetStuffFrequency:" + newFrequency);
		if (null != this.netHandler) {
			this.netHandler.setGetStuffFrequency(newFrequency);
		}
	}

	private void addtionProcess(int errCode) {
		// Runs only for dataType 4 after an error-free session.
		if(this.getDataType() == 4) {
			if(errCode == 0) {
				if(this.syncType == 213) {
					
					SyncOperateDetail syncOperateDetail = subSyncHandler.getSyncOperateDetail();
					if(syncOperateDetail == null) {
						return;
					}
					
					// For example, 2 adds, 0 deletes and 1 modify give 3, which starts the
					// background update; with 0 nothing runs.
					int modifyNum = syncOperateDetail.getLocalAddNum() + syncOperateDetail.getLocalDelNum() + syncOperateDetail.getLocalMdfNum();
					if(modifyNum > 0) {
						// The thread-time update runs on its own thread so that work() can finish
						// and notify without waiting; any failure there is only printed.
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								try {
									IDao dao = DataDaoFactory.getDataDao(4, BelnoNorUtils.APPLICATION_CONTEXT);
									if (dao != null) {
										SYSSmsDao smsDao = (SYSSmsDao)dao;
										smsDao.updateAllThreadTime();
									}
								} catch (Throwable e) { e.printStackTrace(); }
							}
						}).start();
					}
					
				} else if(syncType == 203) {
					try {
						// For syncType 203 the phone-number-to-name cache is cleared on the
						// calling thread, and failures are printed and ignored.
						IDao dao = DataDaoFactory.getDataDao(4, BelnoNorUtils.APPLICATION_CONTEXT);
						if (dao != null) {
							SYSSmsDao smsDao = (SYSSmsDao)dao;
							smsDao.clearPhoneNumberToNameCache();
						}
					} catch (Throwable e) { e.printStackTrace(); }
				}
			}
		}
	}

	/**
	 * 设置短信/通话记录备份数据过滤器
	 *
	 * @param filter 备份数据过滤器
	 */
	@Override
	public void setFilter(SyncFilter filter) {
        // settings must be set before this call. The filter must be the matching subclass for its
        // data type, and any other data type is ignored.
        if (filter.getDataType() == DataType.SMS) {
            SmsSyncArgs smsSyncArgs = new SmsSyncArgs();
            smsSyncArgs.setSubType(((SmsFilter) filter).getSubType());
            smsSyncArgs.setStarTime(((SmsFilter) filter).getStartTime());
            smsSyncArgs.setEndTime(((SmsFilter) filter).getEndTime());
            String[] threadIds = ((SmsFilter) filter).getSelectionArguments();
            // A null or empty selection array yields an empty list rather than null.
            ArrayList<String> threadIdList = new ArrayList<String>();
            if (threadIds != null && threadIds.length > 0) {
                for (String str : threadIds) {
                    threadIdList.add(str);
                }
            }
            smsSyncArgs.setThreadIdList(threadIdList);
            // Stored args are read back in dataSync when the first controller is the SMS type.
            settings.setmSmsSyncArgs(smsSyncArgs);
        } else if (filter.getDataType() == DataType.CALLLOG) {
        	CalllogSyncArgs calllogSyncArgs = new CalllogSyncArgs();
        	CallLogFilter calllogFilter = (CallLogFilter)filter;
        	calllogSyncArgs.params = calllogFilter.getDataType();
        	calllogSyncArgs.mode = calllogFilter.getMode();
        	calllogSyncArgs.filter = calllogFilter.getFilter();
        	// Read back in dataSync for call-log controllers.
        	settings.setCalllogSyncArgs(calllogSyncArgs);
        }

    }

	@Override
	public void setSyncType(int dataType, int syncType) {
		this.dataType = dataType;
		this.syncType = syncType;
		byte[] t3Byte = null;
		try {
			// A null key leaves t3Byte null; a failed UTF-8 conversion is logged and also leaves
			// it null.
			String T3key = DynamicKey.getT3();
			if (null != T3key) {
				t3Byte = T3key.getBytes("UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
			Plog.e("DhwSyncEngine", "setSyncType() e = " + e.toString());
		}

		// Builds a fresh handler on every call from the current settings, so setConfigure must
		// come first, and the engine itself is passed in twice as its callback target.
		this.subSyncHandler = new SubSyncHandler(this, this, this.settings,
				this.dataType, this.syncType, this.settings.getAccountType(),
				t3Byte, this.settings.getR2(), EncryptTool.getKey(),
				netHandler.getNetWorkType(), settings.getImeiStr(),
				settings.enabled);

	}

}
