package com.tencent.tclsdk.sync;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.belnonor.sdk.adaptive.core.AdaptiveCore;
import com.tencent.belnonor.sdk.defines.ContactGroup;
import com.tencent.belnonor.sdk.defines.DataSyncResult;
import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.interfaces.IGroupDao;
import com.tencent.belnonor.sdk.object.ContactEntity;
import com.tencent.belnonor.sdk.object.ContactEvent;
import com.tencent.belnonor.sdk.sync.contact.ContactGroupDao;
import com.tencent.qqpim.sdk.accesslayer.AccountInfoFactory;
import com.tencent.qqpim.sdk.accesslayer.SyncLogMgrFactory;
import com.tencent.qqpim.sdk.accesslayer.def.SyncLogEntity;
import com.tencent.qqpim.sdk.accesslayer.interfaces.ISyncLogMgr;
import com.tencent.qqpim.sdk.commonfoundation.DataDaoFactory;
import com.tencent.stubs.cloud.BackedUpRecords;
import com.tencent.stubs.cloud.SignedInPhone;
import com.tencent.stubs.cloud.StandInCloud;
import com.tencent.stubs.provider.ContactsProvider;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 4: contacts with their groups and photos go to the stand-in cloud and come back. */
@RunWith(RobolectricTestRunner.class)
public class SyncContactTest {

    private static final byte[] PHOTO = { (byte) 0xFF, (byte) 0xD8, 7, 7, 7, 0, 9, (byte) 0xFF, (byte) 0xD9 };

    private Context ctx;
    private StandInCloud cloud;
    private IDao contacts;

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
        Field instance = AdaptiveCore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        cloud = SignedInPhone.start(RuntimeEnvironment.getApplication(), "30001");
        contacts = DataDaoFactory.getDataDao(1, ctx);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void contactsWithAGroupAndAPhotoBackedUpComeBackOnAWipedPhone() throws Exception {
        contacts.add(Arrays.asList(contact("Zhang;San;;;", "13800000001", "Friends", PHOTO),
                contact("Li;Si;;;", "13800000002", "Friends", null)), new ArrayList(), new int[2]);
        List<String> before = phoneContacts();

        SyncObserver backup = new SyncObserver();
        new SyncContact(ctx, backup).sync();
        DataSyncResult up = backup.finished();
        assertEquals(0, up.getResult());
        assertEquals(8192, backup.messages.get(0).msgId);
        assertTrue(backup.ids().contains(8195));
        assertEquals(2, cloud.account("30001").records(1).size());
        assertTrue(cloud.account("30001").lastBackupTime > 0);
        // the sync log job 8 reads
        SyncLogEntity log = (SyncLogEntity) SyncLogMgrFactory.getSyncLogMgr().getNewestSyncLogEntity("30001").get(0);
        assertEquals(ISyncLogMgr.TYPE_SYNC_CONTACT, log.type);
        assertEquals(ISyncLogMgr.TYPE_BACKUP, log.syncType);
        assertEquals(ISyncLogMgr.SYNC_RES_SUCCEED, log.result);

        // a wiped phone
        contacts.deleteAll();
        ContactGroupDao.getInstance(ctx).delAll();
        assertEquals(0, contacts.queryNumber());

        SyncObserver restore = new SyncObserver();
        new SyncContact(ctx, restore).backup();
        DataSyncResult down = restore.finished();

        assertEquals(0, down.getResult());
        assertEquals(2, down.getClientAdd());
        assertEquals(before, phoneContacts());
        IGroupDao groups = ContactGroupDao.getInstance(ctx);
        ContactGroup friends = (ContactGroup) groups.readGroupMemberBatch(groups.getGroupDetails()).get(0);
        assertEquals("Friends", friends.getGroupName());
        assertEquals(contacts.getAllEntityId(null, false).size(), friends.getMemberList().size());
        String zhang = idOf("N;:Zhang;San;;;\n");
        assertArrayEquals(PHOTO, ((com.tencent.belnonor.sdk.sync.contact.SYSContactDao) contacts).getContactPhoto(zhang));
    }

    @Test
    public void aSecondSyncWithNothingChangedChangesNothingOnEitherSide() throws Exception {
        BackedUpRecords.contact(cloud.account("30001"), "Wang;Wu;;;", "13900000003");
        contacts.add(Arrays.asList(contact("Zhao;Liu;;;", "13800000004", "Work", PHOTO)), new ArrayList(), new int[1]);

        SyncObserver merge = new SyncObserver();
        new SyncContact(ctx, merge).merge();
        assertEquals(0, merge.finished().getResult());
        List<String> phone = phoneContacts();
        assertEquals(2, phone.size());
        assertEquals(2, cloud.account("30001").records(1).size());

        SyncObserver again = new SyncObserver();
        new SyncContact(ctx, again).doubleChannel();
        DataSyncResult second = again.finished();

        assertEquals(0, second.getResult());
        assertEquals(0, second.getClientAdd() + second.getClientModify() + second.getClientDel());
        assertEquals(0, second.getServerAdd() + second.getServerModify() + second.getServerDel());
        assertEquals(phone, phoneContacts());
        assertEquals(2, cloud.account("30001").records(1).size());
    }

    @Test
    public void aLoginKeyTheCloudRefusesReachesTheObserverAsExpired() throws Exception {
        AccountInfoFactory.getAccountInfo().setLoginKey("not-issued");
        SyncObserver observer = new SyncObserver();

        new SyncContact(ctx, observer).sync();

        assertEquals(1, observer.expired);
        assertTrue(observer.messages.isEmpty());
        assertTrue(cloud.account("30001").records(1).isEmpty());
    }

    /** The phone's contacts as their sorted record lines. */
    private List<String> phoneContacts() {
        List<String> all = new ArrayList<String>();
        for (Object id : contacts.getAllEntityId(null, false)) {
            all.add(lines(contacts.query((String) id)).toString());
        }
        Collections.sort(all);
        return all;
    }

    private String idOf(String nameLine) {
        for (Object id : contacts.getAllEntityId(null, false)) {
            if (lines(contacts.query((String) id)).contains(nameLine)) {
                return (String) id;
            }
        }
        return null;
    }

    private static List<String> lines(IEntity e) {
        List<String> lines = new ArrayList<String>();
        for (e.moveToFirst(); !e.isAfterLast(); e.moveToNext()) {
            if (!"PHOTO".equals(e.getCurrentValue().getPart(0))) {
                lines.add(e.getCurrentValue().toString());
            }
        }
        Collections.sort(lines);
        return lines;
    }

    private static ContactEntity contact(String name, String phone, String group, byte[] photo) {
        ContactEntity e = new ContactEntity();
        e.putValue(event("N", "", name));
        e.putValue(event("TEL", "CELL", phone));
        e.putValue(event("CATEGORIES", "", group));
        if (photo != null) {
            ContactEvent p = event("PHOTO", "", "");
            p.setData(photo);
            e.putValue(p);
        }
        return e;
    }

    private static ContactEvent event(String property, String params, String value) {
        ContactEvent e = new ContactEvent();
        e.setPart(0, property);
        e.setPart(1, params);
        e.setPart(2, value);
        return e;
    }
}
