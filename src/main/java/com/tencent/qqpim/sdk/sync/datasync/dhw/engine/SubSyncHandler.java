/*
 * Runs one business's data sync session over a numbered-package protocol. The constructor builds
 * protocol settings from the account, the stored sync key, the map table and device details. The
 * public phase methods (init, contact base, group, photo, SMS and call log exchange, map transfer,
 * end, cancel) each set the current task on the shared protocol processor, ask it for packages,
 * and pass them to the observer to send. Replies are accepted only when seqNoStart is 4099; they
 * are written back to the processor before its command is read. Phases return integer codes, 0 for
 * success, and keep error details in lastError.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import android.text.TextUtils;

import com.tencent.qqpim.sdk.sync.datasync.SyncSettings;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.MapDataCtrl;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IMapDataCtrl;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.NeedUpdatePhoto;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.PhotoObject;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.MapProtocolProcessor;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.SyncProtocolProcessor;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.interfaces.ISyncProtocolListener;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.interfaces.ISyncProtocolProcessor;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.interfaces.ISyncProtocolProcessor.Current_Task;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.interfaces.ISyncProtocolProcessor.HasNext;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.interfaces.ISyncProtocolProcessor.RECEIVE_COMMAND;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.ClientStatusReport;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.ProtocolSettingObj;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.SyncOperateDetail;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.log.Plog;
import com.tencent.belnonor.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 进行数据同步操作的基本单元，一个业务对应一个subSyncHandler对象
 */
public class SubSyncHandler {
    /**
     * Protocol state shared by every phase: it builds the packages, parses each written-back
     * reply, and reports the command, hasNext state, sequence numbers and last error.
     */
    private ISyncProtocolProcessor protocolProcessor = null;
    /**
     * Map from photo MD5 to PhotoObject, captured after a successful contact base sync; photo
     * preprocessing marks its entries and filters against it.
     */
    private Map             localPhotoMd5ToContactId        = null;
    /**
     * Photo MD5s the processor listed for upload after contact base sync; its size counts toward
     * isNeedAvatarStanza.
     */
    private List            uploadPhotoMd5List       = null;
    /**
     * Photos to add or delete, captured after contact base sync. Preprocessing filters it, and
     * photoSync then hands it back to the data control.
     */
    private NeedUpdatePhoto needUpdatePhoto                     = null;
    private volatile boolean                    needStop                        = false;
    /**
     * Transport side: sends packages, waits for replies, reconnects, acknowledges sequence numbers
     * and receives state notifications.
     */
    private ISubSyncHandlerObsrv observer                      = null;
    private ISyncProtocolListener progressListener            = null;
    /**
     * Detail code recorded on a failure: the reply's seqNoEnd, the processor's error, or 0 when no
     * reply arrived. getClientStatusReport adds it to some result codes.
     */
    private int lastError;
    /**
     * Operation counts snapshotted from the processor by syncEnd or syncCancel; null before either
     * runs.
     */
    private SyncOperateDetail syncOperateDetail;
    /**
     * Map upload and download go through this wrapper, which shares protocolProcessor and
     * observer.
     */
    private MapProtocolProcessor mapProtocolProcessor;
    /**
     * Holds the map table and sync key for this account; it is also given to every data control
     * this handler syncs.
     */
    private IMapDataCtrl mapDataCtrl;
    private String account;

    
    public SubSyncHandler(ISubSyncHandlerObsrv obsrv,
            ISyncProtocolListener progressListener,
            SyncSettings syncSettings, int accountId, int syncType, int protocolVer, byte[] magicNumber,
            byte[] clientRandomKey, byte[] iv, int caller,String Imsi,boolean syncAvatar) {
        this.lastError = 0;
        this.syncOperateDetail = null;
        this.mapProtocolProcessor = null;
        this.mapDataCtrl = null;
        this.account = null;
        this.protocolProcessor              = null;
        this.needUpdatePhoto                        = null;
        this.needStop                       = false;
        this.lastError              = 0;
        this.observer                       = obsrv;
        this.progressListener           = progressListener;
        // The account is read first because MapDataCtrl is created with it.
        account                         = syncSettings.getAccount();
        
        ProtocolSettingObj protocolSettingObj = new ProtocolSettingObj();
        // The enabled flag in the settings follows the syncAvatar argument.
        protocolSettingObj.enabled = syncAvatar;

        // Must exist before syncTypeConfirme runs, because isHasMap and the map size reads go
        // through it.
        mapDataCtrl = new MapDataCtrl(account);

        String syncKey = mapDataCtrl.getSyncKey();
        // accountId is passed as machineType, so only accountId 1 changes anything. For example,
        // accountId 1 with syncType -213 yields 201, and any other accountId returns syncType
        // unchanged.
        int mSyncType = syncTypeConfirme(accountId, syncType, syncKey, protocolSettingObj);
        
        Plog.i("SubSyncHandler", "SubSyncHandler SyncKey:" + syncKey + " syncType = " + mSyncType + " account = " + account + " accountType = " + protocolVer);

        // The Imsi argument and the device IMSI from BelnoNorUtils are passed as separate values,
        // along with manufacturer, model, SDK version and caller.
        protocolSettingObj.initDeviceInfo(Imsi, BelnoNorUtils.getImsi(), BelnoNorUtils.getManufaturer(),
                BelnoNorUtils.getModel(), BelnoNorUtils.getSDKVersionStr(), caller);

        // The adjusted mSyncType is used here, not the raw syncType, together with the stored sync
        // key and the key material arguments.
        protocolSettingObj.initSyncInfo(account, 
                ProtocolSettingObj.convertAccountType(protocolVer),
                syncKey, accountId, mSyncType, syncSettings.getLoginKey(),
                (byte) 0x01, (byte) 0x01,
                BelnoNorUtils.getLCString(), magicNumber, clientRandomKey, iv);
        protocolSettingObj.initVersionInfo((short) 140, syncSettings.getProductType());
        protocolSettingObj.setmSmsSyncArgs(syncSettings.getmSmsSyncArgs());
        
        // The processor and the map processor are built last, so they receive the fully
        // initialised settings and the same mapDataCtrl and listener.
        protocolProcessor = new SyncProtocolProcessor(protocolSettingObj, mapDataCtrl, progressListener);
        mapProtocolProcessor = new MapProtocolProcessor(protocolProcessor, observer);
    }

