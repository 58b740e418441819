/*
 * A response holding one int result, encoded under JCE tag 0 and read back as a required field.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PimPwdSetResp extends JceStruct
{
    public int result = 0;

    public PimPwdSetResp()
    {
    }

    public PimPwdSetResp(int result)
    {
        this.result = result;
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(result, 0);
    }

    public void readFrom(JceInputStream _is)
    {
        // Tag 0 must be present, and the int overload is chosen by passing the current value.
        this.result = _is.read(result, 0, true);
    }

    static int cache_result;
}
