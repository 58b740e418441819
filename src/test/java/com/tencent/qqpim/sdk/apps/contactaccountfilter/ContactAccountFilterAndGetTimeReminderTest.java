package com.tencent.qqpim.sdk.apps.contactaccountfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import NORVANO.AccountConfigItem;

import com.tencent.belnonor.sdk.core.config.ConfigDao;
import com.tencent.belnonor.sdk.object.ContactEntity;
import com.tencent.stubs.cloud.BackedUpRecords;
import com.tencent.stubs.cloud.SignedInPhone;
import com.tencent.stubs.cloud.StandInCloud;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 9: the contact-account filter and the delete-time reminder the cloud holds for the account. */
@RunWith(RobolectricTestRunner.class)
public class ContactAccountFilterAndGetTimeReminderTest {

    @Test
    public void theFilterAndTheDeleteReminderIntervalComeFromTheCloudAndTheFilterDefaultsWithoutIt() throws Exception {
        StandInCloud cloud = SignedInPhone.start(RuntimeEnvironment.getApplication(), "20002");
        try {
            assertEquals(Arrays.asList("com.tencent.mm.account; ", "com.tencent.mobileqq.account; "),
                    ContactAccountFilterAndGetTimeReminder.getFilterAccountAndName());

            ArrayList<AccountConfigItem> items = new ArrayList<AccountConfigItem>();
            items.add(new AccountConfigItem("work", "com.example.account"));
            cloud.account("20002").accountConfig.accountConfigList = items;
            cloud.account("20002").accountConfig.timeReminderDays = 7;

            assertTrue(ContactAccountFilterAndGetTimeReminder.getContactAccountFilterSync());
            assertEquals(Arrays.asList("com.example.account;work"),
                    ContactAccountFilterAndGetTimeReminder.getFilterAccountAndName());
            assertEquals(7 * 24 * 3600L, ConfigDao.getInstance().getLongValue("DATA_CHANGE_CHECK_INTERVAL", 0L));
            // an entry with a type and a name matches only a contact of both
            assertTrue(ContactAccountFilterAndGetTimeReminder.isEntityNeedFilter(inAccount("com.example.account", "work")));
            assertFalse(ContactAccountFilterAndGetTimeReminder.isEntityNeedFilter(inAccount("com.other.account", "work")));
        } finally {
            cloud.stop();
        }
    }

    private static ContactEntity inAccount(String type, String name) {
        ContactEntity contact = new ContactEntity();
        contact.putValue(BackedUpRecords.event("ACCOUNTTYPE", type));
        contact.putValue(BackedUpRecords.event("ACCOUNTNAME", name));
        return contact;
    }
}
