package com.tencent.qqpim.sdk.accesslayer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.belnonor.sdk.utils.log.Plog;
import com.tencent.qqpim.sdk.accesslayer.def.SyncLogEntity;
import com.tencent.qqpim.sdk.accesslayer.interfaces.ISyncLogMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步记录管理：同步记录保存在本地数据库 synclog.db 中
 */
public class SyncLogMgr extends SQLiteOpenHelper implements ISyncLogMgr {

    private static final String TAG = "SyncLogMgr";
    private static final String TABLE = "sync_log";
    private static final String[] COLUMNS = { "_id", "account", "sync_type", "start_time", "end_time",
            "type", "result", "add_num", "delete_num", "local_sum_before", "local_sum_end",
            "param_one", "param_two", "param_three", "param_four", "param_five", "param_seven",
            "param_eight" };

    public SyncLogMgr(Context context) {
        super(context, "synclog.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "account TEXT, sync_type INTEGER, start_time LONG, end_time LONG, type INTEGER,"
                + "result INTEGER, add_num INTEGER, delete_num INTEGER, local_sum_before LONG,"
                + "local_sum_end LONG, param_one INTEGER, param_two INTEGER, param_three INTEGER,"
                + "param_four INTEGER, param_five INTEGER, param_seven INTEGER, param_eight INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public synchronized long addSyncLog(SyncLogEntity entity) {
        try {
            return getWritableDatabase().insert(TABLE, null, toValues(entity));
        } catch (Exception e) {
            Plog.e(TAG, "addSyncLog e:" + e.toString());
            return -1;
        }
    }

    @Override
    public synchronized int updateSyncLog(SyncLogEntity entity) {
        return getWritableDatabase().update(TABLE, toValues(entity), "_id=?",
                new String[] { String.valueOf(entity.id) });
    }

    @Override
    public synchronized int deleteSyncLog(String account) {
        return getWritableDatabase().delete(TABLE, "account=?", new String[] { account });
    }

    @Override
    public synchronized int deleteAllSyncLog() {
        return getWritableDatabase().delete(TABLE, null, null);
    }

    @Override
    public synchronized int deleteAllSyncLog(String account) {
        return deleteSyncLog(account);
    }

    @Override
    public synchronized SyncLogEntity getNewestLog(String account) {
        List list = query("account=? AND sync_type=?",
                new String[] { account, String.valueOf(TYPE_BACKUP) }, null);
        return list.isEmpty() ? null : (SyncLogEntity) list.get(0);
    }

    @Override
    public synchronized List getNewestSyncLogEntity(String account) {
        return query("account=?", new String[] { account }, account);
    }

    @Override
    public synchronized List getNewestSyncLogEntity() {
        return query(null, null, null);
    }

    @Override
    public long addSyncLog(String account, int syncType, long startTime, long endTime, int type,
            int result, int add, int delete, long localSumBefore, long localSumEnd,
            int mmsParamOne, int mmsParamTwo, int mmsParamThree, int mmsParamFour,
            int mmsParamFive, int mmsParamSeven, int mmsParamEight) {
        SyncLogEntity entity = new SyncLogEntity();
        entity.account = account;
        entity.syncType = syncType;
        entity.startTime = startTime;
        entity.endTime = endTime;
        entity.type = type;
        entity.result = result;
        entity.add = add;
        entity.delete = delete;
        entity.localSumBefore = localSumBefore;
        entity.localSumEnd = localSumEnd;
        entity.mmsParamOne = mmsParamOne;
        entity.mmsParamTwo = mmsParamTwo;
        entity.mmsParamThree = mmsParamThree;
        entity.mmsParamFour = mmsParamFour;
        entity.mmsParamFive = mmsParamFive;
        entity.mmsParamSeven = mmsParamSeven;
        entity.mmsParamEight = mmsParamEight;
        return addSyncLog(entity);
    }

    /** 按结束时间倒序查询；newestPerType时每个账号的每种数据类型只取最新一条 */
    private List query(String selection, String[] args, String newestPerType) {
        List list = new ArrayList();
        List seen = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query(TABLE, COLUMNS, selection, args, null, null,
                    "end_time DESC, _id DESC");
            while (cursor.moveToNext()) {
                SyncLogEntity entity = fromCursor(cursor);
                String key = entity.account + "|" + entity.type;
                if (selection == null || newestPerType != null) {
                    if (seen.contains(key)) {
                        continue;
                    }
                    seen.add(key);
                }
                list.add(entity);
            }
        } catch (Exception e) {
            Plog.e(TAG, "query e:" + e.toString());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return list;
    }

    private static ContentValues toValues(SyncLogEntity e) {
        ContentValues v = new ContentValues();
        v.put("account", e.account);
        v.put("sync_type", e.syncType);
        v.put("start_time", e.startTime);
        v.put("end_time", e.endTime);
        v.put("type", e.type);
        v.put("result", e.result);
        v.put("add_num", e.add);
        v.put("delete_num", e.delete);
        v.put("local_sum_before", e.localSumBefore);
        v.put("local_sum_end", e.localSumEnd);
        v.put("param_one", e.mmsParamOne);
        v.put("param_two", e.mmsParamTwo);
        v.put("param_three", e.mmsParamThree);
        v.put("param_four", e.mmsParamFour);
        v.put("param_five", e.mmsParamFive);
        v.put("param_seven", e.mmsParamSeven);
        v.put("param_eight", e.mmsParamEight);
        return v;
    }

    private static SyncLogEntity fromCursor(Cursor c) {
        SyncLogEntity e = new SyncLogEntity();
        e.id = c.getLong(0);
        e.account = c.getString(1);
        e.syncType = c.getInt(2);
        e.startTime = c.getLong(3);
        e.endTime = c.getLong(4);
        e.type = c.getInt(5);
        e.result = c.getInt(6);
        e.add = c.getInt(7);
        e.delete = c.getInt(8);
        e.localSumBefore = c.getLong(9);
        e.localSumEnd = c.getLong(10);
        e.mmsParamOne = c.getInt(11);
        e.mmsParamTwo = c.getInt(12);
        e.mmsParamThree = c.getInt(13);
        e.mmsParamFour = c.getInt(14);
        e.mmsParamFive = c.getInt(15);
        e.mmsParamSeven = c.getInt(16);
        e.mmsParamEight = c.getInt(17);
        return e;
    }
}
