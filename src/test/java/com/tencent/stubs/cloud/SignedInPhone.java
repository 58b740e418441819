package com.tencent.stubs.cloud;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.telephony.TelephonyManager;

import com.tencent.belnonor.sdk.apps.account.LoginManager;
import com.tencent.jsync.task.SyncLauncher;

/** The host's part before a cloud job: a phone with a device id, the SDK started, the cloud up, the user logged in. */
public final class SignedInPhone {

    private SignedInPhone() {
    }

    public static StandInCloud start(Application app, String account) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
        SyncLauncher.setContext(app);
        StandInCloud cloud = StandInCloud.start();
        cloud.configure();
        if (new LoginManager(app, 9).qqSDKlogin(account, "open-key", "app-1") != 0) {
            cloud.stop();
            throw new IllegalStateException("login refused");
        }
        return cloud;
    }
}
