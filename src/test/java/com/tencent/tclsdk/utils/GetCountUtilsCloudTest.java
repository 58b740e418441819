package com.tencent.tclsdk.utils;

import static org.junit.Assert.assertEquals;

import NORVANO.SMSSummary;

import android.content.Context;

import com.tencent.qqpim.sdk.accesslayer.AccountInfoFactory;
import com.tencent.stubs.cloud.BackedUpRecords;
import com.tencent.stubs.cloud.SignedInPhone;
import com.tencent.stubs.cloud.StandInCloud;
import com.tencent.tclsdk.obj.SMSConversationSummary;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 7, cloud side: the counts of what the account backed up, and the cloud's SMS by conversation. */
@RunWith(RobolectricTestRunner.class)
public class GetCountUtilsCloudTest {

    private static final long T = 1700000000000L;

    private Context ctx;
    private StandInCloud cloud;
    private StandInCloud.Account account;

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        cloud = SignedInPhone.start(RuntimeEnvironment.getApplication(), "30001");
        account = cloud.account("30001");
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void countsAreWhatWasBackedUp() {
        BackedUpRecords.contact(account, "Zhang San", "30086001");
        BackedUpRecords.contact(account, "Li Si", "30086002");
        BackedUpRecords.contact(account, "Wang Wu", "30086003");
        BackedUpRecords.sms(account, "30086001", "Zhang San", T, "hello");
        BackedUpRecords.sms(account, "30086002", "Li Si", T + 60000, "bye");
        BackedUpRecords.callLog(account, "30086001", T);

        assertEquals(3, GetCountUtils.getRecordNumOfContact());
        assertEquals(2, GetCountUtils.getRecordNumOfSMS());
        assertEquals(1, GetCountUtils.getRecordNumOfCalllog());
    }

    @Test
    public void smsCountSinceATimeCountsTheCloudsSmsFromThatTime() {
        BackedUpRecords.sms(account, "30086001", "Zhang San", T - 72 * 3600000L, "three days before");
        BackedUpRecords.sms(account, "30086001", "Zhang San", T, "then");
        BackedUpRecords.sms(account, "30086002", "Li Si", T + 3600000L, "an hour later");

        assertEquals(2, GetCountUtils.getRecordNumOfSMS(ctx, T, false));
        assertEquals(3, GetCountUtils.getRecordNumOfSMS(ctx, 0, false));
    }

    @Test
    public void summaryGroupsTheCloudsSmsByConversationNewestFirst() {
        BackedUpRecords.sms(account, "30086001", "Zhang San", T, "first");
        BackedUpRecords.sms(account, "30086002", "Li Si", T + 60000, "from Li Si");
        BackedUpRecords.sms(account, "30086001", "Zhang San", T + 120000, "second");

        SMSConversationSummary summary = GetCountUtils.getRecordOfSMSOrderByConversation(ctx, false);

        assertEquals(0, summary.result);
        assertEquals(2, summary.totalSessionNum);
        assertEquals(3, summary.totalSMSNum);
        SMSSummary newest = (SMSSummary) summary.SMSSummaryList.get(0);
        assertEquals("30086001", newest.number);
        assertEquals("Zhang San", newest.name);
        assertEquals(2, newest.num);
        assertEquals("second", newest.summary);
        SMSSummary other = (SMSSummary) summary.SMSSummaryList.get(1);
        assertEquals("30086002", other.number);
        assertEquals(1, other.num);
        assertEquals("from Li Si", other.summary);
    }

    @Test
    public void aFailedRequestGivesTheFailureValue() {
        BackedUpRecords.sms(account, "30086001", "Zhang San", T, "hello");
        AccountInfoFactory.getAccountInfo().setLoginKey("not-issued");
        assertEquals(-1, GetCountUtils.getRecordNumOfSMS(ctx, 0, false));
        assertEquals(1, GetCountUtils.getRecordOfSMSOrderByConversation(ctx, false).result);

        cloud.stop();
        assertEquals(-1, GetCountUtils.getRecordNumOfContact());
        assertEquals(-1, GetCountUtils.getRecordNumOfSMS(ctx, 0, false));
    }
}