    public int downloadMap() {
    	// Delegates to the map processor; the result is its status code unchanged.
    	return mapProtocolProcessor.downloadMap();
    }
    //同步初始化
    public int syncInit(AtomicInteger outSyncTypeReal) {
        // Parameters are validated first; on failure the processor's error is copied to lastError
        // and 23000 is returned without any traffic. Otherwise the requested type from
        // outSyncTypeReal is converted, written back to it and to the processor, and doSyncInit is
        // tried.
        if (!protocolProcessor.isParameterLegal()) {
            setmLastError(protocolProcessor.getLastError());
            return 23000;
        }
        int syncTypeReal = syncTypeConvertBeforeSyncinit(outSyncTypeReal.get());
        outSyncTypeReal.set(syncTypeReal);
        protocolProcessor.setSyncType(syncTypeReal);
        int ret = 0;
        int repeat = 0;
        // Up to four rounds run, and a reconnect round counts like an attempt. After a 14000 the
        // next round calls connectNet first, and init is retried only if that does not also return
        // 14000. Example: round 0 returns 14000, connectNet in round 1 returns 0, and the retried
        // init returning 0 ends the loop.
        while (repeat < 4) {
            if (14000 == ret && null != observer) {
                ret = observer.connectNet();
            }
            if (14000 != ret) {
                ret = doSyncInit(outSyncTypeReal);
                Plog.v("SubSyncHandler", "syncInit time:" + repeat + " res:"
                        + ret);
                if (ret == 0) {
                    break;
                }
                // 这里特殊处理下
                if (ret == 20000
                        || ret == 18000) {
                    break;
                }
                repeat++;
            } else {
                ++repeat;
            }
        }
        return ret;
    }
    
    /**
     * Performs one init round trip with package 1. It returns 18000 if no package could be built,
     * 14000 when the reply is missing or its seqNoStart is not 4099, 21000 on an unpack failure,
     * 20000 for an abnormal server, 18000 when hasNext is not SUCC, and 0 on success.
     */
    private int doSyncInit( AtomicInteger outSyncTypeReal) {
        Plog.i("SubSyncHandler", "syncInit()");
        protocolProcessor.setCurrentTask(Current_Task.SYNC_INIT);
        DhwPackage sendPackage = protocolProcessor.getPackage(1);
        if (sendPackage == null) {
            return 18000;
        }
        observer.sendPackage(sendPackage);
        DhwPackage recvPackage = observer.waitingGetRecvPackage();
        if (null == recvPackage || recvPackage.seqNoStart != 4099) {
            Plog.i("SubSyncHandler", "syncInit() net err stateCode=" + ((null == recvPackage) ? 0 : recvPackage.seqNoStart) + 
                    "error=" + ((null == recvPackage) ? 0 : recvPackage.seqNoEnd));
            if (null != recvPackage) {
                // The reply's seqNoEnd is kept as the error detail; with no reply the detail is 0.
                this.setmLastError(recvPackage.seqNoEnd);
            } else {
                this.setmLastError(0);
            }
            return 14000;
        } else {
            // The reply is applied first, so the sync type, command and hasNext read below come
            // from it.
            protocolProcessor.writeBackResp(recvPackage.packet);
            int tempSyncTyep = protocolProcessor.getSyncType();
            // The processor's sync type after the reply overwrites the caller's value, so the
            // caller sees the type actually in use.
            outSyncTypeReal.set(tempSyncTyep);
            RECEIVE_COMMAND command = protocolProcessor.getCommand();
            if (RECEIVE_COMMAND.UNPACKAGE_FAIL == command) {
                return 21000;
            }
            if (RECEIVE_COMMAND.SERVER_ABNORMAL == command) {
                setmLastError(protocolProcessor.getLastError());
                return 20000;
            }
            HasNext hasNext = protocolProcessor.hasNext();
            if (HasNext.SUCC != hasNext) {
                this.setmLastError(protocolProcessor.getLastError());
                return 18000;
            }
            int getStuffFrequency = protocolProcessor.GetStuffFrequency();
            // The frequency goes to the observer, whose isNeedGetStuff decides in sendData whether
            // package 13 is sent.
            observer.setGetStuffFrequency(getStuffFrequency);
            return 0;
        }
    }
    
