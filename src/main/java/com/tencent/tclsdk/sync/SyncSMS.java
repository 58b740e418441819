package com.tencent.tclsdk.sync;

import android.content.Context;

import com.tencent.jsync.task.SyncLauncher;
import com.tencent.qqpim.sdk.accesslayer.AccountInfoFactory;
import com.tencent.qqpim.sdk.accesslayer.SyncProcessorFactory;
import com.tencent.qqpim.sdk.accesslayer.interfaces.IAccountInfo;
import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.ISyncProcessor;
import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.ISyncProcessorObsv;
import com.tencent.qqpim.sdk.apps.GetUserIdentityProcessor;
import com.tencent.qqpim.sdk.common.DynamicKey;
import com.tencent.belnonor.sdk.defines.SyncTask;
import com.tencent.qqpim.sdk.defines.TaskFilterSms;
import com.tencent.belnonor.sdk.object.sms.SmsTimeType;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Syncs SMS, filtered either by a start time or by phone numbers, depending on the constructor
 * used.
 */
public class SyncSMS implements ISync {
	private List phoneNumsList;
	
	/**
	 * A value of 0 means no time limit, so doSync selects mode 0 instead of a time range.
	 */
	private long mSmsStartTime = 0;
	
	/**
	 * operation progressing flag
	 */
	boolean idProgressing = true;

	/**
	 * operation type
	 */
	int mSyncOperationType;

	/**
	 * application context
	 */
	private Context context;

	/**
	 * observer for listening sync progress
	 */
	ISyncProcessorObsv outterObvs;

	/**
	 * syncing framework observer
	 */
	private ISyncProcessorObsv innerObvs = new SyncSmsObserver(this);

	/**
	 * task for syncing sms
	 */
	private SyncTask mSyncTask;

	/**
	 * sync controller
	 */
	private ISyncProcessor mSyncProcessor;

	/**
	 * 
	 * @param context
	 *            application context
	 * @param obvs
	 *            observer for listening sync progress
	 * @param smsTimeType
	 * 			需要备份短信的时间限制的枚举类型
	 */
	public SyncSMS(Context context, ISyncProcessorObsv obvs, SmsTimeType smsTimeType) {
		// Stores the context as given. phoneNumsList stays null, so backupByPhoneNums and
		// syncByPhoneNums return at once for this instance.
		this.context = context;
		this.outterObvs = obvs;
		this.mSmsStartTime = getSmsStartTime(smsTimeType);
	}
	
	
	/**
	 * mSmsStartTime stays 0 here, so sync and backup on this instance apply no time range.
	 */
	public SyncSMS(Context context, ISyncProcessorObsv obvs, List phoneNumsList){
		this.context = context;
		this.outterObvs = obvs;
		this.phoneNumsList = phoneNumsList;
	}
	
	/**
	 * Backs up only messages matching the listed numbers, using select mode 2 and operation type
	 * 213. A null list, or any nonzero identity result, returns without a callback.
	 */
	public void backupByPhoneNums() {
		if(phoneNumsList == null){
			return ;
		}
		
		int iDeleteResult = GetUserIdentityProcessor
				.getSingleInstance().getUserIdentity();

		// initial sync controller
		if (iDeleteResult == 0) {
			
			mSyncOperationType = 213;
			
			// initial sync controller
			mSyncProcessor = SyncProcessorFactory.getSyncProcessor(this.context,
					innerObvs, 2);

			// get and enter account info
			IAccountInfo info = AccountInfoFactory.getAccountInfo();
			mSyncProcessor.initSyncSettings(info.getAccountType(),
					info.getAccount(), info.getLoginKey(),
					DynamicKey.getKeyR2Bytes(),
					6);
			// end
			// create syncing task

			mSyncTask = new SyncTask();
			mSyncTask.setDatatype(4);
			// set sms config
			TaskFilterSms smsFilter = new TaskFilterSms();
			mSyncTask.setOperationType(mSyncOperationType);
			//set phone numbers list to sync
			smsFilter.setEnableFilter(true);
			// Every element must be a String, or toArray throws ArrayStoreException.
			smsFilter.setSelectionArguments((String[])phoneNumsList.toArray(new String[0]));
			smsFilter.setSelectMode(2);
			mSyncTask.setFilter(smsFilter);
			
			
			// add syncing task
			mSyncProcessor.addSyncTask(mSyncTask);
			// end
			// start syncing task
			mSyncProcessor.syncData();
		}
		return;
	}
	
