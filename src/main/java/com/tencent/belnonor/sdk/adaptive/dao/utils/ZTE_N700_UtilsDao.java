/*
 * Utils DAO for a device model that finds the latest message body of a thread by querying the sms
 * provider once per call. The constant fields give the URI, columns and sort order of that query.
 */
package com.tencent.belnonor.sdk.adaptive.dao.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.belnonor.sdk.adaptive.core.DefaultUtilsDao;

public class ZTE_N700_UtilsDao extends DefaultUtilsDao {

    private final String smsUri = "content://sms";
    private final String idColumn = "_id";
    private final String bodyColumn = "body";
    private final String threadIdColumn = "thread_id";
    private final String dateOrder = "date desc";

    public ZTE_N700_UtilsDao(Context mContext) {
        super(mContext);
    }

    @Override
    public String getConversationFromCursor(Cursor sms, int columnIndex, ContentResolver contentResolver, int smsThreadIndex) {
        // Reads the thread id at columnIndex from the caller's cursor, which must already be on a
        // row; for example, a thread id of 5 queries only thread_id=5.
        long threadId = sms.getLong(columnIndex);
        String bodyNumber = null;
        // The thread id is passed as a bound argument, and rows are sorted newest first, so the
        // first row holds the latest message body.
        Cursor cc = contentResolver.query(Uri.parse(smsUri), new String[]{
                bodyColumn}, threadIdColumn + "=?", new String[]{
                String.valueOf(threadId)}, dateOrder);
        // The result stays null when the query gives no cursor or no rows, and the cursor is
        // closed before returning.
        if (cc != null && cc.moveToFirst()) {
            bodyNumber = cc.getString(0);
        }
        if (cc != null) {
            cc.close();
        }
        return bodyNumber;
    }
}
