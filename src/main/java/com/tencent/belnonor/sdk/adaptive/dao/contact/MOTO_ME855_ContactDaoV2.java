/*
 * Adapts version-2 contact access to the MOTO ME855, where phone contacts are raw contacts with no
 * account_name. Counting and ID listing select undeleted rows whose account_name is null and add
 * the getFileterString filter. Both defer to SYSContactDaoV2 when the query throws or returns no
 * rows.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

/**
 * @Description MOTO ME855 联系人数据操作接口类
 */

public class MOTO_ME855_ContactDaoV2 extends SYSContactDaoV2 {

    /**
     * @param context 项目上下文
     */

    public MOTO_ME855_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected Cursor queryNumberDefault() {
        Cursor phoneCur = null;
        try {
            String fileterString = getFileterString();
            // The selection has no placeholders, so selectionArgs is null; the filter string is
            // appended right after the closing parenthesis.
            phoneCur = contentResolver.query(RawContacts.CONTENT_URI,
                    new String[] {RawContacts._ID},
                    "(deleted = 0 AND account_name is null)" + fileterString, null, null);
        } catch (Throwable th) {
            Plog.e("MOTO_ME855_ContactDaoV2", "queryNumber Throwable "
                    + th.getMessage());
        }
        // A non-empty cursor is handed back open on its first row; otherwise it is closed and the
        // parent's cursor is returned.
        if (phoneCur != null && phoneCur.moveToFirst()) {
            return phoneCur;
        } else {
            if (phoneCur != null)
                phoneCur.close();
            return super.queryNumberDefault();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void getAllEntityIdDefault(ArrayList allEntityId) {
        Cursor phoneCur = null;
        try {
            String fileterString = getFileterString();
            phoneCur = contentResolver.query(
                    RawContacts.CONTENT_URI,
                    new String[] { RawContacts._ID },
                    "(deleted = 0 AND account_name is null )" + fileterString, null, null);
            // Each row adds its column-0 ID as a string. An empty result lets the parent fill the
            // list, and errors are only logged before finally closes the cursor.
            if (phoneCur != null && phoneCur.moveToFirst()) {
                while (!phoneCur.isAfterLast()) {
                    allEntityId.add(phoneCur.getString(0));
                    phoneCur.moveToNext();
                }
            } else {
                super.getAllEntityIdDefault(allEntityId);
            }

        } catch (Throwable th) {
            Plog.e("MOTO_ME855_ContactDaoV2", "getAllEntityId Throwable "
                    + th.getMessage());
        } finally {
            if (null != phoneCur)
                phoneCur.close();
        }
    }

}
