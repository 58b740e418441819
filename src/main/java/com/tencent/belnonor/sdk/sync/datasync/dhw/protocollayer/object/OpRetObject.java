/*
 * Holds the result of one operation reported back for a record. It pairs the client and server
 * ids, the operation type, a status, photo data, account details and a checksum, all through plain
 * getters and setters.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object;

public class OpRetObject {

    // 操作类型
    private int opType = -1;

    // 客户端记录id
    private String clientId;

    // 服务器端id
    private int serverId = -1;

    // 图片的标识.
    private String picId;

    // 操作结果状态
    private int status;

    // 新的图片md5值
    private String newPhotoMd5;

    // 帐号名称
    private String accountName;

    // 帐号类型
    private String accountType;

    //checkSum
    private long checkSum;

    /**
     * Stores the name as given; it stays null until set.
     */
    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountName() {
        return this.accountName;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getAccountType() {
        return this.accountType;
    }

    /**
     * Stores the type as given, with no check against known types.
     */
    public void setOpType(int opType) {
        this.opType = opType;
    }

    /**
     * Returns -1 until setOpType is called, which marks an operation type never set.
     */
    public int getOpType() {
        return this.opType;
    }

    /**
     * Writes the clientId field, despite the spelling of the method name.
     */
    public void setClentId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * Returns null until setClentId has been called.
     */
    public String getClentId() {
        return this.clientId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    /**
     * Returns -1 until setServerId is called, so a caller can tell an id never set from a real
     * one.
     */
    public int getServerId() {
        return this.serverId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getPicId() {
        return this.picId;
    }

    /**
     * The status has no default of its own and is 0 until set.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return this.status;
    }

    /**
     * Stores the md5 string exactly as given; no format check is made.
     */
    public void setNewPhotoMd5(String _newPhotoMd5) {
        this.newPhotoMd5 = _newPhotoMd5;
    }

    public String getNewPhotoMd5() {
        return this.newPhotoMd5;
    }

    /**
     * Returns 0 until setCheckSum is called.
     */
    public long getCheckSum() {
        return checkSum;
    }

    public void setCheckSum(long checkSum) {
        this.checkSum = checkSum;
    }
}
