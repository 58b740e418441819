package com.tencent.belnonor.sdk.utils.log;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.tencent.jsync.task.SyncLauncher;
import com.tencent.qqpim.sdk.libs.EncryptTool;

import java.io.DataInputStream;
import java.io.FileInputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Job 15: Plog's encrypted file log. */
@RunWith(RobolectricTestRunner.class)
public class PlogFileTest {

    @After
    public void switchFileLogOff() {
        Plog.setLogFileSwitch(false);
    }

    @Test
    public void aFileRecordDecryptsToTheLineWritten() throws Exception {
        SyncLauncher.setContext(RuntimeEnvironment.getApplication());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LogFileInitializer.createLogFile();
        Plog.setLogFileSwitch(true);

        Plog.i("PlogFileTest", "written to the file");

        DataInputStream in = new DataInputStream(new FileInputStream(LogFileInitializer.logFilePath));
        byte[] lengthLittleEndian = new byte[4];
        in.readFully(lengthLittleEndian);
        byte[] record = new byte[(lengthLittleEndian[0] & 0xff) | (lengthLittleEndian[1] & 0xff) << 8
                | (lengthLittleEndian[2] & 0xff) << 16 | (lengthLittleEndian[3] & 0xff) << 24];
        in.readFully(record);
        in.close();
        String line = new String(EncryptTool.decrypt(record, EncryptTool.getKey()), "UTF-8");

        assertTrue(line, line.contains(" I\tPlogFileTest : "));
        assertTrue(line, line.endsWith("_written to the file\r\n"));
    }
}
