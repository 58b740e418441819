package com.tencent.tclsdk.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.belnonor.sdk.defines.DataSyncResult;
import com.tencent.qqpim.sdk.accesslayer.def.PMessage;
import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.ISyncProcessorObsv;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Collects what the SDK reports to the host; the end of a sync (8216) comes on another thread. */
public class SyncObserver implements ISyncProcessorObsv {
    final List<PMessage> messages = Collections.synchronizedList(new ArrayList<PMessage>());
    final CountDownLatch done = new CountDownLatch(1);
    volatile int expired;

    @Override
    public void onSyncStateChanged(PMessage msg) {
        messages.add(msg);
        if (msg.msgId == 8216) {
            done.countDown();
        }
    }

    @Override
    public void onLoginkeyExpired() {
        expired++;
    }

    List<Integer> ids() {
        List<Integer> ids = new ArrayList<Integer>();
        for (PMessage msg : new ArrayList<PMessage>(messages)) {
            ids.add(msg.msgId);
        }
        return ids;
    }

    public DataSyncResult finished() throws InterruptedException {
        assertTrue("the sync did not finish", done.await(60, TimeUnit.SECONDS));
        PMessage last = messages.get(messages.size() - 1);
        assertEquals(8216, last.msgId);
        return (DataSyncResult) ((List) last.obj1).get(0);
    }
}
