/*
 * Collects counts for one sync run: local uploads, adds, modifies, deletes and totals before and
 * after, server-side counts, and result and error fields. The local and server counts are private
 * ints behind setters and getters. resultCode, resultCount, totalCount and errorCount are public
 * fields that callers read and write directly. Every value starts at zero and is stored exactly as
 * given, with no range or sum checks.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object;

/**
 * Instances are passed whole, for example to a listener's syncEnd, so all counts travel together.
 */
public class SyncOperateDetail {

    // 本地上传联系人数目
    private int localUploadNum;

    // 本地无效联系人数目
    private int localInvalidNum;

    // 本地添加联系人数目
    private int localAddNum;

    // 本地修改联系人数目
    private int localMdfNum;

    // 本地删除联系人数目
    private int localDelNum;

    // 本地操作前联系人总量
    private int localTotalNumBeforeSync;

    // 本地操作后联系人总量
    private int localTotalNumAfterSync;

    // 服务器添加联系人数目
    private int serverAddNum;

    // 服务器修改联系人数目
    private int serverMdfNum;

    // 服务器删除联系人数目
    private int serverDelNum;

    // 服务器失败联系人数目
    private int serverFailNum;

    // 服务器无效联系人数目
    private int serverInvalidNum;

    // 服务器端联系人总量
    private int serverTotalNum;

    // error code
    public int resultCode;

    // 单套数据结果数目
    public int resultCount;

    // 单套数据总数目
    public int totalCount;

    /**
     * Not assigned in the constructor, but as an int field it still starts at 0.
     */
    public int errorCount;

    /**
     * Sets each count to 0 by name. Java's field defaults would give the same values, so a fresh
     * object reports an empty run.
     */
    public SyncOperateDetail() {
        localUploadNum = 0;
        localInvalidNum = 0;
        localAddNum = 0;
        localMdfNum = 0;
        localDelNum = 0;
        localTotalNumBeforeSync = 0;
        localTotalNumAfterSync = 0;
        serverAddNum = 0;
        serverMdfNum = 0;
        serverDelNum = 0;
        serverFailNum = 0;
        serverInvalidNum = 0;
        serverTotalNum = 0;
        // Public, so callers set the result code directly instead of through a setter.
        resultCode = 0;
        resultCount = 0;
        totalCount = 0;
    }

    /**
     *@param  localUploadNum 设置本地上传联系人数目
     */
    public void setLocalUploadNum(int localUploadNum) {
        // Stores the value as given; a negative count is accepted unchanged.
        this.localUploadNum = localUploadNum;
    }

    /**
     *@return localUploadNum 获取本地上传联系人数目
     */
    public int getLocalUploadNum() {
        return this.localUploadNum;
    }

    /**
     *@param  localinvalidNum 设置本地无效联系人数目
     */
    public void setLocalinvalidNum(int localinvalidNum) {
        // Writes localInvalidNum, despite the lower-case i in the method name.
        this.localInvalidNum = localinvalidNum;
    }

    /**
     *@return localInvalidNum 获取本地无效联系人数目
     */
    public int getLocalinvalidNum() {
        // Reads the same field that setLocalinvalidNum writes.
        return this.localInvalidNum;
    }

    /**
     *@param  localAddNum 设置本地添加联系人数目
     */
    public void setLocalAddNum(int localAddNum) {
        this.localAddNum = localAddNum;
    }

    /**
     *@return localAddNum 获取本地添加联系人数目
     */
    public int getLocalAddNum() {
        return this.localAddNum;
    }

    /**
     *@param  localMdfNum 设置本地修改联系人数目
     */
    public void setLocalMdfNum(int localMdfNum) {
        this.localMdfNum = localMdfNum;
    }

    /**
     *@return localMdfNum 获取本地修改联系人数目
     */
    public int getLocalMdfNum() {
        return this.localMdfNum;
    }

    /**
     *@param  localDelNum 设置本地删除联系人数目
     */
    public void setLocalDelNum(int localDelNum) {
        this.localDelNum = localDelNum;
    }

    /**
     *@return localDelNum 获取本地删除联系人数目
     */
    public int getLocalDelNum() {
        return this.localDelNum;
    }

    /**
     *@param  localTotalNumBeforeSync 设置本地操作前联系人总量
     */
    public void setLocalTotalNumBeforeSync(int localTotalNumBeforeSync) {
        // Before and after totals are separate fields; nothing here checks them against the add
        // and delete counts.
        this.localTotalNumBeforeSync = localTotalNumBeforeSync;
    }

    /**
     *@return localTotalNumBeforeSync 获取本地操作前联系人总量
     */
    public int getLocalTotalNumBeforeSync() {
        return this.localTotalNumBeforeSync;
    }

    /**
     *@param  localTotalNumAfterSync 设置本地操作后联系人总量
     */
    public void setLocalTotalNumAfterSync(int localTotalNumAfterSync) {
        // For example, a caller may store 12 here after storing 10 before and 2 adds, but the
        // class does no such arithmetic itself.
        this.localTotalNumAfterSync = localTotalNumAfterSync;
    }

    /**
     *@return localTotalNumAfterSync 获取本地操作后联系人总量
     */
    public int getLocalTotalNumAfterSync() {
        return this.localTotalNumAfterSync;
    }

    /**
     *@param  serverAddNum 设置服务器添加联系人数目
     */
    public void setServerAddNum(int serverAddNum) {
        this.serverAddNum = serverAddNum;
    }

    /**
     *@return serverAddNum 获取服务器添加联系人数目
     */
    public int getServerAddNum() {
        return this.serverAddNum;
    }

    /**
     *@param  serverMdfNum 设置服务器修改联系人数目
     */
    public void setServerMdfNum(int serverMdfNum) {
        this.serverMdfNum = serverMdfNum;
    }

    /**
     *@return serverMdfNum 获取服务器修改联系人数目
     */
    public int getServerMdfNum() {
        return this.serverMdfNum;
    }

    /**
     *@param  serverDelNum 设置服务器删除联系人数目
     */
    public void setServerDelNum(int serverDelNum) {
        this.serverDelNum = serverDelNum;
    }

    /**
     *@return serverDelNum 获取服务器删除联系人数目
     */
    public int getServerDelNum() {
        return this.serverDelNum;
    }

    /**
     *@param  serverFailNum 设置服务器失败联系人数目
     */
    public void setServerFailNum(int serverFailNum) {
        // Failure and invalid counts on the server side are kept apart from the add, modify and
        // delete counts.
        this.serverFailNum = serverFailNum;
    }

    /**
     *@return serverFailNum 获取服务器失败联系人数目
     */
    public int getServerFailNum() {
        return this.serverFailNum;
    }

    /**
     *@param  serverInvalidNum 设置服务器无效联系人数目
     */
    public void setServerInvalidNum(int serverInvalidNum) {
        this.serverInvalidNum = serverInvalidNum;
    }

    /**
     *@return serverInvalidNum 获取服务器无效联系人数目
     */
    public int getServerInvalidNum() {
        return this.serverInvalidNum;
    }

    /**
     *@param  serverTotalNum 设置服务器端联系人总量
     */
    public void setServerTotalNum(int serverTotalNum) {
        // The server total is independent of the local totals; neither is derived from the other.
        this.serverTotalNum = serverTotalNum;
    }

    /**
     *@return serverTotalNum 获取服务器端联系人总量
     */
    public int getServerTotalNum() {
        // Returns 0 if setServerTotalNum was never called.
        return this.serverTotalNum;
    }

}
