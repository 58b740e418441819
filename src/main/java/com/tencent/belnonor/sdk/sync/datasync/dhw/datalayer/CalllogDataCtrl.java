/*
 * Reads call-log records from the device through a DAO, wraps each as an ADD upload entry and
 * hands them out in groups that the base class packages, compresses and encrypts. Server responses
 * passed to writeBack are unpacked by a CalllogPackageModel that keeps adding to its buffered
 * records; once 200 or more are buffered, or when writeBackEnd runs, they are inserted into the
 * database. Each insert produces operation results that getOpretData packages. The queue, the id
 * list, the read offset, the result list and nextCode are shared across these calls.
 * setCalllogArgs and the base init must run before getData, because cacheData reads
 * syncArgs.packageSize.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer;

import QQMPS.Group;

import android.text.TextUtils;

import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.qqpim.sdk.commonfoundation.DataDaoFactory;
import com.tencent.belnonor.sdk.defines.TccErrorCode;
import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.sync.calllog.SYSCallLogDaoV2;
import com.tencent.belnonor.sdk.sync.calllog.CallLogIdCache;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl.IDHW_ERROR_CODE;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl.IDHW_NEXT_CODE;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataListener;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IMapDataCtrl;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.LocalOperateDetail;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.UploadIEntityObj;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.util.CalllogPackageModel;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.CalllogSyncArgs;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.OpRetObject;
import com.tencent.wscl.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import static com.tencent.belnonor.sdk.interfaces.IEntity.ENUM_FILTER.FILTER_CALLLOG_NAME;
import static com.tencent.belnonor.sdk.interfaces.IEntity.ENUM_FILTER.FILTER_CALLlOG_ALL;

/**
 * DHW数据接入层
 * 通话记录控制类
 */
public class CalllogDataCtrl extends DhwDataCtrl
{
	/**
	 * Created lazily by initDao; it comes from DataDaoFactory, or is a SYSCallLogDaoV2 when the
	 * factory gives none.
	 */
	private IDao dao = null;
	/**
	 * 需要发送到服务器的对象队列
	 */
	private Queue uploadQueue = null;
	
	/**
	 * Created lazily by several methods; it holds unpacked records across writeBack calls until
	 * exeDbUpdate clears it.
	 */
	private CalllogPackageModel packageModel = null;
	
	/**
	 * 通话记录插入数据库所用时间
	 */
	private long insertTimeCost = 0;
	
	/**
	 * 同步参数
	 */
	private CalllogSyncArgs syncArgs = null;
	
	/**
	 * 手机通话记录Id列表
	 */
	private List allEntityIds = null;
	
	/**
	 * 是否还有下一轮
	 */
	private IDHW_NEXT_CODE nextCode = null;
	
	/**
	 * DAO查询偏移量
	 */
	private int offset = 0;
	
	/**
	 * 记录最近一次错误信息
	 */
	private int lastError = 0;
	
	/**
	 * 待返回的操作结果队列
	 */
	private List opRetList = null;
	/**
	 * 本地操作统计
	 */
	private LocalOperateDetail operateDetail = null;
	private IDhwDataListener listener2 = null;

	/**
	 * Last full id list passed to filterCallLogCache, exposed through getCallLogCacheIdList.
	 */
	private List cachedCallLogIds = null;
	
	private static final String logTag2 = CalllogDataCtrl.class.getSimpleName();
	
	public CalllogDataCtrl()
	{
		// Type 5 is also the code DataCtrlFactory uses to build this class.
		setDataCtrlType(5);
		// hasNext reports POST until one of the fetch paths sets END or ERROR.
		nextCode = IDHW_NEXT_CODE.DATA_STATUS_POST;
		insertTimeCost = 0;
	}

	/**
	 * 设置同步参数
	 * @param args
	 */
	public void setCalllogArgs(CalllogSyncArgs args)
	{
		this.syncArgs = args;
	}
	
	@Override
	public byte[] getData(int group)
	{
		Logger.log(logTag2, "getData() num = " + group);
		// Fills the queue only if it is empty; then at most group entries are taken, packaged into
		// a Group and turned into bytes, or null when nothing is queued.
		cacheData();
		return dataList2Bytes(getDataList(getUploadList(group)));
	}

	@Override
	public byte[] getOpretData()
	{
		// Pending operation results are packaged and then cleared, so each one is sent only once.
		return dataList2Bytes(getOpretDataList());
	}

	@Override
	public int writeBack(byte[] data)
	{
		// Null also when decryption, decompression or decoding fails, and that case is reported as
		// success too.
		Group group = byte2DataList(data);
		// 分包通话记录给出的response有可能数据为空
		if (group == null)
		{
			return IDHW_ERROR_CODE.SUCC.toInt();
		}
		return handleUpdateList(group);		
	}

