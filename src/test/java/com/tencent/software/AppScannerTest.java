package com.tencent.software;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import BELNONOR.SoftwareInfo;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.tencent.stubs.cloud.CloudSoftware;
import com.tencent.stubs.cloud.SignedInPhone;
import com.tencent.stubs.cloud.StandInCloud;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 10: scan the installed apps and report them to the cloud. */
@RunWith(RobolectricTestRunner.class)
public class AppScannerTest {

    public static void install(Application app, String pkg, String label, String versionName, int versionCode, boolean system) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.versionName = versionName;
        pi.versionCode = versionCode;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.nonLocalizedLabel = label;
        pi.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(app.getPackageManager()).installPackage(pi);
    }

    private static AppInfo find(List<?> apps, String pkg) {
        for (Object o : apps) {
            if (pkg.equals(((AppInfo) o).getPkgName())) {
                return (AppInfo) o;
            }
        }
        return null;
    }

    @Test
    public void theScanListsTheInstalledAppsWithLabelsAndVersionsSystemAppsLast() {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.example.settings", "Settings", "15", 35, true);
        install(app, "com.example.notes", "Notes", "2.1", 21, false);

        List<?> all = new AppScanner(app).getInstalledApps(true, true);
        AppInfo notes = find(all, "com.example.notes");
        assertEquals("Notes", notes.getAppName());
        assertEquals("2.1", notes.getVersion());
        assertEquals(21, notes.getVersionCode());
        AppInfo settings = find(all, "com.example.settings");
        assertTrue(settings.isSysApp());
        assertTrue(all.indexOf(notes) < all.indexOf(settings));
        assertEquals(all.size() - 1, all.indexOf(settings));

        List<?> user = new AppScanner(app).getInstalledApps(false, true);
        assertEquals(null, find(user, "com.example.settings"));
        assertEquals("Notes", find(user, "com.example.notes").getAppName());
    }

    @Test
    public void theReportSendsTheUserAppsToTheCloud() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInCloud cloud = SignedInPhone.start(app, "30001");
        try {
            install(app, "com.example.notes", "Notes", "2.1", 21, false);
            install(app, "com.example.settings", "Settings", "15", 35, true);

            new AppScanner(app).reportAsync();
            List<SoftwareInfo> reported = cloud.software.reported("30001");
            for (int i = 0; i < 100 && reported.isEmpty(); i++) {
                Thread.sleep(100);
                reported = cloud.software.reported("30001");
            }
            List<String> names = new ArrayList<String>();
            Set<String> packages = new HashSet<String>();
            for (SoftwareInfo s : reported) {
                names.add(s.packageName + " " + s.appName + " " + s.version + " " + s.appType);
                packages.add(s.packageName);
            }
            assertTrue(names.toString(), names.contains("com.example.notes Notes 2.1 1"));
            // the user apps: the host app itself and the one the test installed, not the system app
            assertEquals(new HashSet<String>(Arrays.asList(app.getPackageName(), "com.example.notes")), packages);
        } finally {
            cloud.stop();
        }
    }
}
