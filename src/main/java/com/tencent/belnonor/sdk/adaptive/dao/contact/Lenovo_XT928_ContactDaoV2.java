/*
 * Restricts reads to undeleted raw contacts in the 'local-contacts' account, with the
 * getFileterString() suffix appended to the selection. The number query and the id listing both
 * bind the account name as a selection argument. Both fall back to the SYSContactDaoV2
 * implementations when the provider returns a null or empty cursor. Query failures are logged and
 * swallowed.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

public class Lenovo_XT928_ContactDaoV2 extends SYSContactDaoV2 {

    public Lenovo_XT928_ContactDaoV2(Context context) {
        super(context);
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
                    "(" + RawContacts.DELETED + " = 0 AND " + RawContacts.ACCOUNT_NAME + " = ?)" + regexfileter,
                    new String[]{"local-contacts"},
                    null
            );
        } catch (Throwable e) {
            Plog.e("Lenovo_XT928_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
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
    protected void getAllEntityIdDefault(ArrayList list) {
        Cursor cursor = null;
        try {
            String regexfileter = getFileterString();
            cursor = contentResolver.query(RawContacts.CONTENT_URI,
                    new String[]{
                            BaseColumns._ID
                    },
                    "(" + RawContacts.DELETED + " = 0 AND " + RawContacts.ACCOUNT_NAME + " = ?)" + regexfileter,
                    new String[]{"local-contacts"},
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
        } catch (Throwable e) {
            Plog.e("Lenovo_XT928_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }
}