	@Override
	public int writeBackEnd()
	{
		// Writes any records still buffered below the 200 threshold in handleUpdateList.
		int ret = exeDbUpdate();		
		Logger.log(logTag2, "mCalllogInsertToDbTimeCost cost time " + insertTimeCost);
		return ret;
	}

	@Override
	public int writeBackOpret(byte[] data)
	{		
		// The decoded group is not read; both paths return SUCC.
		Group group = byte2DataList(data);
		// 分包通话记录给出的response有可能数据为空
		if (group == null)
		{
			return IDHW_ERROR_CODE.SUCC.toInt();
		}
		return IDHW_ERROR_CODE.SUCC.toInt();
	}

	@Override
	public boolean delAll()
	{
		return false;
	}

	@Override
	public int getLastError()
	{
		return lastError;
	}

	@Override
	public void clear()
	{
		// offset, nextCode, dao, syncArgs and operateDetail are kept, so a later getData refetches
		// the ids but resumes reading from the old offset.
		uploadQueue = null;
		opRetList = null;
		packageModel = null;
		allEntityIds = null;		
	}

	@Override
	public void setMapDataCtrl(IMapDataCtrl mapDataCtrl)
	{
	}

	@Override
	public IDHW_NEXT_CODE hasNext()
	{	
		return nextCode;
	}

	
	/**
	 * A packageSize of zero or less reads in rounds of maxNum ids using batchNum slices; a
	 * positive size does one filtered read of at most packageSize ids.
	 */
	private void cacheData()
	{
		// 有数据要初始化List
		if (uploadQueue == null || uploadQueue.size() <= 0)
		{
			initData();
			List entityData = null;
			if (syncArgs.packageSize <= 0) // 全部同步数据
			{
				entityData = getEntityData();
			}
			else if (syncArgs.packageSize > 0) //分包同步数据
			{ 
				entityData = getEntityDataByNumber(syncArgs.packageSize);
			}
			// Null when there are no ids, everything was filtered out, or the DAO returned
			// nothing.
			if (entityData == null)
			{
				return;
			}
			for (Iterator it = entityData.iterator(); it.hasNext();)
			{
				IEntity entity = (IEntity) it.next();
				constuctUploadEntity(entity);
			}			
		}			
	}

	/**
	 * When CallLogIdCache holds ids, returns the non-empty input ids that it does not hold;
	 * otherwise returns the input list itself. For example, input [a,b,c] with cache [b] returns
	 * [a,c] and stores [a,b,c] in cachedCallLogIds. If every id is already cached, the stored list
	 * is cleared and an empty list is returned. Synchronized with getCallLogCacheIdList.
	 */
	synchronized private List filterCallLogCache(List allEntities)
	{
		List filtedList = null;
		List callLogCacheList = CallLogIdCache.getCachedIds();
		if (callLogCacheList != null && callLogCacheList.size() > 0)
		{
			filtedList = new ArrayList();
			Iterator it = allEntities.iterator();
			while (it.hasNext())
			{
				String id = (String) it.next();
				if (!TextUtils.isEmpty(id) && !callLogCacheList.contains(id))
				{
					filtedList.add(id);
				}
			}

			if (filtedList.size() > 0)
			{
				cacheCallLogId(allEntities);
			}
			else
			{
				if (cachedCallLogIds != null)
				{
					cachedCallLogIds.clear();
				}
			}
		}
		else
		{
			cacheCallLogId(allEntities);
			filtedList = allEntities;
		}
		
		return filtedList;
		
	}

	/**
	 * Replaces the contents instead of the reference, so a list that getCallLogCacheIdList handed
	 * out earlier sees the new ids.
	 */
	private void cacheCallLogId(List allEntities)
	{
		if (cachedCallLogIds == null)
		{
			cachedCallLogIds = new ArrayList();
		}
		cachedCallLogIds.clear();
		cachedCallLogIds.addAll(allEntities);
	}

	/**
	 * Returns the live list, which is null until the first filter run.
	 */
	synchronized public List getCallLogCacheIdList()
	{
		return cachedCallLogIds;
	}
	
	private void initDao()
	{
		if (dao == null)
		{
			dao = DataDaoFactory.getDataDao(16, getContext());
			if (dao == null)
			{
				// getEntityData casts dao to SYSCallLogDaoV2, so that path needs the DAO to be of
				// that type.
				dao = new SYSCallLogDaoV2(getContext());
			}	
		}
	}
	
