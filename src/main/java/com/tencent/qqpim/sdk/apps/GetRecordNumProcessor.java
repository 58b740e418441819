/*
 * Asks the sync server how many records it holds for one data type. A GetRecordNumReq is packed
 * into a UniPacket, passed through WupCodec.encodeData, posted with BelnoNorHttpUtil, and the
 * reply is decoded as a GetRecordNumResp. The contact query keeps its counts and the support URL
 * in static fields shared by every instance, and reports its outcome to the observer as a Message.
 * The SMS and call-log queries return a count directly instead. All three make the network call on
 * the calling thread and use its result before returning.
 */
package com.tencent.qqpim.sdk.apps;

import NORVANO.AccInfo;
import NORVANO.DBStatus;
import NORVANO.GetRecordNumReq;
import NORVANO.GetRecordNumResp;

import android.os.Message;

import com.qq.jce.wup.UniPacket;
import com.tencent.qqpim.sdk.accesslayer.AccountInfoFactory;
import com.tencent.qqpim.sdk.accesslayer.interfaces.IGetRecordNumObserver;
import com.tencent.belnonor.sdk.core.config.ConfigDao;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.WupCodec;
import com.tencent.belnonor.sdk.utils.log.Plog;
import com.tencent.qqpim.sdk.utils.net.BelnoNorHttpUtil;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 获取服务器端记录数
 */
public class GetRecordNumProcessor {
	private static final String TAG = "GetRecordNumProcessor";
	private GetRecordNumProcessor(){
		//do nothing
	}
	private static final String REQ = "req";
	private static final String RESP = "resp";
	private static final String FUNCTION_GET_RECORD_NUM = "GetRecordNum";
	private static final String WUP_SYNC = "norvano";
	private IGetRecordNumObserver mObserver;
	
	
	/**
	 * Set from the last decoded contact response, even when its result is non-zero; null until
	 * then.
	 */
	private static String mSurrpotURL = null;
	
	/**
	 * The four counts stay -1 until a contact response lists an entry of data type 1, so -1 means
	 * nothing was received rather than zero. A later response without such an entry leaves the old
	 * values in place.
	 */
	private static int mServerContactNum = -1;
	private static int mServerAddCount = -1;
	private static int mServerMdfCount = -1;
	private static int mServerDelCount = -1;
	
	public static int getServerContactNum() {
		return mServerContactNum;
	}

	public static void setServerContactNum(int serverContactNum) {
		mServerContactNum = serverContactNum;
	}

	public static int getServerAddCount() {
		return mServerAddCount;
	}

	public static int getServerMdfCount() {
		return mServerMdfCount;
	}

	public static int getServerDelCount() {
		return mServerDelCount;
	}
	
	public static String getSurrpotURL() {
		return mSurrpotURL;
	}

	/**
	 * 构造函数
	 * @param mObserver 回调接口
	 */
	public GetRecordNumProcessor(IGetRecordNumObserver mObserver) {
		super();
		this.mObserver = mObserver;
	}
	
	/**
	 * 
	 * 获取服务器通讯录记录数
	 */
	public void getRecordNumOfContact() {
		String imei = BelnoNorUtils.getImei();
		Plog.i(TAG, "getRecordNumOfContact():imei = "+imei);
		
		// Filled by sendHttpData with the HTTP status, which must equal 200 before the body is
		// decoded.
		AtomicInteger resultHttpCode = new AtomicInteger();
		byte[] retData = null;
		final Message mMsg = new Message();
		//消息号为通讯录
		mMsg.what = 1;
		
		// Asks only for data type 1; the loop below picks that same type out of the returned
		// status list.
		ArrayList<Integer> getNumList = new ArrayList<Integer>();
		getNumList.add(1);
		
		AccInfo accInfo = AccountInfoFactory.getAccountInfo().getAccInfo();
		byte[] retSendData = constructRequestData(accInfo, imei, getNumList);
		// arg1 carries the outcome. It is 601 when no request bytes were built, and 602 when the
		// status is not 200, the body is null or decoding fails. Otherwise it holds the server's
		// own result code.
		if (null == retSendData) {
			Plog.e(TAG, "getCloudData null == data");
			mMsg.arg1 = 601;
		} else {
			retData = BelnoNorHttpUtil.sendHttpData(retSendData,
					ConfigDao.getPOST_URL_WUP_SERVER(), resultHttpCode);
			if (resultHttpCode.get() == 200
					&& null != retData) {
				// 解析服务器给客户端的请求
				GetRecordNumResp resp = new GetRecordNumResp();
				resp = (GetRecordNumResp) WupCodec.decodeResponse(
						retData, RESP, resp);
				if (null == resp) {
					mMsg.arg1 = 602;
				} else {
					// The server result is passed on unchanged, and the counts below are stored
					// whatever that result is. If the list holds several type-1 entries, the last
					// one wins.
					mMsg.arg1 = resp.result;
					mSurrpotURL = resp.supportURL;
					
					ArrayList<DBStatus> serverStatus = resp.serverStat;
					if (null != serverStatus) {
						for (final DBStatus status : serverStatus) {
							if (1 == status.dataType) {
								mServerContactNum = status.totalCount;
								mServerAddCount = status.addCount;
								mServerMdfCount = status.mdfCount;
								mServerDelCount = status.delCount;
							}
						}
					}
					
				}
				Plog.i(TAG, "mMsg.arg1 " + mMsg.arg1);
			} else {
				Plog.i(TAG, "getCloudData recv err");
				mMsg.arg1 = 602;
			}
		}

		//返回客户端
		if (null != this.mObserver) {
			// Called on this thread once per call, after the static counts are updated, so the
			// observer can read them through the getters.
			mObserver.getRecordNumFinished(mMsg);
		}
	}
	
