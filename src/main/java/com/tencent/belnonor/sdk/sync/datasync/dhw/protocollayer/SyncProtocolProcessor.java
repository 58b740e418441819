/*
 * Drives the sync protocol for one session. The caller asks getPackage for each outgoing package
 * by type and passes every reply to writeBackResp, while the signaling processor and the data
 * layer call back into this object through its listener methods. Data, operation-result and map
 * packages are built here from the data layers and stamped with a running sequence number; command
 * packages come from the signaling processor after it is given that number. Results reach the
 * caller through two shared fields: hasNext, a step status, and command, a one-shot instruction
 * that getCommand reads and clears.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer;

import QQMPS.Detail;
import QQMPS.Wrapper;

import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataListener;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IMapDataCtrl;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.LocalOperateDetail;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.NeedUpdatePhoto;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.interfaces.ISignalingListener;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.interfaces.ISignalingProcessor;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.interfaces.ISyncProtocolListener;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.interfaces.ISyncProtocolProcessor;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.ClientStatusReport;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.ProtocolSettingObj;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.SyncOperateDetail;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 通信协议层
 */
//sync中同步协议的入口处理 
//实现对数据层接口的回调接口（IDhwDataListener）
//实现对信令层的回调接口（ISignalingListener）
//实现自身对外的接口（ISyncProtocolProcessor）
public class SyncProtocolProcessor implements IDhwDataListener, ISignalingListener, ISyncProtocolProcessor {

    // 数据层控制对象
    private IDhwDataCtrl dataCtrl = null;

    /**
     * Map data layer. It gets the permanent and dynamic keys in the constructor, serves chunks for
     * map upload and stores map data arriving in command 1018 replies.
     */
    private IMapDataCtrl mapDataCtrl = null;

    // 信令处理对象
    private ISignalingProcessor signalingProcessor = null;

    // 服务器GetStuff处理对象
    private ServerGetStuffHelper getStuffHelper = null;

    /**
     * Session settings. They supply package headers and the permanent key that wraps every
     * package, and setSyncType keeps their sync type in step.
     */
    private ProtocolSettingObj settingObj = null;

    // 数据包序列号
    private int dataSeqNo = 1;

    // 同步通信ID
    private String sessionId = null;

    // 包帮助类
    private SyncProtocolPackHelper packHelper = null;

    /**
     * Upper-layer listener. It receives every progress event and is asked for the network's latest
     * received sequence number; when it is null, progress is dropped and that number reads as 0.
     */
    private ISyncProtocolListener listener = null;

    /**
     * syncInitResult stores the server result code here even on success, so a nonzero value is not
     * by itself a failure.
     */
    private int lastError = 0;

    // 从服务器获取的数据列表的数量
    private int dataListNum = 0;

    // 流式数据每包大小
    private int streamSize = 0;

    // 服务器GetStuff请求的频率
    private int getStuffFrequency = 0;

    /**
     * Filled by syncEnd or by the map query result; getSyncKey hands it out once and resets it to
     * null.
     */
    private String syncKey = null;

    // 需要从网络同步下来的联系人数
    private int needDownloadContactNum = 0;

    /**
     * Photo total taken from a client stream-end reply of type 1; it is the progress total for
     * photo stream events.
     */
    private int needDownloadPhotoNum = 0;

    /**
     * MD5 list of photos to upload, stored by reference from a client stream-end reply of type 1.
     */
    private List uploadPhotoMd5 = null;

    // 是否还有数据需要发送
    private ISyncProtocolProcessor.HasNext hasNext;

    /**
     * Running sum for stream progress events; it restarts at 0 on each client stream-end reply.
     */
    private int streamProgress = 0;

    //数据流重传的序列号
    private int resetStreamSeqNo = -1;

    // 可以重连的序列号
    private int reconnectSeqNo = 0;

    // 收包序列号
    private int receivedSeqNo = -1;

    // 服务端确认收包序号（服务端发起的确认）
    private int serverReceiveSeqNo = -1;

    /**
     * Created lazily by serverStreamEnd or syncEnd, whichever runs first. Local and server counts
     * are filled separately, so one half may still be unset.
     */
    private SyncOperateDetail operateDetail = null;

    /**
     * Types 200 and 202 keep the map and any other type clears it. Type 201 is forced when the map
     * becomes unusable or the map query answers 164.
     */
    private int syncType = 0;

    /**
     * Turned on by map query result 161 and off by 162.
     */
    private boolean needDownloadMap = false;

    /**
     * Turned on by result 163 from sync init or the map query. Turned off by result 162, or by any
     * sync type other than 200 in syncInitResult.
     */
    private boolean needUploadMap = false;

    // 获取指令
    private ISyncProtocolProcessor.RECEIVE_COMMAND command = ISyncProtocolProcessor.RECEIVE_COMMAND.NONE;

    // 当前任务类型
    private ISyncProtocolProcessor.Current_Task currentTask = ISyncProtocolProcessor.Current_Task.SYNC_INIT;

