/*
 * Filters raw contacts by mode_id through getQueryFilterStringAdapter, which by default selects
 * undeleted rows whose mode_id is not 1. Counting uses that selection alone. Listing ids also
 * keeps only rows whose mode_id equals 0, so a row with mode_id 2 is counted but not listed.
 * Groups are reread on every refresh, and both queries fall back to the parent when they find no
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
 * 中兴 V880 通讯录
 * 
 * @description 根据 mode_id 过滤联系人
 * 
 */
public class ZTE_V880_ContactDaoV2 extends SYSContactDaoV2 {

    public ZTE_V880_ContactDaoV2(Context context) {
        super(context);
    }

    // 获得手机中联系人ID列表，按 mode_id 过滤
    @Override
    protected void getAllEntityIdDefault(ArrayList<String> infos) {
        Cursor cursor = null;
        try {
            String filterString = getFileterString();
            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] {
                    "_id", "mode_id"}, "(" + getQueryFilterStringAdapter() + ")" + filterString, null, null);

            // The fallback runs only when no row matches the SQL selection. Matching rows whose
            // mode_id is not 0 simply add nothing.
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    if(cursor.getInt(1)==0){
                        infos.add(cursor.getString(0));
                    }                   
                    cursor.moveToNext();
                }

            } else {
                super.getAllEntityIdDefault(infos);
            }

        } catch (Throwable e) {
            Plog.e("ZTE_v880_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
        } finally {
            if (null != cursor)
                cursor.close();
        }
    }

    /**
     * Returns the selection without outer parentheses. Both callers wrap it before appending the
     * filter string, so an override must be one complete boolean expression.
     */
    protected String getQueryFilterStringAdapter() {
        return RawContacts.DELETED + " = 0 AND mode_id <> 1";
    }

    @Override
    protected void refreshGroupMap() {
        // 刷新群组信息
        groupDao.readAllGroups();
    }

    @Override
    protected Cursor queryNumberDefault() {
        Cursor cursor = null;
        try {
            String filterString = getFileterString();
            cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] {
                    "_id"}, "(" + getQueryFilterStringAdapter() + ")" + filterString, null, null);
        } catch (Throwable e) {
            Plog.e("ZTE_V880_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
        }
        // Only a cursor on its first row is returned. A thrown or empty query is closed if open
        // and sent to the parent's count.
        if (cursor != null && cursor.moveToFirst())
            return cursor;
        if (cursor != null)
            cursor.close();
        return super.queryNumberDefault();
    }
}
