/*
 * Fetches the user's identity state and, in the same round trip, the list of access servers.
 * getUserIdentity builds a GetUserIdentityReq with device info under request ID 20 and an
 * access-server request under ID 21, then joins them with WupCodec.joinData and posts them. The
 * reply is split into packets and each is dispatched by request ID. The access-server list is
 * saved as a side effect, while the identity reply sets four flags on the shared singleton and is
 * mapped to a small client result code.
 */
package com.tencent.qqpim.sdk.apps;

import NORVANO.AccInfo;
import NORVANO.DevInf;
import NORVANO.GetAccServerConfigResp;
import NORVANO.GetUserIdentityReq;
import NORVANO.GetUserIdentityResp;
import NORVANO.IpAndPort;

import android.os.Message;
import android.text.TextUtils;

import com.qq.jce.wup.UniPacket;
import com.tencent.qqpim.sdk.accesslayer.AccountInfoFactory;
import com.tencent.qqpim.sdk.common.DynamicKey;
import com.tencent.belnonor.sdk.core.config.ConfigDao;
import com.tencent.belnonor.sdk.sync.network.NetworkType;
import com.tencent.qqpim.sdk.sync.datasync.dhw.AccServerConfig;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.StringUtils;
import com.tencent.belnonor.sdk.utils.WupCodec;
import com.tencent.belnonor.sdk.utils.log.Plog;
import com.tencent.qqpim.sdk.utils.net.BelnoNorHttpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Get user account info from cloud server
 */
public class GetUserIdentityProcessor {
	private static final String TAG = "GetUserIdentityProcessor";
	private static final String REQ = "req";
	private static final String RESP = "resp";
	private static final String FUNCTION_GET_USER_ID = "GetUserIdentity";
	private static final String WUP_SYNC = "norvano";
	
	/**
	 * volatile so the double-checked locking in getSingleInstance hands out a fully built
	 * instance.
	 */
	private static volatile GetUserIdentityProcessor instance;
	
	private static final int REQID_GetUserIdentity = 20;
	/**
	 * The two IDs must differ, because handleTwoRespReturnInt tells the replies apart only by
	 * request ID.
	 */
	private static final int REQID_GetAccServerConfig = REQID_GetUserIdentity + 1;
	
	
	private boolean mHasPimPwd = false;
	private boolean mNeedCheckPim = false;
	private boolean mIsDeivceLimit = false;
	private boolean mIsLoginKeyVaild = false;
	
	private GetUserIdentityProcessor(){
		//do nothing
	}
	
	/**
	 * Clears the flags without a network call; getUserIdentity does the same reset itself before
	 * each request.
	 */
	public void reset() {
		mHasPimPwd = false;
		mNeedCheckPim = false;
		mIsDeivceLimit = false;
		mIsLoginKeyVaild = false;
	}
	