	private void initData()
	{
		if (uploadQueue == null)
		{
			uploadQueue = new LinkedList();
		}
	}
	
	/**
	 * Every entry is an ADD whose client id is the entity id.
	 */
	private void constuctUploadEntity(IEntity entity)
	{
		UploadIEntityObj entityObj = new UploadIEntityObj();
		entityObj.setOpType(UploadIEntityObj.OPTYPE.ADD);
		entityObj.setClentId(entity.getId());
		entityObj.setIentity(entity);
		uploadQueue.add(entityObj);
	}

	/**
	 * A single round: it takes the first num ids, or all of them when there are fewer, removes the
	 * ones CallLogIdCache already holds, and queries the rest. Every return path sets END. For
	 * example, with 500 ids and num 200, only ids 0 to 199 are considered. The record count before
	 * sync is taken on each call.
	 */
	public List getEntityDataByNumber(int num)
	{
		initDao();// 初始化通话记录DAO对象
		if (operateDetail == null)
		{
			operateDetail = new LocalOperateDetail();
		}
		operateDetail.setTotalBeforeSync(queryCalllogNum());
		if (allEntityIds == null)
		{
			allEntityIds = getAllEntityId();// 获取所有通话记录ID
			// 有可能所有通话记录ID为空
			if (allEntityIds == null || allEntityIds.size() <= 0)
			{
				nextCode = IDHW_NEXT_CODE.DATA_STATUS_END;
				return null;
			}
		}
		// Ids beyond num are not read in this round, yet nextCode still becomes END.
		if (allEntityIds.size() > num)
		{
			List allIds = allEntityIds.subList(0, num);
			List filtedList = filterCallLogCache(allIds);
			// If filtering leaves nothing, the method ends with null and skips the query.
			if (filtedList != null && filtedList.size() > 0)
			{
				allIds = filtedList;
			}
			else
			{
				nextCode = IDHW_NEXT_CODE.DATA_STATUS_END;
				return null;
			}
			String strs[] = convertList2Array(allIds);
			IEntity[] entArray = dao.queryBatch(strs);// 获取通话记录数据
			ArrayList entList = new ArrayList();
			Collections.addAll(entList, entArray);
			nextCode = IDHW_NEXT_CODE.DATA_STATUS_END;
			return entList;
		}
		else
		{
			List allIds = filterCallLogCache(allEntityIds);
			if (allIds == null || allIds.size() <= 0)
			{
				nextCode = IDHW_NEXT_CODE.DATA_STATUS_END;
				return null;
			}
			String[] requestIdArray = new String[allIds.size()];
			for (int idx = 0; idx < requestIdArray.length; idx++)
			{
				requestIdArray[idx] = (String) allIds.get(idx);
			}
			IEntity[] entArray = dao.queryBatch(requestIdArray);// 获取通话记录数据
			if (entArray == null)
			{
				nextCode = IDHW_NEXT_CODE.DATA_STATUS_END;
				return null;
			}
			List entList = new ArrayList();
			// Drops the null entries that queryBatch returned.
			for (int idx = 0; idx < entArray.length; idx++)
			{
				if (entArray[idx] != null)
				{
					entList.add(entArray[idx]);
				}
			}
			nextCode = IDHW_NEXT_CODE.DATA_STATUS_END;
			return entList;
		}
	}
	
