/*
 * Creates the software_use_info table when SQLiteOpenHelper first builds the database, and can
 * delete a database file with a different name.
 */
package com.tencent.jsync.report.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.wscl.util.Logger;

public class SoftUseInfoHelper extends SQLiteOpenHelper {
    public SoftUseInfoHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.info("SoftwareUseInfoHelper", "onCreate");
        try {
            // IF NOT EXISTS makes the statement harmless when the table already exists. Errors are
            // only printed, which leaves the DAO's probe query to fail later.
            db.execSQL("CREATE TABLE IF NOT EXISTS software_use_info ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT," + "feature_id INTEGER,"
                    + "net_type INTEGER," + "succ INTEGER," + "lc VARCHAR(50)," + "time INTEGER,"
                    + "current_time LONG," + "fail_reason INTEGER," + "process INTEGER,"
                    + "paramvalues VARCHAR(5000)" + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only logs, so raising the version number changes no schema and keeps existing rows.
        Logger.info("SoftwareUseInfoHelper", "onUpgrade");
    }

    public boolean deleteLegacyDatabase(Context ct) {
        // True only when Context.deleteDatabase actually removed the file; false if the file did
        // not exist or could not be deleted.
        if (ct.deleteDatabase("soft_data_upload_sdk_log.db")) {
            return true;
        }
        return false;
    }
}
