/*
 * Computes sync statistics for contacts, SMS and call logs. Local figures come from DAOs chosen by
 * a type code. Counts come from queryNumber, and add and delete changes come from comparing the
 * current entity ids with the id map saved for the account. Remote figures come from a
 * TccRemoteSyncCheckUtil session: sendCheckRequest builds a check package, posts it through
 * NetAdapter and parses the reply, and counts are read from the same util only after that
 * succeeds. Remote totals are cached in static fields that only collectRemoteSyncCheck2 updates.
 */
package com.tencent.qqpim.sdk.tccsync.stats;

import android.content.Context;

import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.qqpim.sdk.commonfoundation.DataDaoFactory;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.util.MapModel;
import com.tencent.qqpim.sdk.sync.datasync.dhw.engine.net.NetAdapter;
import com.tencent.qqpim.sdk.tccsync.object.DataChangeList;
import com.tencent.qqpim.sdk.tccsync.object.DataChangeStruct;
import com.tencent.qqpim.sdk.utils.ContactCheckUtil;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.log.Plog;
import com.tencent.tccsync.ITccSyncDbAdapter;
import com.tencent.tccsync.TccRemoteSyncCheckUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

class SyncStatsCollector {

    /**
     * 远端的联系人、短信、通话记录总数
     */
    private static int remoteContactTotal = 0;
    private static int remoteSmsTotal = 0;
    private static int remoteCalllogTotal = 0;
    private static int remoteContactDelTotal = 0; // 远端已删除联系人总数

    private static boolean enabled = false;

    /**
     * 获取本地通话记录总数
     */
    public static int getLocalCalllogNum2(Context context) {
        IDao dao = null;
        int total = 0;
        // A missing DAO and a query exception both leave total at 0, so callers cannot tell an
        // empty store from a failure.
        dao = DataDaoFactory.getDataDao(16, context);
        if (null == dao) {
            Plog.e("StatisticsUtil", "getTotalLocalCalllogNum dao==null");
            return total;
        }
        try {
            total = dao.queryNumber();
        } catch (Exception e) {
            Plog.e("StatisticsUtil", "getLocalCalllogNum():" + e.toString());
        }
        return total;
    }

    public static int getLocalContactNum2(Context context) {
        IDao dao = null;
        int total = 0;
        // Follows the same pattern with DAO type 1; isContactPermissionDeny relies on a 0 from
        // here.
        dao = DataDaoFactory.getDataDao(1, context);
        if (null == dao) {
            Plog.e("StatisticsUtil", "getTotalLocalContactNum dao==null");
            return total;
        }
        try {
            total = dao.queryNumber();
        } catch (Exception e) {
            Plog.e("StatisticsUtil", "getLocalContactNum():" + e.toString());
        }
        return total;
    }

    /**
     * 获取本地短信总数
     */
    public static int getLocalSmsNum2(Context context) {
        IDao dao = null;
        int total = 0;
        dao = DataDaoFactory.getDataDao(4, context);
        if (null == dao) {
            Plog.e("StatisticsUtil", "getTotalLocalSmsNum dao==null");
            return total;
        }
        try {
            total = dao.queryNumber();
        } catch (Exception e) {
            Plog.e("StatisticsUtil", "getLocalSmsNum():" + e.toString());
        }
        return total;
    }

    public static boolean getAddAndDelCounts(int type, String account, AtomicInteger add,
                                             AtomicInteger del) {
        // Only adds and deletes are copied. The result is true when either is nonzero; for
        // example, add 2 and del 0 give true.
        DataChangeStruct change = collectLocalDataChange(type, account);
        add.set(change.mAdd);
        del.set(change.mDel);
        if (add.get() == 0 && del.get() == 0) {
            return false;
        }
        return true;
    }

