package com.tencent.qqpim.softbox;

import static com.tencent.software.AppScannerTest.install;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.tencent.qqpim.sdk.accesslayer.AccountInfoFactory;
import com.tencent.software.AppInfo;
import com.tencent.stubs.cloud.SignedInPhone;
import com.tencent.stubs.cloud.StandInCloud;
import com.tencent.tclsdk.utils.GetCountUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 10 and 11: back up the installed apps, read the backup list and the count from the cloud. */
@RunWith(RobolectricTestRunner.class)
public class SoftBoxProtocolModelTest {

    private Application app;
    private StandInCloud cloud;

    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        cloud = SignedInPhone.start(app, "40001");
        install(app, "com.example.notes", "Notes", "2.1", 21, false);
        install(app, "com.example.maps", "Maps", "7.0", 700, false);
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    private static TreeSet<String> describe(List<?> apps) {
        TreeSet<String> names = new TreeSet<String>();
        for (Object o : apps) {
            AppInfo a = (AppInfo) o;
            names.add(a.getPkgName() + " " + a.getAppName() + " " + a.getVersion() + " " + a.getVersionCode());
        }
        return names;
    }

    @Test
    public void theBackupListNamesTheBackedUpAppsAndTheCountFollows() {
        assertEquals(0, GetCountUtils.getSoftlistCount());
        List<AppInfo> list = new ArrayList<AppInfo>();
        assertEquals(0, SoftBoxProtocolModel.getSoftBackupRecord(list));
        assertEquals(0, list.size());

        assertEquals(SoftBoxProtocolModel.RESULT_SUCCESS, SoftBoxProtocolModel.backupSoft(app));

        assertEquals(0, SoftBoxProtocolModel.getSoftBackupRecord(list));
        TreeSet<String> backedUp = describe(list);
        assertEquals(true, backedUp.contains("com.example.notes Notes 2.1 21"));
        assertEquals(true, backedUp.contains("com.example.maps Maps 7.0 700"));
        TreeSet<String> packages = new TreeSet<String>();
        for (AppInfo a : list) {
            packages.add(a.getPkgName());
        }
        // the host app itself and the two the test installed
        assertEquals(new TreeSet<String>(Arrays.asList(app.getPackageName(), "com.example.notes", "com.example.maps")), packages);
        assertEquals(list.size(), GetCountUtils.getSoftlistCount());
    }

    @Test
    public void anExpiredLoginKeyGivesTheExpiredResult() {
        AccountInfoFactory.getAccountInfo().setLoginKey("not-issued");

        assertEquals(SoftBoxProtocolModel.RESULT_LOGINKEY_EXPIRE, SoftBoxProtocolModel.backupSoft(app));
        assertEquals(SoftBoxProtocolModel.RESULT_LOGINKEY_EXPIRE, SoftBoxProtocolModel.getSoftBackupRecord(new ArrayList<AppInfo>()));
        // GetCountUtils turns the cloud's -2 into -1
        assertEquals(-1, GetCountUtils.getSoftlistCount());
    }
}
