/*
 * Declares storage operations for sync mapping tables: reading and updating contact and group maps
 * kept in files, getting and setting the sync key, and resetting the mapping.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 同步映射表的操作接口，所有的操作都封装在里面
 */
public interface IMap {
    HashMap readContactMapFromFile();

    Map readGroupMapFromFile();

    /**
     * @param listMap
     *            需要进行更新的map
     */
    void updateContactMap(Map listMap);

    void updateGroupMap(Map listMap);

    /**
     * @param key
     *            要更新的synckey
     */
    void updateSyncKey(String key);

    String getSyncKey();

    /**
     * 重置同步映射表
     */
    boolean clearMap();

}
