package example;

import android.app.Application;
import android.os.Environment;

import BELNONOR.MAP_SUI;
import BELNONOR.MAP_SUI_DETAIL;
import BELNONOR.MAP_SUI_ITEM;

import com.tencent.belnonor.sdk.core.config.ConfigDao;
import com.tencent.belnonor.sdk.utils.log.Plog;
import com.tencent.jsync.report.ReportManager;
import com.tencent.jsync.task.SyncLauncher;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The SDK under its host: Robolectric plays the Android app that calls the SDK's public classes.
 * Run with the README's example command; it prints what each job took and gave.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(SdkExample.class);
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static void print(String job, String took, Object gave) {
        System.out.println("[" + job + "] " + took + " -> " + gave);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        // Job 1: the host's first call.
        SyncLauncher.setContext(app);
        print("start", "SyncLauncher.setContext(app)", "WUP server " + ConfigDao.getPOST_URL_WUP_SERVER());

        // Job 15: the encrypted file log.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        java.io.File logFile = new java.io.File(app.getFilesDir(), "sdk.log");
        Plog.setLogFileName(logFile.getPath());
        Plog.setLogFileSwitch(true);
        Plog.i("SdkExample", "SDK started");
        Plog.setLogFileSwitch(false);
        print("file log", "Plog.i(\"SdkExample\", \"SDK started\")",
                logFile.length() + " encrypted bytes in " + logFile.getName());

        // Job 13: feature usage.
        SyncLauncher.recordUseInfo(399103);
        SyncLauncher.recordUseInfo(399103);
        SyncLauncher.recordUseInfo(399106);
        MAP_SUI_DETAIL report = ReportManager.getInstance().getReportDetail();
        StringBuilder uses = new StringBuilder();
        for (Object o : report.suiList) {
            MAP_SUI sui = (MAP_SUI) ((MAP_SUI_ITEM) o).suiList.get(0);
            uses.append(" feature ").append(sui.intMap.get(1002)).append(" x").append(sui.strMap.get(1102));
        }
        print("usage report", "recordUseInfo(399103) twice, recordUseInfo(399106)", uses.toString().trim());
    }
}
