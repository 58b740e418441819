/*
 * Restricts contact reads to undeleted raw contacts with is_sim_contact equal to 0, applied in SQL
 * and followed by the getFileterString() suffix. The id listing and the number query use this
 * selection and need no bound arguments. Both fall back to the SIM_Acount_Name_ContactDaoV2
 * behaviour when the cursor is null or empty.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

public class KUPAI_W713_ContactDaoV2 extends SIM_Acount_Name_ContactDaoV2 {

    public KUPAI_W713_ContactDaoV2(Context context) {
        super(context);
    }


    @Override
    protected void getAllEntityIdDefault(ArrayList list) {
        Cursor cursor = null;
        try {
            String regexfileter = getFileterString();
            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[]{
                            BaseColumns._ID
                    },
                    "(" + RawContacts.DELETED + " = 0 AND is_sim_contact = 0)" + regexfileter,
                    null,
                    null
            );

            if (cursor == null || !cursor.moveToFirst()) {
                super.getAllEntityIdDefault(list);
            } else {
                while (!cursor.isAfterLast()) {
                    list.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            }
            groupDao.readAllGroups();
        } catch (Throwable e) {
            Plog.e("KUPAI_W713_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }

    @Override
    protected Cursor queryNumberDefault() {
        Cursor cursor = null;
        try {
            String regexfileter = getFileterString();
            cursor = contentResolver.query(RawContacts.CONTENT_URI,
                    new String[]{
                            BaseColumns._ID
                    },
                    "(" + RawContacts.DELETED + " = 0 AND is_sim_contact = 0)" + regexfileter,
                    null,
                    null
            );
        } catch (Throwable e) {
            Plog.e("KUPAI_W713_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
        }
        // An empty result is closed before delegating. A non-empty one is handed back open on its
        // first row, so the caller closes it.
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            return super.queryNumberDefault();
        }
        return cursor;

    }
}
