/*
 * A pair of ints, time and Num, written as a JCE struct under tags 0 and 1 and read back as
 * required.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SMSNumCommonInfo extends JceStruct
{
    public int time = 0;
    public int Num = 0;

    public SMSNumCommonInfo()
    {
    }

    public SMSNumCommonInfo(int time, int Num)
    {
        this.time = time;
        this.Num = Num;
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(time, 0);
        _os.write(Num, 1);
    }

    public void readFrom(JceInputStream _is)
    {
        // Tag order matches writeTo, so time comes from tag 0 and Num from tag 1.
        this.time = _is.read(time, 0, true);
        this.Num = _is.read(Num, 1, true);
    }
}
