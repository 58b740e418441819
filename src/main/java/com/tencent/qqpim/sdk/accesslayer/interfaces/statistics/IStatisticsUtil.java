package com.tencent.qqpim.sdk.accesslayer.interfaces.statistics;

import android.content.Context;

import com.tencent.qqpim.sdk.tccsync.object.DataChangeStruct;
import com.tencent.qqpim.sdk.tccsync.object.DataChangeList;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Statistics for local and cloud data. collectRemoteSyncDataChange blocks, so call it off the main
 * thread. syncGetLocalAddAndDel returns its counts through the AtomicInteger arguments and reports
 * success through its boolean result.
 */
public interface IStatisticsUtil {
	
	boolean isContactPermissionDeny();
	
	void checkContactAggregationNeeded();
	
	
	/**
	 * 获取本地联系人数目
	 * @param ctx
	 * @return
	 */
	int getLocalContactNum(Context ctx);
	/**
	 * 获取本地短信数目
	 * @param ctx
	 * @return
	 */
	int getLocalSmsNum(Context ctx);
	/**
	 * 获取本地通话记录数目
	 * @param ctx
	 * @return
	 */
	int getLocalCalllogNum(Context ctx);
	
	/**
	 * 统计远程增删改信息
	 */
	boolean collectRemoteSyncCheck(boolean ifhash, String userName, String loginKey);
	/**
	 * 获取远程联系人数目
	 * @return
	 */
	int getRemoteContactNum();
	/**
	 * 获取远程短信数目
	 * @return
	 */
	int getRemoteSmsNum();
	/**
	 * 获取远程通话记录数目
	 * @return
	 */
	int getRemoteCalllogNum();
	
	
	
	
	/**
	 *  这个接口为同步接口，务必子线程操作
	 * @param mIfhash
	 * @param mUserName
	 * @param mLoginKey
	 * @return
	 */
	DataChangeList collectRemoteSyncDataChange(String mUserName,
            boolean mIfhash, String mLoginKey);
	
    /**
     * 统计本地数据的增删改结果，开始同步之前调用
     */
	DataChangeStruct syncCollectLocalDataChange(int syncType);

	/**
	 * 统计本地数据的增删改结果，开始同步之前调用
	 */
	DataChangeStruct syncCollectLocalDataChange(int syncType, String account);

	/**
	 * 统计本地数据的增删改结果，开始同步之前调用
	 */
	DataChangeStruct syncCollectLocalDataChange(int syncType, String account, boolean isFastSync);
	
	/**
	 * 获取本地增加和删除的条数
	 */
	boolean syncGetLocalAddAndDel(int type, String userName, AtomicInteger add, AtomicInteger delete);
}
