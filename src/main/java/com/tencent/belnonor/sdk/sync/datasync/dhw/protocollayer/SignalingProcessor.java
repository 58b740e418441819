/*
 * Builds outgoing sync signaling packets and parses incoming ones. getPackage maps a package type
 * code to a builder that fills a Detail header and a JCE payload, compresses the payload and then
 * encrypts it. writeBack routes a received Wrapper by its header command id to a parser that
 * decrypts, decompresses and decodes it, then passes the decoded fields to the ISignalingListener.
 * The sequence numbers, status report and photo md5 list are set from outside and read while
 * packets are built. The session id is stored when the sync-init reply is parsed and is written
 * into the header title of most later packets.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer;

import QQMPS.IntStringPair;
import QQMPS.ModelHolder;
import QQMPS.MessageWithTag;
import QQMPS.ModelWrapper;
import QQMPS.OptionalText;
import QQMPS.ListPayload;
import QQMPS.ProfileInfo;
import QQMPS.ExtendedInfo;
import QQMPS.DeviceInfo;
import QQMPS.CounterValue;
import QQMPS.NumberValue;
import QQMPS.ProfileWrapper;
import QQMPS.NameHolder;
import QQMPS.BatchList;
import QQMPS.ArticleInfo;
import QQMPS.SyncParams;
import QQMPS.CountRequest;
import QQMPS.CounterValueHolder;
import QQMPS.Envelope;
import QQMPS.ItemListHolder;
import QQMPS.PayloadHolder;
import QQMPS.PayloadReply;
import QQMPS.IndexHolder;
import QQMPS.Message;
import QQMPS.Detail;
import QQMPS.Wrapper;
import QQMPS.Range;
import QQMPS.Vector3;

import com.qq.taf.jce.JceInputStream;
import com.tencent.qqpim.sdk.libs.EncryptTool;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.interfaces.ISignalingListener;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.interfaces.ISignalingProcessor;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.ClientStatusReport;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.ProtocolSettingObj;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.SmsSyncArgs;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.SyncOperateDetail;
import com.tencent.belnonor.sdk.utils.log.Plog;
import com.tencent.belnonor.sdk.utils.ByteCompressor;

import java.util.ArrayList;

/**
 * Signaling 消息生成和解析
 */
public class SignalingProcessor implements ISignalingProcessor {

    /**
     * Supplies the header, both encryption keys and the device and sync fields. It is read on
     * every build and every parse, so it must be non-null before either runs.
     */
    private ProtocolSettingObj protocolSetting = null;
    private ISignalingListener listener = null;
    /**
     * Created lazily by setStatusReport and reused after that. It stays null until that method
     * runs, and it is placed in the sync-end and cancel payloads.
     */
    private DeviceInfo mStatusReport = null;
    /**
     * Compared with the listener's latest received sequence number when building reconnect and
     * get-stuff-ret packets. The larger of the two is sent.
     */
    private int mReceiveSeqNo = 0;
    /**
     * Copied into header.major by several builders. Nothing in this class increments it, so the
     * caller must update it through setSendSeqNo.
     */
    private int mSendSeqNo = 0;
    /**
     * Set only from the header title of a sync-init reply and null before that. getSessionId swaps
     * null for an empty string.
     */
    private String mSessionId = null;
    /**
     * Reference passed in through setNeedDownloadPhotomd5. It is sent only in the stream-end
     * confirmation for sub type 1.
     */
    private ArrayList<String> needDownloadPhotomd5 = null;

    public SignalingProcessor(ProtocolSettingObj ps, ISignalingListener l) {
        protocolSetting = ps;
        listener = l;
    }

    @Override
    public void setReceiveSeqNo(int seqNo) {
        mReceiveSeqNo = seqNo;
    }

    @Override
    public void setSendSeqNo(int seqNo) {
        mSendSeqNo = seqNo;
    }


