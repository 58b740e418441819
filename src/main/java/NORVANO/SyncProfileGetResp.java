/*
 * Carries an int result, an int lastBackupTime and a string message under tags 0, 1 and 2; all
 * three are written every time and required when reading back.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SyncProfileGetResp extends JceStruct
{

    public SyncProfileGetResp()
    {
        result = 0;
        lastBackupTime = 0;
        extmsg = "";
    }

    public SyncProfileGetResp(int result, int lastBackupTime, String extmsg)
    {
        this.result = 0;
        this.lastBackupTime = 0;
        this.extmsg = "";
        this.result = result;
        this.lastBackupTime = lastBackupTime;
        this.extmsg = extmsg;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(result, 0);
        jceoutputstream.write(lastBackupTime, 1);
        jceoutputstream.write(extmsg, 2);
    }

    /**
     * Reads go in tag order, so a missing tag 2 fails the decode after result and lastBackupTime
     * have already been replaced.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        result = jceinputstream.read(result, 0, true);
        lastBackupTime = jceinputstream.read(lastBackupTime, 1, true);
        extmsg = jceinputstream.readString(2, true);
    }

    public int result;
    public int lastBackupTime;
    public String extmsg;
    static int cache_result;
}
