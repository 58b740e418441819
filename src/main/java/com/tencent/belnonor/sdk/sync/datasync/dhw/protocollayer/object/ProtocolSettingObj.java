/*
 * Holds the account, credential, device, version and picture-size settings the protocol layer
 * needs to build its first package. A caller fills it through initSyncInfo, initVersionInfo and
 * initDeviceInfo or the single setters, then calls isParameterLegal. That method returns 0 only
 * when account, imei, t3, the dynamic key, lc and loginInKey are all present. Picture-size
 * defaults are chosen once in the constructor from the SDK version check. Every setter stores its
 * argument as given, with no copy or check, so arrays and lists stay shared with the caller.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object;

import com.tencent.belnonor.sdk.utils.BelnoNorUtils;

import java.util.ArrayList;

/**
 * 
 * 说明：初始化包所需要的信息。
 */
public class ProtocolSettingObj {

    // 账号名
    private String account;

    // 帐号类型
    private int accountType;

    /**
     * Raw byte given to initSyncInfo or seteType; this class does not interpret it.
     */
    private byte eType;

    private byte cType;

    // 设备号
    private String imei;

    // T3
    private byte[] t3;

    // t4
    private byte[] dynamicKey;

    // t5
    private byte[] permanentKey;

    /**
     * Must be a non-empty string for isParameterLegal to pass; null or "" gives result 5.
     */
    private String lc;

    // IMSI
    private String imsi;

    /**
     * None of the init methods set it, so it stays 0 unless setChannelId is called.
     */
    private long channelId;

    // 手机厂商
    private String manufactor;

    // 手机型号
    private String model;

    // 操作系统
    private String systemVersion;

    // TokenId
    private ArrayList tokenId;

    // 语言
    private short language;

    // SDK的版本号
    private short sdkVersion;

    // 代表产品，自行约定
    private int productType;

    // 网络类型
    private int networkType;

    // Pas密码（加密）
    private String password = null;

    // 数据类型
    private int dataType;

    // 时间戳/同步点
    private String syncKey = null;

    // 会话类型
    private int syncType;

    // 登入会话片惟一标识
    private String loginInKey = null;

    // 图片规格(高度)
    private short picSpecHeight;

    // 图片规格(宽度)
    private short picSpecWidth;

    // 图片规格(大小)
    private int picSpecSize;

    // 是否存在联系人映射地图
    private boolean mapExist = true;

    // 联系人映射地图的条目数目
    private int contactMapNum = 0;

    // 群组映射地图的条目数目
    private int groupMapNum = 0;
    
    public boolean enabled;
    
    // 短信同步条件
    private SmsSyncArgs smsSyncArgs = null;

    /**
     * Picks the default picture size: 640 by 640 when BelnoNorUtils reports an SDK version check
     * as true, otherwise 256 by 256. picSpecSize is not set here and stays 0.
     */
    public ProtocolSettingObj() {
        if (BelnoNorUtils.isSDKVersionLargerOrEquals4_0()) {
            picSpecHeight = 640;
            picSpecWidth = 640;
        } else {
            picSpecHeight = 256;
            picSpecWidth = 256;
        }
    }

    //初始化
    public void initSyncInfo(String _account, ProtocolSettingObj.Account_Type aType, String _syncKey, int _dtype, int _stype, String _loginInKey,
            byte _etype, byte _ctype, String _lc, byte[] _t3, byte[] _dkey, byte[] _pkey) {
        // Setting the account first means a later failure in this method still leaves it stored.
        setAccount(_account);
        // Stores the enum's int code, for example EMAIL becomes 3. A null aType throws
        // NullPointerException here, after only the account has been set.
        setAccountType(aType.toInt());
        setSyncKey(_syncKey);
        setSyncType(_stype);
        setLoginInKey(_loginInKey);

        // eType and cType are kept as raw bytes. The three byte arrays that follow are kept as the
        // caller's own references, so later changes to them are seen here.
        seteType(_etype);
        setcType(_ctype);
        setLc(_lc);
        setT3(_t3);
        setDynamicKey(_dkey);
        setPermanentKey(_pkey);

        // 设置同步的类型.
        setDataType(_dtype);
    }

    /**
     * Sets only the SDK version and product type; the other fields keep their values.
     */
    public void initVersionInfo(short _sversion, int _ptype) {
        setSdkVersion(_sversion);
        setProductType(_ptype);
    }

    /**
     * imei must end up at least 6 characters long, or isParameterLegal returns 2.
     */
    public void initDeviceInfo(String _imei, String _imsi, String _mafactor, String _model, String _systemVersion, int _networkType) {
        setImei(_imei);
        setImsi(_imsi);
        setManufactor(_mafactor);
        setModel(_model);
        setSystemVersion(_systemVersion);
        setNetworkType(_networkType);
    }