    /**
     * The signaling processor is built with this object as its listener, so its replies arrive at
     * the ISignalingListener methods below. The data layer is not set here: until setDataCtrl
     * runs, the data and operation-result builders report FAIL.
     */
    public SyncProtocolProcessor(ProtocolSettingObj settingObj, IMapDataCtrl mapDataCtrl, ISyncProtocolListener listener) {
        this.settingObj = settingObj;
        this.mapDataCtrl = mapDataCtrl;
        // settingObj must be assigned before this line because its keys are read here, and
        // mapDataCtrl must be non-null.
        this.mapDataCtrl.setKey(this.settingObj.getPermanentKey(), this.settingObj.getDynamicKey());
        this.listener = listener;
        // 初始化重连序列号
        reconnectSeqNo = 0;

        signalingProcessor = new SignalingProcessor(this.settingObj, this);
        // 服务器GetStuff处理对象
        getStuffHelper = new ServerGetStuffHelper();
        // 初始化包帮助类
        packHelper = new SyncProtocolPackHelper();
    }

    // 检查settingObj的参数合法性
    @Override
    public boolean isParameterLegal() {
        // With no settings, false is returned and lastError is left untouched. Otherwise a nonzero
        // code from the settings check is kept as lastError so the reason can be read back.
        if (settingObj == null) {
            return false;
        }
        int error = settingObj.isParameterLegal();
        if (error != 0) {
            setLastError(error);// 设置最后一个错误 状态码
            return false;
        }
        return true;
    }

    // 设置当前任务
    @Override
    public void setCurrentTask(ISyncProtocolProcessor.Current_Task task) {
        // Each task resets hasNext to its starting value, so the task must be set before the first
        // package of a step. Tasks that stream data start at HAS_DATA. Tasks that wait for one
        // reply start at FAIL and are raised to SUCC by the matching callback; for example,
        // syncEnd raises SYNC_END. SYNC_RECONNECT leaves hasNext as it was and only queues a
        // RECONNECT command.
        currentTask = task;
        // 下载map时 此时hasNext是有数据的
        if (currentTask == ISyncProtocolProcessor.Current_Task.DOWNLOAD_MAP) {
            hasNext = ISyncProtocolProcessor.HasNext.HAS_DATA;
        }// 同步会话初始化状态 此时hasNext是失败的
        else if (currentTask == ISyncProtocolProcessor.Current_Task.SYNC_INIT) {
            hasNext = ISyncProtocolProcessor.HasNext.FAIL;
        }// 发送datalist状态  hasNext是有数据
        else if (currentTask == ISyncProtocolProcessor.Current_Task.SEND_DATALIST) {
            hasNext = ISyncProtocolProcessor.HasNext.HAS_DATA;
        }// 发送stream数据end
        else if (currentTask == ISyncProtocolProcessor.Current_Task.SEND_STREAM_DATA_END) {
            hasNext = ISyncProtocolProcessor.HasNext.FAIL;
        }// 接收stream
        else if (currentTask == ISyncProtocolProcessor.Current_Task.RECEIVE_STREAM_DATA) {
            hasNext = ISyncProtocolProcessor.HasNext.HAS_DATA;
        }// 发送操作返回列表
        else if (currentTask == ISyncProtocolProcessor.Current_Task.SEND_DATA_OPRET) {
            hasNext = ISyncProtocolProcessor.HasNext.HAS_DATA;
        }// 同步结束
        else if (currentTask == ISyncProtocolProcessor.Current_Task.SYNC_END) {
            hasNext = ISyncProtocolProcessor.HasNext.FAIL;
        }// 同步重连
        else if (currentTask == ISyncProtocolProcessor.Current_Task.SYNC_RECONNECT) {
            command = ISyncProtocolProcessor.RECEIVE_COMMAND.RECONNECT;
        }// 同步取消
        else if (currentTask == ISyncProtocolProcessor.Current_Task.SYNC_CANCLE) {
            hasNext = ISyncProtocolProcessor.HasNext.FAIL;
        }
    }

    /**
     * Registers this object as the data-layer listener, so dataOperateProcess receives its
     * progress. It then sets the operation type from the configured sync type and initializes the
     * layer with the fixed values 100 and 100, the dynamic key and the application context.
     */
    @Override
    public void setDataCtrl(IDhwDataCtrl dataCtrl) {
        // 初始化数据控制层
        this.dataCtrl = dataCtrl;
        this.dataCtrl.registerListener(this);
        this.dataCtrl.setOpType(settingObj.getSyncType());// 根据同步类型设置操作类型
        this.dataCtrl.init(100, 100, settingObj.getDynamicKey(), BelnoNorUtils.APPLICATION_CONTEXT);
    }

    /**
     * Returns the resend point from the last resetStreamResult, not the next send number; it stays
     * -1 until a resend is requested.
     */
    @Override
    public int getSeqNo() {
        return resetStreamSeqNo;
    }

    @Override
    public void setStatusReport(ClientStatusReport statusReport) {
        signalingProcessor.setStatusReport(statusReport);// 设置状态报告
    }

