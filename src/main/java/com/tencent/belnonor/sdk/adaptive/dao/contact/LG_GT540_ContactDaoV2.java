/*
 * Adapts the legacy People contacts table for this model, treating only rows whose _sync_account
 * is 'phone' as the device's own contacts. Reads filter on that value, and the insert and update
 * hooks write it into the shared values. Rows the DAO creates or updates therefore pass its own
 * filter. Each query falls back to the SYSContactDaoV1 version when it yields a null or empty
 * cursor.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.Contacts.People;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV1;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

public class LG_GT540_ContactDaoV2 extends SYSContactDaoV1 {

    public LG_GT540_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected Cursor getAllEntityIdDefault() {
        Cursor cursor = null;
        try {

            cursor = contentResolver.query(People.CONTENT_URI, new String[]{
                    People._ID, "_sync_account"
            }, null, null, ODERBYID);
        } catch (Throwable e) {
            Plog.e("LG_GT540_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
        }

        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            return super.getAllEntityIdDefault();
        }
        return cursor;
    }

    @Override
    protected void getAllEntityIdDefault_2(ArrayList list, Cursor cursor) {
        while (cursor.moveToNext()) {
            String synLabel = cursor.getString(1);
            if ("phone".equals(synLabel)) {
                list.add(cursor.getString(cursor.getColumnIndex(People._ID)));
            }
        }
    }

    @Override
    protected Cursor queryNumberDefault() {
        // Here the 'phone' filter is applied in SQL as a bound argument, unlike the id listing,
        // which filters in Java.
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(People.CONTENT_URI, new String[]{
                            People._ID
                    },
                    "_sync_account" + "=?", new String[]{
                            "phone"
                    }, null
            );
        } catch (Throwable e) {
            Plog.e("LG_GT540_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
        }
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            return super.queryNumberDefault();
        }
        return cursor;
    }


    @Override
    protected void addUserDefaultValuesDefault() {
        // Tags new users with the same account value the queries filter on.
        values.put("_sync_account", "phone");
    }

    @Override
    protected void addUpdateUserDefault() {
        // Updated users get the same tag, so an update cannot move a row out of the filtered set.
        values.put("_sync_account", "phone");
    }
}