    // 补洞
    public int syncReConnect(AtomicInteger seq) {
        // Sends package 12 under SYNC_RECONNECT and waits for one reply. A missing or invalid
        // reply gives 14000 without touching lastError. Otherwise the processor's reconnect
        // sequence number is stored into seq before the command is checked: NONE returns 0,
        // SERVER_ABNORMAL returns 20000, and any other command returns 13000.
        int ret = 0;

        protocolProcessor.setCurrentTask(Current_Task.SYNC_RECONNECT);
        DhwPackage reqPackage = protocolProcessor.getPackage(12);
        observer.sendPackage(reqPackage);
        DhwPackage recvPackage = null;

        recvPackage = observer.waitingGetRecvPackage();
        if (null == recvPackage || recvPackage.seqNoStart != 4099) {
            Plog.e("SubSyncHandler", "syncReConnect() net err stateCode=" + ((null == recvPackage) ? 0 : recvPackage.seqNoStart));
            ret = 14000;
        } else {
            protocolProcessor.writeBackResp(recvPackage.packet);
            seq.set(protocolProcessor.getReConnetSeqNo());
            RECEIVE_COMMAND command = protocolProcessor.getCommand();
            if (RECEIVE_COMMAND.NONE == command) {
                // do nothing
            } else if (RECEIVE_COMMAND.SERVER_ABNORMAL == command) {
                setmLastError(protocolProcessor.getLastError());
                ret = 20000;
            } else {
                Plog.e("SubSyncHandler", "syncReConnect() package err:" + getmLastError());
                ret = 13000;
            }
        }
        
        Plog.e("SubSyncHandler", "syncReConnect() ret:" + ret);

        return ret;
    }
    
    /**
     * Asks the observer to reconnect from the processor's sequence number; callers treat any
     * nonzero result as a failed reconnect and stop their loop.
     */
    private int doReConnect(int seqNo) {
        int ret = 0;
        ret = observer.onReConnect(seqNo);
        return ret;
    }

    //同步通讯录基本信息
    public int syncContactBase(IDhwDataCtrl dataCtrl) {
        // Each step runs only when the previous one returned 0: send local data, end the stream as
        // type 1, receive server data, then send operation results. Progress status 12 is sent
        // before the steps and 13 after, whatever the result.
        int ret = 0;
        noticeProgress(dataCtrl.getDataCtrlType(), 12, 0, 0, null);
        // The map control is attached before the processor takes the data control, so packages
        // built afterwards can use the map table.
        dataCtrl.setMapDataCtrl(mapDataCtrl);
        protocolProcessor.setDataCtrl(dataCtrl);
        ret = sendData();
        if (ret == 0) {
            ret = sendStreamEnd(1);
            if (ret == 0) {
                ret = receiveData(1, dataCtrl);
                if (ret == 0) {
                    ret = sendDataOpRet();
                    if (ret == 0) {
                        // Photo state is captured only when every step succeeds; on failure these
                        // fields keep whatever they held before.
                        localPhotoMd5ToContactId = dataCtrl.getLocalPhotoMd52ContactId();
                        uploadPhotoMd5List = protocolProcessor.getUploadPhotoMd5();
                        needUpdatePhoto = dataCtrl.getNeedDownloadPhotoList();
                    }
                }
            }
        }
        noticeProgress(dataCtrl.getDataCtrlType(), 13, 0, 0, null);
        return ret;
    }
    
    // 同步通讯录分组信息
    public int syncContactGroup(IDhwDataCtrl dataCtrl) {
        Plog.i("SubSyncHandler", "syncContactGroup()");
        // Same chain as contact base with data type 2; no photo state is captured.
        int ret = 0;
        noticeProgress(dataCtrl.getDataCtrlType(), 12, 0, 0, null);
        dataCtrl.setMapDataCtrl(mapDataCtrl);
        protocolProcessor.setDataCtrl(dataCtrl);
        ret = sendData();
        if (ret == 0) {
            ret = sendStreamEnd(2);
            if (ret == 0) {
                ret = receiveData(2, dataCtrl);
                if (ret == 0) {
                    ret = sendDataOpRet();
                }
            }
        }
        noticeProgress(dataCtrl.getDataCtrlType(), 13, 0, 0, null);
        return ret;
    }

    // 通讯录头像数据同步
    public int syncContactPhoto(IDhwDataCtrl dataCtrl) {
        Plog.i("SubSyncHandler", "syncContactPhoto()");
        // Does nothing and returns 0 when preprocessing finds no photo to upload, add or delete.
        // Otherwise photoSync is bracketed by state notifications 8209 and 8211; the first always
        // carries 0 and the second carries photoSync's result.
        int ret = 0;
        dataCtrl.setMapDataCtrl(mapDataCtrl);
        if(photoPreproccess(dataCtrl)){
            observer.notifyObsrvStateChanged(8209, ret, 0, null, null);
            ret = photoSync(dataCtrl);
            observer.notifyObsrvStateChanged(8211, ret, 0, null, null);
        }
        return ret;
    }

    /**
     * Reads needUpdatePhoto without a null check, so it requires that a contact base sync on this
     * handler has already succeeded. It returns isNeedAvatarStanza after both filtering passes.
     */
    private boolean photoPreproccess(IDhwDataCtrl dataCtrl) {
        // 标记需要上传头像的本地记录
        if (uploadPhotoMd5List != null && localPhotoMd5ToContactId != null) {
            Plog.i("SubSyncHandler", "syncContactPhoto() mNeedUploadPhotoMd5 size = " + uploadPhotoMd5List.size());
            PhotoObject photoObject = null;
            for (String md5 : (List<String>) uploadPhotoMd5List) {
                photoObject = (PhotoObject) localPhotoMd5ToContactId.get(md5);
                if (photoObject != null) {
                    photoObject.hasPhoto = true;
                }
            }
            // 回写本地头像MD5信息
            dataCtrl.setPhotoMd5(localPhotoMd5ToContactId);
        }
        // 过滤mNeedDownloadPhoto里需要下载的头像，去掉已不需要下载的头像
        Map<String, List<String>> contactPhotoList = needUpdatePhoto.getNeedAddPhotoList();
        // An add entry is dropped when the local photo with that MD5 already belongs to all
        // contacts it lists. Example: entry m1→[c1,c2] against local m1 contactIds [c1,c2,c3] is
        // removed; against [c1] it stays.
        if (contactPhotoList != null && localPhotoMd5ToContactId != null) {
            List<String> keyList = null;
            PhotoObject photoObject = null;
            String photoMd5 = null;
            // Removals are collected and applied after the loop, because removing from a standard
            // java.util map while iterating its entry set throws ConcurrentModificationException.
            List<String> delPhotoMd5List = new ArrayList<String>();
            for(Map.Entry<String, List<String>> singleContactPhoto : contactPhotoList.entrySet()){
                photoMd5 = singleContactPhoto.getKey();
                keyList = singleContactPhoto.getValue();
                if(null == photoMd5 || null == keyList){
                    continue;
                }
                photoObject = (PhotoObject) localPhotoMd5ToContactId.get(photoMd5);
                if (photoObject != null && isListContain(keyList, photoObject.contactIds )) {
                    delPhotoMd5List.add(photoMd5);
                }
            }
            for (String photo : delPhotoMd5List) {
               if(TextUtils.isEmpty(photo)){
                   continue;
               }
               contactPhotoList.remove(photo);
            }
            delPhotoMd5List.clear();
        }
        return isNeedAvatarStanza();
    }

