/*
 * Reads, inserts and deletes usage rows in the software_use_info table of softuseinfo_log.db. Each
 * public operation holds a class-wide lock, opens the database with openDatabase, does its work
 * and closes the database again, so no connection stays open between calls. openDatabase probes
 * the table with a one-row query; if opening or probing fails, it runs resetDatabase and tries to
 * open once more. The database and dbHelper fields belong to the instance and are set back to null
 * by closeDatabase.
 */
package com.tencent.jsync.report.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.wscl.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class SoftUseInfoDao {
    private SQLiteDatabase database = null;
    private SoftUseInfoHelper dbHelper = null;

    private Context context = null;
    private static final String TABLE_NAME = "software_use_info";

    public SoftUseInfoDao(Context context) {
        this.context = context;
    }

    /**
     * 记录日志之前调用，在操作完毕后应该调用closeDatabase()函数
     */
    private void openDatabase() {
        // Opens only when no database is held, so a second call before closeDatabase reuses the
        // handle that is already open.
        if (database == null) {
            // SQLiteOpenHelper receives version 4 and calls onCreate for a new file, or onUpgrade
            // when the stored version is lower.
            dbHelper = new SoftUseInfoHelper(context, "softuseinfo_log.db",
                    null, 4);

            Cursor cursor = null;
            boolean dbOk = true;
            try {
                database = dbHelper.getWritableDatabase();
                // A LIMIT 1 query that names every column checks that the table exists with the
                // expected columns; a missing column makes query throw, and the catch handles it.
                cursor = database.query(TABLE_NAME, new String[]{"_id", "feature_id",
                                "net_type", "succ", "lc", "time", "current_time",
                                "fail_reason", "process", "paramvalues"}, null, null, null,
                        null, null, "1");
            } catch (Throwable t) {
                dbOk = false;
                Logger.error("SoftwareUseInfoDao", "init() = " + t.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            }
            // If the retry also throws, database stays null. Each caller's catch then handles the
            // failure: clearAll and insertLog give -1 and getAllLogs gives null.
            if (database == null || !dbOk) {
                try {
                    resetDatabase();
                    database = dbHelper.getWritableDatabase();
                } catch (Throwable t) {
                    Logger.error("SoftwareUseInfoDao", "init() 2 t = " + t.toString());
                }

            }
        }
    }

    public void resetDatabase() {
        if (dbHelper == null) {
            dbHelper = new SoftUseInfoHelper(context, "softuseinfo_log.db",null, 4);
        }
        try {
            // Removes soft_data_upload_sdk_log.db, not softuseinfo_log.db; a failure is only
            // logged.
            dbHelper.deleteLegacyDatabase(context);
        } catch (Throwable t) {
            Logger.error("SoftwareUseInfoDao", "init() 2 t = " + t.toString());
        }
    }

    /**
     * 清除SoftwareUseInfo表内所有数据
     *
     * @return number of rows deleted
     */
    public int clearAll() {
        // Locks on the class rather than the instance, so all DAO instances run their database
        // work one at a time.
        synchronized (SoftUseInfoDao.class) {
            int numbers = -1;
            try {
                openDatabase();
                // A null where clause deletes every row and returns how many were removed; any
                // failure, including a null database, leaves the result at -1.
                numbers = database.delete(TABLE_NAME, null, null);
                closeDatabase();
            } catch (Throwable t) {
                t.printStackTrace();
            }
            return numbers;
        }
    }

    /**
     * 获得所有收集的数据
     *
     * @return All logs
     */
    public List getAllLogs() {
        synchronized (SoftUseInfoDao.class) {
            openDatabase();
            Cursor cursor = null;
            try {
                // With no columns and no filter the query returns every row. An exception is
                // logged and null is returned, and closeDatabase still runs in finally.
                cursor = database.query(TABLE_NAME, null, null, null, null, null, null, null);
                List logList = parseCursor(cursor);
                return logList;
            } catch (Exception e) {
                Logger.error("SoftwareUseInfoDao", "getAllLog e = " + e.toString());
            } finally {
                closeDatabase();
            }
            return null;
        }
    }

    /**
     * Returns null for a null cursor, and an empty list when the result has no rows.
     */
    private List parseCursor(Cursor cursor) {
        List list = new ArrayList();
        if (cursor == null) {
            return null;
        }

        // For an empty result this closes the cursor and the database early; the caller's finally
        // then calls closeDatabase again, which does nothing once database is null.
        if (!cursor.moveToFirst()) {
            cursor.close();//查询结果集为空
            closeDatabase();

            return list;//直接返回
        }

        do {
            // moveToFirst has already succeeded, so each pass reads the current row and then
            // advances; isAfterLast ends the loop after the last row.
            if (cursor.isAfterLast()) {
                break;
            }
            SoftUseInfo log = new SoftUseInfo();

            // Columns are looked up by name for each row; _id is not copied, so loaded records do
            // not keep their row id.
            log.setFeatureId(cursor
                    .getInt(cursor.getColumnIndex("feature_id")));
            log.setNetType(cursor.getInt(cursor.getColumnIndex("net_type")));
            log.setSucc(cursor.getInt(cursor.getColumnIndex("succ")));
            log.setLc(cursor.getString(cursor.getColumnIndex("lc")));
            log.setCurrentTime(cursor.getLong(cursor.getColumnIndex("current_time")));
            log.setTime(cursor.getInt(cursor.getColumnIndex("time")));
            log.setFailReason(cursor.getInt(cursor.getColumnIndex("fail_reason")));
            log.setProcess(cursor.getInt(cursor.getColumnIndex("process")));
            log.setParamValues(cursor.getString(cursor.getColumnIndex("paramvalues")));

            list.add(log);

            cursor.moveToNext();
        } while (true);

        if (cursor != null) {
            cursor.close();
        }

        return list;
    }


    /**
     * 记录日志
     *
     * @param softUseInfoEntity 要写入的使用信息
     * @return Logs id
     */
    public long insertLog(SoftUseInfo softUseInfoEntity) {
        synchronized (SoftUseInfoDao.class) {
            openDatabase();
            // The record must be non-null: the getters run before the try, so a null record throws
            // here. reserved and extraInts are not stored.
            ContentValues cv = new ContentValues();
            cv.put("feature_id", softUseInfoEntity.getFeatureId());
            cv.put("lc", softUseInfoEntity.getLc());
            cv.put("net_type", softUseInfoEntity.getNetType());
            cv.put("succ", softUseInfoEntity.getSucc());
            cv.put("time", softUseInfoEntity.getTime());
            cv.put("current_time", softUseInfoEntity.getCurrentTime());
            cv.put("fail_reason", softUseInfoEntity.getFailReason());
            cv.put("process", softUseInfoEntity.getProcess());
            cv.put("paramvalues", softUseInfoEntity.getParamValues());
            long isRecorded = -1;
            try {
                // insert returns the new row id, or -1 on failure; the _id nullColumnHack only
                // matters when the ContentValues are empty.
                isRecorded = database.insert(TABLE_NAME, "_id", cv);
            } catch (Exception e) {
                Logger.error("SoftwareUseInfoDao", "addLog(final SoftUseInfoEntity softUseInfoEntity) e = "
                        + e.toString());
            } finally {
                closeDatabase();
            }
            return isRecorded;
        }
    }

    /**
     * Closing the helper closes the database it opened. Clearing both references makes the next
     * openDatabase build a fresh helper.
     */
    private void closeDatabase() {
        try {
            if (database != null) {
                dbHelper.close();
                database = null;
                dbHelper = null;
            }

        } catch (Exception e) {
            Logger.error("SoftwareUseInfoDao", "release(): e = " + e.toString());
        }
    }
}