    /**
     * Copies each report getter into a DeviceInfo field; the names do not match, for example
     * getAddCount goes into minor. The same object is overwritten on each call. A null report
     * still creates the object but leaves its fields at their defaults.
     */
    @Override
    public void setStatusReport(ClientStatusReport report) {
        /*状态报告*/
        if (null == mStatusReport) {
            mStatusReport = new DeviceInfo();
        }
        if (null != report) {
            mStatusReport.minor = report.getAddCount();
            mStatusReport.rating = report.getClientBackupTime();
            mStatusReport.level = report.getClientOperateCount();
            mStatusReport.productType = report.getClientOperateType();
            mStatusReport.region = report.getClientRollbackTime();
            mStatusReport.sequence = report.getCstat();
            mStatusReport.revision = report.getDelCount();
            mStatusReport.version = report.getErrCode();
            mStatusReport.osVersion = report.getExceptionstr();
            mStatusReport.deviceName = report.getManufactor();
            mStatusReport.build = report.getMdfCount();
            mStatusReport.model = report.getModel();
            mStatusReport.status = report.getPhotoTime();
            mStatusReport.timestamp = report.getPhotoTotalCapacity();
            mStatusReport.errorCode = report.getPhotoTotalCount();
            mStatusReport.channel = report.getStageCode();
            mStatusReport.arch = report.getTotalCountAfter();
            mStatusReport.platform = report.getTotalCountBefore();
            mStatusReport.locale = report.getTotalReadCount();
            mStatusReport.major = report.getTotalTime();
        }
    }


    private void setmSessionId(String pSessionId) {
        mSessionId = pSessionId;
    }

    /**
     * Replaces null with an empty string so the header title written by the builders is never
     * null, even before any sync-init reply arrives.
     */
    private String getSessionId() {
        if (null == mSessionId) {
            mSessionId = "";
        }
        return mSessionId;
    }


    /**
     * Maps a package type to a builder. Several types share a builder and differ only in the sub
     * type written to header.size; for example, 9 calls getCSStreamDataEndRetPackage(2). Unknown
     * types return null, and so does a builder that could not encrypt its payload.
     */
    @Override
    public Wrapper getPackage(int pkgType) {
        Wrapper req = null;
        switch (pkgType) {
            case 1:
                // 同步初始化
                req = getCSSyncInitPackage();
                break;
            case 5:
                // 数据传输结束
                req = getCSStreamDataEndPackage(1);
                break;
            case 6:
                req = getCSStreamDataEndPackage(2);
                break;
            case 7:
                req = getCSStreamDataEndPackage(1001);
                break;
            case 8:
                // 客户端数据传输完成确认
                req = getCSStreamDataEndRetPackage(1);
                break;
            case 9:
                // 客户端数据传输完成确认
                req = getCSStreamDataEndRetPackage(2);
                break;
            case 10:
                req = getCSStreamDataEndRetPackage(1001);
                break;
            case 11:
                // 取消同步
                req = getCancelPackage();
                break;
            case 12:
                // 重连
                req = getReConnetPackage();
                break;
            case 13:
                // get stuff
                req = getCSGetStuffPackage();
                break;
            case 19:
                // get stuff ret
                req = getCSGetStuffRetPackage();
                break;
            case 4:
                // sync end
                req = getCSSyncEndPackage();
                break;
            case 14:
                // sync end confirm
                req = getCSSyncEndConfirmPackage();
                break;
            case 22:
                // client map
                req = getCSGetClientMapPackage();
                break;
            case 23:
                // client map confirm
                req = getCSGetClientMapComfirmPackage();
                break;
            case 25:
                req = getCSStreamDataEndPackage(1007);
                break;
            case 26:
                req = getCSStreamDataEndPackage(4);
                break;
            case 27:
                // 客户端数据传输完成确认
                req = getCSStreamDataEndRetPackage(4);
                break;
            case 28:
                Plog.i("SignalingProcessor", "PACKAGE_TYPE_CSStreamDataEnd_Calllog");
                req = getCSStreamDataEndPackage(6);
                break;
            default:
                break;
        }
        return req;
    }