    /**
     * Returns true only when both lists are non-null and every element of keyList is in
     * contactIds; an empty keyList therefore counts as contained.
     */
    private boolean isListContain(List<String> keyList, List<String> contactIds) {
        if (keyList != null && contactIds != null) {
            return contactIds.containsAll(keyList);
        }
        return false;
    }

    /**
     * Hands the filtered photo list back to the data control, then sends data, ends the stream as
     * type 1001 and receives. Unlike base and group, no operation-result step follows.
     */
    private int photoSync(IDhwDataCtrl dataCtrl) {
        int ret = 0;
        dataCtrl.setNeedDownloadPhotoList(needUpdatePhoto);
        noticeProgress(dataCtrl.getDataCtrlType(), 12, 0, 0, null);
        protocolProcessor.setDataCtrl(dataCtrl);
        ret = sendData();
        if (ret == 0) {
            ret = sendStreamEnd(1001);
            if (ret == 0) {
                ret = receiveData(1001, dataCtrl);
            }
        }
        noticeProgress(dataCtrl.getDataCtrlType(), 13, 0, 0, null);
        return ret;
    }

    // 发送本地数据
    private int sendData() {
        // Each pass sends the next package 2 if one was built and sends package 13 when the
        // observer asks. It then polls one reply through handleCommand. The method returns only 0,
        // 12000, 20000 or 33003.
        Plog.i("SubSyncHandler", "sendData()");
        DhwPackage sendPackage = null;
        int res = 0;
        protocolProcessor.setCurrentTask(Current_Task.SEND_DATALIST);
        boolean hasDataEnd = false;
        while (!hasDataEnd) {
            sendPackage = protocolProcessor.getPackage(2);
            if (sendPackage != null) {
                observer.sendPackage(sendPackage);
            }
            
            if(observer.isNeedGetStuff()){
               DhwPackage csGetStuff =  protocolProcessor.getPackage(13);
               observer.sendPackage(csGetStuff);
            }
            
            res = this.handleCommand();
            // On 12000 a reconnect is attempted from the current sequence number. Only a failed
            // reconnect ends the loop with 12000; after a successful one the hasNext check below
            // decides.
            if (12000 == res) {
                int seq = protocolProcessor.getSeqNo();
                if (this.doReConnect(seq) != 0) {
                    res = 12000;
                    hasDataEnd = true;
                }
            } else if (20000 == res) {
                hasDataEnd = true;
            }
            // Other handleCommand results such as 14000 or 21000 do not end the loop. HAS_DATA
            // continues it; otherwise it ends with 0 when a second hasNext query gives DATA_END,
            // and with 33003 for any other state.
            if (!hasDataEnd) {
                HasNext hasNext = protocolProcessor.hasNext();
                if (hasNext != HasNext.HAS_DATA) {
                    hasDataEnd = true;
                    HasNext tempHasNext = protocolProcessor.hasNext();
                    if (tempHasNext != HasNext.DATA_END) {
                        res = 33003;
                    } else {
                        res = 0;
                    }
                }
            }
        }
        return res;
    }
    
    // 发送数据结束
    private int sendStreamEnd(int dataType) {
        // Chooses the stream-end package by data type: 1→5, 2→6, 1001→7, 4→26, 6→28. Any other
        // type sends nothing. The returned value is 0 in every case.
        Plog.i("SubSyncHandler", "sendStreamEnd()");
        int res = 0;
        protocolProcessor.setCurrentTask(Current_Task.SEND_STREAM_DATA_END);
        DhwPackage sendPackage = null;
        if (dataType == 1) {
            sendPackage = protocolProcessor.getPackage(5);
        } else if (dataType == 2) {
            sendPackage = protocolProcessor.getPackage(6);
        } else if (dataType == 1001) {
            sendPackage = protocolProcessor.getPackage(7);
        }else if(dataType == 4){
            sendPackage = protocolProcessor.getPackage(26);
        }else if(dataType == 6){
            sendPackage = protocolProcessor.getPackage(28);
        }
        
        if (sendPackage != null) {
            observer.sendPackage(sendPackage);
        }
        return res;
    }