	/**
	 * Same as backupByPhoneNums but with operation type 203.
	 */
	public void syncByPhoneNums(){
		
		if(phoneNumsList == null){
			return ;
		}
		
		int iDeleteResult = GetUserIdentityProcessor
				.getSingleInstance().getUserIdentity();

		// initial sync controller
		if (iDeleteResult == 0) {
			
			mSyncOperationType = 203;
			
			// initial sync controller
			mSyncProcessor = SyncProcessorFactory.getSyncProcessor(this.context,
					innerObvs, 2);

			// get and enter account info
			IAccountInfo info = AccountInfoFactory.getAccountInfo();
			mSyncProcessor.initSyncSettings(info.getAccountType(),
					info.getAccount(), info.getLoginKey(),
					DynamicKey.getKeyR2Bytes(),
					6);
			// end
			// create syncing task

			mSyncTask = new SyncTask();
			mSyncTask.setDatatype(4);
			// set sms config
			TaskFilterSms smsFilter = new TaskFilterSms();
			mSyncTask.setOperationType(mSyncOperationType);
			//set phone numbers list to sync
			smsFilter.setEnableFilter(true);
			smsFilter.setSelectionArguments((String[])phoneNumsList.toArray(new String[0]));
			smsFilter.setSelectMode(2);
			mSyncTask.setFilter(smsFilter);
			
			
			// add syncing task
			mSyncProcessor.addSyncTask(mSyncTask);
			// end
			// start syncing task
			mSyncProcessor.syncData();
		}
		
		return ;
	}
	@Override
	public void sync() {
		// usage accumulation
		SyncLauncher.recordUseInfo(399109);

		// set operation type
		mSyncOperationType = 203;

		// start syncing
		start();
	}

	@Override
	public void backup() {
		// usage accumulation
		SyncLauncher.recordUseInfo(399112);

		// set operation type
		mSyncOperationType = 213;

		// start backup
		start();
	}

	
	/**
	 * Only identity result 0 starts the sync. Every other result returns without notifying the
	 * observer.
	 */
	private void start() {
		

		// check user identity
		final int iDeleteResult = GetUserIdentityProcessor
				.getSingleInstance().getUserIdentity();
		if (iDeleteResult == 0) {
			// start syncing task
			doSync();
			return;
		}

		switch (iDeleteResult) {
		default:
			break;
		}

	}
	
	private void doSync(){
		// initial sync controller
		mSyncProcessor = SyncProcessorFactory.getSyncProcessor(this.context,
				innerObvs, 2);

		// get and enter account info
		IAccountInfo info = AccountInfoFactory.getAccountInfo();
		mSyncProcessor.initSyncSettings(info.getAccountType(),
				info.getAccount(), info.getLoginKey(),
				DynamicKey.getKeyR2Bytes(),
				6);
		// end
		// create syncing task

		mSyncTask = new SyncTask();
		mSyncTask.setDatatype(4);
		// set sms config
		TaskFilterSms smsFilter = new TaskFilterSms();
		mSyncTask.setOperationType(mSyncOperationType);
		smsFilter.setEnableFilter(true);
		smsFilter.setFilterFlag(false);
		// The range ends at the moment doSync runs, not when the instance was created.
		if(mSmsStartTime == 0){
			smsFilter.setSelectMode(0);
		}else{  //按时间段备份
			smsFilter.setSelectMode(1);
			smsFilter.setTimeRange(mSmsStartTime, System.currentTimeMillis());
		}
		
		mSyncTask.setFilter(smsFilter);
		
		
		// add syncing task
		mSyncProcessor.addSyncTask(mSyncTask);
		// end
		// start syncing task
		mSyncProcessor.syncData();
	}
	
	
	/**
	 * 获取需要备份的短信的开始时间
	 * @param smsTimeType
	 * @return
	 */
	
	public long getSmsStartTime(SmsTimeType smsTimeType){
		// TIME_ALL returns 0, which doSync treats as no time limit. Other values give local
		// midnight of the same day of the month, moved back by the chosen period. A value that
		// matches no branch keeps the year and month, which gives midnight today.
		long smsStartTime = 0;
		
		if(smsTimeType == SmsTimeType.TIME_ALL){
			return smsStartTime;
		}else{
			Date nowDate = new Date(System.currentTimeMillis());
			int nYear = nowDate.getYear();
			int nMonth = nowDate.getMonth();
			int nDay = nowDate.getDate();
			if(smsTimeType == SmsTimeType.TIME_ONE_MONTH )
			{
				if(nMonth == 1)
				{
					nYear -= 1;
					nMonth = 12;
				}
				else
					nMonth -= 1;
			}
			else if(smsTimeType == SmsTimeType.TIME_THREE_MONTH)
			{
				if(nMonth <= 3)
				{
					nYear -= 1;
					nMonth = 12-(3-nMonth);
				}
				else
					nMonth -= 3;
			}
			else if(smsTimeType == SmsTimeType.TIME_SIX_MONTH)
			{
				if(nMonth <= 6)
				{
					nYear -= 1;
					nMonth = 12 - (6-nMonth);
				}
				else
					nMonth -= 6;
			}
			else if(smsTimeType == SmsTimeType.TIME_ONE_YEAR)
			{
				nYear -= 1;
			}
			// avoid day overflow into the next month while changing year/month
			nowDate.setDate(1);
			nowDate.setYear(nYear);
			nowDate.setMonth(nMonth);
			Calendar cal = new GregorianCalendar();
			cal.setTime(nowDate);
			// Clamps the day to the length of the target month, e.g. day 31 in a 30-day month
			// becomes 30.
			int maxDay = cal.getActualMaximum(Calendar.DATE);
			if(nDay > maxDay){
				nDay = maxDay;
			}
			nowDate.setDate(nDay);
			nowDate.setHours(0);
			nowDate.setMinutes(0);
			nowDate.setSeconds(0);
			smsStartTime =  nowDate.getTime();
			return smsStartTime;
		}
		
	}
}
