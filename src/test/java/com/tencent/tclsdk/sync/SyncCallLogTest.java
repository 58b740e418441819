package com.tencent.tclsdk.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.belnonor.sdk.defines.DataSyncResult;
import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.object.CallLogEntity;
import com.tencent.belnonor.sdk.object.ContactEvent;
import com.tencent.qqpim.sdk.accesslayer.AccountInfoFactory;
import com.tencent.qqpim.sdk.commonfoundation.DataDaoFactory;
import com.tencent.stubs.cloud.SignedInPhone;
import com.tencent.stubs.cloud.StandInCloud;
import com.tencent.stubs.provider.CallLogProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 6: the phone's call log goes to the stand-in cloud and comes back. */
@RunWith(RobolectricTestRunner.class)
public class SyncCallLogTest {

    private Context ctx;
    private StandInCloud cloud;
    private IDao calls;

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(CallLogProvider.class, "call_log");
        cloud = SignedInPhone.start(RuntimeEnvironment.getApplication(), "30003");
        calls = DataDaoFactory.getDataDao(16, ctx);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void callsBackedUpComeBackOnAWipedPhone() throws Exception {
        assertTrue(calls.add(new ArrayList<CallLogEntity>(Arrays.asList(
                call("20086001", "Alice", 1700000000000L, 65, "INCOMING"),
                call("20086002", "Bob", 1700000100000L, 12, "OUTGOING"),
                call("20086003", "Carol", 1700000200000L, 0, "MISS"))), new ArrayList(), new int[3]));
        List<String> before = phoneCalls();

        SyncObserver up = new SyncObserver();
        new SyncCallLog(ctx, up).sync();
        DataSyncResult sent = up.finished();
        assertEquals(0, sent.getResult());
        assertEquals(3, sent.getServerAdd());
        assertEquals(3, cloud.account("30003").records(16).size());

        for (Object id : calls.getAllEntityId(null, false)) {
            calls.delete((String) id);
        }
        assertEquals(0, calls.queryNumber());
        SyncObserver down = new SyncObserver();
        new SyncCallLog(ctx, down).backup();
        DataSyncResult back = down.finished();

        assertEquals(0, back.getResult());
        assertEquals(3, back.getClientAdd());
        assertEquals(before, phoneCalls());
        assertEquals(3, cloud.account("30003").records(16).size());
    }

    @Test
    public void aLoginKeyTheCloudRefusesReachesTheObserverAsExpired() throws Exception {
        AccountInfoFactory.getAccountInfo().setLoginKey("not-issued");
        SyncObserver observer = new SyncObserver();

        new SyncCallLog(ctx, observer).sync();

        assertEquals(1, observer.expired);
        assertTrue(observer.messages.isEmpty());
    }

    private List<String> phoneCalls() {
        List<String> all = new ArrayList<String>();
        for (Object e : calls.query()) {
            List<String> lines = new ArrayList<String>();
            IEntity call = (IEntity) e;
            for (call.moveToFirst(); !call.isAfterLast(); call.moveToNext()) {
                lines.add(call.getCurrentValue().toString());
            }
            Collections.sort(lines);
            all.add(lines.toString());
        }
        return all;
    }

    private static CallLogEntity call(String number, String name, long start, int duration, String type) {
        CallLogEntity call = new CallLogEntity();
        call.putValue(event("TEL", number));
        call.putValue(event("N", name));
        call.putValue(event("STARTTIME", String.valueOf(start)));
        call.putValue(event("DURATION", String.valueOf(duration)));
        call.putValue(event("CALLTYPE", type));
        return call;
    }

    private static ContactEvent event(String property, String value) {
        ContactEvent event = new ContactEvent();
        event.setValue(0, property);
        event.setValue(2, value);
        return event;
    }
}
