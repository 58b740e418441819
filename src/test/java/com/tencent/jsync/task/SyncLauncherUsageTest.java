package com.tencent.jsync.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import BELNONOR.MAP_SUI;
import BELNONOR.MAP_SUI_DETAIL;
import BELNONOR.MAP_SUI_ITEM;

import com.tencent.jsync.report.ReportManager;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 13: record feature usage and read the usage report. */
@RunWith(RobolectricTestRunner.class)
public class SyncLauncherUsageTest {

    @Test
    public void usesAreCountedPerFeatureAndClearLogsEmptiesTheReport() {
        SyncLauncher.setContext(RuntimeEnvironment.getApplication());
        SyncLauncher.recordUseInfo(399103);
        SyncLauncher.recordUseInfo(399103);
        SyncLauncher.recordUseInfo(399106);

        MAP_SUI_DETAIL detail = ReportManager.getInstance().getReportDetail();
        Map<Object, Object> counts = new HashMap<Object, Object>();
        for (Object o : detail.suiList) {
            MAP_SUI_ITEM item = (MAP_SUI_ITEM) o;
            assertEquals(1, item.intMap.get(4103));
            MAP_SUI sui = (MAP_SUI) item.suiList.get(0);
            counts.put(sui.intMap.get(1002), sui.strMap.get(1102));
        }
        Map<Object, Object> expected = new HashMap<Object, Object>();
        expected.put(399103, "2");
        expected.put(399106, "1");
        assertEquals(expected, counts);

        ReportManager.getInstance().clearLogs();
        assertNull(ReportManager.getInstance().getReportDetail());
    }
}