    // 获取对应包类型的dhwpackage
    @Override
    public DhwPackage getPackage(int packageType) {
        // A sequence number is drawn for data, result and map packages and for command types 1, 4
        // to 10, 14 and 25 to 28. Each draw gives the current dataSeqNo to the signaling processor
        // and then advances it. Types 22, 23 and unlisted types are built without a draw.
        DhwPackage pkg = null;
        switch (packageType) {
            case 1: { // 开始会话
                noticeProgress(0, 1, 0, 0, null);
                // 新会话的序列号从1开始
                dataSeqNo = 1;
                signalingProcessor.setSendSeqNo(getDataSeqNo());// 设置signalingprocessor的发送序列号

                pkg = getCommandPackage(packageType);// 获得对应包类型的dhwpackage
            }
                break;
            case 2: { // 数据包上传
                pkg = getDataPackage();
            }
                break;
            case 3: { // 操作结果列表
                pkg = getOperateRetList();
            }
                break;
            case 4: {
                // Type 4 sends progress event 14 and then draws the next number without resetting
                // the counter.
                noticeProgress(0, 14, 0, 0, null);
                signalingProcessor.setSendSeqNo(getDataSeqNo());// 设置signalingprocessor的发送序列号

                pkg = getCommandPackage(packageType);
            }
                break;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 25:
            case 26:
            case 27:
            case 28: {
                signalingProcessor.setSendSeqNo(getDataSeqNo());// 设置signalingprocessor的发送序列号
                pkg = getCommandPackage(packageType);
            }
                break;
            case 14: { // 数据包上传结束
                signalingProcessor.setSendSeqNo(getDataSeqNo());
                pkg = getCommandPackage(packageType);
            }
                break;
            case 22: {
                pkg = getCommandPackage(packageType);
            }
                break;
            case 23: {
                pkg = getCommandPackage(packageType);
            }
                break;
            case 24: { // map数据上传
                pkg = getMapData();
            }
                break;
            default: {
                // 这些包不设置发送序列号
                pkg = getCommandPackage(packageType);
            }
                break;
        }
        return pkg;
    }

    /**
     * 写返回包
     */
    // 1、收包序列号检查
    // 2、服务端数据流交由数据层写入
    // 3、map数据交由map数据层写入
    // 4、其它信令回包交由signalingProcessor处理
    @Override
    public void writeBackResp(Wrapper wrapper) {
        // A null reply is only logged; hasNext and command stay as they were.
        if (wrapper == null) {
            Plog.i("SyncProtocolProcessor", "writeBackResp() Package == null");
            return;
        }

        // In a reply header, minor carries the command, major the sequence number, and size the
        // data type for stream and map packages.
        int command = wrapper.detail.minor; // 具体哪个包类型
        int recvSeqNo = wrapper.detail.major; // 包序列号

        // 根据当前同步任务判断是否需要处理该返回包
        if (!isVaildPackage(command)) {
            return;
        }
        // 进行序列号检查
        if (packHelper.isDataPack(command)) { // 是数据包
            // Only data packages are sequence-checked. Because receivedSeqNo starts at -1, the
            // first one is accepted whatever its number. After that a gap or repeat, such as 7
            // after 5, raises ERROR_SeqNo, but the package is still processed and 7 becomes the
            // new baseline, so a following 8 passes.
            if (receivedSeqNo != -1 && recvSeqNo != receivedSeqNo + 1) { // 收包序号错误，通知对方
                this.command = ISyncProtocolProcessor.RECEIVE_COMMAND.ERROR_SeqNo;
            }
            receivedSeqNo = recvSeqNo; // 记录收包序号
            // 及时更新signalingProcessor内的收包序列号
            signalingProcessor.setReceiveSeqNo(recvSeqNo);
        }

        // 如果是服务端发回的数据流
        if (command == 1006) { // 服务端数据流到达
            // Sizes 1002, 1003 and 1004 match the codes that getOperateRetList stamps for data
            // types 1 to 3, so those payloads go to writeBackOpret; any other size goes to
            // writeBack.
            int contactType = wrapper.detail.size;
            if (dataCtrl != null) {
                // The sequence number is recorded in the GetStuff helper before the write, whether
                // or not the write then succeeds.
                getStuffHelper.setClentDealWithNo(recvSeqNo); // 记录客户端收到的最后一个包序号
                Plog.i("SyncProtocolProcessor", "writeBackResp() seqno = " + recvSeqNo);
                if (contactType == 1002 || contactType == 1003
                        || contactType == 1004) {

                    Plog.i("SyncProtocolProcessor", "writeBackResp()  mDataCtrl.writeBackOpret cmd = " + command);
                    // 写返回包
                    dataCtrl.writeBackOpret(wrapper.payload);
                } else {
                    Plog.i("SyncProtocolProcessor", "writeBackResp() mDataCtrl.writeBack cmd = " + command);
                    // 写返回包
                    int ret = dataCtrl.writeBack(wrapper.payload);
                    // Only a database error ends the step; other writeBack results leave hasNext
                    // unchanged.
                    if (ret == IDhwDataCtrl.IDHW_ERROR_CODE.EXE_DB_ERROR.toInt()) {
                        hasNext = ISyncProtocolProcessor.HasNext.FAIL;
                        setLastError(ret);
                    }
                }
            } else {
                Plog.i("SyncProtocolProcessor", "writeBackResp() mDataCtrl == null");
            }
        } else if (command == 1018) { // map数据
            // Map replies are stored only when size is 1007, the same type getMapData stamps on
            // outgoing map packages; other sizes are ignored without a log.
            if (wrapper.detail.size == 1007) {
                byte[] data = wrapper.payload;

                int ret = mapDataCtrl.writeBack(data);
                // An END status from the map layer becomes DATA_END. An ERROR status becomes FAIL,
                // and if the map is then unusable it also forces type 201, which clears the map
                // through setSyncType. Other statuses leave hasNext alone, so a running download
                // stays HAS_DATA.
                if (ret == IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_END.toInt()) {
                    hasNext = ISyncProtocolProcessor.HasNext.DATA_END;
                } else if (ret == IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_ERROR.toInt()) {
                    Plog.i("SyncProtocolProcessor", "writeBackResp() map download fail 201");
                    // map不可用时，同步类型设为201
                    if (mapDataCtrl.isMapAvail() == false) {
                        setSyncType(201);
                    }
                    hasNext = ISyncProtocolProcessor.HasNext.FAIL;
                }
            }
        } else { // 如果是signalingProcessor的回包，则交由signalingProcessor内部进行录入
            Plog.i("SyncProtocolProcessor", "writeBackResp() mSignalingProcessor.writeBack cmd = " + command);
            signalingProcessor.writeBack(wrapper);
        }
    }

