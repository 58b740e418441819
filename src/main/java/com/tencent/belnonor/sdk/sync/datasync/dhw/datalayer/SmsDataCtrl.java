/*
 * Manages SMS records for one sync session in both directions. For upload, it collects local SMS
 * ids (all of them, by conversation thread, or by time range, as syncArgs says), loads them from
 * the DAO in batches, queues them as ADD entities and hands out packaged chunks through getData.
 * For download, writeBack unpacks server data into packageModel and inserts the adds into the
 * database once 200 or more are pending, or in writeBackEnd. Each insert result becomes an
 * OpRetObject that getOpretData packages for the server. hasNext reports nextCode, which the
 * reading and opret paths move to END or ERROR.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer;

import QQMPS.Group;

import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.qqpim.sdk.commonfoundation.DataDaoFactory;
import com.tencent.belnonor.sdk.defines.TccErrorCode;
import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl.IDHW_ERROR_CODE;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl.IDHW_NEXT_CODE;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataListener;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IMapDataCtrl;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.LocalOperateDetail;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.UploadIEntityObj;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.util.SmsPackageModel;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.OpRetObject;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.SmsSyncArgs;
import com.tencent.belnonor.sdk.sync.sms.SYSSmsDao;
import com.tencent.wscl.util.Logger;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 短信数据管理类
 */
public class SmsDataCtrl extends DhwDataCtrl {
    /**
     * Created lazily by initDao for data type 4; it is cast to SYSSmsDao for queryBatch and
     * getEntityIdBetweenTime.
     */
    private IDao dao = null;

    /**
     * FIFO of UploadIEntityObj that cacheData fills and getUploadList drains; it is refilled only
     * once it is empty.
     */
    private Queue uploadQueue = null;

    /**
     * Packer shared by upload, download and opret packaging; created lazily, and its add lists are
     * only emptied by exeDbUpdate.
     */
    private SmsPackageModel packageModel = null;

    /**
     * Ids to upload, fetched once until clear resets them; currentReadIndex points at the first id
     * not yet read.
     */
    private List mAllId = null;

    private IDhwDataCtrl.IDHW_NEXT_CODE nextCode = null;

    private int currentReadIndex = 0;

    /**
     * Only getEntityData sets this, to EXE_DB_ERROR when asked to read past the end of mAllId.
     */
    private int mLastError = 0;

    /**
     * Insert results waiting to be sent; generalOpret appends to it and getOpretDataList empties
     * it.
     */
    private List opretList = null;

    // 同步条件
    private SmsSyncArgs syncArgs = null;

    private IDhwDataListener iDhwDataListener = null;

    /**
     * Created on the first getEntityData call; getLocalOperateDetail derives the added count from
     * it.
     */
    private LocalOperateDetail operateDetail = null;

    //短信插入数据库所耗时间
    private long mSmsInsertToDbTimeCost = 0;

    /**
     * @param context 未使用
     */
    public SmsDataCtrl(String context) {
        // Same type number that initDao passes to DataDaoFactory.
        setDataCtrlType(4);

        nextCode = IDHW_NEXT_CODE.DATA_STATUS_POST;
        mSmsInsertToDbTimeCost = 0;
    }

    /**
     * 添加同步条件
     *
     * @param args
     */
    public void setSmsArgs(SmsSyncArgs args) {
        syncArgs = args;
    }

    @Override
    public byte[] getData(int maxSize) {
        Logger.log("SmsDataCtrl", "getData()");
        // Filling the queue first means a drained queue pulls the next window of ids before
        // polling; if the queue stays empty, getDataList gets null.
        cacheData();
        List uplist = getUploadList(maxSize);
        return dataList2Bytes(getDataList(uplist));
    }

    @Override
    public byte[] getOpretData() {
        return dataList2Bytes(getOpretDataList());
    }

    @Override
    public int writeBack(byte[] data) {
        // Data that yields no Group counts as success, with nothing to write.
        Group dlist = this.byte2DataList(data);
        if (null == dlist) {
            Logger.log("SmsDataCtrl", "writeBack() dlist == null");
            return IDHW_ERROR_CODE.SUCC.toInt();
        }
        return handleUpdateList(dlist);
    }

    @Override
    public int writeBackEnd() {
        // Flushes adds that handleUpdateList deferred because fewer than 200 were pending.
        int ret = exeDbUpdate();
        Logger.log("SmsDataCtrl", "mSmsInsertToDbTimeCost cost time " + mSmsInsertToDbTimeCost);
        return ret;
    }