    public static DataChangeStruct collectLocalDataChange(int type, String account,
            boolean otherinfo) {
        DataChangeStruct change = new DataChangeStruct();
        MapModel mapmodel = new MapModel(account);
        // Uses the application-wide context, and returns an all-zero change (mAll -1) when no DAO
        // exists for the type.
        IDao dao = DataDaoFactory.getDataDao(type, BelnoNorUtils.APPLICATION_CONTEXT);
        if (null == dao) {
            return change;
        }
        List<String> localList = dao.getAllEntityId(null, false);
        Plog.i("StatisticsUtil", localList == null ? "idList is null" : "idList size "
                + localList.size());
        // With no saved map, every current id counts as an add, and addIds is filled even when
        // otherinfo is false; mDel stays 0.
        HashMap<String, String> map = mapmodel.readContactMapFromFile();
        if (null == map) {
            Plog.w("StatisticsUtil", "map is null");
            if (null != localList) {
                change.mAdd = localList.size();
                List<String> idList = new ArrayList<String>();
                for (String localId : localList) {
                    idList.add(localId);
                }
                change.setAddIds(idList);
            }
            return change;
        }
        Plog.i("StatisticsUtil", "contact map size is " + map.size());
        // With a saved map but no id list, every mapped id counts as deleted.
        if (null == localList) {
            change.mDel = map.size();
            if (otherinfo) {
                List<String> idList = new ArrayList<String>();
                for (String mapKey : map.keySet()) {
                    idList.add(mapKey);
                }
                change.setDelIds(idList);
            }
            return change;
        }
        List<String> addidList = null;
        List<String> delidList = null;
        // The id lists are attached before they are filled, so the loops below add to lists the
        // struct already holds.
        if (otherinfo) {
            addidList = new ArrayList<String>();
            delidList = new ArrayList<String>();
            change.setAddIds(addidList);
            change.setDelIds(delidList);
        }

        // Matched keys are removed from the map, so the keys left afterwards are ids no longer
        // present locally. Example: local {a,b,c} and map {b,c,d} give mAdd 1 (a) and mDel 1 (d).
        // mModify is never set here.
        for (String localId : localList) {
            if (map.containsKey(localId)) {
                map.remove(localId);
            } else {
                change.mAdd++;
                if (otherinfo) {
                    addidList.add(localId);
                }
            }
        }
        change.mDel = map.size();
        if (otherinfo) {
            for (String s : map.keySet()) {
                delidList.add(s);
            }
        }
        return change;
    }

    /**
     * Returns counts only, without id lists.
     */
    public static DataChangeStruct collectLocalDataChange(int type, String account) {
        return collectLocalDataChange(type, account, false);
    }

    /****************************
     * 远端方法
     *************************/

    public static int getRemoteContactNum() {
        return remoteContactTotal;
    }

    public static int getRemoteSmsNum() {
        return remoteSmsTotal;
    }

    public static int getRemoteCalllogNum() {
        return remoteCalllogTotal;
    }

    public static boolean collectRemoteSyncCheck2(boolean needdata, String account, String imei) {
        // Returns false without touching the cached totals when no data is wanted.
        if (!needdata) {
            return false;
        }
        boolean result = false;
        try {
            // 每次都获取远端的联系人、信息、通话记录总数
            AtomicInteger remoteContactCount = new AtomicInteger(0);
            AtomicInteger remoteSmsCount = new AtomicInteger(0);
            AtomicInteger remoteCalllogCount = new AtomicInteger(0);
            AtomicInteger delCount = new AtomicInteger(0);
            TccRemoteSyncCheckUtil tccRemoteSyncCheckUtil = new TccRemoteSyncCheckUtil();
            Plog.i("StatisticsUtil", "collectRemoteSyncCheck(), getRomteInfo");
            boolean requestOk = sendCheckRequest(tccRemoteSyncCheckUtil, account, imei);
            Plog.i("StatisticsUtil", "collectRemoteSyncCheck(), getRomteInfo=" + requestOk);
            if (!requestOk) {
                return false;
            }
            // Reads the three totals into local counters and discards the fourth output; a nonzero
            // status means failure.
            int resStatus =
                    tccRemoteSyncCheckUtil.getRemoteSyncCheck(remoteContactCount, remoteSmsCount,
                            remoteCalllogCount, new AtomicInteger(0)); // 服务器回传的状态码，仅区分成功or失败
            int resGetDelContact = tccRemoteSyncCheckUtil.getRemoteContactDelTotal(delCount); // 获取联系人已删除总量的结果码
            Plog.i("StatisticsUtil", "collectRemoteSyncCheck(), getRemoteSyncCheck="
                    + resStatus + " resGetDelContact=" + resGetDelContact);
            Plog.i("StatisticsUtil", "collectRemoteSyncCheck(), remoteContactDelTotal="
                    + remoteContactDelTotal);
            Plog.i("StatisticsUtil", "collectRemoteSyncCheck(), remoteContactTotal="
                    + remoteContactTotal + " remoteSmsTotal=" + remoteSmsTotal
                    + " remoteCalllogTotal=" + remoteCalllogTotal);
            // The util is released before the cached fields are written. The deleted-contact total
            // is stored whenever its own result is 0, even if resStatus then makes the method
            // return false.
            tccRemoteSyncCheckUtil.release();
            if (0 == resGetDelContact) { // 联系人已删除数量获取成功时才更新，不受状态码影响
                remoteContactDelTotal = delCount.get();
            }

            if (0 != resStatus) {
                return false;
            }
            // The three totals are replaced together, only after a zero status, so the getters
            // report figures from the same successful check.
            remoteContactTotal = remoteContactCount.get();
            remoteSmsTotal = remoteSmsCount.get();
            remoteCalllogTotal = remoteCalllogCount.get();
            result = true;
        } catch (Throwable tr) {
            Plog.e("StatisticsUtil", "collectRemoteSyncCheck(), " + tr.toString());
        }
        return result;
    }

