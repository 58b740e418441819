/*
 * Holds the parameters for one sync session: item and upload size limits, account type, account
 * and login key, the r2 bytes, session id, lc string, device identifiers, product type, option
 * bits and optional SMS and call log argument objects. The eleven-argument init sets the core
 * fields in one call and both other paths go through it. The ten-argument init uses it with fixed
 * limits of 500 items and 32000 bytes and a blank sid, then sets the dynamic key flag and product
 * type. clear restores the defaults through the private init.
 */
package com.tencent.qqpim.sdk.sync.datasync;

import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.CalllogSyncArgs;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.SmsSyncArgs;

public class SyncSettings {

    private int max_count = 500; // 服务器端请求最大返回的数据条目数
    private int max_size = 32000; // 一次upload数据的最大字节数
    private int accountType = -1; // 账号类型
    private String account = ""; // login(登陆使用的帐号)
    private String loginKey = ""; // 登陆密钥
    /**
     * Null until init stores one, and clear sets it back to null.
     */
    private byte[] r2;
    private String sid = ""; // server_session
    private String lcString = ""; // lc
    private String imeiStr = ""; // imei
    private String imsiStr = ""; // imsi
    private int productType = 0;
    private int syncOption = 0x03; // 同步选项：是否加密(0x02 )和压缩(0x01 )两种功能

    private boolean useDynamicKey = false;
    /**
     * Not reset by init or clear, so SMS and call log arguments survive between runs until set
     * again.
     */
    private SmsSyncArgs smsSyncArgs = null;
    private CalllogSyncArgs calllogSyncArgs = null;

    /**
     * Public and not touched by any init or clear.
     */
    public boolean enabled;

    public void setMax_count(int max_count) {
        this.max_count = max_count;
    }

    public int getMax_count() {
        return max_count;
    }

    public void setMax_size(int max_size) {
        this.max_size = max_size;
    }

    public int getMax_size() {
        return max_size;
    }

    /**
     * Stores the caller's array reference, so later changes to that array show through getR2.
     */
    public void setR2(byte[] r2) {
        this.r2 = r2;
    }

    public byte[] getR2() {
        return r2;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSid() {
        return sid;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    public String getLoginKey() {
        return loginKey;
    }

    public void setLcString(String lcString) {
        this.lcString = lcString;
    }

    public String getLcString() {
        return lcString;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setImeiStr(String imeiStr) {
        this.imeiStr = imeiStr;
    }

    public String getImeiStr() {
        return imeiStr;
    }

    public void setImsiStr(String imsiStr) {
        this.imsiStr = imsiStr;
    }

    public String getImsiStr() {
        return imsiStr;
    }

    /**
     * @return the mSmsSyncArgs
     */
    public SmsSyncArgs getmSmsSyncArgs() {
        return smsSyncArgs;
    }

    /**
     * @param mSmsSyncArgs the mSmsSyncArgs to set
     */
    public void setmSmsSyncArgs(SmsSyncArgs mSmsSyncArgs) {
        this.smsSyncArgs = mSmsSyncArgs;
    }

    /**
     * @return the CalllogSyncArgs
     */
    public CalllogSyncArgs getCalllogSyncArgs() {
        return calllogSyncArgs;
    }

    /**
     * @param calllogSyncArgs the calllogSyncArgs to set
     */
    public void setCalllogSyncArgs(CalllogSyncArgs calllogSyncArgs) {
        this.calllogSyncArgs = calllogSyncArgs;
    }

    public void setSyncOption(int syncOption) {
        this.syncOption = syncOption;
    }

    public int getSyncOption() {
        return syncOption;
    }

    /**
     * Public entry to the private reset; BaseSyncProcessor calls it before each new configuration.
     */
    public void clear() {
        init();
    }

    /**
     * Leaves productType, useDynamicKey, the SMS and call log arguments and enabled as they were.
     */
    public void init(int maxCount, int maxSize, int accountType, String accountString,
                     String passwdString, byte[] r2, String sid, String lcString,
                     String imeiString, String imsiString, int syncOption) {

        setMax_count(maxCount);
        setMax_size(maxSize);
        setAccountType(accountType);
        setAccount(accountString);
        setLoginKey(passwdString);
        setR2(r2);
        setSid(sid);
        setLcString(lcString);
        setImeiStr(imeiString);
        setImsiStr(imsiString);
        setSyncOption(syncOption);
    }

    /**
     * Always blanks sid, so any session id from an earlier run is dropped when new settings are
     * stored.
     */
    public void init(int accountType, String account, String loginKey, byte[] r2, String lcString,
                     String imeiStr, String imsiStr, int syncOption, boolean useDynamicKey, int productType) {
        init(500, 32000, accountType, account, loginKey, r2, "", lcString, imeiStr, imsiStr, syncOption);
        this.setUseDynamicKey(useDynamicKey);
        this.setProductType(productType);
    }

    /**
     * Matches the field initializers: accountType -1, empty strings, null r2 and option bits 0x03;
     * productType and useDynamicKey keep their current values.
     */
    private void init() {
        init(500, 32000, -1, "", "", null, "", "", "", "", 0x03);
    }

    public boolean isUseDynamicKey() {
        return useDynamicKey;
    }

    public void setUseDynamicKey(boolean useDynamicKey) {
        this.useDynamicKey = useDynamicKey;
    }

    /**
     * 产品码
     */
    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

}