    /**
     * Routes a server packet by header.minor. The null-payload check runs before the switch, so
     * command ids whose handlers never read the payload (1014, 1011, 1013) are still dropped when
     * the payload is null.
     */
    @Override
    public void writeBack(Wrapper wrapper) {
        /*
         * 接收到服务器返回数据，进行解析
		 */
        if (wrapper == null) {
            return;
        }

        // For 1013, 1012 and 1014 the header size field carries the sub type. For 1004 the title
        // carries the new session id.
        Detail cmd = wrapper.detail;
        int iCmdId = cmd.minor;
        byte[] payload = wrapper.payload;
        if (payload == null) {
            return;
        }

        switch (iCmdId) {
            case 1003:
                // 重连
                unPackageSCReConnet(payload);
                break;
            case 1004:
                // 服务端同步初始化
                unPackageSCSyncInit(payload, cmd.title);
                break;
            case 1014:
                // 服务端请求取消
                unPackageSCSyncCancel(cmd.size);
                break;
            case 1005:
                // 服务端同步结束
                unPackageSCSyncEnd(payload);
                break;
            case 2001:
                // 服务器异常
                unPackageSCServerAbnormal(payload);
                break;
            case 1011:
                // 服务端get stuff
                unPackageSCGetStuff();
                break;
            case 1008:
                // 服务端 get stuff ret
                unPackageSCGetStuffRet(payload);
                break;
            case 1013:
                // 服务端数据传输结束
                handleSCStreamDataEnd(cmd.size);
                break;
            case 1012:
                // 服务端数据传输结束确认
                handleSCStreamDataEndRet(cmd.size, payload);
                break;
            case 1009:
                // SC重置流
                unPackageSCResetStream(payload);
                break;
            case 1017:
                // SC ClientMap结果
                unPackageSCGetClientMapRet(payload);
                break;
            default:
                break;
        }
    }


	/*~~~~~~~~~~~~~~~~~~~~~  CS  ~~~~~~~~~~~~~~~~~~~~~*/

    /**
     * get clientmap package (CS)
     */
    private Wrapper getCSGetClientMapPackage() {

        // Unlike the other builders, this one sets an empty title instead of the session id and
        // puts protocolSetting.getT3() in the blob field.
        Wrapper port = new Wrapper();
        Detail cmd = DhwPackageHelper.getHeader(protocolSetting);
        cmd.title = "";
        cmd.minor = 17;
        cmd.size = 1006;
        cmd.blob = protocolSetting.getT3();
        cmd.major = mSendSeqNo;

        SyncParams req = new SyncParams();
        req.sessionKey = protocolSetting.getLoginInKey();
        req.deviceId = protocolSetting.getSyncKey();

        req.mode = DhwPackageHelper.convertNetWorkType(protocolSetting.getNetworkType());

        // Whether a map already exists picks the value: 162 when isMapExist() is true, otherwise
        // 161.
        if (protocolSetting.isMapExist()) {
            req.count = 162;
        } else {
            req.count = 161;
        }
        req.offset = protocolSetting.getContactMapNum();
        req.limit = protocolSetting.getGroupMapNum();

        byte[] packageData = req.toByteArray();
        byte[] byteComp = ByteCompressor.compress(packageData);
        // Encrypted with the permanent key, not the dynamic key that compressEncryp uses. If
        // encryption returns null, the method returns null instead of a packet with an empty body.
        byte[] plainText = EncryptTool.encrypt(byteComp, protocolSetting.getPermanentKey());
        if (null == plainText) {
            return null;
        }
        port.detail = cmd;
        port.payload = plainText;
        return port;
    }

    /**
     * get clientmap comfirm package (CS)
     */
    private Wrapper getCSGetClientMapComfirmPackage() {

        Wrapper port = new Wrapper();
        Detail cmd = DhwPackageHelper.getHeader(protocolSetting);
        cmd.title = "";
        cmd.minor = 18;
        cmd.size = 1006;
        cmd.blob = protocolSetting.getT3();
        cmd.major = mSendSeqNo;

        // Encrypted with the permanent key, like the client map request. Returns null if
        // encryption fails.
        CountRequest req = new CountRequest();
        // 告诉服务器ClientMap已经接收完毕
        req.count = 0x01;
        byte[] packageData = req.toByteArray();
        byte[] byteComp = ByteCompressor.compress(packageData);
        byte[] plainText = EncryptTool.encrypt(byteComp, protocolSetting.getPermanentKey());

        if (null == plainText) {
            return null;
        }

        port.detail = cmd;
        port.payload = plainText;
        return port;
    }


