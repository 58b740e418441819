package com.tencent.tccsync;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import com.tencent.jsync.task.SyncLauncher;
import com.tencent.qqpim.sdk.libs.EncryptTool;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The XXTEA that EncryptTool, WupCodec and Plog rest on. */
@RunWith(RobolectricTestRunner.class)
public class TccTeaEncryptDecryptTest {

    @Test
    public void decryptOfEncryptGivesTheInputBackAndAnotherKeyDoesNot() throws Exception {
        SyncLauncher.setContext(RuntimeEnvironment.getApplication());
        byte[] data = "contacts, sms and call log".getBytes("UTF-8");

        byte[] sealed = EncryptTool.encrypt(data, EncryptTool.getKey());

        assertFalse(Arrays.equals(data, sealed));
        assertArrayEquals(data, EncryptTool.decrypt(sealed, EncryptTool.getKey()));
        assertFalse(Arrays.equals(data, EncryptTool.decrypt(sealed, "another-key-0123".getBytes("UTF-8"))));
    }
}
