/*
 * Reads record counts for call logs, SMS, contacts and software lists, mostly from the cloud
 * service via SharkManager and, for SMS, optionally from the local database. Each cloud method
 * builds a JCE request and sends it under a fixed command id. It then blocks the calling thread on
 * a one-permit Semaphore until a matching callback class writes an AtomicInteger and releases the
 * permit. The result starts at -1, so a response the callback rejects leaves -1. getMobileInfo
 * fills the device, account and package fields carried by the software-count request.
 */
package com.tencent.tclsdk.utils;

import BELNONOR.MobileInfo;
import BELNONOR.SoftwareCheckNumReq;
import BELNONOR.SoftwareCheckNumResp;

import NORVANO.GetRecordNumReq;
import NORVANO.GetRecordNumResp;
import NORVANO.GetSMSNumReq;
import NORVANO.GetSMSNumResp;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.tencent.qqpim.sdk.accesslayer.AccountInfoFactory;
import com.tencent.qqpim.sdk.accesslayer.interfaces.IAccountInfo;
import com.tencent.qqpim.sdk.commonfoundation.DataDaoFactory;
import com.tencent.belnonor.sdk.core.comm.AppContextHolder;
import com.tencent.belnonor.sdk.sync.sms.SYSSmsDao;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.StringUtils;
import com.tencent.shark.SharkManager;
import com.tencent.tclsdk.obj.SMSConversationSummary;
import com.tencent.wscl.util.DeviceInfo;

import java.util.ArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 获取各个万能卡接口的count工具类
 */
public class GetCountUtils {

	/**
	 * Command ids for sendShark; each is sent with its own request type, response type and
	 * callback class.
	 */
	private static final int GETRECORDNUM = 7040;
	
	private static final int GetSMSNum = 7043;

	private static final int GETSOFTWARENUM = 7070;
	/** 获取云端记录总条数（基本类型）
	 * <p>
	 * @return -1：失败	0：无记录<p>
	 *			 INT_VALUE:该类型的记录总数<p>
	 */
	public static int getRecordNumOfCalllog() {
		return getBaseTypeCount(5);
	}
	/**获取联系人对话汇总记录接口
	 * @param value true，从本地读取；false，从云端读取	
	 * @return 返回SMSConversationSummary对象<p>
	 */
	public static SMSConversationSummary getRecordOfSMSOrderByConversation(
			Context params, boolean value) {
		// Swapped for the application context before SmsConversationQuery stores it in a field.
		params = params.getApplicationContext();
		// true reads the local SMS threads; false waits on the cloud summary request sent with
		// command 7044.
		if (value) {
			SmsConversationQuery _consversationQuery = new SmsConversationQuery(
					(Context) params);
			return _consversationQuery.loadConversationSummary();
		} else {
			SmsConversationQuery _consversationQuery = new SmsConversationQuery(
					(Context) params);
			return _consversationQuery.fetchSummary();
		}
	}
	/** 获取云端记录总条数（基本类型）
	 * <p>
	 * @return -1：失败	0：无记录<p>
	 *			 INT_VALUE:该类型的记录总数<p>
	 */
	public static int getRecordNumOfSMS() {
		return getBaseTypeCount(3);
	}

