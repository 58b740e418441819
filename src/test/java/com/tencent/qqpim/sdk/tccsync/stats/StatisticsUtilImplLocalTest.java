package com.tencent.qqpim.sdk.tccsync.stats;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.CallLog.Calls;

import com.tencent.belnonor.sdk.object.ContactEntity;
import com.tencent.belnonor.sdk.object.ContactEvent;
import com.tencent.qqpim.sdk.commonfoundation.DataDaoFactory;
import com.tencent.stubs.provider.CallLogProvider;
import com.tencent.stubs.provider.ContactsProvider;
import com.tencent.stubs.provider.SmsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 7, local side: the counts of the phone's contacts, SMS and calls. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsUtilImplLocalTest {

    @Test
    public void localCountsAreWhatThePhoneHolds() {
        Context ctx = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
        Robolectric.setupContentProvider(SmsProvider.class, "sms");
        Robolectric.setupContentProvider(CallLogProvider.class, "call_log");
        ContactEntity contact = new ContactEntity();
        ContactEvent name = new ContactEvent();
        name.setValue(0, "N");
        name.setValue(2, "Li Si");
        contact.putValue(name);
        DataDaoFactory.getDataDao(1, ctx).add(contact);
        for (int i = 0; i < 2; i++) {
            ContentValues sms = new ContentValues();
            sms.put("address", "40086001");
            sms.put("date", 1700000000000L + i);
            sms.put("type", 1);
            ctx.getContentResolver().insert(Uri.parse("content://sms"), sms);
        }
        for (int i = 0; i < 3; i++) {
            ContentValues call = new ContentValues();
            call.put(Calls.NUMBER, "40086002");
            call.put(Calls.DATE, 1700000000000L + i);
            ctx.getContentResolver().insert(Calls.CONTENT_URI, call);
        }

        StatisticsUtilImpl stats = new StatisticsUtilImpl();
        assertEquals(1, stats.getLocalContactNum(ctx));
        assertEquals(2, stats.getLocalSmsNum(ctx));
        assertEquals(3, stats.getLocalCalllogNum(ctx));
    }
}
