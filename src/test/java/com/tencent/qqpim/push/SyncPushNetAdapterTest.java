package com.tencent.qqpim.push;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.jsync.task.SyncLauncher;
import com.tencent.qqpim.sdk.accesslayer.def.PMessage;
import com.tencent.qqpim.sdk.sync.datasync.dhw.ServerAddr;
import com.tencent.qqpim.sdk.sync.datasync.dhw.SyncPushServerIpConfig;
import com.tencent.stubs.cloud.CloudPush;
import com.tencent.stubs.cloud.StandInCloud;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 14: the push channel to the cloud's push server. */
@RunWith(RobolectricTestRunner.class)
public class SyncPushNetAdapterTest {

    private StandInCloud cloud;
    private CloudPush push;
    private SyncPushNetAdapter adapter;
    private final LinkedBlockingQueue<PMessage> messages = new LinkedBlockingQueue<PMessage>();

    @Before
    public void startSdkAndCloud() throws Exception {
        SyncLauncher.setContext(RuntimeEnvironment.getApplication());
        cloud = StandInCloud.start();
        cloud.configure();
        push = cloud.push;
        // the push server list names only the cloud, so no built-in address is ever tried
        SyncPushServerIpConfig list = new SyncPushServerIpConfig();
        list.loadFromConfig();
        List<?> servers = list.getServerList();
        assertEquals(1, servers.size());
        assertEquals("127.0.0.1", ((ServerAddr) servers.get(0)).address);
        assertEquals(push.port(), ((ServerAddr) servers.get(0)).port);
        adapter = new SyncPushNetAdapter(60);
        adapter.registerListener(messages::add);
    }

    @After
    public void stop() throws Exception {
        adapter.stop();
        cloud.stop();
    }

    @Test
    public void framesGoBothWaysBetweenTheListenerAndTheCloud() throws Exception {
        assertTrue(adapter.connect());
        CloudPush.Link link = push.link();

        assertTrue(adapter.sendData("hello".getBytes("UTF-8")));
        assertArrayEquals("hello".getBytes("UTF-8"), link.frame(0));

        link.push(new byte[] {7, 8, 9});
        PMessage received = messages.poll(10, TimeUnit.SECONDS);
        assertEquals(4099, received.msgId);
        assertEquals(3, received.arg2);
        assertArrayEquals(new byte[] {7, 8, 9}, (byte[]) received.obj1);
        assertEquals(4 + 5, adapter.getUploadSize());
        assertEquals(3, adapter.getDownloadSize());
    }

    @Test
    public void theCloudClosingTheLinkReachesTheListenerAsClosed() throws Exception {
        assertTrue(adapter.connect());
        push.link().close();

        PMessage closed = messages.poll(10, TimeUnit.SECONDS);
        assertEquals(4100, closed.msgId);
        assertEquals(768, closed.arg1);
    }

    @Test
    public void noLinkWhenThePushServerIsDown() throws Exception {
        push.stop();
        assertFalse(adapter.connect());
        assertEquals(0, messages.size());
    }
}
