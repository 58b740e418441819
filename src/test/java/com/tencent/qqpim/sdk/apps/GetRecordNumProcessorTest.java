package com.tencent.qqpim.sdk.apps;

import static org.junit.Assert.assertEquals;

import android.os.Message;

import com.tencent.qqpim.sdk.accesslayer.AccountInfoFactory;
import com.tencent.stubs.cloud.BackedUpRecords;
import com.tencent.stubs.cloud.SignedInPhone;
import com.tencent.stubs.cloud.StandInCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 7, cloud side over HTTP: the record counts of norvano/GetRecordNum. */
@RunWith(RobolectricTestRunner.class)
public class GetRecordNumProcessorTest {

    @Test
    public void countsAreWhatTheAccountBackedUpAndFailuresAreReported() throws Exception {
        StandInCloud cloud = SignedInPhone.start(RuntimeEnvironment.getApplication(), "30002");
        try {
            StandInCloud.Account account = cloud.account("30002");
            BackedUpRecords.contact(account, "Zhang San", "30086001");
            BackedUpRecords.contact(account, "Li Si", "30086002");
            BackedUpRecords.sms(account, "30086001", "Zhang San", 1700000000000L, "hello");
            BackedUpRecords.callLog(account, "30086001", 1700000000000L);
            BackedUpRecords.callLog(account, "30086002", 1700000060000L);
            BackedUpRecords.callLog(account, "30086002", 1700000120000L);
            Message[] finished = new Message[1];
            GetRecordNumProcessor processor = new GetRecordNumProcessor(m -> finished[0] = m);

            processor.getRecordNumOfContact();
            assertEquals(1, finished[0].what);
            assertEquals(0, finished[0].arg1);
            assertEquals(2, GetRecordNumProcessor.getServerContactNum());
            assertEquals(1, processor.getRecordNumOfSMS());
            assertEquals(3, processor.getRecordNumOfCalllog());
            assertEquals(2, GetRecordNumProcessor.getServerContactNum());

            AccountInfoFactory.getAccountInfo().setLoginKey("not-issued");
            processor.getRecordNumOfContact();
            assertEquals(1, finished[0].arg1);

            cloud.stop();
            processor.getRecordNumOfContact();
            assertEquals(602, finished[0].arg1);
            assertEquals(0, processor.getRecordNumOfSMS());
        } finally {
            cloud.stop();
        }
    }
}
