package com.tencent.belnonor.sdk.sync.sms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.belnonor.sdk.object.ContactEvent;
import com.tencent.belnonor.sdk.object.SmsEntity;
import com.tencent.qqpim.sdk.commonfoundation.DataDaoFactory;
import com.tencent.stubs.provider.SmsProvider;
import com.tencent.wscl.util.DateTimeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SMS DAO that SMS sync and the local counts read the phone's SMS through. */
@RunWith(RobolectricTestRunner.class)
public class SYSSmsDaoTest {

    @Test
    public void smsReadBackByIdsAndByOneIdEqualToWhatWentInAndDraftsAreNotWritten() {
        Context ctx = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(SmsProvider.class, "sms");
        IDao dao = DataDaoFactory.getDataDao(4, ctx);

        SmsEntity inbox = sms("INBOX", "10086001", 1700000000000L, "hello");
        SmsEntity sent = sms("SENT", "10086002", 1700000060000L, "good bye");
        SmsEntity draft = sms("DRAFT", "10086003", 1700000120000L, "unsent");
        List ids = new ArrayList();
        int[] ret = new int[3];
        assertTrue(dao.add(Arrays.asList(inbox, sent, draft), ids, ret));

        assertArrayEquals(new int[] { 0, 0, -1 }, ret);
        assertEquals(2, dao.queryNumber());
        List out = ((SYSSmsDao) dao).queryBatch(ids.subList(0, 2));
        assertEquals(2, out.size());
        assertEquals(inbox.values, ((SmsEntity) out.get(0)).values);
        assertEquals(sent.values, ((SmsEntity) out.get(1)).values);
        assertEquals(sent.values, ((SmsEntity) dao.query((String) ids.get(1))).values);
    }

    /** An SMS as the sync engine hands it over; SENDNAME is the number when no contact has it. */
    public static SmsEntity sms(String folder, String number, long date, String body) {
        SmsEntity sms = new SmsEntity();
        sms.putValue(event("FOLDER", folder));
        sms.putValue(event("SENDER", number));
        sms.putValue(event("SENDNAME", number));
        sms.putValue(event("SENDDATE", DateTimeUtil.formatUtc(date)));
        sms.putValue(event("INFORMATION", body));
        return sms;
    }

    private static ContactEvent event(String property, String value) {
        ContactEvent event = new ContactEvent();
        event.setValue(0, property);
        event.setValue(2, value);
        return event;
    }
}
