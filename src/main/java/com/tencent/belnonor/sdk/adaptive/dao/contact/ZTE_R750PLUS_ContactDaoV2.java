/*
 * Keeps undeleted raw contacts with mode_id 0 both when listing ids and when counting, with the
 * test written into the SQL selection next to the inherited filter string. Listing then reloads
 * all groups through the group DAO. Each query falls back to the parent's default when it returns
 * no rows.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

/**
 * 中兴 R750Plus，只处理 mode_id = 0 的联系人
 * 
 */
public class ZTE_R750PLUS_ContactDaoV2 extends SIM_Acount_Name_ContactDaoV2 {

    public ZTE_R750PLUS_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected void getAllEntityIdDefault(ArrayList<String> infos) {
        Cursor cursor = null;
        try {
            String filterString = getFileterString();
            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] {
                        "_id"}, "(" + RawContacts.DELETED + " = 0 AND mode_id = 0)" + filterString, null, null);

            // The groups are reread after either branch, including when the parent supplied the
            // ids. If the query or the parent throws, the group read is skipped and the error is
            // only logged.
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    infos.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            } else {
                super.getAllEntityIdDefault(infos);
            }
            // 读取群组信息
            groupDao.readAllGroups();

        } catch (Throwable e) {
            Plog.e("ZTE_R750PLUS_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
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
            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] {
                        "_id"}, "(" + RawContacts.DELETED + " = 0 AND mode_id = 0)" + filterString, null, null);
        } catch (Throwable e) {
            Plog.e("ZTE_R750PLUS_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
        }
        // A cursor already on its first row is returned open, and the caller must close it.
        // Otherwise the parent's count is used.
        if (cursor != null && cursor.moveToFirst())
            return cursor;
        if (cursor != null)
            cursor.close();
        return super.queryNumberDefault();
    }

}