    @Override
    public int writeBackOpret(byte[] data) {
        Group dlist = this.byte2DataList(data);
        if (null == dlist) {
            Logger.log("SmsDataCtrl", "writeBack() dlist == null");
            return IDhwDataCtrl.IDHW_ERROR_CODE.SUCC.toInt();
        }
        return IDhwDataCtrl.IDHW_ERROR_CODE.SUCC.toInt();
    }

    @Override
    public IDhwDataCtrl.IDHW_NEXT_CODE hasNext() {
        return nextCode;
    }

    @Override
    public boolean delAll() {
        return false;
    }

    @Override
    public int getLastError() {
        return mLastError;
    }

    // cache并没有处理
    @Override
    public void setMapDataCtrl(IMapDataCtrl cache) {
    }

    /**
     * 短信都存放于上传队列中
     */
    private void cacheData() {
        // The next window is read only when the queue is missing or empty, so each window is fully
        // handed out before more SMS are loaded.
        if (null == uploadQueue || uploadQueue.size() == 0) {
            initData();
            List list = getEntityData();
            if (null == list) {
                return;
            }
            for (IEntity entity : (List<IEntity>)list) {
                constuctUploadEntity(entity);
            }
        }
    }

    private void initDao() {
        if (null == dao) {
            dao = DataDaoFactory.getDataDao(4, getContext());
        }
    }

    private void initData() {
        if (null == uploadQueue) {
            uploadQueue = new LinkedList();
        }
    }

    private void constuctUploadEntity(IEntity entity) {
        UploadIEntityObj upEntity = new UploadIEntityObj();
        upEntity.setOpType(UploadIEntityObj.OPTYPE.ADD);
        upEntity.setClentId(entity.getId());
        upEntity.setIentity(entity);
        uploadQueue.add(upEntity);
    }

    /**
     * Reads at most getmMaxNum ids per call, in DAO batches of getmBatchNum. Example: 250 ids, max
     * 100, batch 40, so the first call reads 0–40, 40–80 and 80–100 and leaves currentReadIndex at
     * 100. The third call sees 50 left, which is within max, so it sets END and reads 200–240 and
     * 240–250.
     */
    public List getEntityData() {
        initDao();
        if (null == operateDetail)
            operateDetail = new LocalOperateDetail();
        // Runs on every call, so the before-sync count is the SMS count at the latest window read.
        operateDetail.setTotalBeforeSync(this.querySmsNum());
        if (null == mAllId) {
            mAllId = getAllEntityId();
            // With no ids, the upload phase ends at once and cacheData leaves the queue empty.
            if ((null == mAllId) || mAllId.size() == 0) {
                Logger.log("SmsDataCtrl", "getEntityData() mAllId == null || mAllId.size() == 0");
                nextCode = IDHW_NEXT_CODE.DATA_STATUS_END;
                return null;
            }
        }
        int allIdSize = mAllId.size();
        Logger.log("SmsDataCtrl", "getEntityData() allIdSize = " + allIdSize);

        int mMaxNum_ = getmMaxNum();
        int mBatchNum_ = getmBatchNum();
        int remain = 0;
        List rlist = new ArrayList();
        if (allIdSize - currentReadIndex > 0) {
            Logger.log("SmsDataCtrl", "getEntityData() remain = " + (allIdSize - currentReadIndex));
            int curIndex = currentReadIndex;


            // Only the window that reaches the last id sets END, and it does so before any batch
            // is read.
            if (allIdSize - currentReadIndex > mMaxNum_) {
                remain = mMaxNum_;
            } else {
                remain = allIdSize - currentReadIndex;
                nextCode = IDHW_NEXT_CODE.DATA_STATUS_END;
            }

            int tmp = 0;
            List tmplist = null;
            int reads = 0;
            int totaRead = 0;
            while (remain > 0) {
                if (remain < mBatchNum_) {
                    tmp = curIndex + remain;
                } else {
                    tmp = curIndex + mBatchNum_;
                }
                reads = tmp - curIndex;

                Logger.log("SmsDataCtrl", "mAllId.subList(" + curIndex + ", " + tmp + ")");
                // subList is a view over mAllId, passed straight to queryBatch.
                tmplist = mAllId.subList(curIndex, tmp);

                tmplist = (List) ((SYSSmsDao) dao).queryBatch(tmplist);

                // A null batch adds nothing, but the indexes below still advance, so those ids are
                // not read again.
                if (null == tmplist) {
                    Logger.log("SmsDataCtrl", "getEntityData read = null");
                    tmplist = new ArrayList();
                } else {
                    totaRead = tmplist.size();
                    Logger.log("SmsDataCtrl", "getEntityData read = " + totaRead);
                    int illegalContactNum = totaRead - tmplist.size();
                    Logger.log("SmsDataCtrl", "illegal contact number in this query " + illegalContactNum);

                }

                rlist.addAll(tmplist);

                // remain, currentReadIndex and curIndex all move by the batch length, so the loop
                // stops exactly at the window end.
                remain -= tmp - curIndex;
                currentReadIndex += tmp - curIndex;
                curIndex += reads;

                // tmp is the absolute end index of this batch, so progress is reported as ids read
                // so far out of allIdSize.
                notice(4, 1, allIdSize,
                        tmp, null);

                // nextCode was set before the loop, so in the final window this fires after every
                // batch, not only the last.
                if (nextCode == IDHW_NEXT_CODE.DATA_STATUS_END) {
                    notice(1, 2, allIdSize,
                            tmp, null);
                }

            }

        } else {
            // Reached when currentReadIndex is already at or past allIdSize; an empty list is
            // returned along with the error state.
            Logger.log("SmsDataCtrl", "getEntityData() error : mCurrentReadId = " + currentReadIndex);
            this.setLastError(IDHW_ERROR_CODE.EXE_DB_ERROR.toInt());
            nextCode = IDHW_NEXT_CODE.DATA_STATUS_ERROR;
        }
        return rlist;
    }

