package com.tencent.belnonor.sdk.sync.contact;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;

import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.belnonor.sdk.adaptive.core.AdaptiveCore;
import com.tencent.belnonor.sdk.adaptive.dao.contact.MOTO_XT800_ContactDaoV2;
import com.tencent.belnonor.sdk.adaptive.dao.group.MOTO_XT800_GroupDaoV2;
import com.tencent.belnonor.sdk.defines.ContactGroup;
import com.tencent.belnonor.sdk.defines.VCardFactory;
import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.interfaces.IEntity.ENUM_FILTER;
import com.tencent.belnonor.sdk.interfaces.IGroupDao;
import com.tencent.belnonor.sdk.interfaces.IVcard;
import com.tencent.belnonor.sdk.object.ContactEntity;
import com.tencent.belnonor.sdk.object.ContactEvent;
import com.tencent.qqpim.sdk.commonfoundation.DataDaoFactory;
import com.tencent.stubs.provider.ContactsProvider;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

/** The contact DAO and the group DAO that contact sync, backup and the local counts go through. */
@RunWith(RobolectricTestRunner.class)
public class SYSContactDaoTest {

    private static final byte[] PHOTO = { (byte) 0xFF, (byte) 0xD8, 1, 2, 3, 0, 4, (byte) 0xFF, (byte) 0xD9 };

    private Context ctx;

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
        // a fresh process: AdaptiveCore chooses the DAOs again
        Field instance = AdaptiveCore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void contactsWithGroupAndPhotoReadBackEqualToWhatWentIn() throws Exception {
        SYSContactDao dao = (SYSContactDao) DataDaoFactory.getDataDao(1, ctx);
        ContactEntity zhang = contact("张;三;;;", "13800000001", "zhang@example.com", "Friends", PHOTO);
        ContactEntity li = contact("Li;Si;;;", "13800000002", "li@example.com", "Friends", null);
        List ids = new ArrayList();
        int[] ret = new int[2];

        assertTrue(dao.add(Arrays.asList(zhang, li), ids, ret));

        assertArrayEquals(new int[] { 0, 0 }, ret);
        List read = dao.queryBatch(ids, ENUM_FILTER.FILTER_CONTACT_ALL_ITEMS);
        assertEquals(lines(zhang), lines((IEntity) read.get(0)));
        assertEquals(lines(li), lines((IEntity) read.get(1)));
        assertArrayEquals(PHOTO, photo((IEntity) read.get(0)));
        assertArrayEquals(PHOTO, dao.getContactPhoto((String) ids.get(0)));
        assertEquals("Si Li", dao.lookupFirstContactNameByPhone("+86 138 0000 0002"));

        // the group as group sync reads it
        IGroupDao groupDao = ContactGroupDao.getInstance(ctx);
        ContactGroup friends = (ContactGroup) groupDao.readGroupMemberBatch(groupDao.getGroupDetails()).get(0);
        assertEquals("Friends", friends.getGroupName());
        assertEquals(ids, friends.getMemberList());

        // as contact sync reads it: no photo and no group in the record, the photo as its MD5
        ContactEntity forSync = (ContactEntity) dao.queryBatch(ids, ENUM_FILTER.FILTER_CONTACT_ALL_WITH_PHOTO_MD5_WITHOUT_GROUP).get(0);
        assertEquals(Arrays.asList("N;:张;三;;;\n", "TEL;CELL:13800000001\n", "EMAIL;HOME:zhang@example.com\n"), lines(forSync));
        assertArrayEquals(MessageDigest.getInstance("MD5").digest(PHOTO), forSync.getPhotoData());
    }

    @Test
    public void updateAndDeleteActOnTheRightContactAndTheCountFollows() {
        IDao dao = DataDaoFactory.getDataDao(1, ctx);
        List ids = new ArrayList();
        ContactEntity a = contact("A;;;;", "1001", "a@example.com", null, null);
        ContactEntity b = contact("B;;;;", "1002", "b@example.com", "G", PHOTO);
        ContactEntity c = contact("C;;;;", "1003", "c@example.com", null, null);
        dao.add(Arrays.asList(a, b, c), ids, new int[3]);
        assertEquals(3, dao.queryNumber());

        ContactEntity newB = contact("B;Bee;;;", "2002", "b@example.com", null, null);
        newB.setId((String) ids.get(1));
        assertEquals(IDao.ENUM_IDaoReturnValue.ACTION_SUCCEED, dao.update(newB));
        assertEquals(lines(newB), lines(dao.queryBatch(new String[] { (String) ids.get(1) })[0]));
        // a record without photo and group (as the cloud sends it) keeps the contact's photo and group
        assertTrue(lines(dao.query((String) ids.get(1))).contains("CATEGORIES;:G\n"));
        assertArrayEquals(PHOTO, photo(dao.query((String) ids.get(1))));
        assertEquals(lines(a), lines(dao.query((String) ids.get(0))));
        assertEquals(lines(c), lines(dao.query((String) ids.get(2))));

        assertEquals(IDao.ENUM_IDaoReturnValue.ACTION_SUCCEED, dao.delete(new String[] { (String) ids.get(0) }));
        assertEquals(2, dao.queryNumber());
        assertEquals(ids.subList(1, 3), dao.getAllEntityId(null, false));
        assertNull(dao.query((String) ids.get(0)));

        // a contact that is gone
        newB.setId((String) ids.get(0));
        assertEquals(IDao.ENUM_IDaoReturnValue.ENTITY_NOT_FOUND, dao.update(newB));
        assertEquals(IDao.ENUM_IDaoReturnValue.ACTION_SUCCEED, dao.deleteAll());
        assertEquals(0, dao.queryNumber());
    }

