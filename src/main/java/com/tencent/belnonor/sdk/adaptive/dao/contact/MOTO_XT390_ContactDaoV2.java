/*
 * Adapts version-2 contact access to the MOTO XT390, where the phone's raw contacts have
 * index_in_sim equal to -1. Counting and ID listing both select undeleted rows with that value,
 * plus the getFileterString filter. Both use the SYSContactDaoV2 versions when the query throws or
 * finds no rows.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

/**
 * @Description MOTO XT390 联系人数据操作类
 */
public class MOTO_XT390_ContactDaoV2 extends SYSContactDaoV2 {

    /**
     * @param context 项目上下文
     */
    public MOTO_XT390_ContactDaoV2(Context context) {
        super(context);
    }
    @Override
    protected Cursor queryNumberDefault() {
        System.out.println("queryNumberDefault------------+>query");
        Cursor phoneCur = null;
        try {
            String fileterString = getFileterString();
            // The selection has no placeholders, hence the null selectionArgs; rows with any other
            // index_in_sim are left out.
            phoneCur = contentResolver.query(
                    RawContacts.CONTENT_URI,
                    new String[] { RawContacts._ID },
                    "(deleted = 0 AND index_in_sim = -1 )" + fileterString,
                    null, null);
        } catch (Throwable th) {
            Plog.e("MOTO_XT553_SYSContactDaoV2", "queryNumber Throwable "
                    + th.getMessage());
        }
        // An open cursor on its first row is returned; a null or empty one is closed and replaced
        // by the parent's.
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
        System.out.println("getAllEntityIdDefault---------+>getAll");
        Cursor phoneCur = null;
        try {
            String fileterString = getFileterString();
            phoneCur = contentResolver.query(
                    RawContacts.CONTENT_URI,
                    new String[] { RawContacts._ID },
                    "(deleted = 0 AND index_in_sim = -1 )" + fileterString,
                    null, null);

            // Column-0 IDs are added as strings. With no rows the parent fills the same list, and
            // errors from either path are logged rather than thrown, while finally closes the
            // cursor.
            if (phoneCur != null && phoneCur.moveToFirst()) {
                while (!phoneCur.isAfterLast()) {
                    allEntityId.add(phoneCur.getString(0));
                    phoneCur.moveToNext();
                }
            } else {
                super.getAllEntityIdDefault(allEntityId);
            }
        } catch (Throwable th) {
            Plog.e("MOTO_XT390",
                    "getAllEntityId Throwable " + th.getMessage());
        } finally {
            if (null != phoneCur)
                phoneCur.close();
        }
    }
}