    // 接收数据
    private int receiveData(int dataType, IDhwDataCtrl dataCtrl) {
        // Loops while the processor reports HAS_DATA. For each valid reply it writes the reply
        // back, sends package 3 and the optional package 19, then acts on the command. Commands
        // not handled below leave the loop running.
        Plog.i("SubSyncHandler", "receiveData()");
        int res = 0;
        RECEIVE_COMMAND command = null;
        DhwPackage reqPackage = null;
        DhwPackage recvPackage = null;
        protocolProcessor.setCurrentTask(Current_Task.RECEIVE_STREAM_DATA);
        while (protocolProcessor.hasNext() == HasNext.HAS_DATA) {
            recvPackage = observer.waitingGetRecvPackageAndRetry();
            if (null != recvPackage
                    && recvPackage.seqNoStart == 4099) {
                protocolProcessor.writeBackResp(recvPackage.packet);
                reqPackage = protocolProcessor.getPackage(3);
                if (reqPackage != null) {
                    observer.sendPackage(reqPackage);
                }
                handleIsSendCsGetStuffRet();
                command = protocolProcessor.getCommand();
                // The server's data end is acknowledged with a package by type (1→8, 2→9,
                // 1001→10), and the method returns 0 at once without the final hasNext check.
                if (command == RECEIVE_COMMAND.SERVER_DATA_END) {
                    if (dataType == 1) {
                        reqPackage = protocolProcessor
                                .getPackage(8);
                    } else if (dataType == 2) {
                        reqPackage = protocolProcessor
                                .getPackage(9);
                    } else if (dataType == 1001) {
                        reqPackage = protocolProcessor
                                .getPackage(10);
                    }
                    observer.sendPackage(reqPackage);
                    return res;
                } else if (command == RECEIVE_COMMAND.RESETSTREAM
                        || command == RECEIVE_COMMAND.RECONNECT) {
                    // A stream reset or reconnect command restarts from the processor's sequence
                    // number; only a failed reconnect ends with 14000.
                    int seq = protocolProcessor.getSeqNo();
                    int subsyncRet = doReConnect(seq);
                    if (subsyncRet != 0) {
                        res = 14000;
                        return res;
                    }
                } else if (command == RECEIVE_COMMAND.SERVER_ABNORMAL) {
                    this.setmLastError(protocolProcessor.getLastError());
                    res = 20000;
                    return res;
                } else if (RECEIVE_COMMAND.UNPACKAGE_FAIL == command) {
                    res = 21000;
                    return res;
                }
            } else {
                Plog.i("SubSyncHandler", "receiveData socket timeout");
                if (null != recvPackage) {
                    this.setmLastError(recvPackage.seqNoEnd);
                } else {
                    this.setmLastError(0);
                }
                res = 14000;
                return res;
            }
        }
        // Reached when hasNext leaves HAS_DATA without a data-end command; a FAIL state gives
        // 33003, and any other state gives 0.
        if(protocolProcessor.hasNext()==HasNext.FAIL){
            res=33003;
        }
        return res;
    }
    
    // 发送数据操作结果
    private int sendDataOpRet() {
        // Sends package 3 under SEND_DATA_OPRET and checks one reply through handleCommand. Codes
        // such as 14000, 20000 or 21000 pass straight to the caller, and 12000 triggers a
        // reconnect attempt.
        Plog.i("SubSyncHandler", "sendDataOpRet()");
        int ret = 0;
        DhwPackage reqPackage = null;
        protocolProcessor.setCurrentTask(Current_Task.SEND_DATA_OPRET);
        reqPackage = protocolProcessor.getPackage(3);
        if (reqPackage != null) {
            observer.sendPackage(reqPackage);
        }
        ret = this.handleCommand();
        Plog.i("SubSyncHandler", "syncContactBase() handleCommand() = " + ret);
        if (12000 == ret) {
            int seq = protocolProcessor.getSeqNo();
            if (this.doReConnect(seq) != 0) {
                ret = 12000;
            }
        }
        return ret;
    }

    // 上传map表
    public int uploadMap() {
        // Delegates to the map processor, which uses the same protocol processor as the sync
        // phases.
        return mapProtocolProcessor.uploadMap();
    }

    // 同步结束
    public int syncEnd(int productAppID) {
        // The operation detail is snapshotted first because getClientStatusReport reads it.
        // productAppID is treated as the result code to report. Package 4 is sent once, then
        // replies are read until one carries a sync key.
        Plog.i("SubSyncHandler", "syncEnd()");
        protocolProcessor.setCurrentTask(Current_Task.SYNC_END);
        this.syncOperateDetail = protocolProcessor.getSyncOperateDetail();
        ClientStatusReport clientStatusReport = getClientStatusReport(productAppID);
        protocolProcessor.setStatusReport(clientStatusReport);
        DhwPackage reqPackage = protocolProcessor.getPackage(4);
        observer.sendPackage(reqPackage);
        DhwPackage recvPackage = null;
        int sum = 0;
        int ret = 0;
        String serverSyncKey = null;
        // Each valid reply without a sync key uses one of three tries, while an invalid reply, an
        // abnormal server or an unpack failure ends at once. Example: keys null, null, "k" save
        // "k" and return 0; three nulls return 15000.
        while (sum < 3) {
            recvPackage = observer.waitingGetRecvPackageAndRetry();
            if (null == recvPackage || recvPackage.seqNoStart != 4099) {
                Plog.i("SubSyncHandler", "syncend receiveData socket timeout");
                if (null != recvPackage) {
                    this.setmLastError(recvPackage.seqNoEnd);
                } else {
                    this.setmLastError(0);
                }
                ret = 14000;
                return ret;
            } else {
                protocolProcessor.writeBackResp(recvPackage.packet);
                RECEIVE_COMMAND command = protocolProcessor.getCommand();
                if (RECEIVE_COMMAND.SERVER_ABNORMAL == command) {
                    this.setmLastError(protocolProcessor.getLastError());
                    ret = 20000;
                    return ret;
                } else if (RECEIVE_COMMAND.UNPACKAGE_FAIL == command) {
                    ret = 21000;
                    return ret;
                }
                serverSyncKey = protocolProcessor.getSyncKey();
                if (serverSyncKey == null) {
                    sum++;
                } else {
                    ret = 0;
                    // A non-empty key is saved through mapDataCtrl, the source the constructor
                    // reads the sync key from. An empty key still counts as success but is not
                    // saved.
                    if (!StringUtils.isEmpty(serverSyncKey)) {
                        mapDataCtrl.saveSyncKey(serverSyncKey);
                    }
                    DhwPackage respPackage = protocolProcessor
                            .getPackage(14);
                    // Package 14 is sent with sendPackageWithRes rather than sendPackage after the
                    // key is handled.
                    observer.sendPackageWithRes(respPackage);
                    break;
                }
            }
        }
        Plog.i("SubSyncHandler", "syncEnd save SyncKey:" + serverSyncKey);
        if (serverSyncKey == null) {
            ret = 15000;
        }
        return ret;
    }

