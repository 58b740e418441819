/*
 * Implements the two soft-box calls against the backup URL. Backup sends a SoftwareBackupNewReq
 * built from the account, device and app list, and recover sends a SoftwareRecoverReq wrapping a
 * MobileInfo. Each request follows the same chain: build the request object, put it in a UniPacket
 * for servant backup, encode it and encrypt it with WupCodec. It is then posted through
 * BelnoNorHttpUtil.sendHttpData, and the reply UniPacket is decoded to read the typed response
 * under a fixed key. Null results along the way become RESULT_FAIL, and both public entry points
 * record a usage code that differs between success and any other result.
 */
package com.tencent.qqpim.softbox;

import BELNONOR.MobileInfo;
import BELNONOR.SoftwareBackupNewReq;
import BELNONOR.SoftwareBackupNewResp;
import BELNONOR.SoftwareInfo;
import BELNONOR.SoftwareRecoverInfo;
import BELNONOR.SoftwareRecoverReq;
import BELNONOR.SoftwareRecoverResp;

import com.qq.jce.wup.ObjectCreateException;
import com.qq.jce.wup.UniPacket;
import com.tencent.jsync.task.SyncLauncher;
import com.tencent.qqpim.sdk.accesslayer.AccountInfoFactory;
import com.tencent.belnonor.sdk.core.config.ConfigDao;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.WupCodec;
import com.tencent.qqpim.sdk.utils.net.BelnoNorHttpUtil;
import com.tencent.software.AppInfo;
import com.tencent.wscl.util.DeviceInfo;
import com.tencent.wscl.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 软件备份协议实现类
 * 
 * 
 */
public class SoftBoxProtocolHandler extends MobileInfoBuilder {

    
    /**
     * Despite its name, respData is the encrypted request: it is posted to the backup URL and the
     * returned bytes are decoded. Server result 0 maps to RESULT_SUCCESS and -2 to
     * RESULT_LOGINKEY_EXPIRE; every other value, such as 5, maps to RESULT_FAIL.
     */
    private static int handleBackupResponse(byte[] respData) {
        // No status holder is passed, so only the returned bytes are checked, and any null becomes
        // RESULT_FAIL.
        byte[] innerData = BelnoNorHttpUtil.sendHttpData(respData, ConfigDao.getURL_SOFT_BACKUP(), null);
        if (null == innerData) {
            return SoftBoxProtocolModel.RESULT_FAIL;
        }
        UniPacket unPkg = WupCodec.decodeUniPacket(innerData);
        // 业务取参数
        if (null == unPkg) {
            return SoftBoxProtocolModel.RESULT_FAIL;
        }
        SoftwareBackupNewResp resp = null;
        try {
            // The typed reply is read under the key resp. A creation error is logged and leaves
            // resp null, which then becomes RESULT_FAIL.
            resp = unPkg.getByClass("resp", new SoftwareBackupNewResp());
        } catch (ObjectCreateException e) {
            Logger.debug("AbsSoftBoxProtocloHandle", "handleBackupResponseData(byte[] respData):" + e.toString());
        }
        if (null == resp) {
            return SoftBoxProtocolModel.RESULT_FAIL;
        }
        if (0 == resp.result) {
            return SoftBoxProtocolModel.RESULT_SUCCESS;
        } else if (SoftBoxProtocolModel.RESULT_LOGINKEY_EXPIRE == resp.result) {
            return SoftBoxProtocolModel.RESULT_LOGINKEY_EXPIRE;
        } else if (SoftBoxProtocolModel.RESULT_FAIL == resp.result) {
            return SoftBoxProtocolModel.RESULT_FAIL;
        }
        return SoftBoxProtocolModel.RESULT_FAIL;
    }
    