	/**
	 * 单例类
	 * @return 类的实例
	 */
	public static GetUserIdentityProcessor getSingleInstance(){
		if (instance == null) {
			synchronized (GetUserIdentityProcessor.class) {
				if (instance == null) {
					instance = new GetUserIdentityProcessor();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 从服务器下载用户信息
	 */
	public int getUserIdentity() {
		String imei = BelnoNorUtils.getImei();
		
		// Returns 9 before touching the flags, so a missing IMEI leaves the previous call's flags
		// in place.
		if (null == imei || imei.length() == 0) {
			return 9;
		}
		
		// Cleared before the request so every failure path below leaves them false unless
		// handleMsgReturn sets one.
		mIsLoginKeyVaild = false;
		mHasPimPwd = false;
		mNeedCheckPim = false;
		mIsDeivceLimit = false;
		
		DevInf devInfo = new DevInf();
		devInfo.imei = imei;
		Plog.i(TAG, "getUserIdentity():imei = " + devInfo.imei);
		
		String imsi = BelnoNorUtils.getImsi();
		
		devInfo.imsi = imsi;
		devInfo.manufactor = BelnoNorUtils.getManufaturer();
		devInfo.model = BelnoNorUtils.getModel();
		devInfo.system = BelnoNorUtils.getSDKVersionStr();
		devInfo.sdkVersion = 140;
		devInfo.nettype = NetworkType.getNetworkGeneration();
		devInfo.product = 1;
		devInfo.platform = 2;
		
		AtomicInteger resultHttpCode = new AtomicInteger();
		// A null request maps 601 to client code 7; a non-200 status or null body maps 602 to
		// client code 5.
		byte[] retSendData = constructTwoRequestData(AccountInfoFactory
				.getAccountInfo().getAccInfo(), devInfo);
		byte[] retData = null;
		if (null == retSendData) {
			Plog.e(TAG, "getUserIdentity null == data");
			return handleMsgReturn(601);
		} else {
			retData = BelnoNorHttpUtil.sendHttpData(retSendData,
					ConfigDao.getPOST_URL_WUP_SERVER(), resultHttpCode);
			if (resultHttpCode.get() == 200 && null != retData) {
				List<UniPacket> packs = WupCodec
                        .decodeResponseList(retData);
				return handleTwoRespReturnInt(packs);
			} else {
				Plog.i(TAG, "getUserIdentity recv err");
				return handleMsgReturn(602);
			}
		}
	}
	
	
	/**
	 * 处理请求，返回0 就是账号存在
	 * @param packs
	 */
	private int handleTwoRespReturnInt(List<UniPacket> packs){
		
		// Returns 8 when nothing was decoded, the same code used when no identity reply is found.
		if(null == packs || packs.size() <= 0){
			Plog.e(TAG, "handleTwoResp(): packs empty");
			return 8;
		}
		
		int rr = 0;
		GetUserIdentityResp resp = null;
		UniPacket pack = null;
		int reqID = -1;
		for(int i=0;i<packs.size();i++){
			pack = packs.get(i);
			if(null == pack){
				continue;
			}
			reqID = pack.getRequestId();
			// A decode failure is only logged, so if no identity packet decodes, resp stays null
			// and the result is 8. With several identity packets, the last one decoded
			// successfully is used.
			if(REQID_GetUserIdentity == reqID){
				try{
					resp = (GetUserIdentityResp)pack.getByClass(RESP, new GetUserIdentityResp());
				}catch(Exception e){
					Plog.e(TAG, "getResp(), " + e.toString());
				}
			}else if(REQID_GetAccServerConfig == reqID){
				GetAccServerConfigResp r  = null;
				try{
					r = (GetAccServerConfigResp)pack.getByClass(RESP, new GetAccServerConfigResp());
				}catch(Exception e){
					Plog.e(TAG, "getResp(), " + e.toString());
				}
				// The server list is saved as soon as its packet is seen, whatever the identity
				// result turns out to be.
				handleAccServerConfigResp(r);
			}
		}
		
		rr = handleIdentityRespReturnInt(resp);
		return rr;
	}
	
	private byte[] constructTwoRequestData(AccInfo accInfo, DevInf devInfo){
		byte[] identityReq = constructRequestData(accInfo, devInfo);
		
		// The access-server request reuses the IMSI and network type of the identity request and
		// asks for no external IP.
		byte[] accServerReq = AccServerRequestBuilder.buildRequest(WUP_SYNC, REQID_GetAccServerConfig,
				devInfo.imsi, 
				devInfo.nettype, 
				accInfo,
				false
			);
		byte[] joined = WupCodec.joinData(identityReq, accServerReq);
		
		return joined;
	}
	
	/**
	 * 处理信息从服务器返回的消息
	 * @param what
	 */
	private final int handleMsgReturn(int what) {
		Plog.i(TAG, "handleMsgReturn() msg.what = " + what);
		
		// Maps codes to client codes: 0 to 0, 1 or 2 to 2, 3 to 4, 4 to 1, 5 to 3, 601 to 7, 602
		// to 5, anything else to 6. Only 0, 1, 2 and 4 change flags; for example, a server result
		// of 4 sets the device-limit flag and returns 1.
		int rr = 0;
		switch (what) {
		case 0:
			// 说明账户已经存在了
			mIsDeivceLimit = false;
			mIsLoginKeyVaild = true;
			rr = 0;
			break;
		case 1:
		case 2:
			mIsLoginKeyVaild = false;
			rr = 2;
			break;
		case 3:
			rr = 4;
			break;
		case 4:
			mIsDeivceLimit = true;
			rr = 1;
			break;
		case 5:
			rr = 3;
			break;
		case 601:
			rr = 7;
			break;
		case 602:
			rr = 5;
			break;
		default:
			rr = 6;
			break;
		}
		
		return rr;
	}
	
	/**
	 * 判断PIM云是否获取到是否有PIM密码
	 * @return true 是已经获取到 还有PIM密码 false 是没有密码
	 */
	public boolean isHasPimPwd() {
		return mHasPimPwd;
	}
	
	/**
	 * 服务器是否需要检查账户
	 */
	public boolean isNeedCheckPim() {
		return mNeedCheckPim;
	}
	
	/**
	 * 设置服务器是否需要检查
	 */
	public void setNeedCheckPim(boolean needCheckPim) {
		mNeedCheckPim = needCheckPim;
	}
	
	/**
	 * 读取设备是否被封锁
	 */
	public boolean isDeivceLimit() {
		return mIsDeivceLimit;
	}
	
	/**
	 * 设置设备是否被封锁
	 */
	public void setDeviceLimit(boolean deviceLimit) {
		mIsDeivceLimit = deviceLimit;
	}
	
	/**
	 * 返回LoginKey是否有效
	 */
	public boolean isLoginKeyVaild() {
		return mIsLoginKeyVaild;
	}

	
	/**
	 * 构造发送给服务器的请求包裹
	 * @param accInfo 用户登录帐号信息
	 * @param devInfo 设备信息
	 * @return 构造的数据包
	 */
	private byte[] constructRequestData(final AccInfo accInfo,
			final DevInf devInfo) {
		final GetUserIdentityReq getUserIdentityReq = new GetUserIdentityReq();
		getUserIdentityReq.userInfo = accInfo;
		getUserIdentityReq.devInfo = devInfo;
		// r1 comes from DynamicKey.generateR1, and the reply's r2 and t3 are handed back to
		// DynamicKey in handleIdentityRespReturnInt.
		getUserIdentityReq.r1 = DynamicKey.generateR1();
		UniPacket wup = new UniPacket();
		wup.setRequestId(REQID_GetUserIdentity);
		wup.setEncodeName("UTF-8");

		wup.setServantName(WUP_SYNC);
		wup.setFuncName(FUNCTION_GET_USER_ID);
		wup.put(REQ, getUserIdentityReq);

		byte[] retPackage = null;
		retPackage = wup.encode();
		
		// Not passed through WupCodec.encodeData here; constructTwoRequestData joins it with the
		// access-server packet.
		return retPackage;
	}
	
	private void handleAccServerConfigResp(GetAccServerConfigResp resp){
		if(null == resp){
			return;
		}
		int ret = resp.result;
		Plog.e(TAG, "handleAccServerConfigResp ret:" + ret);
		// Only a zero result saves a list. Null entries and empty IPs are skipped, ports are
		// stored as given, and saveList runs even when every entry was skipped.
		if(0 == ret){
			AccServerConfig config = new AccServerConfig();
			ArrayList<IpAndPort> l = resp.accServerList;
			IpAndPort e = null;
			for(int i=0;i<l.size();i++){
				e = l.get(i);
				if(null != e){
					if(!TextUtils.isEmpty(e.ip)){
						config.addSrv(e.ip, e.port);
					}
				}
			}
			config.saveList();
		}
	}
	
	/**
	 * 处理从服务器端取回的用户信息
	 * @param resp
	 */
	private int handleIdentityRespReturnInt(GetUserIdentityResp resp) {
		if (null == resp) {
			Plog.e(TAG, "handleIdentityResp resp null");
			return 8;
		}
		
		// Both decrypt calls must run before the getT3 check below, which reads what they stored
		// in DynamicKey.
		DynamicKey.decryptR2(resp.r2);
		DynamicKey.decryptT3(resp.t3);
		
		mHasPimPwd = resp.hasPimPwd;
		mNeedCheckPim = resp.needCheckPim;
		// Set for any decoded reply; handleMsgReturn clears it again only for results 1 and 2.
		mIsLoginKeyVaild = true;
		final Message msg = new Message();
		msg.what = resp.result;
		//如果解密之后没有T3，则认为获取错误
		if (0 == msg.what) {
			// A result of 0 with a blank T3 becomes 602, so the caller gets 5 instead of 0.
			if( StringUtils.isBlank(DynamicKey.getT3()) ){
				msg.what =  602;
			}
		}
		
		Plog.i(TAG, "getUserIdentity msg.what " + msg.what);
		return handleMsgReturn(msg.what);
	}
}
