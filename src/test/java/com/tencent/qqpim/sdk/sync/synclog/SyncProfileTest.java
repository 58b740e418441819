package com.tencent.qqpim.sdk.sync.synclog;

import static org.junit.Assert.assertEquals;

import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.qqpim.sdk.accesslayer.AccountInfoFactory;
import com.tencent.qqpim.sdk.accesslayer.def.SyncProfileResult;
import com.tencent.stubs.cloud.SignedInPhone;
import com.tencent.stubs.cloud.StandInCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 8: the last sync time the cloud holds, over Shark and over HTTP. */
@RunWith(RobolectricTestRunner.class)
public class SyncProfileTest {

    @Test
    public void theLastSyncTimeComesFromTheCloudAndAForeignKeyIsRefused() throws Exception {
        StandInCloud cloud = SignedInPhone.start(RuntimeEnvironment.getApplication(), "20001");
        try {
            cloud.account("20001").lastBackupTime = 1700000000;
            String key = AccountInfoFactory.getAccountInfo().getLoginKey();

            SyncProfileResult shark = new SyncProfile().reqForLastSyncTime();
            assertEquals(0, shark.result);
            assertEquals(1700000000L, shark.lastSyncTime);

            SyncProfileResult http = new SyncProfile().reqForLastSyncTime("20001", key, BelnoNorUtils.getImei());
            assertEquals(1700000000L, http.lastSyncTime);

            AccountInfoFactory.getAccountInfo().setLoginKey("not-issued");
            assertEquals(-1, new SyncProfile().reqForLastSyncTime().result);
            assertEquals(1, new SyncProfile().reqForLastSyncTime("20001", "not-issued", BelnoNorUtils.getImei()).result);
        } finally {
            cloud.stop();
        }
    }
}