    /**
     * 获取同步初始化请求数据 (CS)
     */
    private Wrapper getCSSyncInitPackage() {
        // Sends the sync type, sync key, login key, picture limits and device fields. An SMS or
        // call-log argument block is added when the data type asks for one.
        Wrapper port = new Wrapper();
        Detail cmd = DhwPackageHelper.getHeader(protocolSetting);
        cmd.title = "";
        cmd.minor = 4;
        cmd.size = 1006;
        cmd.blob = protocolSetting.getT3();
        cmd.major = mSendSeqNo;

        ProfileWrapper profile = new ProfileWrapper();
        profile.flags = protocolSetting.getSyncType();

        NameHolder name = new NameHolder();
        name.name = protocolSetting.getSyncKey();
        profile.profile = name;

        // x takes the height and y takes the width, which is the reverse of what the field names
        // suggest.
        Vector3 picSpec = new Vector3();
        picSpec.x = protocolSetting.getPicSpecHeight();
        picSpec.y = protocolSetting.getPicSpecWidth();
        picSpec.z = protocolSetting.getPicSpecSize();

        ArticleInfo deviceInfo = new ArticleInfo();
        deviceInfo.timestamp = protocolSetting.getChannelId();
        deviceInfo.subtitle = protocolSetting.getImsi();
        deviceInfo.rank = protocolSetting.getLanguage();
        deviceInfo.title = protocolSetting.getLc();
        deviceInfo.url = protocolSetting.getManufactor();
        deviceInfo.author = protocolSetting.getModel();
        deviceInfo.likes = DhwPackageHelper.convertNetWorkType(protocolSetting.getNetworkType());
        deviceInfo.views = protocolSetting.getProductType();
        deviceInfo.level = protocolSetting.getSdkVersion();
        deviceInfo.summary = protocolSetting.getSystemVersion();
        deviceInfo.tags = protocolSetting.getTokenId();
        deviceInfo.priority = 0x01;
        deviceInfo.shares = 0x02;

        // 构造最终请求

        Message req = new Message();
        req.header = profile;
        req.text = protocolSetting.getLoginInKey();
        req.extra = picSpec;
        req.attachment = deviceInfo;

        // 如果有特殊参数，更新同步所用数据
        if (protocolSetting.getDataType() == 4) {
            SmsSyncArgs args = protocolSetting.getmSmsSyncArgs();
            if (null != args) {
                BatchList batch = new BatchList();
                long startTime = args.getStarTime();
                // Integer division turns milliseconds into seconds before the narrowing cast. For
                // example, a start time of 5500 gives 5.
                int since = (int) (startTime / 1000);
                batch.limit = since;
                ArrayList<Integer> filter = args.getThreadIdList();
                batch.list = filter;
                int offset = DhwPackageHelper.convertSyncSubType(args.getSubType());
                batch.offset = offset;
                byte[] phoneMessageArg = batch.toByteArray();
                req.data = phoneMessageArg;
                req.flags = 4;
            }
        }

        // 通话记录同步参数
        if (protocolSetting.getDataType() == 16) {
            Plog.i("SignalingProcessor", "ISyncDef.SYNC_DATA_CALLLOG");
            NumberValue req_calllog = new NumberValue();
            req_calllog.number = 0x00;
            req.flags = 6;

            byte[] phoneMessageArg = req_calllog.toByteArray();
            req.data = phoneMessageArg;
        }

        byte[] packageData = req.toByteArray();
        // Unlike the client map packages, this payload goes through compressEncryp and so uses the
        // dynamic key.
        byte[] plainText = compressEncryp(packageData);
        if (null == plainText) {
            return null;
        }
        port.detail = cmd;
        port.payload = plainText;
        return port;
    }

