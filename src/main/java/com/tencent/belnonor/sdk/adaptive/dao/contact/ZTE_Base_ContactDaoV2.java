/*
 * Keeps only the raw contacts whose mode_id is 0. Listing ids reads every undeleted row with its
 * mode_id and filters in Java, while counting puts mode_id = 0 into the SQL selection. Both add
 * the inherited filter string, and both fall back to the parent's default when their query returns
 * no rows.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

/**
 * 中兴通用机型的联系人行
 * 只处理 mode_id = 0 的联系人
 *
 */
public class ZTE_Base_ContactDaoV2 extends SYSContactDaoV2 {

    public ZTE_Base_ContactDaoV2(Context context) {
        super(context);
    }

    // 获得手机中联系人ID列表，只保留 mode_id = 0 的联系人
    @Override
    protected void getAllEntityIdDefault(ArrayList<String> ids) {
        Cursor cursor = null;
        try {
            String filterString = getFileterString();
            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] {
                    "_id", "mode_id"}, "(" + RawContacts.DELETED + "=?)" + filterString, new String[] {
                String.valueOf(0)}, null);

            // The fallback runs only when the query has no rows at all. If rows exist but none has
            // mode_id 0, nothing is added to ids and the parent is not asked.
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    if(cursor.getInt(1)==0){
                        ids.add(cursor.getString(0));
                    }
                    cursor.moveToNext();
                }

            } else {
                super.getAllEntityIdDefault(ids);
            }

        } catch (Throwable e) {
            // A failure partway through leaves the ids already added in the list, and the cursor
            // is still closed in finally.
            Plog.e("ZTE_Base_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
        } finally {
            if (null != cursor)
                cursor.close();
        }
    }
    
    @Override
    protected Cursor queryNumberDefault() {
        Cursor cursor = null;
        try {
            String filterString = getFileterString();
            // Both bound arguments are "0". A non-empty cursor is returned already on its first
            // row.
            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] {
                    "_id"}, "(" + RawContacts.DELETED + "=? AND mode_id=?)" + filterString, new String[] {
                    String.valueOf(0), String.valueOf(0)}, null);
        } catch (Throwable e) {
            Plog.e("ZTE_Base_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
        }
        if (cursor != null && cursor.moveToFirst())
            return cursor;
        if (cursor != null)
            cursor.close();
        return super.queryNumberDefault();
    }
}
