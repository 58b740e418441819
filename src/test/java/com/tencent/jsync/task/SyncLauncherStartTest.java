package com.tencent.jsync.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.telephony.TelephonyManager;

import com.tencent.belnonor.sdk.utils.BelnoNorUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the host's first call gives the SDK the host's context, through which it reads the phone. */
@RunWith(RobolectricTestRunner.class)
public class SyncLauncherStartTest {

    @Test
    public void afterSetContextTheSdkReadsThePhonesDeviceId() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000042");

        SyncLauncher.setContext(app);

        assertEquals("860000000000042", BelnoNorUtils.getImei());
    }
}