    /**
     * 获取同步流数据包 (CS)
     *
     * @param subType sub type
     */
    private Wrapper getCSStreamDataEndPackage(int subType) {
        // Has no real body: the payload is a single zero byte. The sub type goes in header.size,
        // and the server answers with the 1012 confirmation handled by handleSCStreamDataEndRet.
        Wrapper port = new Wrapper();
        Detail cmd = DhwPackageHelper.getHeader(protocolSetting);
        cmd.title = getSessionId();
        cmd.major = mSendSeqNo;
        cmd.minor = 12;
        cmd.size = subType; //sub type

        port.detail = cmd;
        port.payload = new byte[1];
        return port;
    }

    /**
     * 获取流数据传输结束确认 (CS)
     *
     * @param subType sub type
     */
    private Wrapper getCSStreamDataEndRetPackage(int subType) {
        // The payload is always an ItemListHolder, compressed and encrypted with the dynamic key.
        // Only sub type 1 fills it with the md5 list; every other sub type, or a null list, sends
        // it without items.
        Wrapper port = new Wrapper();
        Detail cmd = DhwPackageHelper.getHeader(protocolSetting);
        cmd.title = getSessionId();
        cmd.minor = 13;
        cmd.size = subType;//sub type
        cmd.major = mSendSeqNo;

        port.detail = cmd;
        ItemListHolder list = new ItemListHolder();
        //下载图片
        if (subType == 1) {
            if (null != needDownloadPhotomd5) {
                list.items = needDownloadPhotomd5;
            }

        }
        port.payload = compressEncryp(list.toByteArray());
        return port;
    }

    /**
     * 获取同步结束数据包 (CS)
     */
    private Wrapper getCSSyncEndPackage() {
        // Wraps the current status report in a PayloadReply. If setStatusReport was never called,
        // the report field is null.
        Wrapper port = new Wrapper();
        Detail cmd = DhwPackageHelper.getHeader(protocolSetting);
        cmd.title = getSessionId();
        cmd.minor = 5;
        cmd.size = 1006;
        cmd.major = mSendSeqNo;
        PayloadReply req = new PayloadReply();
        req.payload = mStatusReport;
        byte[] plainText = compressEncryp(req.toByteArray());
        port.detail = cmd;
        port.payload = plainText;
        return port;
    }

    /**
     * 获取取消数据包 (CS)
     */
    private Wrapper getCancelPackage() {
        // Uses PayloadHolder rather than PayloadReply and writes 1005 into header.size.
        // header.major is left at whatever getHeader returns.
        Wrapper port = new Wrapper();
        Detail cmd = DhwPackageHelper.getHeader(protocolSetting);
        cmd.title = getSessionId();
        cmd.minor = 14;
        cmd.size = 1005;
        PayloadHolder req = new PayloadHolder();
        req.payload = mStatusReport;
        byte[] plainText = compressEncryp(req.toByteArray());

        port.detail = cmd;
        port.payload = plainText;
        return port;
    }


    /**
     * 获取重连数据包 (CS)
     */
    private Wrapper getReConnetPackage() {
        // Takes the larger sequence number so the server resumes from the latest packet seen by
        // either this class or the network layer. For example, a local value of 7 and a listener
        // value of 9 send 9.
        int netReceviedSeqNo = listener.getLatestRecvedSeqno();
        int getPackageSeqNo = mReceiveSeqNo >= netReceviedSeqNo ? mReceiveSeqNo : netReceviedSeqNo;

        Plog.v("SignalingProcessor", "getReConnetPackage() mReceiveSeqNo = " + mReceiveSeqNo +
                " netLatesSeqNo = " + netReceviedSeqNo);
        Wrapper port = new Wrapper();
        Detail cmd = DhwPackageHelper.getHeader(protocolSetting);
        cmd.title = getSessionId();
        cmd.minor = 3;
        cmd.size = 1005;

        // The network type sits at the top level of the Envelope, and the sequence number goes in
        // its CounterValue body.
        Envelope req = new Envelope();
        req.type = DhwPackageHelper.convertNetWorkType(protocolSetting.getNetworkType());

        CounterValue netLatesSeqNo = new CounterValue();
        netLatesSeqNo.counter = getPackageSeqNo;
        req.body = netLatesSeqNo;
        byte[] packageData = req.toByteArray();
        byte[] plainText = compressEncryp(packageData);
        port.detail = cmd;
        port.payload = plainText;
        return port;
    }