    /**
     * 检查参数是否合法
     * @return 0表示合法，否则为第一个不合法参数的编号
     */
    public int isParameterLegal() {
        // Stays 0 unless a check fails. The nested ifs stop at the first missing field, so only
        // that field's number is returned.
        int result = 0;
        if ((this.account != null) && (this.account.length() != 0)) {
            // Length is measured in chars: "12345" gives 2, and "123456" passes.
            if ((this.imei != null) && (this.imei.length() >= 6)) {
                // t3 and, on the next check, dynamicKey must be non-null arrays with at least one
                // byte, or the result is 3 and 4.
                if ((this.t3 != null) && (this.t3.length != 0)) {
                    if ((this.dynamicKey != null) && (this.dynamicKey.length != 0)) {
                        if ((this.lc != null) && (this.lc.length() != 0)) {
                            // Reached only when every earlier check passed. For example, account
                            // "a", imei "123456", non-empty t3 and key, lc "x" and a null
                            // loginInKey give 6.
                            if ((this.loginInKey == null) || (this.loginInKey.length() == 0)) {
                                result = 6;
                            }
                        } else {
                            result = 5;
                        }
                    } else {
                        result = 4;
                    }
                } else {
                    result = 3;
                }
            } else {
                result = 2;
            }
        } else {
            result = 1;
        }
        return result;
    }

    public void seteType(byte eType) {
        this.eType = eType;
    }

    public byte geteType() {
        return eType;
    }

    public void setcType(byte cType) {
        this.cType = cType;
    }

    public byte getcType() {
        return cType;
    }

    /**
     *@param  imei 识别码
     */
    public void setImei(String imei) {
        this.imei = imei;
    }

    /**
     *@return imei 识别码
     */
    public String getImei() {
        return imei;
    }

    /**
     *@param  t3 t3票据
     */
    public void setT3(byte[] t3) {
        // Keeps the caller's array, not a copy.
        this.t3 = t3;
    }

    /**
     *@return t3 t3票据
     */
    public byte[] getT3() {
        return t3;
    }

    /**
     *@param  dynamicKey t4
     */
    public void setDynamicKey(byte[] dynamicKey) {
        this.dynamicKey = dynamicKey;
    }

    /**
     *@return dynamicKey t4
     */
    public byte[] getDynamicKey() {
        return dynamicKey;
    }

    /**
     *@param  permanentKey t5
     */
    public void setPermanentKey(byte[] permanentKey) {
        // The permanent key is stored but isParameterLegal does not look at it.
        this.permanentKey = permanentKey;
    }

    /**
     *@return permanentKey t5
     */
    public byte[] getPermanentKey() {
        return permanentKey;
    }

    public void setLc(String lc) {
        this.lc = lc;
    }