    /**
     * 封装软件备份请求的内容
     * 
     * @return
     */
    private static byte[] buildBackupBody(String sid, List<AppInfo> softwareList) {
    	byte[] enSendData = encodeBackupPacket(sid, softwareList);
    	if (null == enSendData) {
    		return null;
    	}
    	return enSendData;
    }
    /**
     * 封装软件备份请求的数据为WUP包
     * 
     * @return
     */
    private static byte[] encodeBackupPacket(String sid, List<AppInfo> softwareList) {
    	SoftwareBackupNewReq req = buildBackupRequest(sid, softwareList);
    	if (null == req) {
    		return null;
    	}
    	
    	// Servant backup, function SoftwareBackupNew and key req identify the call, with a fixed
    	// request id of 1. The encoded bytes are encrypted, so handleBackupResponse posts the
    	// encrypted form.
    	UniPacket unipkg = new UniPacket(true);
        unipkg.setEncodeName("UTF-8");
        unipkg.setRequestId(1);
        unipkg.setServantName("backup");
        unipkg.setFuncName("SoftwareBackupNew");
        unipkg.put("req", req);
        byte[] buff =  unipkg.encode();  
        byte[] cryptBuff = WupCodec.encrypt(buff);
        
        return cryptBuff;
    }
    
    
    /**
     * 构建软件备份请求
     * 
     * @return
     */
    private static SoftwareBackupNewReq buildBackupRequest(String sid, List<AppInfo> softwareList) {
    	SoftwareBackupNewReq result= new SoftwareBackupNewReq();
        result.account = emptyIfNull(AccountInfoFactory.getAccountInfo().getAccount());
        result.imei = emptyIfNull(BelnoNorUtils.getImei());
        // The licence code is the shared TEST_IMEI constant, the same value buildMobileInfo puts
        // into MobileInfo.imei.
        result.licenseCode = TEST_IMEI;
        result.model = emptyIfNull(DeviceInfo.getModel());
        result.loginKey = emptyIfNull(AccountInfoFactory.getAccountInfo().getLoginKey());
        result.sid = emptyIfNull(sid);
        result.softwares = new ArrayList<SoftwareInfo>();
        // softwareList must be non-null, which backupSoftware checks. Null entries are skipped, so
        // a list of only nulls still sends a request with an empty software list.
        for (AppInfo item : softwareList) {
            if (item == null) {
                continue;
            }
            SoftwareInfo tmp = toSoftwareInfo(item);
            result.softwares.add(tmp);
        }
        return result;
    }
    
    /**
     * 把应用数据包裹成软件备份协议数据SoftwareInfo
     * 
     * @param info
     * @return
     */
    public static SoftwareInfo toSoftwareInfo(AppInfo info) {
        // info must be non-null. Every text field goes through emptyIfNull, while the numeric
        // fields are copied as they are.
        SoftwareInfo result = new SoftwareInfo();
        result.signMd5 = emptyIfNull(info.getCertMD5());
        result.certMd5 = emptyIfNull(info.getCertMD5());
        result.packageName = emptyIfNull(info.getPkgName());
        result.version = emptyIfNull(info.getVersion());
        result.versionCode = info.getVersionCode();
        // System apps are tagged 2 and all other apps 1.
        result.appType = (byte) (info.isSysApp() ? 2 : 1);
        result.size = info.getSize();
        result.appName = emptyIfNull(info.getAppName());
        result.apkFileMd5 = emptyIfNull(info.getApkFileMd5());
        return result;
    }
   

    public static int backupSoftware(String sid, List<AppInfo> softwareList) {
        // A null list fails at once, without any network call.
        if (softwareList == null) {
            return SoftBoxProtocolModel.RESULT_FAIL;
        }
        // 封装请求数据
        byte[] reqData = buildBackupBody(sid, softwareList);
        if (reqData == null) {
            return SoftBoxProtocolModel.RESULT_FAIL;
        }
        int ret = handleBackupResponse(reqData);
        // Only RESULT_SUCCESS records the success code. A login-key expiry is recorded like a
        // failure, but -2 is still returned so callers can react to it.
        if (ret == SoftBoxProtocolModel.RESULT_SUCCESS) {
            SyncLauncher.recordUseInfo(399122);
        } else {
            SyncLauncher.recordUseInfo(399123);
        }
        return ret;
    }
    
    
    /**
     * @param data
     * @param lang
     * @return
     */
    public static int recoverSoftware(List<AppInfo> data, String lang) {
        // data is the caller's list: recovered apps are appended to it rather than replacing its
        // contents. lang is carried in the request's MobileInfo.
        byte[] respData = requestRecover(lang);
        if (respData == null) {
            return SoftBoxProtocolModel.RESULT_FAIL;
        }
        int ret = handleRecoverResponse(respData, data);
        
        if (ret == SoftBoxProtocolModel.RESULT_SUCCESS) {
            SyncLauncher.recordUseInfo(399125);
        } else {
            SyncLauncher.recordUseInfo(399126);
        }
        return ret;
    }
    