    /**
     * 获取get stuff包 (CS)
     */
    private Wrapper getCSGetStuffPackage() {
        // Has no body, like the stream-end packet: a single zero byte with header.size 1005.
        Wrapper port = new Wrapper();
        Detail cmd = DhwPackageHelper.getHeader(protocolSetting);
        cmd.title = getSessionId();
        cmd.minor = 8;
        cmd.size = 1005;
        port.detail = cmd;
        port.payload = new byte[1];
        return port;
    }

    /**
     * 获取get stuff ret包 (CS)
     */
    private Wrapper getCSGetStuffRetPackage() {
        // Uses the same larger-of-two rule as the reconnect packet, so a local value of 12 and a
        // listener value of 10 send 12.
        int netReceviedSeqNo = listener.getLatestRecvedSeqno();
        int getPackageSeqNo = mReceiveSeqNo >= netReceviedSeqNo ? mReceiveSeqNo : netReceviedSeqNo;
        Plog.v("SignalingProcessor", "getCSGetStuffRetPackage:" + getPackageSeqNo);
        Wrapper port = new Wrapper();
        Detail cmd = DhwPackageHelper.getHeader(protocolSetting);
        cmd.title = getSessionId();
        cmd.minor = 11;
        cmd.size = 1005;
        CounterValueHolder req = new CounterValueHolder();
        CounterValue netLastSeqNo = new CounterValue();
        netLastSeqNo.counter = getPackageSeqNo;
        req.body = netLastSeqNo;
        byte[] packageData = req.toByteArray();
        byte[] plainText = compressEncryp(packageData);
        port.detail = cmd;
        port.payload = plainText;
        return port;
    }

    /**
     * 获取同步结束确认包 (CS)
     */
    private Wrapper getCSSyncEndConfirmPackage() {
        Wrapper port = new Wrapper();
        Detail cmd = DhwPackageHelper.getHeader(protocolSetting);
        cmd.title = getSessionId();
        cmd.minor = 16;
        cmd.size = 1006;
        cmd.major = mSendSeqNo;
        // Carries a fixed index of 1 in the body. Its header.major is the current send sequence
        // number.
        IndexHolder syncEnd = new IndexHolder();
        syncEnd.index = 0x01;

        byte[] plainText = compressEncryp(syncEnd.toByteArray());

        port.detail = cmd;
        port.payload = plainText;
        return port;
    }

	/*~~~~~~~~~~~~~~~~~~~~~ ~SC ~~~~~~~~~~~~~~~~~~~~~*/

    /**
     * 解包 SCGetClientMapRet (SC)
     */
    private void unPackageSCGetClientMapRet(byte[] pkg) {
        // Decrypted with the permanent key, which matches the client map request. A failure is
        // only logged; unlike the other parsers, unPackageFail is not called.
        IntStringPair obj = null;
        try {
            byte[] plaintext = EncryptTool.decrypt(pkg, protocolSetting.getPermanentKey());
            plaintext = ByteCompressor.decompress(plaintext);
            JceInputStream ios = new JceInputStream(plaintext);
            obj = new IntStringPair();
            obj.readFrom(ios);
            listener.syncSCGetClientMapRet(obj.code, obj.message);
        } catch (Throwable throwable) {
            Plog.e("SignalingProcessor", "unPackageSCGetClientMapRet() error = " + throwable.toString());
        }
    }

