/*
 * Carries a single int result under tag 0, always written and required on decode, so a message
 * lacking tag 0 makes readFrom fail; a fresh object holds 0.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SaveConfResp extends JceStruct
{

    public SaveConfResp()
    {
        result = 0;
    }

    public SaveConfResp(int result)
    {
        this.result = 0;
        this.result = result;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(result, 0);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        result = jceinputstream.read(result, 0, true);
    }

    public int result;
    static int cache_result;
}