    // 取消同步
    public int syncCancel(int productAppID) {
        // Mirrors syncEnd's reporting with package 11. It has no try limit: it keeps reading
        // replies until hasNext is SUCC (returns 0), and it returns 14000 as soon as a reply is
        // missing or invalid.
        Plog.i("SubSyncHandler", "syncEnd() cancel");
        protocolProcessor.setCurrentTask(Current_Task.SYNC_CANCLE);
        this.syncOperateDetail = protocolProcessor.getSyncOperateDetail();
        ClientStatusReport clientStatusReport = getClientStatusReport(productAppID);
        protocolProcessor.setStatusReport(clientStatusReport);
        DhwPackage reqPackage = protocolProcessor.getPackage(11);
        observer.sendPackage(reqPackage);
        DhwPackage recvPackage = null;
        while (true) {
            recvPackage = observer.waitingGetRecvPackageAndRetry();
            if (null != recvPackage
                    && recvPackage.seqNoStart == 4099) {
                protocolProcessor.writeBackResp(recvPackage.packet);
                HasNext hasNext = protocolProcessor.hasNext();
                if (hasNext == HasNext.SUCC) {
                    return 0;
                }
            } else {
                Plog.i("SubSyncHandler", "receiveData socket timeout");
                if (null != recvPackage) {
                    this.setmLastError(recvPackage.seqNoEnd);
                } else {
                    this.setmLastError(0);
                }
                return 14000;
            }
        }
    }

    /**
     * Package 19 is sent only when the processor flags it after a reply has been written back;
     * handleCommand and both receiveData methods call this right after writeBackResp.
     */
    private void handleIsSendCsGetStuffRet()
    {
        boolean isSend = protocolProcessor.isNeedSendCsGetStuffRet();
        if (isSend) {
            DhwPackage sendData = protocolProcessor.getPackage(19);
            if (sendData != null) {
                observer.sendPackage(sendData);
            }
        }
    }
    
    /**
     * Polls one reply with getRecvPackageAndRetry. Receiving nothing returns 0, so sendData goes
     * on to check hasNext. A procedure-type package is only status-checked and never written back.
     */
    private int handleCommand() {
        int res = 0;
        DhwPackage recvPackage = null;
        recvPackage = observer.getRecvPackageAndRetry();
        if (null == recvPackage) {
            res = 0;
        } else {
            if (recvPackage.packageType == DhwPackage.DhwPackageType.TYPE_PACKAGE_PROCEDUE) {
                if (recvPackage.seqNoStart != 4099) {
                    res = 14000;
                }
            } else {
                // For protocol replies, sequence errors, stream resets and reconnects all map to
                // 12000. Both sequence-number acknowledgements pass the number to the observer and
                // return 0. An abnormal server gives 20000, an unpack failure 21000, and any other
                // command 0.
                protocolProcessor.writeBackResp(recvPackage.packet);
                handleIsSendCsGetStuffRet();
                RECEIVE_COMMAND command = protocolProcessor.getCommand();
                if (command == RECEIVE_COMMAND.ERROR_SeqNo) {
                    res = 12000;
                } else if (command == RECEIVE_COMMAND.RECEIVE_SeqNo) {
                    int seq = protocolProcessor.getSeqNo();
                    observer.onPackageRecvAck(seq);
                } else if (command == RECEIVE_COMMAND.RESETSTREAM) {
                    res = 12000;
                } else if (command == RECEIVE_COMMAND.RECONNECT) {
                    res = 12000;
                } else if (command == RECEIVE_COMMAND.SERVER_RECEIVE_PACKAGE_SEQNO) {
                    int serverPackageSeqNumber = protocolProcessor.serverReceiveSeqNo();
                    observer.onPackageRecvAck(serverPackageSeqNumber);
                } else if (command == RECEIVE_COMMAND.SERVER_ABNORMAL) {
                    this.setmLastError(protocolProcessor.getLastError());
                    res = 20000;
                } else if (RECEIVE_COMMAND.UNPACKAGE_FAIL == command) {
                    res = 21000;
                }
            }
        }
        return res;
    }
    
    // 设置是否停止
    public void setIsNeedStop(boolean argIsneedstop) {
        this.needStop = argIsneedstop;
    }
    
    /**
     * Each failure overwrites the value, so only the latest detail survives.
     */
    public void setmLastError(int lastError) {
        this.lastError = lastError;
    }

    public int getmLastError() {
        return lastError;
    }
    
    // 进度通知
    private void noticeProgress(int id, int status, int progress, int total, Object result) {
        // A null listener is allowed; phases send status 12 when they start and 13 when they
        // finish.
        if (progressListener != null) {
            progressListener.ProtocolProgress(id, status, progress, total, result);
        }
    }
    
    // map表是否可用
    private boolean isHasMap() {
        // Decides whether the constructor records map sizes and whether the sync type is
        // downgraded before init.
        boolean isAvail = mapDataCtrl.isMapAvail();
        Plog.i("SubSyncHandler", "isHasMap() is = " + isAvail);
        return isAvail;
    }
    
