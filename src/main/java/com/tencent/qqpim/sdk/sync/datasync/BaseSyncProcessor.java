/*
 * Provides the shared base for data sync processors. It validates account, device and option
 * values and stores them in a reusable SyncSettings object. It also holds the queued tasks, a stop
 * flag, start and end times and byte counters, and relays state messages to an observer. A caller
 * runs one of the initSyncSettings variants, which resets per-run state through initData before
 * filling the settings, then adds tasks and calls the subclass's syncData. Subclasses read the
 * tasks, poll isNeedStop, add byte counts and report progress through notifyObsrvStateChanged.
 * writeSyncLog turns the first DataSyncResult of a list into a sync log entry.
 */
package com.tencent.qqpim.sdk.sync.datasync;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqpim.sdk.accesslayer.AccountInfoFactory;
import com.tencent.qqpim.sdk.accesslayer.SyncLogMgrFactory;
import com.tencent.qqpim.sdk.accesslayer.def.PMessage;
import com.tencent.qqpim.sdk.accesslayer.interfaces.IAccountInfo;
import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.ESDKPRODUCT;
import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.ISyncProcessor;
import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.ISyncProcessorObsv;
import com.tencent.qqpim.sdk.facade.SyncReportUploader;
import com.tencent.qqpim.sdk.facade.StatsRecorder;
import com.tencent.qqpim.sdk.common.DynamicKey;
import com.tencent.belnonor.sdk.defines.DataSyncResult;
import com.tencent.belnonor.sdk.defines.SyncTask;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSyncProcessor implements ISyncProcessor {

    private static final String TAG = "BaseSyncProcessor";

    protected ISyncProcessorObsv mObserver = null;
    protected Context mContext = null;

    /**
     * Tasks queued by addSyncTask, in insertion order; getTasks hands out this same instance, not
     * a copy, and initData does not touch it.
     */
    private final List mSyncTasks = new ArrayList();

    /**
     * Reused across runs: initData clears it and init refills it rather than replacing the object.
     */
    protected SyncSettings mSyncSettings = new SyncSettings();

    /**
     * Stop request flag, reset to false by initData so a stop from an earlier run does not carry
     * into the next one.
     */
    private boolean isNeedStop = false;
    
    /**
     * Timing and byte counters for the current run; initData zeroes all four.
     */
    private long startSyncTime = 0;
    private long endSyncTime = 0;
    private long uploadBytes = 0;
    private long downloadBytes = 0;

    /**
     * Account from the last initSyncSettings call; the private writeSyncLog passes it to
     * addSyncLog as the log entry's account.
     */
    protected String mAccount = null;

    public BaseSyncProcessor(Context context, ISyncProcessorObsv observer) {
        mObserver = observer;
        mContext = context;
    }

    /**
     * Returns false when account, loginKey, imeiStr or lcString is null or empty, leaving
     * mSyncSettings untouched; imsiStr and r2 are not checked. On success it resets per-run state
     * and stores a new configuration whose option bits come from the two flags.
     */
    public boolean initSyncSettings(int accountType, String account, String loginKey, byte[] r2,
                                    String imeiStr, String imsiStr, String lcString, boolean isEncrypt, boolean isCompress,
                                    boolean isUseDynamicKey, int productType) {
        
        Plog.i(TAG, "initSyncSettings accountType=" + accountType + " account="
                + account + " lcString=" + lcString + " isEncrypt=" + isEncrypt + " isCompress="
                + isCompress + " isUseDynamicKeyRequest=" + isUseDynamicKey);

        mAccount = account;
        if (TextUtils.isEmpty(mAccount) || TextUtils.isEmpty(loginKey)
                || TextUtils.isEmpty(imeiStr) || TextUtils.isEmpty(lcString)) {
            Plog.e(TAG, "initSyncSettings failed key arguments invalid!");
            return false;
        }

        // Must run before mSyncSettings.init: initData calls mSyncSettings.clear, which would wipe
        // the values stored below if it ran after them.
        initData();

        // Bit 0x02 requests encryption and 0x01 compression; both flags give 0x03, encrypt only
        // 0x02, compress only 0x01, neither 0x00.
        int syncOption = 0x00;

        if (isEncrypt) {
            syncOption |= 0x02; // 有加密才加密，否则不加密
        }
        if (isCompress) {
            syncOption |= 0x01; // 有压缩才压缩，否则不压缩
        }

        // The argument order differs from this method's own: lcString comes before imeiStr and
        // imsiStr here.
        mSyncSettings.init(accountType, mAccount, loginKey, r2, lcString, imeiStr, imsiStr,
                syncOption, isUseDynamicKey, productType);

        return true;
    }

    /**
     * Reads account details from AccountInfoFactory and device identifiers from BelnoNorUtils,
     * turns on encryption, compression and dynamic key, and maps the product enum to a numeric
     * product type.
     */
    public boolean initSyncSettingsForSDK(ESDKPRODUCT esdkproduct){
    	// Applies to any ESDKPRODUCT constant without its own case; for example QROM gives 9,
    	// while an unlisted constant stays 1.
    	int productType = 1;
    	
    	
    	switch (esdkproduct) {
		case LEWA:
			productType = 7;
			break;
		case MOLE:
			productType = 5;
			break;
		case QROM:
			productType = 9;
			break;
		case TMS:
			productType = 10;
			break;
		case WEIXIN_PHONEBOOK:
			productType = 12;
			break;
		case WEIYUN:
			productType = 11;
			break;
		default:
			break;
		}
    	
    	IAccountInfo accountIfno = AccountInfoFactory.getAccountInfo();

        return initSyncSettings(accountIfno.getAccountType(), accountIfno.getAccount(),
                accountIfno.getLoginKey(), DynamicKey.getKeyR2Bytes(), BelnoNorUtils.getImei(),
                BelnoNorUtils.getImsi(), "YOUR_LC_STRING", true, true, true,
                productType);
    	
    }
    
    /**
     * Uses the same fixed options as initSyncSettingsForSDK with caller-supplied identity; product
     * type 5 is the value the MOLE case also maps to.
     */
    public boolean initSyncSettings4Mole(int accountType, String account, String loginKey,
                                         byte[] r2, String imeiStr, String imsiStr) {

        return initSyncSettings(accountType, account, loginKey, r2, imeiStr, imsiStr,
                "YOUR_LC_STRING", true, true, true, 5);
    }

    public abstract void stopSync();

    @Override
    public abstract void syncData();

    @Override
    public boolean addSyncTask(SyncTask task) {
        return mSyncTasks.add(task);
    }

    protected List getTasks() {
        return mSyncTasks;
    }

    /**
     * Clears per-run state; called only from initSyncSettings after validation passes.
     */
    private void initData() {

        setNeedStop(false);
        mSyncSettings.clear();

        setStartSyncTime(0);
        setEndSyncTime(0);
        setUploadBytes(0);
        setDownloadBytes(0);
    }

    /**
     * Short form that passes arg3 as 0.
     */
    protected void notifyObsrvStateChanged(int msgId, int arg1, int arg2, Object obj1, Object obj2) {
        notifyObsrvStateChanged(msgId, arg1, arg2, 0, obj1, obj2);
    }

    /**
     * Packs the arguments into a new PMessage so each notification carries its own object, then
     * hands it to notifyObsrv.
     */
    protected void notifyObsrvStateChanged(int msgId, int arg1, int arg2, int arg3, Object obj1,
                                         Object obj2) {
        Plog.i(TAG, "notifyObsrvStateChanged msgId=" + msgId + " arg1=" + arg1 + " arg2="
                + arg2 + " arg3=" + arg3);
        PMessage pmessage = new PMessage();
        pmessage.msgId = msgId;
        pmessage.arg1 = arg1;
        pmessage.arg2 = arg2;
        pmessage.arg3 = arg3;
        pmessage.obj1 = obj1;
        pmessage.obj2 = obj2;

        notifyObsrv(pmessage);
    }

    /**
     * Statistics are recorded for every message, even when no observer is set. The report upload
     * runs only when an observer exists and BelnoNorUtils.isSDKVersionBelow2 returns false, and
     * the observer is called last.
     */
    protected void notifyObsrv(PMessage pmessage) {
        statistics(pmessage);
        if (null == mObserver) {
            return;
        }
        
        if (!BelnoNorUtils.isSDKVersionBelow2()) {
            // Sets the account on the uploader before each report, using an empty string if
            // mSyncSettings is null.
            SyncReportUploader.setAccount(null == mSyncSettings ? "" : mSyncSettings.getAccount());
            SyncReportUploader.report(pmessage);
        }
        
        mObserver.onSyncStateChanged(pmessage);
    }
    
    /**
     * Only the listed message ids are recorded, each under its own id; other ids are logged but
     * not counted. For 8195, arg1 and arg2 are also recorded after a cast to short, which keeps
     * only their low 16 bits (70000 becomes 4464).
     */
    private void statistics(PMessage msg) {
        Plog.i(TAG, "statistics():id=" + msg.msgId + ",arg1 = " + msg.arg1);
        switch (msg.msgId) {
            case 8192:
                StatsRecorder.record((short) 8192);
                break;
            case 8193:
                StatsRecorder.record((short) 8193);
                break;
            case 8194:
                StatsRecorder.record((short) 8194);
                break;
            case 8195:
                StatsRecorder.record((short) 8195);
                StatsRecorder.recordArg1((short) msg.arg1);
                StatsRecorder.recordArg2((short) msg.arg2);
                break;
            case 8196:
                StatsRecorder.record((short) 8196);
                break;
            case 8197:
                StatsRecorder.record((short) 8197);
                break;
            case 8201:
                StatsRecorder.record((short) 8201);
                break;
            case 8208:
                StatsRecorder.record((short) 8208);
                break;
            case 8209:
                StatsRecorder.record((short) 8209);
                break;
            case 8210:
                StatsRecorder.record((short) 8210);
                break;
            case 8211:
                StatsRecorder.record((short) 8211);
                break;
            case 8212:
                StatsRecorder.record((short) 8212);
                break;
            case 8213:
                StatsRecorder.record((short) 8213);
                break;
            case 8214:
                StatsRecorder.record((short) 8214);
                break;
            case 8215:
                StatsRecorder.record((short) 8215);
                break;
            default:
                break;
        }
    }

    protected long getStartSyncTime() {
        return startSyncTime;
    }

    protected void setStartSyncTime(long startSyncTime) {
        this.startSyncTime = startSyncTime;
    }

    protected long getEndSyncTime() {
        return endSyncTime;
    }

    protected void setEndSyncTime(long endSyncTime) {
        this.endSyncTime = endSyncTime;
    }

    protected long getUploadBytes() {
        return uploadBytes;
    }

    private void setUploadBytes(long uploadBytes) {
        this.uploadBytes = uploadBytes;
    }

    protected long getDownloadBytes() {
        return downloadBytes;
    }

    private void setDownloadBytes(long downloadBytes) {
        this.downloadBytes = downloadBytes;
    }

    protected void addToUploadBytes(long uploadBytes) {
        this.uploadBytes += uploadBytes;
    }

    protected void addToDownloadBytes(long downloadBytes) {
        this.downloadBytes += downloadBytes;
    }

    /**
     * Logs on every call, so each poll during a run adds a log line.
     */
    protected boolean isNeedStop() {
        Plog.i(TAG, "isNeedStop=" + isNeedStop);
        return isNeedStop;
    }

    protected void setNeedStop(boolean isNeedStop) {
        Plog.i(TAG, "setNeedStop=" + isNeedStop);
        this.isNeedStop = isNeedStop;
    }

    /**
     * Builds a one-element list holding a new DataSyncResult for the given sync type, the shape
     * writeSyncLog reads.
     */
    protected List generateDataSyncResult(int syncType) {
        List dataSyncResults = new ArrayList();
        DataSyncResult dataSyncResult = new DataSyncResult(syncType);
        dataSyncResults.add(dataSyncResult);
        return dataSyncResults;
    }

    /**
     * Only the first element is logged; a null or empty list, a null first element or a result
     * code of 1 produces no log entry.
     */
    protected void writeSyncLog(List dataSyncResults) {
        if (dataSyncResults == null || dataSyncResults.size() <= 0) {
            return;
        }

        // Elements must be DataSyncResult; any other type throws ClassCastException here.
        DataSyncResult dataSyncResult = (DataSyncResult) dataSyncResults.get(0);
        if (null == dataSyncResult) {
            return;
        }

        if (dataSyncResult.getResult() == 1) {
        	//什么都不做～
            return;
        }

        // Times come from this processor's counters, while sizes come from the result itself
        // rather than from uploadBytes and downloadBytes.
        writeSyncLog(dataSyncResult, getStartSyncTime(), getEndSyncTime(),
                dataSyncResult.getUploadSize(), dataSyncResult.getDownloadSize());
    }

    /**
     * Converts data type, operation and result codes to log codes through SyncLogMgrFactory. The
     * main add, modify and delete counts come from the server side for backup operations and from
     * the client side otherwise; all six raw counts are still passed on.
     */
    private void writeSyncLog(DataSyncResult dataSyncResult, long startTime, long endTime, long uploadBytes, long downloadBytes) {
        if (null == dataSyncResult) {
            return;
        }

        int syncLogDataType = SyncLogMgrFactory.convertSyncDataTypeToLogDataType(dataSyncResult
                .getDataType());
        int syncLogOpType = SyncLogMgrFactory.convertSyncOperationTypeToLogOperType(dataSyncResult
                .getSyncType());
        int logResult = SyncLogMgrFactory.convertSyncResultToLogResult(dataSyncResult.getResult());

        boolean isBackupOp = isBackupOp(dataSyncResult.getSyncType());
        int add = isBackupOp ? dataSyncResult.getServerAdd() : dataSyncResult.getClientAdd();
        int mdf = isBackupOp ? dataSyncResult.getServerModify() : dataSyncResult.getClientModify();
        int del = isBackupOp ? dataSyncResult.getServerDel() : dataSyncResult.getClientDel();

        Plog.i(TAG, "writeSyncLog logResult=" + logResult + " syncLogDataType="
                + syncLogDataType + " syncLogOpType=" + syncLogOpType + " startTime=" + startTime
                + " endTime" + " add=" + add
                + " mdf=" + mdf + " del="
                + del + " uploadBytes=" + uploadBytes + " downloadBytes=" + downloadBytes);

        // addSyncLog takes del before the byte counts and mdf after them, so this argument order
        // matters.
        SyncLogMgrFactory.getSyncLogMgr().addSyncLog(mAccount, syncLogOpType, startTime, endTime,
                syncLogDataType, logResult, add, del,
                uploadBytes, downloadBytes, mdf, dataSyncResult.getClientAdd(),
                dataSyncResult.getClientModify(), dataSyncResult.getClientDel(),
                dataSyncResult.getServerAdd(), dataSyncResult.getServerModify(),
                dataSyncResult.getServerDel());
    }

    /**
     * Sync types 202, 203 and 215 count as backup; any other value, such as 201, returns false and
     * the client-side counts are used.
     */
    protected boolean isBackupOp(int syncType) {

        if (202 == syncType
                || 203 == syncType
                || 215 == syncType) {
            return true;
        }
        return false;
    }

    /**
     * Adds to running totals instead of replacing them, so callers can report each chunk as it is
     * transferred; the totals are reset only in initData.
     */
    protected void handleUpAndDownBytes(long upBytes, long downBytes) {
        addToUploadBytes(upBytes);
        addToDownloadBytes(downBytes);
    }
}
