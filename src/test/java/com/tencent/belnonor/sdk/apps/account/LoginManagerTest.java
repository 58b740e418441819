package com.tencent.belnonor.sdk.apps.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.telephony.TelephonyManager;

import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.jsync.task.SyncLauncher;
import com.tencent.qqpim.sdk.accesslayer.AccountInfoFactory;
import com.tencent.qqpim.sdk.accesslayer.interfaces.IAccountInfo;
import com.tencent.qqpim.sdk.apps.GetUserIdentityProcessor;
import com.tencent.stubs.cloud.StandInCloud;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 2 and 3: log in, then the identity check every sync starts with. */
@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    private Application app;
    private StandInCloud cloud;

    @Before
    public void startSdkAndCloud() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SyncLauncher.setContext(app);
        cloud = StandInCloud.start();
        cloud.configure();
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    private void setDeviceId(String imei) {
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(imei);
    }

    @Test
    public void aLoginGivesAKeyThatPassesTheIdentityCheck() {
        setDeviceId("860000000000001");

        assertEquals(0, new LoginManager(app, 9).qqSDKlogin("10001", "open-key", "app-1"));

        IAccountInfo info = AccountInfoFactory.getAccountInfo();
        assertEquals("10001", info.getAccount());
        assertFalse(info.getLoginKey().isEmpty());
        assertEquals(0, GetUserIdentityProcessor.getSingleInstance().getUserIdentity());
    }

    @Test
    public void aKeyTheCloudNeverIssuedIsAnExpiredLogin() {
        setDeviceId("860000000000001");
        IAccountInfo info = AccountInfoFactory.getAccountInfo();
        info.setAccount("10002");
        info.setLoginKey("not-issued-by-the-cloud");

        assertEquals(2, GetUserIdentityProcessor.getSingleInstance().getUserIdentity());
    }

    @Test
    public void noDeviceIdGivesItsCodeWithoutARequest() {
        setDeviceId(null);

        assertEquals(9, GetUserIdentityProcessor.getSingleInstance().getUserIdentity());
        assertEquals(0, cloud.requests.get());
    }

    @Test
    public void theStoredAccountIsReadBackAfterARestart() throws Exception {
        setDeviceId("860000000000001");
        new LoginManager(app, 9).qqSDKlogin("10003", "open-key", "app-1");
        String key = AccountInfoFactory.getAccountInfo().getLoginKey();

        Field instance = AccountInfo.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null); // as a new process would start

        IAccountInfo info = AccountInfoFactory.getAccountInfo();
        assertEquals("10003", info.getAccount());
        assertEquals(key, info.getLoginKey());
        assertEquals(9, info.getAccountType());
    }

    @Test
    public void thePimPasswordCheckIssuesANewKeyOnlyForTheRightPassword() throws Exception {
        setDeviceId("860000000000001");
        LoginManager manager = new LoginManager(app, 9);
        manager.qqSDKlogin("10004", "open-key", "app-1");
        cloud.account("10004").pimPassword = "2468";
        String before = AccountInfoFactory.getAccountInfo().getLoginKey();

        assertEquals(254, manager.verifyPimPwd("10004", BelnoNorUtils.getMD5("1357")));
        new LoginManager(app, 7).verifyPimPwd("10004", "1357");
        new LoginManager(app, 8).verifyPimPwd("10004", BelnoNorUtils.getMD5("1357"));
        assertEquals(before, AccountInfoFactory.getAccountInfo().getLoginKey());
        manager.stop(); // a login the user cancelled leaves the next check free to run
        assertEquals(0, manager.verifyPimPwd("10004", BelnoNorUtils.getMD5("2468")));
        assertFalse(before.equals(AccountInfoFactory.getAccountInfo().getLoginKey()));
        assertEquals(0, GetUserIdentityProcessor.getSingleInstance().getUserIdentity());
    }
}
