package com.tencent.belnonor.sdk.sync.calllog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.object.CallLogEntity;
import com.tencent.belnonor.sdk.object.ContactEvent;
import com.tencent.qqpim.sdk.commonfoundation.DataDaoFactory;
import com.tencent.stubs.provider.CallLogProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The call-log DAO that call-log sync and the local counts read the phone's calls through. */
@RunWith(RobolectricTestRunner.class)
public class SYSCallLogDaoTest {

    @Test
    public void callsReadBackEqualToWhatWentIn() {
        Context ctx = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(CallLogProvider.class, "call_log");
        IDao dao = DataDaoFactory.getDataDao(16, ctx);

        CallLogEntity in = call("20086001", "Alice", 1700000000000L, 65, "INCOMING");
        CallLogEntity out = call("20086002", "Bob", 1700000100000L, 12, "OUTGOING");
        CallLogEntity missed = call("20086003", "Carol", 1700000200000L, 0, "MISS");
        List ids = new ArrayList();
        int[] ret = new int[3];
        assertTrue(dao.add(Arrays.asList(in, out, missed), ids, ret));

        assertArrayEquals(new int[] { 0, 0, 0 }, ret);
        assertEquals(3, dao.queryNumber());
        IEntity[] read = dao.queryBatch((String[]) ids.toArray(new String[0]));
        // newest first (CallLog.Calls.DEFAULT_SORT_ORDER)
        assertEquals(missed.values, ((CallLogEntity) read[0]).values);
        assertEquals(out.values, ((CallLogEntity) read[1]).values);
        assertEquals(in.values, ((CallLogEntity) read[2]).values);
    }

    /** A call as the sync engine hands it over. */
    static CallLogEntity call(String number, String name, long start, int duration, String type) {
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
