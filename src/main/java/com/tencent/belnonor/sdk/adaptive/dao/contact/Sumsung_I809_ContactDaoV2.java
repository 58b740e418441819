/*
 * Leaves out SIM-stored contacts by account name. Listing ids and counting both select undeleted
 * raw contacts whose account_name matches neither of two SIM account names, plus the inherited
 * filter string. Each query falls back to the parent's default when it returns no rows. Group data
 * is reread in full on every group-map refresh.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

/**
 * 三星 SCH-I809 机型通讯录
 * @description 根据账户名字段account_name!='vnd.sec.contact.sim'   and account_name !='vnd.sec.contact.sim2'来过滤SIM卡联系人
 */

public class Sumsung_I809_ContactDaoV2 extends SYSContactDaoV2 {

    public Sumsung_I809_ContactDaoV2(Context context) {
        super(context);
    }

    // 获得手机中联系人ID列表，过滤SIM卡联系人
    @Override
    protected void getAllEntityIdDefault(ArrayList<String> infos) {
        Cursor cursor = null;
        try {
            String filterString = getFileterString();
            // In SQL a NULL account_name makes "<>" yield NULL rather than true, so raw contacts
            // with no account are also left out by this selection.
            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] {
                                "_id"
                            }, "(" + RawContacts.DELETED + " = 0 AND " + RawContacts.ACCOUNT_NAME + " <> 'vnd.sec.contact.sim' AND " + RawContacts.ACCOUNT_NAME + " <> 'vnd.sec.contact.sim2')" + filterString, null, null);

            // The parent is asked only when no row matches at all. If any row matches, only those
            // ids are appended to infos.
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    infos.add(cursor.getString(0));
                    cursor.moveToNext();
                }

            } else {
                super.getAllEntityIdDefault(infos);
            }

        } catch (Throwable e) {
            // If an exception is thrown partway through the loop, the ids already added stay in
            // infos. The finally block still closes the cursor.
            Plog.e("Sumsung_I809_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
        } finally {
            if (null != cursor)
                cursor.close();
        }
    }
    
    /**
     * Rereads every group through the group DAO each time the group map is refreshed.
     */
    @Override
    protected void refreshGroupMap(){
        // 刷新群组信息
        groupDao.readAllGroups();
    }

    @Override
    protected Cursor queryNumberDefault() {
        Cursor cursor = null;
        try {
            String filterString = getFileterString();
            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] {
                        "_id"}, "(" + RawContacts.DELETED + " = 0 AND " + RawContacts.ACCOUNT_NAME + " <> 'vnd.sec.contact.sim' AND " + RawContacts.ACCOUNT_NAME + " <> 'vnd.sec.contact.sim2')" + filterString, null, null);
        } catch (Throwable e) {
            Plog.e("Sumsung_I809_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
        }
        // Only a cursor on its first row is returned, open, for the caller to close. A thrown or
        // empty query goes to the parent.
        if (cursor != null && cursor.moveToFirst())
            return cursor;
        if (cursor != null)
            cursor.close();
        return super.queryNumberDefault();
    }
}