    public String getLc() {
        return lc;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    /**
     *@return imsi 
     */
    public String getImsi() {
        return imsi;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public long getChannelId() {
        return channelId;
    }

    /**
     *@param  manufactor 手机厂商
     */
    public void setManufactor(String manufactor) {
        this.manufactor = manufactor;
    }

    /**
     *@return manufactor 手机厂商
     */
    public String getManufactor() {
        return manufactor;
    }

    /**
     *@param  model 手机型号
     */
    public void setModel(String model) {
        this.model = model;
    }

    /**
     *@return model 手机型号
     */
    public String getModel() {
        return model;
    }

    /**
     *@param  systemVersion 操作系统的版本
     */
    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    /**
     *@return systemVersion 操作系统的版本
     */
    public String getSystemVersion() {
        return systemVersion;
    }

    /**
     * Raw ArrayList kept by reference. No init method sets it, so it stays null until this is
     * called.
     */
    public void setTokenId(ArrayList tokenId) {
        this.tokenId = tokenId;
    }

    public ArrayList getTokenId() {
        return tokenId;
    }

    /**
     *@param  language 语言
     */
    public void setLanguage(short language) {
        this.language = language;
    }

    /**
     *@return language 语言
     */
    public short getLanguage() {
        return language;
    }

    /**
     *@param  sdkVersion SDK的版本号
     */
    public void setSdkVersion(short sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    /**
     *@return sdkVersion SDK的版本号
     */
    public short getSdkVersion() {
        return sdkVersion;
    }

    /**
     *@param  productType 代表产品，自行约定
     */
    public void setProductType(int productType) {
        this.productType = productType;
    }

    /**
     *@return productType 代表产品，自行约定
     */
    public int getProductType() {
        return productType;
    }

    /**
     *@param  networkType 网络类型
     */
    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    /**
     *@return networkType 网络类型
     */
    public int getNetworkType() {
        return networkType;
    }

    /**
     *@param  password Pas密码（加密）
     */
    public void setPassword(String password) {
        // Stays null unless this is called; initSyncInfo does not set it.
        this.password = password;
    }

    /**
     *@return password Pas密码（加密）
     */
    public String getPassword() {
        return password;
    }

    /**
     *@param  syncKey 时间戳/同步点
     */
    public void setSyncKey(String syncKey) {
        // Also set by initSyncInfo; it is null before either call.
        this.syncKey = syncKey;
    }

    /**
     *@return syncKey 时间戳/同步点
     */
    public String getSyncKey() {
        return syncKey;
    }

    /**
     *@param  syncType 会话类型
     */
    public void setSyncType(int syncType) {
        this.syncType = syncType;
    }

    /**
     *@return syncType 会话类型
     */
    public int getSyncType() {
        return syncType;
    }

    /**
     *@param  loginInKey 设置登入会话片
     */
    public void setLoginInKey(String loginInKey) {
        // A null or empty value here makes isParameterLegal return 6 when everything else passes.
        this.loginInKey = loginInKey;
    }

    /**
     *@return loginInKey 获取登入会话片惟一标识
     */
    public String getLoginInKey() {
        return loginInKey;
    }

    /**
     *@param  account 帐号名称
     */
    public void setAccount(String account) {
        this.account = account;
    }

    /**
     *@return account 帐号名称
     */
    public String getAccount() {
        return account;
    }

    /**
     *@param  accountType 帐号类型
     */
    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    /**
     *@return accountType 帐号类型
     */
    public int getAccountType() {
        return accountType;
    }

    /**
     * Overrides the height the constructor chose from the SDK version check.
     */
    public void setPicSpecHeight(short picSpecHeight) {
        this.picSpecHeight = picSpecHeight;
    }

    public short getPicSpecHeight() {
        return picSpecHeight;
    }

    /**
     * Overrides the width the constructor chose from the SDK version check.
     */
    public void setPicSpecWidth(short picSpecWidth) {
        this.picSpecWidth = picSpecWidth;
    }

    public short getPicSpecWidth() {
        return picSpecWidth;
    }

    /**
     *@param  picSpecSize 图片大小
     */
    public void setPicSpecSize(int picSpecSize) {
        // Until this is called the size is 0, since the constructor sets only height and width.
        this.picSpecSize = picSpecSize;
    }

    /**
     *@return picSpecSize 图片大小
     */
    public int getPicSpecSize() {
        return picSpecSize;
    }

    /**
     *@param  mapExist 设置是否存在联系人映射地图
     */
    public void setMapExist(boolean mapExist) {
        // The field starts as true, so a map is assumed to exist unless this sets false.
        this.mapExist = mapExist;
    }

    /**
     *@return mapExist 获取是否存在联系人映射地图
     */
    public boolean isMapExist() {
        return mapExist;
    }

    /**
     *@param  typeCode 帐号类型
     */
    public static ProtocolSettingObj.Account_Type convertAccountType(int typeCode) {
        // Maps codes 1 to 5 through the switch below. Any other code, such as 0 or 9, goes to the
        // default case.
        ProtocolSettingObj.Account_Type aType = null;
        switch (typeCode) {
            case 1:
                aType = ProtocolSettingObj.Account_Type.QQ;
                break;
            case 2:
                aType = ProtocolSettingObj.Account_Type.MB;
                break;
            case 3:
                aType = ProtocolSettingObj.Account_Type.EMAIL;
                break;
            case 4:
                aType = ProtocolSettingObj.Account_Type.THIRDPARTY;
                break;
            case 5:
                aType = ProtocolSettingObj.Account_Type.VKEY;
                break;
            default:
                // Unknown codes fall back to QQ instead of returning null, so callers always get a
                // constant.
                aType = ProtocolSettingObj.Account_Type.QQ;
                break;
        }
        return aType;
    }

    /**
     *@return contactMapNum 获取联系人映射地图的条目数目
     */
    public int getContactMapNum() {
        return contactMapNum;
    }

    /**
     *@param  contactMapNum 设置联系人映射地图的条目数目
     */
    public void setContactMapNum(int contactMapNum) {
        // Both map counts start at 0 and change only through their setters.
        this.contactMapNum = contactMapNum;
    }

    /**
     *@return groupMapNum 获取群组映射地图的条目数目
     */
    public int getGroupMapNum() {
        return groupMapNum;
    }

    /**
     *@param  groupMapNum 设置群组映射地图的条目数目
     */
    public void setGroupMapNum(int groupMapNum) {
        this.groupMapNum = groupMapNum;
    }

    /**
     *@return smsSyncArgs 获取短信同步条件
     */
    public SmsSyncArgs getmSmsSyncArgs() {
        return smsSyncArgs;
    }

    /**
     *@param  smsSyncArgs 设置短信同步条件
     */
    public void setmSmsSyncArgs(SmsSyncArgs smsSyncArgs) {
        // Stays null until set; the class never creates SmsSyncArgs itself.
        this.smsSyncArgs = smsSyncArgs;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int _dataType) {
        // initSyncInfo stores its _dtype argument through this setter.
        dataType = _dataType;
    }

    /**
     * Each constant keeps an int code, read through toInt, that initSyncInfo stores in
     * accountType.
     */
    public enum Account_Type {
        QQ(1), // QQ账号
        MB(2), // Mobile账号
        EMAIL(3), // Mail账号
        FB(4),
        THIRDPARTY(5), // 第三方账号
        VKEY(6); // 钥匙串

        private int value;

        /**
         * Records the code given in the constant list, for example 6 for VKEY.
         */
        private Account_Type(int value) {
            this.value = value;
        }

        /**
         * Returns the stored code unchanged.
         */
        public int toInt() {
            return value;
        }
    }
}