    @Test
    public void aLargeAddGoesInSeveralBatchesAndEveryIdIsItsOwnContact() {
        IDao dao = DataDaoFactory.getDataDao(1, ctx);
        List contacts = new ArrayList();
        for (int i = 0; i < 150; i++) {
            contacts.add(contact("N" + i + ";;;;", "555" + i, i + "@example.com", null, null));
        }
        List ids = new ArrayList();
        int[] ret = new int[150];

        assertTrue(dao.add(contacts, ids, ret));

        assertEquals(150, dao.queryNumber());
        assertEquals(dao.getAllEntityId(null, false), ids);
        assertEquals(lines((IEntity) contacts.get(149)), lines(dao.query((String) ids.get(149))));
    }

    @Test
    public void aContactsVCardDecodesToTheSameContact() throws Exception {
        SYSContactDao dao = (SYSContactDao) DataDaoFactory.getDataDao(1, ctx);
        ContactEntity in = contact("王;小明;;;", "+86 10 1234", "w@example.com", "家人", PHOTO);
        in.putValue(event("NOTE", "", "line one\r\nline two"));
        in.putValue(event("ORG", "", "Tencent;QQ"));
        in.putValue(event("BDAY", "", "1990-01-31"));
        String id = dao.add(in);
        IEntity onPhone = dao.query(id);
        IVcard vCard = VCardFactory.getVCard(1);

        IEntity decoded = vCard.parseVcard(vCard.composeVcard(onPhone));

        assertEquals(lines(onPhone), lines(decoded));
        assertArrayEquals(PHOTO, photo(decoded));
        // restored to the phone it is the same contact again
        assertEquals(lines(in), lines(dao.query(dao.add(decoded))));
    }

    @Test
    public void theModelAndRomChooseTheDaoAndAnUnknownModelFallsBackToTheDefault() throws Exception {
        ShadowBuild.setModel("NoSuchPhone-1");
        assertSame(SYSContactDaoV2.class, DataDaoFactory.getDataDao(1, ctx).getClass());
        assertSame(SysContactGroupDao.class, ContactGroupDao.getInstance(ctx).getClass());

        // a model the adaptive configuration names
        ShadowBuild.setModel("XT800");
        FileOutputStream out = ctx.openFileOutput("adaptive_config_cache.wxm", Context.MODE_PRIVATE);
        out.write(("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<verson num=\"1\"></verson>\n"
                + "<dao model=\"XT800\" rom=\"" + Build.DISPLAY + "\">\n"
                + "<contact>" + MOTO_XT800_ContactDaoV2.class.getName() + "</contact>\n"
                + "<group>" + MOTO_XT800_GroupDaoV2.class.getName() + "</group>\n</dao>").getBytes("UTF-8"));
        out.close();
        setUp();
        assertSame(MOTO_XT800_ContactDaoV2.class, DataDaoFactory.getDataDao(1, ctx).getClass());
        assertSame(MOTO_XT800_GroupDaoV2.class, ContactGroupDao.getInstance(ctx).getClass());

        // a firmware update: the choice made for the old rom is not kept
        ReflectionHelpers.setStaticField(Build.class, "DISPLAY", Build.DISPLAY + ".1");
        setUp();
        assertSame(SYSContactDaoV2.class, DataDaoFactory.getDataDao(1, ctx).getClass());
    }

    /** A contact as the sync engine hands it over (parsed from the cloud's vCard). */
    static ContactEntity contact(String name, String phone, String email, String group, byte[] photo) {
        ContactEntity e = new ContactEntity();
        e.putValue(event("N", "", name));
        e.putValue(event("TEL", "CELL", phone));
        e.putValue(event("EMAIL", "HOME", email));
        if (group != null) {
            e.putValue(event("CATEGORIES", "", group));
        }
        if (photo != null) {
            ContactEvent p = event("PHOTO", "", "");
            p.setData(photo);
            e.putValue(p);
        }
        return e;
    }

    static ContactEvent event(String property, String params, String value) {
        ContactEvent e = new ContactEvent();
        e.setPart(0, property);
        e.setPart(1, params);
        e.setPart(2, value);
        return e;
    }

    /** The entity's records, parameters included. */
    static List<String> lines(IEntity e) {
        List<String> lines = new ArrayList<String>();
        for (e.moveToFirst(); !e.isAfterLast(); e.moveToNext()) {
            lines.add(e.getCurrentValue().toString());
        }
        return lines;
    }

    static byte[] photo(IEntity e) {
        for (e.moveToFirst(); !e.isAfterLast(); e.moveToNext()) {
            if ("PHOTO".equals(e.getCurrentValue().getPart(0))) {
                return e.getCurrentValue().getData();
            }
        }
        return null;
    }
}
