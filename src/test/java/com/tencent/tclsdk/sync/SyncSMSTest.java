package com.tencent.tclsdk.sync;

import static com.tencent.belnonor.sdk.sync.sms.SYSSmsDaoTest.sms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.belnonor.sdk.defines.DataSyncResult;
import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.object.SmsEntity;
import com.tencent.belnonor.sdk.object.sms.SmsTimeType;
import com.tencent.qqpim.sdk.commonfoundation.DataDaoFactory;
import com.tencent.stubs.cloud.SignedInPhone;
import com.tencent.stubs.cloud.StandInCloud;
import com.tencent.stubs.provider.SmsProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 5: the phone's SMS (all, a time range, or some numbers) go to the stand-in cloud and come back. */
@RunWith(RobolectricTestRunner.class)
public class SyncSMSTest {

    private static final long DAY = 24L * 3600 * 1000;

    private Context ctx;
    private StandInCloud cloud;
    private IDao sms;

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(SmsProvider.class, "sms");
        Robolectric.setupContentProvider(SmsProvider.class, "mms-sms");
        cloud = SignedInPhone.start(RuntimeEnvironment.getApplication(), "30002");
        sms = DataDaoFactory.getDataDao(4, ctx);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void smsOfTheLastMonthBackedUpComeBackOnAWipedPhoneAndOlderOnesAreNotSent() throws Exception {
        long now = System.currentTimeMillis();
        put(sms("INBOX", "13800000001", now - 2 * DAY, "in range"),
                sms("SENT", "13800000002", now - 3 * DAY, "also in range"),
                sms("INBOX", "13800000003", now - 400 * DAY, "too old"));
        List<String> inRange = phoneSms();
        inRange.remove(inRange.size() - 1);

        SyncObserver up = new SyncObserver();
        new SyncSMS(ctx, up, SmsTimeType.TIME_ONE_MONTH).sync();
        DataSyncResult sent = up.finished();
        assertEquals(0, sent.getResult());
        assertEquals(2, sent.getServerAdd());
        assertEquals(2, cloud.account("30002").records(4).size());

        wipe();
        SyncObserver down = new SyncObserver();
        new SyncSMS(ctx, down, SmsTimeType.TIME_ALL).backup();
        DataSyncResult back = down.finished();

        assertEquals(0, back.getResult());
        assertEquals(2, back.getClientAdd());
        assertEquals(inRange, phoneSms());
    }

    @Test
    public void onlyTheSmsOfTheGivenNumbersAreSentAndComeBack() throws Exception {
        long now = System.currentTimeMillis();
        List<String> numbers = Arrays.asList("013800000001", "095555");
        put(sms("INBOX", "013800000001", now - DAY, "leading zero"),
                sms("INBOX", "095555", now - 2 * DAY, "a short number"),
                sms("INBOX", "13800000009", now - 3 * DAY, "someone else"));
        List<String> theirs = phoneSms();
        theirs.remove(theirs.size() - 1);

        SyncObserver up = new SyncObserver();
        new SyncSMS(ctx, up, numbers).syncByPhoneNums();
        assertEquals(0, up.finished().getResult());
        assertEquals(2, cloud.account("30002").records(4).size());

        wipe();
        SyncObserver down = new SyncObserver();
        new SyncSMS(ctx, down, numbers).backupByPhoneNums();

        assertEquals(0, down.finished().getResult());
        assertEquals(theirs, phoneSms());
    }

    @Test
    public void restoringOneNumberBringsBackItsSmsAndLeavesThePhonesOtherSmsAsTheyWere() throws Exception {
        long now = System.currentTimeMillis();
        put(sms("INBOX", "02166660001", now - DAY, "first"),
                sms("SENT", "02166660002", now - 2 * DAY, "second"),
                sms("INBOX", "02166660003", now - 3 * DAY, "third"));
        List<String> before = phoneSms();
        SyncObserver up = new SyncObserver();
        new SyncSMS(ctx, up, SmsTimeType.TIME_ALL).sync();
        assertEquals(3, up.finished().getServerAdd());
        for (Object e : sms.query()) {
            if (lines((IEntity) e).toString().contains("SENDER;:02166660002")) {
                sms.delete(((IEntity) e).getId());
            }
        }
        assertEquals(2, sms.queryNumber());

        SyncObserver down = new SyncObserver();
        new SyncSMS(ctx, down, Arrays.asList("02166660002")).backupByPhoneNums();

        assertEquals(1, down.finished().getClientAdd());
        assertEquals(before, phoneSms());
    }

    private void put(SmsEntity... entities) {
        assertTrue(sms.add(new ArrayList<SmsEntity>(Arrays.asList(entities)), new ArrayList(), new int[entities.length]));
    }

    private void wipe() {
        for (Object id : sms.getAllEntityId(null, false)) {
            sms.delete((String) id);
        }
        assertEquals(0, sms.queryNumber());
    }

    /** The phone's SMS as their record lines, newest first. */
    private List<String> phoneSms() {
        List<String> all = new ArrayList<String>();
        for (Object e : sms.query()) {
            all.add(lines((IEntity) e).toString());
        }
        Collections.sort(all, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return date(b).compareTo(date(a));
            }
        });
        return all;
    }

    private static String date(String lines) {
        return lines.substring(lines.indexOf("SENDDATE;:"));
    }

    private static List<String> lines(IEntity e) {
        List<String> lines = new ArrayList<String>();
        for (e.moveToFirst(); !e.isAfterLast(); e.moveToNext()) {
            lines.add(e.getCurrentValue().toString());
        }
        Collections.sort(lines);
        return lines;
    }
}