    private static byte[] requestRecover(String lang) {
        byte[] reqData = encodeRecoverPacket(lang);
        if (null == reqData) {
            return null;
        }
        return BelnoNorHttpUtil.sendHttpData(reqData, ConfigDao.getURL_SOFT_BACKUP(), null);
    }

    private static byte[] encodeRecoverPacket(String lang) {
        SoftwareRecoverReq req = buildRecoverRequest(lang);
        if (null == req) {
            return null;
        }
        
        UniPacket unipkg = new UniPacket(true);
        unipkg.setEncodeName("UTF-8");
        unipkg.setRequestId(1);
        unipkg.setServantName("backup");
        // The recover call uses function softwareRecover and key software_recover_req;
        // handleRecoverResponse reads the reply under software_recover_resp.
        unipkg.setFuncName("softwareRecover");
        unipkg.put("software_recover_req", req);
        byte[] buff =  unipkg.encode();  
        byte[] cryptBuff = WupCodec.encrypt(buff);
        
        return cryptBuff;
        
    }

    private static SoftwareRecoverReq buildRecoverRequest(String lang) {
        SoftwareRecoverReq req = new SoftwareRecoverReq();
        // lang becomes MobileInfo.language, with null turned into an empty string.
        MobileInfo mInfo = buildMobileInfo(true, lang);
        if (null == mInfo) {
            return null;
        }
        req.mobileInfo = mInfo;
        return req;
    }
    
    private static int handleRecoverResponse(byte[] respData, List<AppInfo> data) {
        if (null == respData) {
            return SoftBoxProtocolModel.RESULT_FAIL;
        }
        UniPacket unPkg = WupCodec.decodeUniPacket(respData);
        if (null == unPkg) {
            return SoftBoxProtocolModel.RESULT_FAIL;
        }
        SoftwareRecoverResp resp = null;
        try {
            resp = unPkg.getByClass("software_recover_resp", new SoftwareRecoverResp());
        } catch (Exception e) {
            Logger.debug("AbsSoftBoxProtocloHandle", "handleRecoverQueryResp():" + e.toString());
        }
        if (null == resp) {
            return SoftBoxProtocolModel.RESULT_FAIL;
        }
        
        // Codes are compared with the model's constants: -2 means expiry, 0 means success and
        // anything else fails.
        if (resp.result == SoftBoxProtocolModel.RESULT_LOGINKEY_EXPIRE) {
            return SoftBoxProtocolModel.RESULT_LOGINKEY_EXPIRE;
        } else if (resp.result == SoftBoxProtocolModel.RESULT_SUCCESS) {
            // On success with a null or empty list, or with null data, nothing is appended but
            // RESULT_SUCCESS is still returned. Each SoftwareRecoverInfo becomes a new AppInfo
            // with name, version, logo URL and recommend fields, added in server order.
            if (resp.softwareList != null && resp.softwareList.size() > 0 && data != null) {
                for (SoftwareRecoverInfo srInfo : resp.softwareList) {
                    AppInfo appInfo = new AppInfo();
                    appInfo.setPkgName(srInfo.packageName);
                    appInfo.setAppName(srInfo.appName);
                    appInfo.setVersion(srInfo.version);
                    appInfo.setVersionCode(srInfo.versionCode);
                    appInfo.setLogoUrl(srInfo.logoUrl);
                    appInfo.setRecommend(srInfo.recommend);
                    data.add(appInfo);
                }
            }
            return SoftBoxProtocolModel.RESULT_SUCCESS;
        }
        return SoftBoxProtocolModel.RESULT_FAIL;
    }
}
