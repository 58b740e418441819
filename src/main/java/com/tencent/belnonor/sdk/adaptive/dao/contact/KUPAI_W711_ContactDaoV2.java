/*
 * Lists contact ids for this model by querying undeleted raw contacts and dropping, row by row,
 * those whose is_sim_contact column is not 0. Batch adds are routed through the one-by-one insert
 * path. The class extends SYSContactDaoV2 directly and keeps the inherited number query.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;
import java.util.List;

public class KUPAI_W711_ContactDaoV2 extends SYSContactDaoV2 {

    public KUPAI_W711_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected void getAllEntityIdDefault(ArrayList list) {
        Cursor cursor = null;
        try {
            String regexfileter = getFileterString();
            // The deleted flag is bound as the string "0", and is_sim_contact is projected as
            // column 1 for the filter in the loop below.
            cursor = contentResolver.query(RawContacts.CONTENT_URI,
                    new String[]{
                            BaseColumns._ID,
                            "is_sim_contact",
                    },
                    "(" + RawContacts.DELETED + "=?)" + regexfileter,
                    new String[]{
                            String.valueOf(0),
                    }, null
            );

            if (cursor == null || !cursor.moveToFirst()) {
                super.getAllEntityIdDefault(list);
            } else {
                while (!cursor.isAfterLast()) {
                    // Only rows whose is_sim_contact reads as 0 are kept. A row with 1 is skipped,
                    // but the cursor still advances.
                    if (cursor.getInt(1) == 0) {
                        list.add(cursor.getString(0));
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Throwable e) {
            Plog.e("KUPAI_W711_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }

    @Override
    protected boolean AddOneByOneDefault(List list, List list1, int ai[]) {
        return addOneByOne(list, list1, ai);
    }

}
