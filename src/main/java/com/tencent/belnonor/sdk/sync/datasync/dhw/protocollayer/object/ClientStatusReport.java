package com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object;

import QQMPS.SyncOperate;

/**
 * Client status report. Most counters and times are short, limited to -32768..32767; a caller
 * narrowing an int wraps, e.g. (short) 40000 is -25536. Strings start as "" and clientOperateType
 * starts as MAIN.
 */
public class ClientStatusReport {
    /**
     * cstat has no initializer, so it starts at 0 until setCstat is called.
     */
    private int cstat;

    // 错误码
    private int errCode;

    // 最后一次的同步阶段码
    private int stageCode;

    // 同步耗时时间
    private short totalTime;

    // 添加数目
    private short addCount;

    // 修改数目
    private short mdfCount;

    // 删除数目
    private short delCount;

    // 同步操作前记录数
    private short totalCountBefore;

    // 同步操作后记录数
    private short totalCountAfter;

    // 循环读取的总量
    private short totalReadCount;

    // 图片耗时
    private short photoTime;

    // 图片总数
    private short photoTotalCount;

    // 图片总容量
    private int photoTotalCapacity;

    // 手机厂商
    private String manufactor = "";

    // 手机型号
    private String model = "";

    // 异常信息描述
    private String exceptionstr = "";

    // 同步操作类型
    private SyncOperate clientOperateType = SyncOperate.MAIN;

    // 联系人备份的耗时时间
    private short clientBackupTime;

    // 联系人操作数目
    private short clientOperateCount;

    // 联系人回滚时间
    private short clientRollbackTime;

    /**
     *@param  cstat 设置通知服务器异常
     */
    public void setCstat(int cstat) {
        this.cstat = cstat;
    }

    /**
     *@return cstat 通知服务器异常
     */
    public int getCstat() {
        return this.cstat;
    }

    /**
     *@param  errCode 设置错误码
     */
    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    /**
     *@return errCode 获取错误码
     */
    public int getErrCode() {
        return this.errCode;
    }

    /**
     *@param  stageCode 设置同步阶段码
     */
    public void setStageCode(int stageCode) {
        this.stageCode = stageCode;
    }

    /**
     *@return stageCode 获取同步阶段码
     */
    public int getStageCode() {
        return this.stageCode;
    }

    /**
     *@param  totalTime 设置同步耗时时间
     */
    public void setTotalTime(short totalTime) {
        this.totalTime = totalTime;
    }

    /**
     *@return totalTime 获取同步耗时时间
     */
    public short getTotalTime() {
        return this.totalTime;
    }

    /**
     *@param  addCount 设置添加数目
     */
    public void setAddCount(short addCount) {
        this.addCount = addCount;
    }

    /**
     *@return addCount 获取添加数目
     */
    public short getAddCount() {
        return this.addCount;
    }

    /**
     *@param  mdfCount 设置修改数目
     */
    public void setMdfCount(short mdfCount) {
        this.mdfCount = mdfCount;
    }

    /**
     *@return mdfCount 获取修改数目
     */
    public short getMdfCount() {
        return this.mdfCount;
    }

    /**
     *@param  delCount 设置删除数目
     */
    public void setDelCount(short delCount) {
        this.delCount = delCount;
    }

    /**
     *@return delCount 获取删除数目
     */
    public short getDelCount() {
        return this.delCount;
    }

    /**
     *@param  totalCountBefore 设置同步操作前记录数
     */
    public void setTotalCountBefore(short totalCountBefore) {
        this.totalCountBefore = totalCountBefore;
    }

    /**
     *@return totalCountBefore 获取同步操作前记录数
     */
    public short getTotalCountBefore() {
        return this.totalCountBefore;
    }

    /**
     *@param  totalCountAfter 设置同步操作后记录数
     */
    public void setTotalCountAfter(short totalCountAfter) {
        this.totalCountAfter = totalCountAfter;
    }

    /**
     *@return totalCountAfter 获取同步操作后记录数
     */
    public short getTotalCountAfter() {
        return this.totalCountAfter;
    }

