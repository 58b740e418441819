package com.tencent.qqpim.sdk.tccsync.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.belnonor.sdk.object.ContactEntity;
import com.tencent.belnonor.sdk.object.ContactEvent;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.MapDataCtrl;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.MapContactObject;
import com.tencent.jsync.task.SyncLauncher;
import com.tencent.qqpim.sdk.accesslayer.AccountInfoFactory;
import com.tencent.qqpim.sdk.commonfoundation.DataDaoFactory;
import com.tencent.qqpim.sdk.tccsync.object.DataChangeList;
import com.tencent.qqpim.sdk.tccsync.object.DataChangeStruct;
import com.tencent.stubs.cloud.BackedUpRecords;
import com.tencent.stubs.cloud.SignedInPhone;
import com.tencent.stubs.cloud.StandInCloud;
import com.tencent.stubs.provider.ContactsProvider;
import com.tencent.tccsync.ITccSyncDbAdapter;
import com.tencent.tclsdk.sync.SyncContact;
import com.tencent.tclsdk.sync.SyncObserver;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 7: the cloud's totals through the remote check, and the phone's change since the last sync. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsUtilImplCloudTest {

    @Test
    public void remoteCheckGivesTheCloudsTotalsAndTheLastSyncsChangesAndFailsForAKeyItDidNotIssue() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
        StandInCloud cloud = SignedInPhone.start(RuntimeEnvironment.getApplication(), "30003");
        try {
            StandInCloud.Account account = cloud.account("30003");
            BackedUpRecords.contact(account, "Zhang San", "30086001");
            BackedUpRecords.contact(account, "Li Si", "30086002");
            BackedUpRecords.contact(account, "Wang Wu", "30086003");
            BackedUpRecords.sms(account, "30086001", "Zhang San", 1700000000000L, "hello");
            BackedUpRecords.callLog(account, "30086001", 1700000000000L);
            BackedUpRecords.callLog(account, "30086002", 1700000060000L);
            DataDaoFactory.getDataDao(1, ctx).add(contact("Zhao Liu"));
            SyncObserver merge = new SyncObserver();
            new SyncContact(ctx, merge).merge();
            assertEquals(0, merge.finished().getResult());
            String imei = ctx.getSystemService(TelephonyManager.class).getDeviceId();
            StatisticsUtilImpl stats = new StatisticsUtilImpl();

            assertTrue(stats.collectRemoteSyncCheck(true, "30003", imei));
            assertEquals(4, stats.getRemoteContactNum());
            assertEquals(1, stats.getRemoteSmsNum());
            assertEquals(2, stats.getRemoteCalllogNum());
            Field changes = DataChangeList.class.getDeclaredField("changes");
            changes.setAccessible(true);
            List<?> changed = (List<?>) changes.get(stats.collectRemoteSyncDataChange("30003", true, imei));
            assertEquals(1, changed.size());
            DataChangeStruct contacts = (DataChangeStruct) changed.get(0);
            assertEquals(ITccSyncDbAdapter.DbAdapterType.CONTACT, contacts.mType);
            assertEquals(1, contacts.mAdd);
            assertEquals(4, contacts.mAll);

            AccountInfoFactory.getAccountInfo().setLoginKey("not-issued");
            assertFalse(stats.collectRemoteSyncCheck(true, "30003", imei));
        } finally {
            cloud.stop();
        }
    }

    @Test
    public void localChangeIsWhatWasAddedAndDeletedSinceTheLastSync() {
        Context ctx = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
        SyncLauncher.setContext(ctx);
        IDao dao = DataDaoFactory.getDataDao(1, ctx);
        String kept = dao.add(contact("Zhang San"));
        String deleted = dao.add(contact("Li Si"));
        StatisticsUtilImpl stats = new StatisticsUtilImpl();
        assertEquals(2, stats.syncCollectLocalDataChange(1, "30004").mAdd);

        // the last sync's map holds the two contacts
        Map<String, MapContactObject> map = new HashMap<String, MapContactObject>();
        int serverId = 1;
        for (String id : new String[] {kept, deleted}) {
            MapContactObject synced = new MapContactObject();
            synced.clientId = id;
            synced.serverId = serverId++;
            synced.checksum = 1;
            map.put(id, synced);
        }
        new MapDataCtrl("30004").updateContactMap(map);
        dao.delete(deleted);
        String added = dao.add(contact("Wang Wu"));

        DataChangeStruct change = stats.syncCollectLocalDataChange(1, "30004", true);
        assertEquals(1, change.mAdd);
        assertEquals(1, change.mDel);
        assertEquals(added, change.getAddIds().get(0));
        assertEquals(deleted, change.getDelIds().get(0));
    }

    private static ContactEntity contact(String name) {
        ContactEntity contact = new ContactEntity();
        ContactEvent event = new ContactEvent();
        event.setValue(0, "N");
        event.setValue(2, name);
        contact.putValue(event);
        return contact;
    }
}