    private List getAllEntityId() {
        if (null != syncArgs) {
            // Subtype 2 selects by thread id list (or all threads if none are given, with flag
            // true). Subtype 1 selects by start/end time. Anything else, or no args, falls through
            // to all ids with flag false.
            if (2 == syncArgs.getSubType()) {
                //按会话同步数据
                if (null != syncArgs.getThreadIdList()) {
                    return dao.getAllEntityId(
                            (String[]) syncArgs.getThreadIdList().toArray(
                                    new String[syncArgs.getThreadIdList().size()]), true);
                } else {
                    return dao.getAllEntityId(null, true);
                }
            } else if (1 == syncArgs
                    .getSubType()) {
                //同步一定时间段数据
                return ((SYSSmsDao) dao).getEntityIdBetweenTime(
                        syncArgs.getStarTime(), syncArgs.getEndTime());
            }
        }
        return dao.getAllEntityId(null, false);
    }

    private List getUploadList(int maxSize) {

        if (uploadQueue == null || uploadQueue.size() == 0) {
            return null;
        }
        List<UploadIEntityObj> list = new ArrayList<UploadIEntityObj>();
        // Takes up to maxSize entities in queue order; with maxSize 0 or less the list is empty.
        for (int i = 0; i < maxSize; i++) {
            if (uploadQueue.peek() != null) {
                list.add((UploadIEntityObj) uploadQueue.poll());
            } else {
                break;
            }
        }
        return list;
    }

    private Group getDataList(List uplist) {

        if (uplist == null || uplist.size() == 0) {
            return null;
        }

        if (packageModel == null) {
            packageModel = new SmsPackageModel();
        }
        Group rs = null;
        // Any packaging failure, including Errors, yields null rather than propagating.
        try {
            rs = packageModel.packageEntity(uplist);
        } catch (Throwable th) {
            return null;
        }

        return rs;
    }

    private int handleUpdateList(Group data) {

        if (packageModel == null) {
            packageModel = new SmsPackageModel();
        }
        // Stays UNPACKAGE_ERROR if unpackEntity throws, so the caller sees a failure.
        int result = IDhwDataCtrl.IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt();
        try {
            result = packageModel.unpackEntity(data);
        } catch (Exception e) {
            Logger.log("SmsDataCtrl", "generateUpdateList() e = " + e.toString());
        }

        if (result != IDHW_ERROR_CODE.SUCC.toInt()) {
            return result;
        }

        // 添加
        List tmplist = packageModel.getAddList();
        // Adds below 200 are deferred to a later flush. A null add list or one of 200 or more
        // triggers the insert now.
        if (null != tmplist && tmplist.size() < 200) {
            return IDHW_ERROR_CODE.SUCC.toInt();
        }

        return exeDbUpdate();

    }