    /**
     * 获取解析SyncInit返回包信息 (SC)
     */
    private void unPackageSCSyncInit(byte[] pkg, String pSessionId) {
        // The range values stay 0 when the reply carries no Range payload. The listener still
        // receives the result with those zeros.
        int start = 0;
        int end = 0;
        int step = 0;
        ExtendedInfo obj = null;
        try {
            //保存sessionid
            setmSessionId(pSessionId);
            byte[] plaintext = EncryptTool.decrypt(pkg, protocolSetting.getDynamicKey());
            plaintext = ByteCompressor.decompress(plaintext);
            JceInputStream ios = new JceInputStream(plaintext);
            obj = new ExtendedInfo();
            obj.readFrom(ios);
            Range mPayLoad = obj.payload;
            if (null != mPayLoad) {
                start = mPayLoad.start;
                end = mPayLoad.end;
                step = mPayLoad.step;
            }
            listener.syncInitResult(obj.major, obj.minor, pSessionId, start, end, step);
        } catch (Throwable throwable) {
            // Reports the failed command id 1004 so the listener can react to a broken sync-init
            // reply.
            listener.unPackageFail(1004);
            Plog.e("SignalingProcessor", "unPackageSCSyncInit() error = " + throwable.toString());
        }
    }


    /**
     * 获取解析SC StreamDataEnd包信息
     * 数据结束，没有包体
     */
    private void handleSCStreamDataEnd(int payLoad) {
        // There is no body to decode, so only the sub type taken from header.size is passed on.
        listener.serverStreamEnd(payLoad);
    }

    /**
     * 获取解析SC StreamDataEndRet包信息 (SC)
     */
    private void handleSCStreamDataEndRet(int pType, byte[] pkg) {
        // Passes the header sub type to the listener together with the decoded start, limit and
        // item list.
        ListPayload obj = null;
        try {
            byte[] plaintext = EncryptTool.decrypt(pkg, protocolSetting.getDynamicKey());
            plaintext = ByteCompressor.decompress(plaintext);
            JceInputStream ios = new JceInputStream(plaintext);
            obj = new ListPayload();
            obj.readFrom(ios);
            /*以上协议包解包成功，回调通报解包成功*/
            if (null != listener) {
                listener.clentStreamEndRet(pType, obj.start, obj.limit, obj.items);
            }
        } catch (Throwable throwable) {
            listener.unPackageFail(1012);
            Plog.e("SignalingProcessor", "handleSCStreamDataEndRet() error = " + throwable.toString());
        }
    }

    /**
     * 获取解析SyncEnd返回包信息(SC)
     */
    private void unPackageSCSyncEnd(byte[] pkg) {
        ProfileInfo obj = null;
        try {
            byte[] plaintext = EncryptTool.decrypt(pkg, protocolSetting.getDynamicKey());
            plaintext = ByteCompressor.decompress(plaintext);
            JceInputStream ios = new JceInputStream(plaintext);
            obj = new ProfileInfo();
            obj.readFrom(ios);
            // A missing head makes header.name throw. The catch block then reports the failure as
            // command 1005.
            NameHolder header = obj.head;
            // Maps the decoded counters to server add, modify, delete, fail, invalid and total
            // counts in that order. The names in the reply do not match these meanings.
            SyncOperateDetail mTemp = new SyncOperateDetail();
            mTemp.setServerAddNum(obj.width);
            mTemp.setServerMdfNum(obj.height);
            mTemp.setServerDelNum(obj.offsetX);
            mTemp.setServerFailNum(obj.offsetY);
            mTemp.setServerInvalidNum(obj.flags);
            mTemp.setServerTotalNum(obj.status);
            listener.syncEnd(header.name, mTemp);


        } catch (Throwable throwable) {
            listener.unPackageFail(1005);
            Plog.e("SignalingProcessor", "unPackageSCSyncEnd() error = " + throwable.toString());
        }

    }

    /**
     * 服务器端请求取消，无包体
     */
    private void unPackageSCSyncCancel(int pType) {
        // Has no body; the cancel sub type comes from header.size.
        listener.cancelSucc(pType);
    }


    /**
     * 获取解析ReConnet返回
     */
    private void unPackageSCReConnet(byte[] pkg) {
        MessageWithTag obj = null;
        try {
            byte[] plaintext = EncryptTool.decrypt(pkg, protocolSetting.getDynamicKey());
            plaintext = ByteCompressor.decompress(plaintext);
            JceInputStream ios = new JceInputStream(plaintext);
            obj = new MessageWithTag();
            obj.readFrom(ios);
            // If detail is absent, reading its counter throws, and the failure is reported as
            // command 1003.
            CounterValue mCounterValue = obj.detail;
            if (null != listener) {
                listener.reConnetResult(obj.count, mCounterValue.counter, obj.text);
            }
        } catch (Throwable throwable) {
            listener.unPackageFail(1003);
            Plog.e("SignalingProcessor", "unPackageSCReConnet() error = " + throwable.toString());
            throwable.printStackTrace();
        }

    }