    /**
     * True only for a non-null empty contact map; a null map gives false, so it alone never
     * downgrades the sync type.
     */
    private boolean isContactMapSize0()  {
        Map contactMap = mapDataCtrl.getContactMap();
        if (contactMap!=null && contactMap.size() == 0){
            Plog.i("SubSyncHandler", "isContactMapSize0() true");
            return true;
        } else {
            Plog.i("SubSyncHandler", "isContactMapSize0() false");
            return false;
        }
    }

    //操作统计结果
    public SyncOperateDetail getSyncOperateDetail(){
        // Returns the snapshot taken by syncEnd or syncCancel, or null before either runs.
        return this.syncOperateDetail;
    }

    /**
     * 本次是否需要做头像表情包协议
     * @return true:需要    false:不需要
     */
    public boolean isNeedAvatarStanza() {
        // Counts upload MD5s plus photos to add and delete, treating null lists as zero; any
        // positive sum means the photo exchange is needed. Example: 0 uploads, 2 adds, 0 deletes
        // gives true.
        int uploadPhotoNum = 0, needAddPhotoNum = 0, needDelPhotoNum = 0;
        if (null != uploadPhotoMd5List) {
            uploadPhotoNum = uploadPhotoMd5List.size();
        }
        if (null != needUpdatePhoto && needUpdatePhoto.getNeedAddPhotoList()!=null) {
            needAddPhotoNum = needUpdatePhoto.getNeedAddPhotoList().size();
        }
        if (null != needUpdatePhoto && needUpdatePhoto.getNeedDelPhotoList() != null) {
            needDelPhotoNum = needUpdatePhoto.getNeedDelPhotoList().size();
        }
        return 0 < (uploadPhotoNum + needAddPhotoNum + needDelPhotoNum);
    }
    
    // 删除所有数据
    public int delAllData(List listDatactrl) {
        // A null list returns 0 at once and null entries are skipped. Any Throwable is logged,
        // which stops the remaining deletions. The result is 0 regardless of what delAll returned.
        Plog.i("SubSyncHandler", "delAllData()");
        if (null == listDatactrl) {
            return 0;
        }
        try {
            for (IDhwDataCtrl dataCtrl : (List<IDhwDataCtrl>) listDatactrl) {
                if (null == dataCtrl) {
                    continue;
                }
                boolean res = dataCtrl.delAll();
                Plog.i("SubSyncHandler", "delAllData():" + res);
            }
        } catch (Throwable t) {
            Plog.e("SubSyncHandler", "delAllData() t:" + t.toString());
            t.printStackTrace();
        }
        return 0;
    }
    
    // 重新定义同步方式
    private int syncTypeConfirme(int machineType, int syncType, String syncKey, ProtocolSettingObj protocolSettings) {
        // Only machineType 1 is adjusted. For 200 or 202 the map's availability and contact and
        // group map sizes go into the settings, and -213 becomes 201. An empty sync key forces
        // mapExist false. Example: 200 with an available map and key "" reports no map and stays
        // 200.
        if (machineType != 1) {
            return syncType;
        }
        int mSyncType = syncType;
        if (syncType == 200 || syncType == 202) {
            if (!isHasMap()) {
                Plog.i("SubSyncHandler", "syncTypeConfirme() map表不可用");
                protocolSettings.setMapExist(false);
            } else {
                protocolSettings.setMapExist(true);
                protocolSettings.setContactMapNum(mapDataCtrl.getContactMap().size());
                protocolSettings.setGroupMapNum(mapDataCtrl.getGroupMap().size());
                Plog.i("SubSyncHandler", "syncTypeConfirme() ContactMap size = " + mapDataCtrl.getContactMap().size() + " groupMap size" + mapDataCtrl.getGroupMap().size());
            }
        } else if (-213 == mSyncType) {
            mSyncType = 201;
        }
        if (TextUtils.isEmpty(syncKey)) {
            protocolSettings.setMapExist(false);
        }
        return mSyncType;
    }
    
    // syncInit前根据本地map表情况修正同步方式
    private int syncTypeConvertBeforeSyncinit(int syncType) {
        // Requested types 200 and 202 fall back to 201 and 203 when the map is unavailable or the
        // contact map is empty, and -213 always becomes 201. Example: 202 with an available but
        // empty contact map becomes 203; other types pass unchanged.
        Plog.i("SubSyncHandler", "syncTypeConvertBeforeSyncinit() syncType = " + syncType);
        int syncTypeReal = syncType;
        if (syncType == 200) {
            if (!isHasMap() || isContactMapSize0()) {
                syncTypeReal = 201;
            }
        } else if (202 == syncType) {
            if (!isHasMap() || isContactMapSize0()) {
                syncTypeReal = 203;
            }
        } else if (-213 == syncType) {
            syncTypeReal = 201;
        }
        Plog.i("SubSyncHandler", "syncTypeConvertBeforeSyncinit() finalSyncType = " + syncTypeReal);
        return syncTypeReal;
    }
    
    // 组装客户端状态报告
    private ClientStatusReport getClientStatusReport(int productID) {
        // The status is derived from the code before adjustment. For 18000, 20000, 23000 and 14000
        // the reported code adds lastError, so 14000 with lastError 3 reports 14003; other codes
        // are reported as given.
        ClientUploadModel model = ClientUploadModel.getSingleInstance();
        int statue = SubSyncResultHandler.getSyncResultFromErrCode(productID);
        if (productID == 18000
                || productID == 20000
                || productID == 23000
                || productID == 14000) {
            productID += getmLastError();
        }
        model.setCStat(statue, productID);
        model.setDataOpDetail(getSyncOperateDetail());
        return model.getClientStatusReport();
    }