    private int exeDbUpdate() {
        // Without a package model nothing was unpacked, so there is nothing to insert.
        if (null == packageModel)
            return IDhwDataCtrl.IDHW_ERROR_CODE.SUCC.toInt();

        // 统计数据插入db时间
        long start = System.currentTimeMillis();
        int result = exeAdd(packageModel.getAddList(), packageModel.getAddServerList());
        mSmsInsertToDbTimeCost += (System.currentTimeMillis() - start);
        // Cleared whatever the insert result was, so a failed batch is not written again.
        packageModel.clear();
        if (result == IDhwDataCtrl.IDHW_ERROR_CODE.EXE_DB_ERROR.toInt())
            return IDhwDataCtrl.IDHW_ERROR_CODE.EXE_DB_ERROR.toInt();

        return IDhwDataCtrl.IDHW_ERROR_CODE.SUCC.toInt();
    }

    private int exeAdd(List addList, List addServerList) {
        if (null == addList || addList.size() == 0)
            return IDhwDataCtrl.IDHW_ERROR_CODE.SUCC.toInt();
        Logger.log("SmsDataCtrl", "exeAdd() size = " + addList.size());
        initDao();
        int len = addList.size();
        List newIdList = new ArrayList();
        int[] retList = new int[len];
        // dao.add fills newIdList with local ids and retList with per-item codes; on false no
        // results are recorded.
        boolean ret = dao.add(addList, newIdList, retList);

        if (!ret) {
            return IDhwDataCtrl.IDHW_ERROR_CODE.EXE_DB_ERROR.toInt();
        }

        // Results are recorded with operation type 1 for these adds.
        generalOpret(newIdList, addServerList, retList, 1);
        notice(4, 4, len, len, null);

        return IDhwDataCtrl.IDHW_ERROR_CODE.SUCC.toInt();
    }

    private void generalOpret(List newIdList, List addServerList, int[] ret, int opret) {
        if (null == opretList)
            opretList = new ArrayList();
        // Entries are matched by index across newIdList, addServerList and ret; status is 1 when
        // the item code is TCC_ERR_NONE and 2 otherwise.
        int len = newIdList.size();
        for (int num = 0; num < len; num++) {
            OpRetObject retObj = new OpRetObject();
            retObj.setOpType(opret);
            retObj.setClentId((String) newIdList.get(num));
            retObj.setServerId((Integer) addServerList.get(num));
            if (ret[num] == TccErrorCode.TCC_ERR_NONE.toInt()) {
                retObj.setStatus(1);
            } else {
                retObj.setStatus(2);
            }
            opretList.add(retObj);
        }
    }

    private Group getOpretDataList() {

        // No pending results ends the opret exchange, which hasNext then reports.
        if (null == opretList || opretList.size() == 0) {
            nextCode = IDhwDataCtrl.IDHW_NEXT_CODE.DATA_STATUS_END;
            return null;
        }

        if (null == packageModel) {
            packageModel = new SmsPackageModel();
        }
        Group mapLlist = packageModel.packageOpret(opretList);
        // Emptied after packaging so each result is sent only once.
        opretList.clear();
        return mapLlist;
    }

    /**
     * 给定错误码
     *
     * @param code
     */
    private void setLastError(int code) {
        mLastError = code;
    }

    @Override
    public LocalOperateDetail getLocalOperateDetail() {
        if (null != operateDetail) {
            // Added count is the current total minus the count from the last window read; for
            // example, 500 before and 620 now gives 120. The result is null if no data was ever
            // read.
            operateDetail.setTotalAfterSync(querySmsNum());
            operateDetail.setAddSuccCount(operateDetail.getTotalAfterSync()
                    - operateDetail.getTotalBeforeSync());
        }
        return operateDetail;
    }

    /**
     * 查询得到当前短信条数
     *
     * @return
     */
    private int querySmsNum() {
        initDao();
        return dao.queryNumber();
    }

    @Override
    public void clear() {
        // Drops the cached lists and packer so the next calls rebuild them; currentReadIndex,
        // nextCode and the error code are left as they are.
        uploadQueue = null;
        opretList = null;
        packageModel = null;
        mAllId = null;
    }
}
