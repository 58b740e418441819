package com.tencent.belnonor.sdk.defines;

import com.tencent.belnonor.sdk.utils.log.Plog;

/**
 * 同步后的结果
 */
public class DataSyncResult {

    // 同步结果
    private int result = 0;
    // 错误码
    private int errCode = 0;
    // 客户端新增的联系人数量
    private int clientAdd = 0;
    // 客户端修改的联系人数量
    private int clientModify = 0;
    // 客户端删除的联系人数量
    private int clientDel = 0;
    // 客户端合并的联系人数量
    private int clientMerge = 0;
    // 客户端无效数
    private int clientInvalid = 0;
    // 客户端总数
    private int clientTotal = 0;

    //服务器新增的联系人数量
    private int serverAdd = 0;
    // 服务器修改的联系人数量
    private int serverModify = 0;
    // 服务器删除的联系人数量
    private int serverDel = 0;
    // 服务器合并的联系人数量
    private int serverMerge = 0;
    // 服务器无效数
    private int serverInvalid = 0;
    // 服务器总数
    private int serverTotal = 0;

    // 上传数据量
    private long uploadSize = 0;
    // 下载数据量
    private long downloadSize = 0;

    // 该数据包对应的数据类型
    private int dataType = 1;
    // 同步的逻辑类型
    private int syncType = 202;

    /**
     * constructor
     *
     * @param result
     */
    public DataSyncResult(int result) {
        // Only the result is set here. The counters stay 0, dataType stays 1 and syncType stays
        // 202 until their setters are called.
        this.setResult(result);
    }

    /**
     * set sync result
     *
     * @param result
     */
    public void setResult(int result) {
        // Stored as given, with no range check. The same holds for every setter in this class.
        this.result = result;
    }

    /**
     * get sync result
     *
     * @return
     */
    public int getResult() {
        return result;
    }

    /**
     * set sync type
     *
     * @param syncType
     */
    public void setSyncType(int syncType) {
        // If this is never called, the value stays at the field default of 202.
        this.syncType = syncType;
    }

    /**
     * get sync type
     *
     * @return
     */
    public int getSyncType() {
        return syncType;
    }

    /**
     * set sync datatype
     *
     * @param dataType
     */
    public void setDataType(int dataType) {
        // If this is never called, the value stays at the field default of 1.
        this.dataType = dataType;
    }

    /**
     * get data type
     *
     * @return
     */
    public int getDataType() {
        return dataType;
    }

    /**
     * get added contacts count
     *
     * @return
     */
    public int getClientAdd() {
        return clientAdd;
    }

    /**
     * set added contacts count
     *
     * @param add
     */
    public void setClientAdd(int add) {
        this.clientAdd = add;
    }

    /**
     * get modify contacts count
     *
     * @return
     */
    public int getClientModify() {
        return clientModify;
    }

    /**
     * set modify contacts count
     *
     * @param modify
     */
    public void setClientModify(int modify) {
        this.clientModify = modify;
    }

    /**
     * get delete contacts count
     *
     * @return
     */
    public int getClientDel() {
        return clientDel;
    }

    /**
     * set delete contacts count
     *
     * @param del
     */
    public void setClientDel(int del) {
        this.clientDel = del;
    }

    /**
     * get merge contacts count
     *
     * @return
     */
    public int getClientMerge() {
        return clientMerge;
    }

    /**
     * set merge contacts count
     *
     * @param merge
     */
    public void setClientMerge(int merge) {
        this.clientMerge = merge;
    }

    /**
     * get added contacts count
     *
     * @return
     */
    public int getServerAdd() {
        return serverAdd;
    }

    /**
     * set added contacts count
     *
     * @param add
     */
    public void setServerAdd(int add) {
        this.serverAdd = add;
    }

    /**
     * get modify contacts
     *
     * @return
     */
    public int getServerModify() {
        return serverModify;
    }

    /**
     * set modify contacts
     *
     * @param modify
     */
    public void setServerModify(int modify) {
        this.serverModify = modify;
    }

    /**
     * get deleted contacts
     *
     * @return
     */
    public int getServerDel() {
        return serverDel;
    }

    /**
     * set deleted contacts
     *
     * @param del
     */
    public void setServerDel(int del) {
        this.serverDel = del;
    }

    /**
     * get merged contacts
     *
     * @return
     */
    public int getServerMerge() {
        return serverMerge;
    }

    /**
     * set merged contacts
     *
     * @param merge
     */
    public void setServerMerge(int merge) {
        this.serverMerge = merge;
    }

    /**
     * get error code
     *
     * @return
     */
    public int getErrCode() {
        return errCode;
    }

    /**
     * set error code
     *
     * @param errCode
     */
    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    /**
     * The log line covers only dataType, syncType, result, errCode and the add/modify/del/merge
     * counters. The invalid and total counters and the upload/download sizes are not printed.
     */
    public void printSelt() {
        Plog.i(
                "DataSyncResult",
                "dataType=" + dataType +
                        " syncType=" + syncType +
                        " result=" + result +
                        " errCode=" + errCode +
                        " ClientAdd=" + clientAdd +
                        " mClientModify=" + clientModify +
                        " mClientDel=" + clientDel +
                        " mClientMerge=" + clientMerge +
                        " mServerAdd=" + serverAdd +
                        " mServerModify=" + serverModify +
                        " mServerDel=" + serverDel +
                        " mServerMerge=" + serverMerge
        );
    }

    /**
     * The invalid and total counters are independent fields. Nothing here checks them against the
     * add, modify, delete or merge counts.
     */
    public void setClientInvalid(int invalid) {
        this.clientInvalid = invalid;
    }

    public int getClientInvalid() {
        return this.clientInvalid;
    }

    public void setClientTotal(int total) {
        this.clientTotal = total;
    }

    public int getClientTotal() {
        return this.clientTotal;
    }

    public void setServerInvalid(int invalid) {
        this.serverInvalid = invalid;
    }

    public int getServerInvalid() {
        return this.serverInvalid;
    }

    public void setServerTotal(int total) {
        this.serverTotal = total;
    }

    public int getServerTotal() {
        return this.serverTotal;
    }

    /**
     * Sizes are long while the counts are int, so byte totals above the int range still fit.
     */
    public long getUploadSize() {
        return uploadSize;
    }

    public void setUploadSize(long mUploadSize) {
        this.uploadSize = mUploadSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long mDownloadSize) {
        this.downloadSize = mDownloadSize;
    }
}
