package com.tencent.tclsdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import NORVANO.SMSSummary;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.tencent.belnonor.sdk.object.ContactEntity;
import com.tencent.belnonor.sdk.object.ContactEvent;
import com.tencent.jsync.task.SyncLauncher;
import com.tencent.qqpim.sdk.commonfoundation.DataDaoFactory;
import com.tencent.stubs.provider.ContactsProvider;
import com.tencent.stubs.provider.SmsProvider;
import com.tencent.tclsdk.obj.SMSConversationSummary;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 7, local side: the SMS count since a time and the SMS conversation summary. */
@RunWith(RobolectricTestRunner.class)
public class GetCountUtilsLocalTest {

    private static final long HOUR = 3600 * 1000L;

    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        SyncLauncher.setContext(ctx);
        Robolectric.setupContentProvider(SmsProvider.class, "sms");
        Robolectric.setupContentProvider(SmsProvider.class, "mms-sms");
        Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
    }

    @Test
    public void smsCountSinceATimeCountsOnlyThatRange() {
        long now = System.currentTimeMillis();
        receiveSms("30086001", now - 72 * HOUR, "three days ago");
        receiveSms("30086001", now - 24 * HOUR, "yesterday");
        receiveSms("30086002", now - HOUR, "an hour ago");

        assertEquals(2, GetCountUtils.getRecordNumOfSMS(ctx, now - 48 * HOUR, true));
        assertEquals(3, GetCountUtils.getRecordNumOfSMS(ctx, 0, true));
    }

    @Test
    public void conversationSummaryGroupsSmsByThreadAndNamesTheKnownContact() {
        ContactEntity contact = new ContactEntity();
        contact.putValue(event("N", "Zhang San"));
        contact.putValue(event("TEL", "30086011"));
        DataDaoFactory.getDataDao(1, ctx).add(contact);
        receiveSms("+8630086011", 1700000000000L, "first");
        receiveSms("+8630086011", 1700000060000L, "second");
        receiveSms("30086012", 1700000120000L, "from a stranger");

        SMSConversationSummary summary = GetCountUtils.getRecordOfSMSOrderByConversation(ctx, true);

        assertEquals(2, summary.totalSessionNum);
        assertEquals(3, summary.totalSMSNum);
        SMSSummary newest = (SMSSummary) summary.SMSSummaryList.get(0);
        assertEquals(1, newest.num);
        assertEquals("30086012", newest.number);
        assertNull(newest.name);
        assertEquals("from a stranger", newest.summary);
        SMSSummary known = (SMSSummary) summary.SMSSummaryList.get(1);
        assertEquals(2, known.num);
        assertEquals("+8630086011", known.number);
        assertEquals("Zhang San", known.name);
        assertEquals("second", known.summary);
    }

    /** An SMS as the phone's messaging app stores it. */
    private void receiveSms(String number, long date, String body) {
        ContentValues v = new ContentValues();
        v.put("address", number);
        v.put("date", date);
        v.put("body", body);
        v.put("type", 1);
        v.put("read", 1);
        ctx.getContentResolver().insert(Uri.parse("content://sms"), v);
    }

    private static ContactEvent event(String property, String value) {
        ContactEvent event = new ContactEvent();
        event.setValue(0, property);
        event.setValue(2, value);
        return event;
    }
}
