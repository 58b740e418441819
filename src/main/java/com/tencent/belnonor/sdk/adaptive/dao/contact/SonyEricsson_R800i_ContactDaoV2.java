/*
 * Counts raw contacts with a Sony Ericsson-specific query. It selects the ids of rows that are not
 * deleted and have the dirty flag set to 1, then narrows them with the inherited filter string. If
 * that query throws or matches nothing, the parent's default count query is used instead.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

/**
 * 索尼爱立信 R800i 
 *
 */
public class SonyEricsson_R800i_ContactDaoV2 extends SYSContactDaoV2 {

    public SonyEricsson_R800i_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected Cursor queryNumberDefault() {
        Cursor cursor = null;
        try {
            String filterString = getFileterString();
            // Both values are bound as arguments, "0" for deleted and "1" for dirty. The filter
            // string is appended after the closing parenthesis as it comes.
            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] {
                                "_id"
                            }, "(" + RawContacts.DELETED + "=? AND "
                            + RawContacts.DIRTY + "=?)" + filterString, new String[] {
                                String.valueOf(0), String.valueOf(1)
                            }, null);
        } catch (Throwable e) {
            Plog.e("SonyEricsson_R800i_ContactDaoV2", "queryNumber Throwable "
                    + e.getMessage());
        }

        // A failed query leaves cursor null. An empty one is closed here, so only a cursor already
        // on its first row is returned, and the caller must close it.
        if (cursor != null && cursor.moveToFirst()) {
            return cursor;
        }
        if (cursor != null)
            cursor.close();
        return super.queryNumberDefault();
    }

}