    //根据当前同步任务判断是否需要处理该返回包
    private boolean isVaildPackage(int cmd) {
        // The tasks listed first accept every command, as does any task not named in this method.
        // SYNC_END and SYNC_CANCLE each accept four commands and share 2001, 1015 and 1003; END
        // adds 1005 and CANCLE adds 1014. For example, a late 1006 during SYNC_END is dropped
        // before it changes sequence state.
        if (currentTask == ISyncProtocolProcessor.Current_Task.DOWNLOAD_MAP
                || currentTask == ISyncProtocolProcessor.Current_Task.SYNC_INIT
                || currentTask == ISyncProtocolProcessor.Current_Task.SEND_DATALIST
                || currentTask == ISyncProtocolProcessor.Current_Task.SEND_STREAM_DATA_END
                || currentTask == ISyncProtocolProcessor.Current_Task.RECEIVE_STREAM_DATA
                || currentTask == ISyncProtocolProcessor.Current_Task.SEND_DATA_OPRET
                || currentTask == ISyncProtocolProcessor.Current_Task.SYNC_RECONNECT) {
            ;
        } else if (currentTask == ISyncProtocolProcessor.Current_Task.SYNC_END) {
            if (cmd == 1005
                    || cmd == 2001
                    || cmd == 1015
                    || cmd == 1003
            ) {
                //如果是end任务，只处理上述4种case
            } else {
                return false;
            }
        } else if (currentTask == ISyncProtocolProcessor.Current_Task.SYNC_CANCLE) {
            if (cmd == 1003
                    || cmd == 2001
                    || cmd == 1015
                    || cmd == 1014
            ) {
                //如果是cancle任务，只处理上述4种case
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * The field has no initial value, so this can be null until setCurrentTask or a builder
     * assigns it.
     */
    @Override
    public ISyncProtocolProcessor.HasNext hasNext() {
        return hasNext;
    }

    @Override
    public int getLastError() {
        return lastError;
    }

    public void setLastError(int error) {
        lastError = error;
    }

    /**
     * Post-increment: with dataSeqNo at 3, this returns 3 and leaves 4.
     */
    private int getDataSeqNo() {
        return dataSeqNo++;
    }

    /**
     * Undoes one draw when wrapping fails, so the next package reuses the number.
     */
    private void dataSeqNoDecrease() {
        dataSeqNo--;
    }

    private void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    private String getSessionId() {
        return sessionId;
    }

    // 从signalingProcessor获取对应包类型的包并封装成dhwpackage
    private DhwPackage getCommandPackage(int packageType) {
        // The signaling processor builds the raw package; this method only wraps it with the
        // permanent key.
        return DhwPackageHelper.package2DhwPackage(signalingProcessor.getPackage(packageType), settingObj.getPermanentKey());
    }

    // 数据层数据封装成dhwpackage
    private DhwPackage getDataPackage() {
        // Produces at most one upload chunk and then refreshes hasNext from the data layer. When
        // the layer is not in POST state, no package is built but the status is still refreshed.
        Plog.i("SyncProtocolProcessor", "getDataPackage()");
        DhwPackage dhwPackage = null;
        if (dataCtrl == null) {
            Plog.i("SyncProtocolProcessor", "getDataPackage() mDataCtrl = null return");
            hasNext = ISyncProtocolProcessor.HasNext.FAIL;
            return null;
        }
        if (dataCtrl.hasNext() == IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_POST) { // 本地有数据待同步
            Detail detail = DhwPackageHelper.getHeader(settingObj);

            detail.title = getSessionId();
            detail.minor = 6;
            int size = 0;
            // 根据数据类型设置包头
            if (dataCtrl.getDataCtrlType() == 1) { //联系人类型
                detail.size = 1;
                size = dataListNum;
            } else if (dataCtrl.getDataCtrlType() == 2) {// 日历
                detail.size = 2;
                size = dataListNum;
            } else if (dataCtrl.getDataCtrlType() == 3) {// 照片
                detail.size = 1001;
                size = streamSize;
            } else if (dataCtrl.getDataCtrlType() == 4) { // 短信类型
                Plog.i("SyncProtocolProcessor", "IDhwDataCtrl.DATA_TYPE_SMS");
                detail.size = 4;
                size = streamSize;
            } else if (dataCtrl.getDataCtrlType() == 5) { // 通话记录
                Plog.i("SyncProtocolProcessor", "DATA_TYPE_CALLLOG");
                detail.size = 6;
                size = streamSize;
                Plog.i("SyncProtocolProcessor", "mStreamSize = " + streamSize);
            }
            // 获取数据，size为一个包中最多的记录数
            byte[] data = dataCtrl.getData(size);
            // A null chunk returns before the status refresh, so hasNext keeps its previous value.
            if (data == null) {
                Plog.i("SyncProtocolProcessor", "getDataPackage() data = null");
                return null;
            } else {
                // The number is drawn only once data exists, so an empty read does not use one up.
                int seqNo = getDataSeqNo();
                // 包头设置序列号
                detail.major = seqNo;

                Wrapper pkg = new Wrapper();
                pkg.detail = detail;
                pkg.payload = data;
                // 封装成dhwpackage
                dhwPackage = DhwPackageHelper.package2DhwPackage(pkg, settingObj.getPermanentKey());
                // 封装失败，序列号后退
                if (dhwPackage == null) {
                    dataSeqNoDecrease();
                }
            }
        }
        // 更新是否还有数据
        if (dataCtrl.hasNext() == IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_POST) {
            hasNext = ISyncProtocolProcessor.HasNext.HAS_DATA;
        } else if (dataCtrl.hasNext() == IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_END) {
            hasNext = ISyncProtocolProcessor.HasNext.DATA_END;
        } else if (dataCtrl.hasNext() == IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_ERROR) {
            hasNext = ISyncProtocolProcessor.HasNext.FAIL;
        }
        return dhwPackage;
    }

    // 发送操作结果列表
    private DhwPackage getOperateRetList() {
        // Result packages use minor 6 like data uploads and differ only in size; for example, type
        // 4 is sent as 1008. hasNext changes here only when the controller is missing.
        DhwPackage pkg = null;
        if (dataCtrl == null) {
            Plog.i("SyncProtocolProcessor", "getOperateRetList() mDataCtrl = null");
            hasNext = ISyncProtocolProcessor.HasNext.FAIL;
            return null;
        }
        byte[] data = dataCtrl.getOpretData();
        // Returns before a sequence number is drawn, so nothing needs undoing.
        if (data == null) {
            return null;
        }
        Wrapper wrapper = new Wrapper();
        Detail head = DhwPackageHelper.getHeader(settingObj);
        head.title = getSessionId();
        head.minor = 6;

        int seqNo = getDataSeqNo();
        head.major = seqNo;

        // 根据数据类型设置包头
        if (dataCtrl.getDataCtrlType() == 1) {
            head.size = 1002;
        } else if (dataCtrl.getDataCtrlType() == 2) {
            head.size = 1003;
        } else if (dataCtrl.getDataCtrlType() == 3) {
            head.size = 1004;
        } else if (dataCtrl.getDataCtrlType() == 4) { // 短信
            head.size = 1008;
        } else if (dataCtrl.getDataCtrlType() == 5) {// 通话记录
            Plog.i("SyncProtocolProcessor", "IDhwDataCtrl.DATA_TYPE_CALLLOG");
            head.size = 1011;
        }

        wrapper.detail = head;
        wrapper.payload = data;
        // 封装成dhwpackage
        pkg = DhwPackageHelper.package2DhwPackage(wrapper, settingObj.getPermanentKey());
        // 封装失败，序列号后退
        if (pkg == null) {
            dataSeqNoDecrease();
        }
        return pkg;
    }

    // 发送map数据
    private DhwPackage getMapData() {
        // The chunk of up to streamSize is read first and the status after, so hasNext describes
        // what remains after this chunk. Unlike getDataPackage, the status is updated even when
        // the chunk is null; statuses other than POST and END leave it unchanged.
        DhwPackage dhwPackage = null;
        byte[] data = mapDataCtrl.getData(streamSize);
        if (mapDataCtrl.hasNext() == IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_POST) {
            hasNext = ISyncProtocolProcessor.HasNext.HAS_DATA;
        } else if (mapDataCtrl.hasNext() == IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_END) {
            hasNext = ISyncProtocolProcessor.HasNext.DATA_END;
        }
        if (data == null) {
            return null;
        }

        Wrapper wrapper = new Wrapper();
        int seqNo = getDataSeqNo();
        Detail head = DhwPackageHelper.getHeader(settingObj);
        head.title = getSessionId();
        head.minor = 6;
        head.major = seqNo;
        head.size = 1007;
        wrapper.detail = head;
        wrapper.payload = data;
        // 封装成dhwpackage
        dhwPackage = DhwPackageHelper.package2DhwPackage(wrapper, settingObj.getPermanentKey());
        // 封装失败，序列号后退
        if (dhwPackage == null) {
            dataSeqNoDecrease();
        }
        return dhwPackage;
    }

    private void setmDataListNum(int dataListNum) {
        this.dataListNum = dataListNum;
    }

    /**
     * streamSize also bounds map chunks; syncInitResult sets it.
     */
    public void setmStreamSize(int streamSize) {
        this.streamSize = streamSize;
    }

    public void setGetStuffFrequency(int getStuffFrequency) {
        this.getStuffFrequency = getStuffFrequency;
    }

    /**
     * Runs for every sync init result, so any server-chosen type other than 200 or 202 wipes the
     * local map. setDataCtrl later reads the type back from the settings.
     */
    @Override
    public void setSyncType(int type) {
        Plog.i("SyncProtocolProcessor", "setSyncType() syncType = " + type);
        syncType = type;
        //同步类型不是200和202时清除map
        if (syncType != 200 && syncType != 202) {
            mapDataCtrl.clearMap();
        }
        if (settingObj != null) {
            settingObj.setSyncType(syncType);
        }
    }

    /**
     * One-shot read. It never returns null, and a second call returns an empty string until a new
     * key is stored.
     */
    @Override
    public String getSyncKey() {
        String tempKey = syncKey;
        syncKey = null;
        // 强制检查
        if (tempKey == null) {
            tempKey = "";
        }
        return tempKey;
    }

    // 获取指令
    @Override
    public ISyncProtocolProcessor.RECEIVE_COMMAND getCommand() {
        // Commands do not queue. Each callback overwrites the field, so if ERROR_SeqNo and then
        // SERVER_DATA_END arrive between reads, only SERVER_DATA_END is returned.
        ISyncProtocolProcessor.RECEIVE_COMMAND retCommand = command;
        // 获取之后重置
        command = ISyncProtocolProcessor.RECEIVE_COMMAND.NONE;
        // 返回指令
        return retCommand;
    }

    // ---------------------------------------------------------------------------
    // ISignalingListener
    // ---------------------------------------------------------------------------
    // 重发
    @Override
    public void resetStreamResult(int seqNo) {
        // The resend point stays readable through getSeqNo after the command has been read.
        resetStreamSeqNo = seqNo;
        command = ISyncProtocolProcessor.RECEIVE_COMMAND.RESETSTREAM;
    }

    // 收到同步类型、token时的处理
    @Override
    public void syncInitResult(int resultCode, int syncType, String sessionId, int conNum, int streamSize, int getStuffFreq) {
        // All session parameters are taken even when resultCode reports failure, and setSyncType
        // may clear the map. hasNext changes only under SYNC_INIT: 1 gives SUCC, 163 gives SUCC
        // with a map upload request, anything else FAIL. Example: type 202 with 163 keeps the map
        // and sets needUploadMap, while type 200 with 1 leaves the flag as it was.
        Plog.i("SyncProtocolProcessor", "syncInitResult status = " + resultCode + " syncType = " + syncType + " dataListNum = " + conNum + " streamDataSize = " + streamSize);

        // 设置错误码
        setLastError(resultCode);
        // 设置同步类型
        setSyncType(syncType);

        if (syncType != 200) {
            needUploadMap = false;
        }

        // 设置token
        setSessionId(sessionId);
        // 设置datalist大小
        setmDataListNum(conNum);
        // 设置stream大小
        setmStreamSize(streamSize);

        // 设置getstuffFrequency
        this.setGetStuffFrequency(getStuffFreq);

        if (currentTask == ISyncProtocolProcessor.Current_Task.SYNC_INIT) {
            // 成功
            if (resultCode == 1) {
                hasNext = ISyncProtocolProcessor.HasNext.SUCC;
            } else if (resultCode == 163) { //服务器告诉客户端需要上传map
                Plog.i("SyncProtocolProcessor", "syncInitResult() need upload map");
                needUploadMap = true;
                hasNext = ISyncProtocolProcessor.HasNext.SUCC;
            } else {
                hasNext = ISyncProtocolProcessor.HasNext.FAIL;
            }
        }
    }

    /**
     * 服务端数据流结束
     */
    @Override
    public void serverStreamEnd(int type) {
        // Types 1, 2 and 1001 continue only when the data layer's type is 1, 2 or 3 respectively;
        // on a mismatch the method returns without side effects. Other types pass through
        // unchanged. A database error on commit stops with FAIL before statistics or photo lists
        // are gathered.
        int localCommand = type;//给dataCtrl用的数据类型常量
        //将通信层的数据类型转成dataCtrl层的常量
        if (type == 1) {
            if (dataCtrl.getDataCtrlType() != 1) {
                return;
            }
            localCommand = 1;
        } else if (type == 2) {
            if (dataCtrl.getDataCtrlType() != 2) {
                return;
            }
            localCommand = 2;
        } else if (type == 1001) {
            if (dataCtrl.getDataCtrlType() != 3) {
                return;
            }
            localCommand = 3;
        }

        // 写入数据库
        int ret = dataCtrl.writeBackEnd();
        if (ret == IDhwDataCtrl.IDHW_ERROR_CODE.EXE_DB_ERROR.toInt()) {
            hasNext = ISyncProtocolProcessor.HasNext.FAIL;
            setLastError(ret);
            return;
        }
        // After a contact stream, the keys of the photos to add are passed on as MD5 strings. Null
        // keys are skipped and map values are not used.
        if (localCommand == 1) {
            NeedUpdatePhoto needUpdatePhoto = dataCtrl.getNeedDownloadPhotoList();
            if (needUpdatePhoto != null) {
                Map map = needUpdatePhoto.getNeedAddPhotoList();
                if (map != null) {
                    ArrayList needMd5List = new ArrayList();
                    Iterator iter = map.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry photoPair = (Map.Entry) iter.next();
                        String md5 = (String) photoPair.getKey();
                        if (md5 != null) {
                            needMd5List.add(md5);
                        }
                    }
                    signalingProcessor.setNeedDownloadPhotomd5(needMd5List);
                }
            }
        }
        // Local counts overwrite earlier local counts but keep any server counts syncEnd has
        // already stored.
        LocalOperateDetail locDetail = dataCtrl.getLocalOperateDetail();
        if (locDetail != null) {
            if (operateDetail == null) {
                operateDetail = new SyncOperateDetail();
            }
            operateDetail.setLocalAddNum(locDetail.getAddSuccCount());
            operateDetail.setLocalMdfNum(locDetail.getMdfSuccCount());
            operateDetail.setLocalDelNum(locDetail.getDelSuccCount());
            operateDetail.setLocalTotalNumBeforeSync(locDetail.getTotalBeforeSync());
            operateDetail.setLocalTotalNumAfterSync(locDetail.getTotalAfterSync());
            operateDetail.setLocalUploadNum(locDetail.getUploadNum());
            operateDetail.setLocalinvalidNum(locDetail.getInvalidNum());

            operateDetail.totalCount = locDetail.delNum;
            operateDetail.errorCount = locDetail.photoNum;
            operateDetail.resultCode = locDetail.addNum;
            operateDetail.resultCount = locDetail.mdfNum;
        }

        //告诉上层这次操作的数据类型接收结束了
        if (currentTask == ISyncProtocolProcessor.Current_Task.RECEIVE_STREAM_DATA) {
            hasNext = ISyncProtocolProcessor.HasNext.DATA_END;
        }
        command = ISyncProtocolProcessor.RECEIVE_COMMAND.SERVER_DATA_END;
        noticeProgress(localCommand, 8, 0, 0, null);
        Plog.i("SyncProtocolProcessor", "serverStreamEnd(int dataType) = " + localCommand);
    }

    // 取消成功
    @Override
    public void cancelSucc(int syncStatus) {
        // The status argument is ignored; SUCC is set only during cancellation.
        if (currentTask == ISyncProtocolProcessor.Current_Task.SYNC_CANCLE) {
            hasNext = ISyncProtocolProcessor.HasNext.SUCC;
        }
    }

    //服务器回复同步结束
    @Override
    public void syncEnd(String syncOperKey, SyncOperateDetail endSyncDetail) {
        // A null key is stored as is, and getSyncKey turns it into an empty string. SUCC is set
        // only under SYNC_END, while progress event 15 is sent in any task.
        syncKey = syncOperKey;
        if (endSyncDetail != null) {
            if (operateDetail == null) {
                operateDetail = new SyncOperateDetail();
            }

            operateDetail.setServerAddNum(endSyncDetail.getServerAddNum());
            operateDetail.setServerDelNum(endSyncDetail.getServerDelNum());
            operateDetail.setServerFailNum(endSyncDetail.getServerFailNum());
            operateDetail.setServerInvalidNum(endSyncDetail.getServerInvalidNum());
            operateDetail.setServerMdfNum(endSyncDetail.getServerMdfNum());
            operateDetail.setServerTotalNum(endSyncDetail.getServerTotalNum());
            Plog.i("SyncProtocolProcessor", "ServerAddNum " + endSyncDetail.getServerAddNum() + " ServerDelNum = " + endSyncDetail.getServerDelNum() + " ServerMdfNum = " + endSyncDetail.getServerMdfNum() + " Servertotal = " + endSyncDetail.getServerTotalNum());
        }

        if (currentTask == ISyncProtocolProcessor.Current_Task.SYNC_END) {
            hasNext = ISyncProtocolProcessor.HasNext.SUCC;
        }
        noticeProgress(0, 15, 0, 0, null);
    }

    // 重连处理
    @Override
    public void reConnetResult(int syncStatus, int seqNo, String msg) {
        //成功
        if (1 == syncStatus) {
            // Status 1 keeps the server's number for getReConnetSeqNo and clears any pending
            // command. Any other status queues RECONNECT again.
            reconnectSeqNo = seqNo;//重连开始的序列号
            command = ISyncProtocolProcessor.RECEIVE_COMMAND.NONE;//不再有指令
        } else {//重连失败
            command = ISyncProtocolProcessor.RECEIVE_COMMAND.RECONNECT;//指令重连
        }
    }

    // 服务器GetStuff请求的回复
    @Override
    public void getStuffRetResult(int seqno) {
        // The acknowledged number stays readable through serverReceiveSeqNo.
        serverReceiveSeqNo = seqno;
        command = ISyncProtocolProcessor.RECEIVE_COMMAND.SERVER_RECEIVE_PACKAGE_SEQNO;
    }

    @Override
    public void serverAbnormal(int error, String errorMsg) {
        // The error code replaces lastError; the message is only dropped.
        Plog.i("SyncProtocolProcessor", "serverAbnormal() status = " + error);
        setLastError(error);// errorcode
        command = ISyncProtocolProcessor.RECEIVE_COMMAND.SERVER_ABNORMAL;
    }

    // 客户端数据流结束的回包
    @Override
    public void clentStreamEndRet(int resultType, int contactNum, int photoSize, List listnameList) {
        // Totals and the MD5 list are stored only for type 1. SUCC is set only under
        // SEND_STREAM_DATA_END. Progress uses contactNum, except for type 1001, which uses
        // photoSize and reports as type 3. For example, 1001 with 10 contacts and 4 photos sends
        // event 6 with total 4.
        Plog.i("SyncProtocolProcessor", "clentStreamEndRet() contactNum = " + contactNum + " photoNum = " + photoSize);
        if (listnameList != null) {
            Plog.i("SyncProtocolProcessor", "clentStreamEndRet() needupload photosize = " + listnameList.size());
        }

        if (resultType == 1) {
            needDownloadContactNum = contactNum;
            needDownloadPhotoNum = photoSize;
            uploadPhotoMd5 = listnameList;//需要上传的图片MD5列表
        }
        if (currentTask == ISyncProtocolProcessor.Current_Task.SEND_STREAM_DATA_END) {
            hasNext = ISyncProtocolProcessor.HasNext.SUCC;
        }

        int percentType = resultType;
        int totalCount = contactNum;
        if (resultType == 1) {//联系人
            percentType = 1;
        } else if (resultType == 2) {//日历
            percentType = 2;
        } else if (resultType == 1001) {//照片
            totalCount = photoSize;
            percentType = 3;
        }
        streamProgress = 0;
        noticeProgress(percentType, 6, totalCount, 0, null);
    }

    // 服务端发起的GetStuff请求
    @Override
    public void serverGetStuff() {
        // 获取当前确认收到的最大序列号
        int getNetPack = getLatestRecvedSeqno();

        // The number comes from the upper listener, or 0 when there is none.
        // isNeedSendCsGetStuffRet asks this same helper.
        getStuffHelper.setNetReceiveNo(getNetPack);
        getStuffHelper.setIsServerGetStuff(true);
    }

    @Override
    public int getNeedDownloadContactNum() {
        return needDownloadContactNum;
    }

    @Override
    public int getNeedDownloadPhotoNum() {
        return needDownloadPhotoNum;
    }

    /**
     * Null until a client stream-end reply of type 1 arrives.
     */
    @Override
    public List getUploadPhotoMd5() {
        return uploadPhotoMd5;
    }

    /**
     * 0 until a successful reconnect result.
     */
    @Override
    public int getReConnetSeqNo() {
        return reconnectSeqNo;
    }

    // 获取同步操作的统计
    @Override
    public SyncOperateDetail getSyncOperateDetail() {
        // Null when neither a stream end nor a sync end has produced statistics.
        return operateDetail;
    }

    /**
     * 数据操作的进度callback
     */
    @Override
    public void dataOperateProcess(int percentType, int eventType, int totalCount, int progress, Object extra) {
        // Maps data-layer events to protocol events: 0, 1, 2 become 3, 4, 5; 6, 7, 8 become 9, 10,
        // 11; 9 and 10 become 16 and 17; 4 becomes 7. Other events, such as 3 or 5, are dropped.
        // Without a listener even the running sum below is skipped.
        if (listener == null) {
            return;
        }
        switch (eventType) {
            case 0:
                noticeProgress(percentType, 3, totalCount, progress, extra);
                break;
            case 1:
                noticeProgress(percentType, 4, totalCount, progress, extra);
                break;
            case 2:
                noticeProgress(percentType, 5, totalCount, progress, extra);
                break;
            case 4:
                // Cumulative: the given total is replaced by the download count. With 200 contacts
                // to download, chunks of 50 and then 30 report 50/200 and then 80/200.
                streamProgress = streamProgress + progress; //累计流数据进度
                if (percentType == 3) {//照片使用需下载照片数作为总数
                    totalCount = needDownloadPhotoNum;
                } else {
                    totalCount = needDownloadContactNum;
                }

                noticeProgress(percentType, 7, totalCount, streamProgress, extra);
                break;
            case 6:
                noticeProgress(percentType, 9, totalCount, progress, extra);
                break;
            case 7:
                noticeProgress(percentType, 10, totalCount, progress, extra);
                break;
            case 8:
                noticeProgress(percentType, 11, totalCount, progress, extra);
                break;
            case 9:
                noticeProgress(percentType, 16, totalCount, progress, extra);
                break;
            case 10:
                noticeProgress(percentType, 17, totalCount, progress, extra);
                break;
        }
    }

    /**
     * Both the events produced here and those translated from the data layer pass through this
     * method.
     */
    private void noticeProgress(int percentType, int eventType, int totalCount, int progressCount, Object extra) {
        if (listener != null) {
            listener.ProtocolProgress(percentType, eventType, totalCount, progressCount, extra);
        }
    }

    @Override
    public int serverReceiveSeqNo() {
        // -1 until the server answers a GetStuff request.
        return this.serverReceiveSeqNo;
    }

    @Override
    public int getLatestRecvedSeqno() {
        int ret = 0;
        if (null == listener) {
            return ret;
        }
        ret = listener.getNetLatestRecvedSeqno();
        Plog.v("SyncProtocolProcessor", "getLatestRecvedSeqno:" + ret);
        return ret;
    }

    @Override
    public int GetStuffFrequency() {
        return this.getStuffFrequency;
    }

    @Override
    public void unPackageFail(int command) {
        // Only the failing package type is logged; it is not kept.
        Plog.i("SyncProtocolProcessor", "unPackageFail() packageType = " + command);
        this.command = ISyncProtocolProcessor.RECEIVE_COMMAND.UNPACKAGE_FAIL;
    }

    @Override
    public boolean isNeedSendCsGetStuffRet() {
        return getStuffHelper.isNeedSend();
    }

    @Override
    public int getSyncType() {
        return syncType;
    }

    // 服务端返回获取map的结果，判断是否需要上传或下载map
    @Override
    public void syncSCGetClientMapRet(int resultCode, String key) {
        // The key is stored for every result code. 161 and 163 each turn on only their own flag,
        // 162 clears both flags, and 164 forces type 201, which clears the map. Other codes change
        // only the key.
        syncKey = key;
        Plog.i("SyncProtocolProcessor", "syncSCGetClientMapRet() status = " + resultCode);
        if (resultCode == 162) {
            needDownloadMap = false;
            needUploadMap = false;
        } else if (resultCode == 161) { // 需要下载map
            needDownloadMap = true;
        } else if (resultCode == 163) { // 需要上传map
            needUploadMap = true;
        } else if (resultCode == 164) {
            setSyncType(201);
            Plog.i("SyncProtocolProcessor", "syncSCGetClientMapRet() SYNC_DS_MERGE 201");
        }
    }

    @Override
    public boolean isNeedDownloadMap() {
        return needDownloadMap;
    }

    @Override
    public boolean isNeedUploadMap() {
        return needUploadMap;
    }

}
