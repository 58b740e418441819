/*
 * Stores usage records through the DAO and turns lists of them into the nested MAP_SUI_DETAIL
 * report. toReportDetail first folds the records by feature id with groupByDay, which merges
 * matching same-day entries by adding their counts. It then emits one MAP_SUI_ITEM per surviving
 * record, and each item holds a single MAP_SUI. Every call opens a fresh SoftUseInfoDao on
 * AppContextHolder.appContext, so that context must be set before any method here runs.
 */
package com.tencent.jsync.report;

import BELNONOR.MAP_SUI;
import BELNONOR.MAP_SUI_DETAIL;
import BELNONOR.MAP_SUI_ITEM;

import com.tencent.jsync.report.db.SoftUseInfo;
import com.tencent.jsync.report.db.SoftUseInfoDao;
import com.tencent.jsync.upload.FeatureFilter;
import com.tencent.belnonor.sdk.core.comm.AppContextHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReportManager {

    private static ReportManager instance;

    private ReportManager() {}

    /**
     * Lazily creates the single instance and takes the class lock only while it is still null.
     */
    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    /**
     * 清除所有记录
     */
    public void clearLogs() {
        new SoftUseInfoDao(AppContextHolder.appContext).clearAll();
    }

    /**
     * 使用信息数据持久化入数据库
     *
     * @param entity 使用信息，为null时不写入
     */
    public static void addLog(SoftUseInfo entity) {
        SoftUseInfoDao dao = new SoftUseInfoDao(AppContextHolder.appContext);
        // A null entity is dropped without any report, though the DAO is still constructed; the
        // row id or -1 returned by the insert is discarded.
        if(entity != null) {
            dao.insertLog(entity);
        }
    }

    /**
     * 获取所有进行上报的数据对象
     *
     * @return 数据对象
     */
    public MAP_SUI_DETAIL getReportDetail() {

        // getAllLogs returns null when its query throws. toReportDetail then returns null, just as
        // it does for an empty table.
        List<Object> useInfos = new SoftUseInfoDao(AppContextHolder.appContext).getAllLogs();
        return toReportDetail(useInfos);
    }

    /**
     * 将List<Object>转为MAP_SUI_DETAIL上报到服务器
     *
     * @param objects SoftUseInfo列表
     * @return 上报对象，列表为空时为null
     */
    public static MAP_SUI_DETAIL toReportDetail(List<Object> objects) {
        //key为featureId
        Map<Integer, List<SoftUseInfo>> serializePacket = groupByDay(objects);
        // Null only for a null or empty input list. A list whose elements are all null yields an
        // empty map, and so a detail with an empty suiList.
        if(serializePacket == null){
            return null;
        }

        //组装数据,数据结构类似于树列表
        //serializePacket 转换为 MAP_SUI_DETAIL
        Set<Map.Entry<Integer, List<SoftUseInfo>>> entries = serializePacket.entrySet();
        MAP_SUI_DETAIL map_sui_detail = new MAP_SUI_DETAIL();

        //MAP_SUI_ITEM的集合,类似于树的子节点列表
        ArrayList<MAP_SUI_ITEM> mapSuiItems = new ArrayList<MAP_SUI_ITEM>();

        //具体的MAP_SUI_ITEM
        MAP_SUI_ITEM map_sui_item_p = null;
        //类似于树的子节点列表
        ArrayList<MAP_SUI> map_sui_list = null;
        //具体的MAP_SUI
        MAP_SUI map_sui_p = null;

        Iterator<Map.Entry<Integer, List<SoftUseInfo>>> iterator = entries.iterator();
        // The entries come from a HashMap, so the order of items across feature ids is undefined;
        // within one feature, records keep their insertion order.
        while (iterator.hasNext()) {
            Map.Entry<Integer, List<SoftUseInfo>> next = iterator.next();
            if (next == null) {
                continue;
            }

            List<SoftUseInfo> listPacke = next.getValue();//获取具体的每项
            Iterator<SoftUseInfo> iteratorPacket = listPacke.iterator();
            while (iteratorPacket.hasNext()) {
                SoftUseInfo useInfo = iteratorPacket.next();//一项上报的内容
                if (useInfo == null) {
                    continue;
                }

                map_sui_item_p = new MAP_SUI_ITEM();

                //开始初始化具体内容
                Map<Integer, String> strMapItem = new HashMap<Integer, String>();
                Map<Integer, Integer> intMapItem = new HashMap<Integer, Integer>();
                strMapItem.put(2, useInfo.getLc());
                intMapItem.put(4102, useInfo.getNetType());
                intMapItem.put(4103, useInfo.getSucc());
                map_sui_item_p.intMap = intMapItem;
                map_sui_item_p.strMap = strMapItem;


                map_sui_list = new ArrayList<MAP_SUI>();
                Map<Integer, String> strMapSUI = new HashMap<Integer, String>();
                Map<Integer, Integer> intMapSUI = new HashMap<Integer, Integer>();
                map_sui_p = new MAP_SUI();
                intMapSUI.put(1002, useInfo.getFeatureId());
                // Milliseconds are cut to whole seconds and narrowed to int, e.g. 1700000000123
                // becomes 1700000000.
                intMapSUI.put(1003, (int) (useInfo.getCurrentTime() / 1000));
                map_sui_p.intMap = intMapSUI;
                // Carries the possibly merged count as text, e.g. "3" after groupByDay has folded
                // three same-day records that each had a count of 1.
                strMapSUI.put(1102, String.valueOf(useInfo.getTime()));
                String paramValues = null;
                if (paramValues != null && paramValues.length() > 0) {
                    strMapSUI.put(1103, paramValues);
                }

                map_sui_p.strMap = strMapSUI;
                map_sui_list.add(map_sui_p);
                map_sui_item_p.suiList = map_sui_list;
                //结束初始化具体内容

                mapSuiItems.add(map_sui_item_p);
            }
        }

        map_sui_detail.suiList = mapSuiItems;
        return map_sui_detail;
    }

    /**
     * 按featureId分组，同一天内相同的项合并
     *
     * @param objects SoftUseInfo列表
     * @return group结果
     */
    private static Map<Integer, List<SoftUseInfo>> groupByDay(List<Object> objects) {
        // Returns null rather than an empty map when there is no input, which toReportDetail
        // treats as nothing to report.
        if (objects == null || objects.size() == 0) {
            return null;
        }

        //key是featureId
        Map<Integer, List<SoftUseInfo>> serializePacket = new HashMap<>();
        List<SoftUseInfo> listPacket = null;
        boolean packeNotSame = true;//列表中没有可合并的相同项

        //本次分类对象
        SoftUseInfo useInfo = null;

        Iterator<Object> iterator = objects.iterator();
        while (iterator.hasNext()) {
            // Each element is cast, so an element that is not a SoftUseInfo throws
            // ClassCastException.
            useInfo = (SoftUseInfo) iterator.next();
            if (useInfo == null) {
                continue;
            }

            int featureId = useInfo.getFeatureId();
            listPacket = serializePacket.get(featureId);
            // The first record seen for a feature id starts that feature's list unmerged.
            if (listPacket == null) {//得到的某分类还没有
                listPacket = new ArrayList<>();
                listPacket.add(useInfo);
                serializePacket.put(featureId, listPacket);
            } else {
                packeNotSame = true;
                Iterator<SoftUseInfo> innerIterator = listPacket.iterator();
                while (innerIterator.hasNext()) {
                    SoftUseInfo item = innerIterator.next();
                    // A stored record matches when network type, success flag and day all agree.
                    // Every matching stored record is updated, not just the first, and the
                    // incoming record is then left out of the list.
                    if (item.getNetType() == useInfo.getNetType()
                            && item.getSucc() == useInfo.getSucc()
                            && isSameDay(item.getCurrentTime(), useInfo.getCurrentTime())) {
                        // Count-once features leave the stored count unchanged, so repeated
                        // same-day uses report only the first record's count.
                        if (FeatureFilter.isCountOnce(featureId)) {
                            packeNotSame = false;
                        } else {
                            // Adds the incoming count with a floor of 1: a stored 2 plus an
                            // incoming 0 gives 3, and plus an incoming 5 gives 7. This changes the
                            // record objects the caller passed in.
                            item.setTime(item.getTime()
                                    + (useInfo.getTime() > 1 ? useInfo.getTime() : 1));
                            packeNotSame = false;
                        }
                    }
                }

                // No match means a different day, network type or result, so the record is kept as
                // its own entry.
                if (packeNotSame) {
                    listPacket.add(useInfo);
                }
            }
        }

        return serializePacket;
    }

    private static boolean isSameDay(long t1, long t2) {
        // Days are cut from epoch milliseconds, so they break at UTC midnight rather than local
        // midnight: 86399999 and 86400000 fall on different days.
        long TIME_UNIT = 24 * 60 * 60 * 1000;
        return t1 / TIME_UNIT == t2 / TIME_UNIT;
    }

}