	/**
	 * 
	 * 获取服务器短信条数
	 * 
	 * @return 短信记录数, 0 for 0 error
	 */
	public int getRecordNumOfSMS() {
		// Stays 0 on every failure path, so a return of 0 cannot tell an empty server store from a
		// failed request.
		int recordNumOfSMS = 0;
		
		String imei = BelnoNorUtils.getImei();
		Plog.i(TAG, "getRecordNumOfContact():imei = "+imei);
		
		AtomicInteger resultHttpCode = new AtomicInteger();
		byte[] retData = null;
		
		ArrayList<Integer> getNumList = new ArrayList<Integer>();
		// Requests data type 3 and takes only a matching entry's totalCount; the shared static
		// counts are not touched here.
		getNumList.add(3);
		
		AccInfo accInfo = AccountInfoFactory.getAccountInfo().getAccInfo();
		byte[] retSendData = constructRequestData(accInfo, imei, getNumList);
		if (null == retSendData) {
			Plog.e(TAG, "getCloudData null == data");
		} else {
			retData = BelnoNorHttpUtil.sendHttpData(retSendData,
					ConfigDao.getPOST_URL_WUP_SERVER(), resultHttpCode);
			if (resultHttpCode.get() == 200
					&& null != retData) {
				// 解析服务器给客户端的请求
				GetRecordNumResp resp = new GetRecordNumResp();
				resp = (GetRecordNumResp) WupCodec.decodeResponse(
						retData, RESP, resp);
				if (null != resp) {
					ArrayList<DBStatus> serverStatus = resp.serverStat;
					if (null != serverStatus) {
						for (final DBStatus status : serverStatus) {
							if (3 == status.dataType) {
								recordNumOfSMS = status.totalCount;
							}
						}
					}
					
				}
			} else {
				Plog.i(TAG, "getCloudData recv err");
			}
		}

		return recordNumOfSMS;
	}
	
	
	/**
	 * 
	 * 获取服务器通话记录条数
	 * 
	 * @return 通话记录数, 0 for 0 error
	 */
	public int getRecordNumOfCalllog() {
		// Same flow as the SMS query but for data type 5; every failure also leaves 0.
		int recordNumOfCalllog = 0;
		
		String imei = BelnoNorUtils.getImei();
		Plog.i(TAG, "getRecordNumOfContact():imei = "+imei);
		
		AtomicInteger resultHttpCode = new AtomicInteger();
		byte[] retData = null;
		
		ArrayList<Integer> getNumList = new ArrayList<Integer>();
		getNumList.add(5);
		
		AccInfo accInfo = AccountInfoFactory.getAccountInfo().getAccInfo();
		byte[] retSendData = constructRequestData(accInfo, imei, getNumList);
		if (null == retSendData) {
			Plog.e(TAG, "getCloudData null == data");
		} else {
			retData = BelnoNorHttpUtil.sendHttpData(retSendData,
					ConfigDao.getPOST_URL_WUP_SERVER(), resultHttpCode);
			if (resultHttpCode.get() == 200
					&& null != retData) {
				// 解析服务器给客户端的请求
				GetRecordNumResp resp = new GetRecordNumResp();
				resp = (GetRecordNumResp) WupCodec.decodeResponse(
						retData, RESP, resp);
				if (null != resp) {
					ArrayList<DBStatus> serverStatus = resp.serverStat;
					if (null != serverStatus) {
						for (final DBStatus status : serverStatus) {
							if (5 == status.dataType) {
								recordNumOfCalllog = status.totalCount;
							}
						}
					}
					
				}
			} else {
				Plog.i(TAG, "getCloudData recv err");
			}
		}

		return recordNumOfCalllog;
	}
	
	
	/**
	 * 构造发送给服务器的请求包裹
	 * 
	 * @param accInfo 用户登录帐号信息
	 * @return 构造的数据包
	 */
	private byte[] constructRequestData(final AccInfo accInfo, final String inImei, final ArrayList<Integer> getRecordNumDataType) {
		// One request can name several data types, but each caller here passes a single one and
		// reads a single reply, which is why the request ID can stay fixed.
		final GetRecordNumReq getRecordNumReq = new GetRecordNumReq();
		//用户帐号
		getRecordNumReq.userInfo = accInfo;
		//设备imei
		getRecordNumReq.imei = inImei;
		//设备平台
		getRecordNumReq.platform = 2;
		//需要获取的记录条数的数据类型，填写一种或多种
		getRecordNumReq.needGetNumList = getRecordNumDataType;
		
		UniPacket wup = new UniPacket();
		// 顺序号的重要性不大，这里填1
		wup.setRequestId(1);
		wup.setEncodeName("UTF-8");

		wup.setServantName(WUP_SYNC);
		wup.setFuncName(FUNCTION_GET_RECORD_NUM);
		wup.put(REQ, getRecordNumReq);

		byte[] retPackage = null;
		retPackage = wup.encode();
		
		// Unlike the identity request, this packet goes through WupCodec.encodeData. Callers treat
		// a null return as having no request to send and skip the network call.
		return WupCodec.encodeData(retPackage);
	}
	
	
}
