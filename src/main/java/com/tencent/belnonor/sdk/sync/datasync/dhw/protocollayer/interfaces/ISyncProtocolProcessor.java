/*
 * Declares the contract the protocol layer exposes to the data layer. A caller supplies the data
 * controller and status report, checks isParameterLegal, then drives a loop. It sets the next
 * Current_Task, pulls DhwPackage objects with getPackage, feeds server replies to writeBackResp,
 * and reads hasNext and getCommand to decide what comes next. The nested enums give the shared
 * step, outcome, error-code and server-command vocabulary used by both sides.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.interfaces;

import QQMPS.Wrapper;

import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.ClientStatusReport;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.SyncOperateDetail;

import java.util.List;

/**
 * 协议层对外使用的接口。这里放的是协议层的接口。
 */
public interface ISyncProtocolProcessor {

    /**
     * 设置数据管理器引用
     * @param dataCtrlRef 数据接口
     */
    public void setDataCtrl(IDhwDataCtrl dataCtrlRef);

    /**
     * 检查协议当前是否已经被初始化
     * @return:如果返回true则表示已初始化，否则需要重新初始化。
     */
    public boolean isParameterLegal();

    /**
     * 获取当前的序号.
     * @return
     */
    public int getSeqNo();
    
    /**
     * 设置状态信息
     * 
     * @param clientStatusReportObj
     */
    public void setStatusReport(ClientStatusReport clientStatusReportObj);

    /**
     * 获取一个信令package
     * 
     * @param reqSeqNo
     *            流层给到的序列号
     * @return 信令数据包
     */
    public DhwPackage getPackage(int reqSeqNo);

    /**
     * 读取后台收到返回数据的处理接口
     * 
     * @param _rsp
     *            服务器返回的数据
     */
    public void writeBackResp(Wrapper _rsp);

    /**
     * 下一次执行的函数名称.
     */
    public void setCurrentTask(ISyncProtocolProcessor.Current_Task nextTask);

    /**
     * 是否还有下一个数据
     * @return
     */
    public ISyncProtocolProcessor.HasNext hasNext();

    /**
     *获得一个命令
     * @return 返回一个命令RECEIVE_COMMAND
     */
    public ISyncProtocolProcessor.RECEIVE_COMMAND getCommand();

    /**
     * 获取错误码
     */
    public int getLastError();

    /**
     * 获取当前版本号到上层
     * @return
     */
    public String getSyncKey();

    /**
     * 获取需要下发的联系人数量
     */
    public int getNeedDownloadContactNum();

    /**
     * 获取需要下发的图片数量
     * @return
     */
    public int getNeedDownloadPhotoNum();

    /**
     * 获取当前需要上传的图片列表
     * @return
     */
    public List getUploadPhotoMd5();

    /**
     * 获取需要断点续传的序号
     * @return
     */
    public int getReConnetSeqNo();

    /**
     * 获取同步结束时的操作结果，用于流量数据提交到服务器
     */
    public SyncOperateDetail getSyncOperateDetail();

    /** 
     * 获取服务器收到包的序号
     * @return 返回序号
     */
    public int serverReceiveSeqNo();

    /**
     * @return 抓取资料的频率（单位：次数）
     */
    public int GetStuffFrequency();
    
    /**
     * 是否需要发送资料抓取结束的消息
     */
    public boolean isNeedSendCsGetStuffRet();
    
    /**
     * 设置同步类型
     */
    public void setSyncType(int _syncType);
    /**
     * Reads back the value given to setSyncType.
     */
    public int getSyncType();

	/**
	 * Reports whether the contact map must be fetched from the server before syncing.
	 */
	public boolean isNeedDownloadMap();

	/**
	 * Reports whether the contact map must be sent to the server.
	 */
	public boolean isNeedUploadMap();

    /*
     *当前的任务列表
     */
    public enum Current_Task {
        /**
         * The steps the processor can be told to run next through setCurrentTask.
         */
        DOWNLOAD_MAP, SYNC_INIT, SYNC_RECONNECT, SEND_DATALIST, SEND_STREAM_DATA_END, RECEIVE_STREAM_DATA, SEND_DATA_OPRET, SYNC_END, SYNC_CANCLE,
    }

    /**
     * The outcomes hasNext can return: a plain success or failure, more data to send, or the end
     * of the data.
     */
    public enum HasNext {
        SUCC, // 返回成功.
        FAIL, // 返回失败
        HAS_DATA, // 有数据需要发送
        DATA_END // 发送结束。没有更多数据
    }

    /**
     * Numeric error codes paired with names, read back through toInt.
     */
    public enum PROTOCOL_ERROR_CODE {// 错误编码
        /**
         * Each constant carries its code, for example DECRYPT_ERROR.toInt() gives 403.
         */
        SUCC(0), UNPACKAGE_ERROR(400), PACKAGE_ERROR(401), ENCRYPT_ERROR(402), DECRYPT_ERROR(403);

        /**
         * Set once by the constructor and never changed afterwards.
         */
        private int code;

        /**
         * Enum constructors are private in any case; it only records the code.
         */
        private PROTOCOL_ERROR_CODE(int code) {
            this.code = code;
        }

        /**
         * Returns the stored code unchanged, for example 0 for SUCC.
         */
        public int toInt() {
            return this.code;
        }
    }

    /**
     * 服务器返回的命令.
     */
    public enum RECEIVE_COMMAND {
        /**
         * Commands getCommand can report after a server reply.
         */
        NONE, ERROR_SeqNo, RECEIVE_SeqNo, SERVER_RECEIVE_PACKAGE_SEQNO,
        /**
         * NONE sits in the first list, so no command is a value of its own rather than null.
         */
        SERVER_DATA_END, RECONNECT, RESETSTREAM, SERVER_ABNORMAL, UNPACKAGE_FAIL
    }
}