    /**
     * 获取解析ResetStream 返回 (SC)
     */
    private void unPackageSCResetStream(byte[] pkg) {
        ModelWrapper obj = null;
        try {
            byte[] plaintext = EncryptTool.decrypt(pkg, protocolSetting.getDynamicKey());
            plaintext = ByteCompressor.decompress(plaintext);
            JceInputStream ios = new JceInputStream(plaintext);
            obj = new ModelWrapper();
            obj.readFrom(ios);
            if (null == obj) {
                return;
            }
            // If value is absent, reading its counter throws, and the failure is reported as
            // command 1009.
            CounterValue lastTime = obj.value;
            if (null != listener) {
                listener.resetStreamResult(lastTime.counter);
            }
        } catch (Throwable throwable) {
            listener.unPackageFail(1009);
            Plog.e("SignalingProcessor", "unPackageSCResetStream() error = " + throwable.toString());
        }

    }

    /**
     * 获取解析收到Get Stuff包通知 (SC)
     */
    private void unPackageSCGetStuff() {
        // Has no body, so the listener is only notified.
        if (null != listener) {
            listener.serverGetStuff();
        }
    }

    /**
     * 获取解析收到Get Stuff Ret包返回通知 (SC)
     */
    private void unPackageSCGetStuffRet(byte[] pkg) {
        ModelHolder obj = null;
        try {
            byte[] plaintext = EncryptTool.decrypt(pkg, protocolSetting.getDynamicKey());
            plaintext = ByteCompressor.decompress(plaintext);
            JceInputStream ios = new JceInputStream(plaintext);
            obj = new ModelHolder();
            obj.readFrom(ios);
            // If value is absent, reading its counter throws, and the failure is reported as
            // command 1008.
            CounterValue lastTime = obj.value;
            if (null != listener) {
                listener.getStuffRetResult(lastTime.counter);
            }
        } catch (Throwable throwable) {
            listener.unPackageFail(1008);
            Plog.e("SignalingProcessor", "unPackageSCGetStuffRet() error = " + throwable.toString());
        }

    }


    /**
     * 获取解析收到SCErrCode包通知 (SC)
     */
    private void unPackageSCServerAbnormal(byte[] pkg) {
        OptionalText obj = null;
        try {
            // Decrypted with the permanent key rather than the dynamic key used by the other
            // session replies.
            byte[] plaintext = EncryptTool.decrypt(pkg, protocolSetting.getPermanentKey());
            plaintext = ByteCompressor.decompress(plaintext);
            JceInputStream ios = new JceInputStream(plaintext);
            obj = new OptionalText();
            obj.readFrom(ios);
            if (null != listener) {
                listener.serverAbnormal(obj.count, obj.text);
            }
        } catch (Throwable throwable) {
            listener.unPackageFail(2001);
            Plog.e("SignalingProcessor", "unPackageSCServerAbnormal() error = " + throwable.toString());
        }
    }

    /**
     * 压缩加密操作
     */
    private byte[] compressEncryp(byte[] packageData) {
        // Compresses first and then encrypts with the dynamic key. The parsers undo this in
        // reverse order: decrypt, then decompress. The result is null when encryption fails.
        byte[] byteComp = ByteCompressor.compress(packageData);
        return EncryptTool.encrypt(byteComp, protocolSetting.getDynamicKey());
    }

    /**
     * Stores the caller's list reference. It is read only when building the stream-end
     * confirmation for sub type 1.
     */
    @Override
    public void setNeedDownloadPhotomd5(ArrayList<String> needDownloadPhotomd5) {
        this.needDownloadPhotomd5 = needDownloadPhotomd5;
    }
}