	/**
	 * Reads ids from offset on, up to maxNum per round, querying them in slices of batchNum; END
	 * is set when the remaining ids fit in this round. For example, with 25 ids, maxNum 10,
	 * batchNum 4 and offset 20, five remain, so END is set, the slices are [20,24) and [24,25),
	 * and offset ends at 25.
	 */
	private List getEntityData()
	{
		Logger.log(logTag2, "getEntityData()");
		initDao();
		if (operateDetail == null)
		{
			operateDetail = new LocalOperateDetail();
		}
		int num = queryCalllogNum();
		operateDetail.setTotalBeforeSync(num);
		if (allEntityIds == null)
		{
			allEntityIds = getAllEntityId();
			// 有可能所有通话记录ID为空
			if (allEntityIds == null || allEntityIds.size() <= 0)
			{
				nextCode = IDHW_NEXT_CODE.DATA_STATUS_END;
				return null;
			}
		}
		
		int allIdsSize = allEntityIds.size();
		int mMaxNum = getmMaxNum();
		int mBatchNum = getmBatchNum();
		List retList = new ArrayList();		
		// With offset already at the end, the method records EXE_DB_ERROR, sets ERROR and returns
		// an empty list.
		if (allIdsSize - offset > 0)
		{
			int downNum;
			int localOffset = offset;
			if (allIdsSize - offset > mMaxNum)
			{
				downNum = mMaxNum;
			}
			else
			{
				downNum = allIdsSize - offset;
				nextCode = IDHW_NEXT_CODE.DATA_STATUS_END;
			}
			
			while (downNum > 0)
			{
				int downLen = 0;
				int start = localOffset;		

				if (downNum < mBatchNum)
				{
					localOffset = localOffset + downNum;
				}
				else
				{
					localOffset = localOffset + mBatchNum;
				}
				downLen = localOffset - start;
				
				IEntity[] entArray = null;
				String[] requestIdArray = convertList2Array(allEntityIds.subList(start, localOffset));
				// The name-only filter is used only when syncArgs asks for it; a null syncArgs or
				// any other filter reads all fields.
				if (syncArgs == null)
				{
					entArray = ((SYSCallLogDaoV2) dao).queryBatch(requestIdArray, FILTER_CALLlOG_ALL);
				}
				else if (syncArgs.filter == FILTER_CALLLOG_NAME)
				{
					entArray = ((SYSCallLogDaoV2) dao).queryBatch(requestIdArray, FILTER_CALLLOG_NAME);
				}
				else
				{
					entArray = ((SYSCallLogDaoV2) dao).queryBatch(requestIdArray, FILTER_CALLlOG_ALL);
				}
				List entList = new ArrayList();
				Collections.addAll(entList, entArray);
				int len = entList.size();
				retList.addAll(entList);
				
				downNum = downNum - downLen;
				this.offset = this.offset + downLen;
				start = localOffset;		
							
				// Progress is reported after each slice with the total and the end index reached;
				// in the final round the second notice follows every slice, not only the last.
				notice(5, 1, allIdsSize, localOffset, null);
				if (nextCode == IDHW_NEXT_CODE.DATA_STATUS_END)
				{
					notice(1, 2, allIdsSize, localOffset, null);
				}				
			}			
		}
		else
		{
			setLastError(IDHW_ERROR_CODE.EXE_DB_ERROR.toInt());
			nextCode = IDHW_NEXT_CODE.DATA_STATUS_ERROR;
		}

		return retList;
	}
	
	private List getAllEntityId()
	{
		return dao.getAllEntityId(null, false);
	}
	
	/**
	 * Polls at most num entries; returns null when the queue is empty and an empty list when num
	 * is zero or less.
	 */
	private List getUploadList(int num)
	{
		if (uploadQueue == null || uploadQueue.size() <= 0)
		{
			Logger.log(logTag2, "mNeedUploadCalllogQueue == null");
			return null;
		}
		List ret = new ArrayList();
		for (int i = 0; i < num; i++)
		{
			if (uploadQueue.peek() != null)
			{
				ret.add(uploadQueue.poll());
			}
			else
			{
				break;
			}
		}
		
		return ret;
	}

	private Group getDataList(List list)
	{
		Logger.log(logTag2, "getDataList()");
		if (list == null || list.size() <= 0)
		{
			return null;
		}
		if (packageModel == null)
		{
			packageModel = new CalllogPackageModel();
		}
		Group group = null;

		try
		{
			// A failure in packaging is only logged, so null is returned and getData yields null
			// bytes.
			group = packageModel.packageEntity(list);
			
		}
		catch (Throwable e)
		{
			Logger.log(logTag2, "getDataList() e = " + e.toString());
		}

		return group;
	}
	
	/**
	 * Unpacks one response into packageModel, whose added records build up over several calls.
	 * Fewer than 200 buffered means success with no write; for example, 150 buffered records wait,
	 * while 200 trigger exeDbUpdate. A null add list falls through to exeDbUpdate, which then
	 * writes nothing.
	 */
	private int handleUpdateList(Group group)
	{
		Logger.log(logTag2, "handleUpdateList()");
		if (packageModel == null)
		{
			packageModel = new CalllogPackageModel();
		}

		// Stays UNPACKAGE_ERROR if unpackEntity throws.
		int ret = IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt();		
		try
		{
			ret = packageModel.unpackEntity(group);
		}
		catch (Exception e)
		{
			Logger.log(logTag2, "generateUpdateList() e = " + e.toString());
			 
		}
		
		if (ret != IDHW_ERROR_CODE.SUCC.toInt())
		{
			return ret;
		}
		
		List cList = packageModel.getAddList();

		// 累积到一定数量再写入数据库
		if (cList != null && cList.size() < 200)
		{
			return IDHW_ERROR_CODE.SUCC.toInt();			
		}
		
		return exeDbUpdate();		
		
	}
	
