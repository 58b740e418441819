package com.tencent.jsync.task;

import static org.junit.Assert.assertEquals;

import NORVANO.SyncProfileGetReq;

import android.app.Application;

import com.qq.jce.wup.UniPacket;
import com.tencent.belnonor.sdk.core.config.ConfigDao;
import com.tencent.belnonor.sdk.utils.WupCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the host's first call leaves the SDK ready to pack requests and to reach its configured server. */
@RunWith(RobolectricTestRunner.class)
public class SyncLauncherStartTest {

    @Test
    public void afterSetContextARequestPackedByWupCodecDecodesBack() {
        SyncLauncher.setContext(RuntimeEnvironment.getApplication());

        UniPacket packet = new UniPacket();
        packet.setEncodeName("UTF-8");
        packet.setRequestId(1);
        packet.setServantName("norvano");
        packet.setFuncName("SyncProfileGet");
        packet.put("req", new SyncProfileGetReq("10001", "key-1", "imei-1", "guid-1"));
        byte[] wire = WupCodec.encrypt(packet.encode());

        SyncProfileGetReq back = (SyncProfileGetReq) WupCodec.getResponse(wire, "req", new SyncProfileGetReq());
        assertEquals("10001", back.userName);
        assertEquals("key-1", back.loginkey);
        assertEquals("imei-1", back.imei);
        assertEquals("guid-1", back.guid);
    }

    @Test
    public void setContextAppliesTheStoredServerSettings() {
        Application app = RuntimeEnvironment.getApplication();
        SyncLauncher.setContext(app);
        ConfigDao.getInstance().setStringValue(ConfigDao.KEY_POST_URL_WUP_SERVER, "http://127.0.0.1:9/android");

        SyncLauncher.setContext(app);

        assertEquals("http://127.0.0.1:9/android", ConfigDao.getPOST_URL_WUP_SERVER());
    }
}