    public static DataChangeList collectRemoteSyncDataChange2(String account, boolean needdata,
            String imei) {
        // Returns null for an empty account, when no data is wanted, or when the check request
        // fails; otherwise it returns a list, which may be empty.
        if (null == account || account.length() <= 0) {
            return null;
        }
        DataChangeList listChange = new DataChangeList();
        if (!needdata) {
            return null;
        }

        try {
            TccRemoteSyncCheckUtil tccRemoteSyncCheckUtil = new TccRemoteSyncCheckUtil();
            boolean requestOk = sendCheckRequest(tccRemoteSyncCheckUtil, account, imei);
            if (!requestOk) {
                return null;
            }

            // The same counters are reused for every type, and they are read only after a zero
            // result from getRemoteTccSyncCount.
            AtomicInteger add = new AtomicInteger(0);
            AtomicInteger mod = new AtomicInteger(0);
            AtomicInteger del = new AtomicInteger(0);
            AtomicInteger failed = new AtomicInteger(0);
            AtomicInteger all = new AtomicInteger(0);

            ArrayList<ITccSyncDbAdapter.DbAdapterType> list = new ArrayList<ITccSyncDbAdapter.DbAdapterType>();
            list.add(ITccSyncDbAdapter.DbAdapterType.CONTACT);
            list.add(ITccSyncDbAdapter.DbAdapterType.SMS);
            list.add(ITccSyncDbAdapter.DbAdapterType.CALLLOG);
            listChange.setAccount(account);
            int res = -1;
            // Each type with res 0 becomes one struct, which is kept only if isChanged holds (adds
            // plus modifies plus deletes is nonzero). A type with only failures is therefore
            // dropped.
            for (ITccSyncDbAdapter.DbAdapterType type : list) {
                if (null == type) {
                    continue;
                }
                res =
                        tccRemoteSyncCheckUtil.getRemoteTccSyncCount(type.toInt(), add, mod, del,
                                failed, all);
                if (0 == res) {
                    // 成功获得一个DataChangeStruct数据
                    DataChangeStruct change = new DataChangeStruct();
                    change.mType = type;
                    change.mAdd = add.get();
                    change.mModify = mod.get();
                    change.mDel = del.get();
                    change.mFailed = failed.get();
                    change.mAll = all.get();
                    change.setAccount(account);
                    if (change.isChanged()) {
                        listChange.addChange(change);
                    }
                }
            }
            tccRemoteSyncCheckUtil.release();
        } catch (Throwable tr) {
            Plog.e("StatisticsUtil", "collectRemoteSyncDataChange(), " + tr.toString());
        }
        return listChange;
    }

    protected static boolean isContactPermissionDeny() {
        // The permission is checked only when no local contacts are counted and isSDKVersionBelow2
        // is false. If any contact is counted, access clearly works, so the result is false.
        if (getLocalContactNum2(BelnoNorUtils.APPLICATION_CONTEXT) != 0 || BelnoNorUtils.isSDKVersionBelow2()) {
            return false;
        }
        return ContactCheckUtil.isContactPermissionDenied();
    }

    protected static void checkContactAggregation() {
        ContactCheckUtil.checkContactAggregation();
    }

    private static boolean sendCheckRequest(TccRemoteSyncCheckUtil tccRemoteSyncCheckUtil,
            String account, String imei) {
        if (null == tccRemoteSyncCheckUtil) {
            return false;
        }
        // Builds the check package from the server URL, the account, the passed imei, the device
        // imei and the LC string. A nonzero build result stops before any network call.
        String sever = BelnoNorUtils.getServerURL();
        int result =
                tccRemoteSyncCheckUtil.makeCheckWapDataPackage(sever, account, imei,
                        BelnoNorUtils.getImei(), BelnoNorUtils.getLCString(), 16);
        if (0 != result) {
            return false;
        }
        // Posts the URL and body the util just produced. The reply must parse with result 0 for
        // this to return true, and callers read counts from the util only after that.
        byte[] recData = NetAdapter.getResponse(tccRemoteSyncCheckUtil.getPostUrl(), tccRemoteSyncCheckUtil.getPostBody());
        if (recData == null) {
            return false;
        }
        result = tccRemoteSyncCheckUtil.solveLoginResponsePackage(recData, recData.length);
        if (0 == result) {
            return true;
        }
        return false;
    }
}