	private int exeDbUpdate()
	{
		Logger.log(logTag2, "exeDbUpdate");
		if (packageModel == null)
		{
			return IDHW_ERROR_CODE.SUCC.toInt();
		}
		
		long s = System.currentTimeMillis();
		// Timing covers only the insert itself.
		int ret = exeAdd(packageModel.getAddList(), packageModel.getAddServerList());
		insertTimeCost = insertTimeCost + System.currentTimeMillis() - s;
 		// Cleared even when the insert failed, so those buffered records are not retried.
 		packageModel.clear();
 		
 		// Only EXE_DB_ERROR is passed on; any other code counts as success.
 		if (ret == IDHW_ERROR_CODE.EXE_DB_ERROR.toInt())
 		{
 			return IDHW_ERROR_CODE.EXE_DB_ERROR.toInt();
 		}
 		
		return IDHW_ERROR_CODE.SUCC.toInt();
	}
	

	
	/**
	 * 将通话记录写入数据库并生成操作结果
	 *@param callLogList 待写入的通话记录
	 *@param serverIds 服务器返回的id,与写入后的本地id一一对应
	 *@return 执行结果码
	 */
	private int exeAdd(List callLogList, List serverIds)
	{
		int ret = IDHW_ERROR_CODE.SUCC.toInt();
		Logger.log(logTag2, "exeAdd()");
		if (callLogList == null || callLogList.size() == 0)
		{
			return ret;
		}
		initDao();
		List newIds = new ArrayList();
		// Filled by dao.add and read by generalOpret as one status code per record.
		int[] localIds = new int[callLogList.size()];
		boolean mDaoCallback = dao.add(callLogList, newIds, localIds);
		if (!mDaoCallback)
		{
			return IDHW_ERROR_CODE.EXE_DB_ERROR.toInt();
		}
		// Pairs the i-th new id with the i-th server id, using 1 as the operation type.
		generalOpret(newIds, serverIds, localIds, 1);
		notice(5, 4, localIds.length, localIds.length, null);
		return ret;
	}
	
	/**
	 * Adds one result per client id: status 1 when the code is TCC_ERR_NONE, 2 otherwise.
	 * serverIds and opResults must be at least as long as clientIds.
	 */
	private void generalOpret(List clientIds, List serverIds, int[] opResults, int step)
	{
		if (opRetList == null)
		{
			opRetList = new ArrayList();
		}
		final int clientIdListSize = clientIds.size();
		for (int i = 0; i < clientIdListSize; i++)
		{
			OpRetObject opRetObj = new OpRetObject();
			opRetObj.setOpType(step);
			opRetObj.setClentId((String) clientIds.get(i));
			opRetObj.setServerId((Integer) serverIds.get(i));
			if (opResults[i] == TccErrorCode.TCC_ERR_NONE.toInt())
			{
				opRetObj.setStatus(1);
			}
			else
			{
				opRetObj.setStatus(2);

			}
			opRetList.add(opRetObj);
		}
	}
	
	private Group getOpretDataList()
	{
		if (opRetList == null || opRetList.size() == 0)
		{
			// With no pending results, the controller reports END.
			nextCode = IDHW_NEXT_CODE.DATA_STATUS_END;
			return null;
		}
		if (packageModel == null)
		{
			packageModel = new CalllogPackageModel();
		}
		Group group = packageModel.packageOpret(opRetList);
		opRetList.clear();
		return group;
	}
	
	/**
	 * 设置最后错误码
	 * 
	 * @param errorCode
	 */
	private void setLastError(int errorCode)
	{
		lastError = errorCode;
	}

	
	@Override
	public LocalOperateDetail getLocalOperateDetail()
	{
		// Counts are refreshed on each call; the added figure is the difference, e.g. 120 before
		// and 170 after gives 50. The before count is the one from the last fetch round.
		if (null != operateDetail)
		{
			operateDetail.setTotalAfterSync(queryCalllogNum());
			operateDetail.setAddSuccCount(operateDetail.getTotalAfterSync() - operateDetail.getTotalBeforeSync());
		}
		return operateDetail;
	}

	private int queryCalllogNum()
	{
		initDao();
		return dao.queryNumber();
	}
	
	private String[] convertList2Array(List entLoadIds)
	{
		if (entLoadIds == null)
		{
			return null;
		}
		String[] mRequestIdArray = new String[entLoadIds.size()];
		for (int i = 0; i < mRequestIdArray.length; i++)
		{
			// Null elements stay null in the array.
			if (entLoadIds.get(i) != null)
			{
				mRequestIdArray[i] = (String) entLoadIds.get(i);
			}
		}
		return mRequestIdArray;
	}
}