    /**
     * Same chain as the contact phases with data type 4, but the map control is not attached. When
     * isFromRestore is set and the receive succeeds, it returns before sending operation results
     * and before the closing progress notice.
     */
    public int syncSms(IDhwDataCtrl dataCtrl, boolean isFromRestore) {
        Plog.i("SubSyncHandler", "syncSms()");
        int ret = 0;
        noticeProgress(dataCtrl.getDataCtrlType(), 12, 0, 0, null);
        protocolProcessor.setDataCtrl(dataCtrl);
        ret = sendData();
        if (ret == 0) {
            ret = sendStreamEnd(4);
            if (ret == 0) {
                ret = receiveData(4);
                if (ret == 0) {
                    if (isFromRestore) {
                        return ret;
                    }
                    ret = sendDataOpRet();
                }
            }
        }
        noticeProgress(dataCtrl.getDataCtrlType(), 13, 0, 0, null);
        return ret;
    }

    /**
     * Same flow as syncSms with data type 6 for call logs, including the early return when
     * isFromRestore is set.
     */
    public int syncCalllog(IDhwDataCtrl dataCtrl, boolean isFromRestore) {
        Plog.i("SubSyncHandler", "syncCalllog() isBackup = " + isFromRestore);
        int ret = 0;
        noticeProgress(dataCtrl.getDataCtrlType(), 12, 0, 0, null);
        protocolProcessor.setDataCtrl(dataCtrl);
        ret = sendData();
        if (ret == 0) {
            ret = sendStreamEnd(6);
            if (ret == 0) {
                ret = receiveData(6);
                if (ret == 0) {
                    if (isFromRestore) {
                        Plog.i("SubSyncHandler", "isBackUp");
                        return ret;
                    }
                    Plog.i("SubSyncHandler", "send local resp");
                    ret = sendDataOpRet();
                }
            }
        }
        noticeProgress(dataCtrl.getDataCtrlType(), 13, 0, 0, null);
        return ret;
    }

    /**
     * Variant of receiveData that also handles data types 4 and 6 and passes 25001 through, both
     * from a failed reconnect and from an invalid reply.
     */
    private int receiveData(int dataType) {
        int res = 0;
        RECEIVE_COMMAND command = null;
        DhwPackage reqPackage = null;
        DhwPackage recvPackage = null;
        protocolProcessor.setCurrentTask(Current_Task.RECEIVE_STREAM_DATA);
        while (protocolProcessor.hasNext() == HasNext.HAS_DATA) {
            recvPackage = observer.waitingGetRecvPackageAndRetry();
            if (null != recvPackage && recvPackage.seqNoStart == 4099) {
                protocolProcessor.writeBackResp(recvPackage.packet);
                Plog.i("SubSyncHandler", "send operate ret list");
                reqPackage = protocolProcessor.getPackage(3);
                if (reqPackage != null) {
                    observer.sendPackage(reqPackage);
                }
                handleIsSendCsGetStuffRet();
                command = protocolProcessor.getCommand();
                Plog.i("SubSyncHandler", "command = " + command);
                if (command == RECEIVE_COMMAND.SERVER_DATA_END) {
                    if (dataType == 1) {
                        reqPackage = protocolProcessor.getPackage(8);
                    } else if (dataType == 2) {
                        reqPackage = protocolProcessor.getPackage(9);
                    } else if (dataType == 1001) {
                        reqPackage = protocolProcessor.getPackage(10);
                    } else if (dataType == 4) {
                        // SMS data end is acknowledged with package 27 and call log data end with
                        // package 29.
                        reqPackage = protocolProcessor.getPackage(27);
                    } else if (dataType == 6) {
                        Plog.i("SubSyncHandler", "DATA_TYPE._DATA_CALLLOG");
                        reqPackage = protocolProcessor.getPackage(29);
                    }
                    observer.sendPackage(reqPackage);
                    return res;
                } else if (command == RECEIVE_COMMAND.RESETSTREAM
                        || command == RECEIVE_COMMAND.RECONNECT) {
                    int seq = protocolProcessor.getSeqNo();
                    int subsyncRet = doReConnect(seq);
                    if (subsyncRet != 0) {
                        // A reconnect result of 25001 is returned as is; any other failure becomes
                        // 14000.
                        if (subsyncRet == 25001) {
                            res = 25001;
                        } else {
                            res = 14000;
                        }
                        return res;
                    }
                } else if (command == RECEIVE_COMMAND.SERVER_ABNORMAL) {
                    this.setmLastError(protocolProcessor.getLastError());
                    res = 20000;
                    return res;
                } else if (RECEIVE_COMMAND.UNPACKAGE_FAIL == command) {
                    res = 21000;
                    return res;
                }
            } else {
                Plog.i("SubSyncHandler", "receiveData socket timeout");
                if (null != recvPackage) {
                    // A reply whose seqNoEnd is 25001 ends with 25001 and clears lastError; other
                    // invalid replies return 14000 and keep seqNoEnd as the detail.
                    if (recvPackage.seqNoEnd == 25001) {
                        this.setmLastError(0);
                        res = 25001;
                        Plog.i("SubSyncHandler", "SUB_RET_CODE.SUB_RET_SERVER_ENDSYNC");
                        return res;
                    } else {
                        this.setmLastError(recvPackage.seqNoEnd);
                        res = 14000;
                        return res;
                    }
                } else {
                    this.setmLastError(0);
                    res = 14000;
                    return res;
                }
            }
        }
        if (protocolProcessor.hasNext() == HasNext.FAIL) {
            res = 33003;
        }
        return res;
    }
}