	/** 获取云端短信条数
	 * <p>
	 * @param params 时间区间开始
	 * @param value true，从本地读取；false，从云端读取	
	 */
	public static int getRecordNumOfSMS(Context context, long params,
			boolean value) {
		if (value) {
			SYSSmsDao IContactDao = null;
			// Local path: params is a start time in milliseconds, counted up to the current time.
			IContactDao = (SYSSmsDao) DataDaoFactory.getDataDao(4, context);
			return IContactDao.getSmsNumBetweenTime(params,
					System.currentTimeMillis());
		} else {
			final AtomicInteger result = new AtomicInteger(-1);
			long smsLastSyncTime = params;
			final ArrayList needGetNumTimeListStart = new ArrayList();
			// The server takes seconds as an int, so a start of 5000 ms is sent as 5; only one
			// start time is listed.
			needGetNumTimeListStart.add((int) (smsLastSyncTime / 1000));
			// Taking the only permit here means the second acquire below waits until the callback
			// calls release.
			final Semaphore semaphore = new Semaphore(1);
			try {
				semaphore.acquire();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			GetSMSNumReq req = new GetSMSNumReq();
			req.userInfo = AccountInfoFactory.getAccountInfo()
					.getAccInfo();
			req.imei = BelnoNorUtils.getImei();
			req.needGetNumTimeList = needGetNumTimeListStart;
			SharkManager.getInstance().sendShark(GetSMSNum, req,
					new GetSMSNumResp(), 0, new SmsNumCallback(result, semaphore));

			// Blocks until the callback releases, then returns the permit; result is read only
			// after this point.
			try {
				semaphore.acquire();
				semaphore.release();
			} catch (Exception e) {

			}

			return result.get();
		}
	}

	/** 获取云端记录总条数（基本类型）
	 * <p>
	 * @return -1：失败	0：无记录<p>
	 *			 INT_VALUE:该类型的记录总数<p>
	 */
	public static int getRecordNumOfContact() {

		return getBaseTypeCount(1);
	}

	
	/** 获取云端软件条数
	 * <p>
	 * @return int 返回软件的总条数
	 */
	public static int getSoftlistCount() {

		final AtomicInteger result = new AtomicInteger(-1);
		// SharkManager's guid is passed through to getMobileInfo, where it fills the language
		// field.
		SoftwareCheckNumReq req = getServerSoftCountQueryReq(SharkManager
				.getInstance().getGuid());
		final Semaphore semaphore = new Semaphore(1);
		try {
			semaphore.acquire();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		SharkManager.getInstance().sendShark(GETSOFTWARENUM, req,
				new SoftwareCheckNumResp(), 0, new SoftwareNumCallback(result, semaphore));

		try {
			semaphore.acquire();
			semaphore.release();
		} catch (Exception e) {

		}
		return result.get();
	}

	/** 获取记录总条数（基本类型）
	 * <p>
	 * @param params 记录类型
	 * @return -1：失败	0：无记录<p>
	 *			 INT_VALUE:该类型的记录总数<p>
	 */
	private static int getBaseTypeCount(final int params) {
		// Same wait pattern as getRecordNumOfSMS; RecordNumCallback writes the count, or 0 when
		// the server lists none.
		final AtomicInteger result = new AtomicInteger(-1);
		final ArrayList needGetNumListContact = new ArrayList();
		// Only one record type is requested, so the callback reads just the first DBStatus
		// returned.
		needGetNumListContact.add(params);
		GetRecordNumReq req = new GetRecordNumReq();
		req.userInfo = AccountInfoFactory.getAccountInfo()
				.getAccInfo();
		req.imei = BelnoNorUtils.getImei();
		req.platform = 2;
		req.needGetNumList = needGetNumListContact;
		final Semaphore semaphore = new Semaphore(1);
		try {
			semaphore.acquire();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		SharkManager.getInstance().sendShark(GETRECORDNUM, req,
				new GetRecordNumResp(), 0, new RecordNumCallback(result, semaphore));

		try {
			semaphore.acquire();
			semaphore.release();
		} catch (Exception e) {

		}
		return result.get();
	}

	/** 构建获取软件数量请求JCE
	 * @param params guid
	 * @return SoftwareCheckNumReq
	 */
	private static SoftwareCheckNumReq getServerSoftCountQueryReq(
			String params) {
		SoftwareCheckNumReq request;
		request = new SoftwareCheckNumReq();

		MobileInfo mobileInfo = getMobileInfo(params);
		if (null == mobileInfo) {
			return null;
		}
		request.mobileInfo = mobileInfo;
		return request;
	}
	
	/** 构造获取软件的MobileInfo信息
	 * @param params guid
	 * @return 返回TAF中定义的MobileInfo 手机信息
	 */
	public static MobileInfo getMobileInfo(String params) {
		IAccountInfo IAccountInfo = AccountInfoFactory
				.getAccountInfo();
		String acc = IAccountInfo.getAccount();
		MobileInfo mobileInfo = new MobileInfo();

		// String fields go through nullToEmpty so none set here ends up null; carrier and
		// screenDensity come from the package info below.
		mobileInfo.apiLevel = 2;
		mobileInfo.deviceId = StringUtils.nullToEmpty(BelnoNorUtils.getImei());
		mobileInfo.manufacturer = StringUtils.nullToEmpty(Integer
				.toString(DeviceInfo.getSdkVersion()));
		mobileInfo.model = StringUtils.nullToEmpty(acc);
		mobileInfo.osVersion = StringUtils.nullToEmpty(IAccountInfo
				.getLoginKey());
		mobileInfo.imsi = StringUtils.nullToEmpty(DeviceInfo.getModel());
		mobileInfo.imei = "PRODUCT_KEY_PLACEHOLDER";
		mobileInfo.language = StringUtils.nullToEmpty(params);
		mobileInfo.sdCardSize = 3;
		try {

			// Version name and code of the host package; if the lookup throws, the error is
			// printed and the other fields are still returned.
			PackageInfo packageInfo = AppContextHolder.appContext
					.getPackageManager().getPackageInfo(
							AppContextHolder.appContext.getPackageName(), 0);
			String versionName = packageInfo.versionName;
			mobileInfo.carrier = StringUtils.nullToEmpty(versionName);
			int versionCode = packageInfo.versionCode;
			mobileInfo.screenDensity = versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mobileInfo;
	}

}