    /**
     *@param  totalReadCount 设置循环读取的总量
     */
    public void setTotalReadCount(short totalReadCount) {
        this.totalReadCount = totalReadCount;
    }

    /**
     *@return totalReadCount 获取循环读取的总量
     */
    public short getTotalReadCount() {
        return this.totalReadCount;
    }

    /**
     *@param  photoTime 设置图片耗时
     */
    public void setPhotoTime(short photoTime) {
        this.photoTime = photoTime;
    }

    /**
     *@return photoTime 获取图片耗时
     */
    public short getPhotoTime() {
        return this.photoTime;
    }

    /**
     *@param  photoTotalCount 设置图片总数
     */
    public void setPhotoTotalCount(short photoTotalCount) {
        this.photoTotalCount = photoTotalCount;
    }

    /**
     *@return photoTotalCount 获取图片总数
     */
    public short getPhotoTotalCount() {
        return this.photoTotalCount;
    }

    /**
     *@param  photoTotalCapacity 设置图片总容量
     */
    public void setPhotoTotalCapacity(int photoTotalCapacity) {
        // Unlike the other counters, photoTotalCapacity is an int, so it does not wrap below
        // 2147483647.
        this.photoTotalCapacity = photoTotalCapacity;
    }

    /**
     *@return photoTotalCapacity 获取图片总容量
     */
    public int getPhotoTotalCapacity() {
        return this.photoTotalCapacity;
    }

    /**
     *@param  manufactor 设置手机厂商
     */
    public void setManufactor(String manufactor) {
        // The setter stores whatever it is given, including null, replacing the "" default.
        // getManufactor then returns that null.
        this.manufactor = manufactor;
    }

    /**
     *@return manufactor 获取手机厂商
     */
    public String getManufactor() {
        return this.manufactor;
    }

    /**
     *@param  model 设置手机型号
     */
    public void setModel(String model) {
        this.model = model;
    }

    /**
     *@return model 获取手机型号
     */
    public String getModel() {
        return this.model;
    }

    /**
     *@param  exceptionstr 设置异常信息描述
     */
    public void setExceptionstr(String exceptionstr) {
        this.exceptionstr = exceptionstr;
    }

    /**
     *@return exceptionstr 获取异常信息描述
     */
    public String getExceptionstr() {
        return this.exceptionstr;
    }

    /**
     *@param  clientOperateType 设置同步操作类型
     */
    public void setClientOperateType(SyncOperate clientOperateType) {
        // A null here is accepted, but getClientOperateType would then throw NullPointerException
        // when it calls getValue().
        this.clientOperateType = clientOperateType;
    }

    /**
     *@return clientOperateType 获取同步操作类型
     */
    public int getClientOperateType() {
        // Returns the int from getValue(), not the enum. The setter and getter therefore have
        // different types, and the value cannot be passed straight back into the setter.
        return this.clientOperateType.getValue();
    }

    /**
     *@param  clientBackupTime 设置联系人备份的耗时时间
     */
    public void setClientBackupTime(short clientBackupTime) {
        this.clientBackupTime = clientBackupTime;
    }

    /**
     *@return clientBackupTime 获取联系人备份的耗时时间
     */
    public short getClientBackupTime() {
        return this.clientBackupTime;
    }

    /**
     *@param  clientOperateCount 设置联系人操作数目
     */
    public void setClientOperateCount(short clientOperateCount) {
        this.clientOperateCount = clientOperateCount;
    }

    /**
     *@return clientOperateCount 获取联系人操作数目
     */
    public short getClientOperateCount() {
        return this.clientOperateCount;
    }

    /**
     *@param  clientRollbackTime 设置联系人回滚时间
     */
    public void setClientRollbackTime(short clientRollbackTime) {
        this.clientRollbackTime = clientRollbackTime;
    }

    /**
     *@return clientRollbackTime 获取联系人回滚时间
     */
    public short getClientRollbackTime() {
        return this.clientRollbackTime;
    }
}
