/*
 * A message summary of three strings (name, number and summary) and two ints (sendTime and num).
 * It is written under JCE tags 0 to 4 and read back with every field required.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SMSSummary extends JceStruct
{
    public String name = "";
    public String number = "";
    public String summary = "";
    public int sendTime = 0;
    public int num = 0;

    public SMSSummary()
    {
    }

    /**
     * The arguments are stored as given, without copying or validation.
     */
    public SMSSummary(String name, String number, String summary, int sendTime, int num)
    {
        this.name = name;
        this.number = number;
        this.summary = summary;
        this.sendTime = sendTime;
        this.num = num;
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(name, 0);
        _os.write(number, 1);
        _os.write(summary, 2);
        _os.write(sendTime, 3);
        _os.write(num, 4);
    }

    public void readFrom(JceInputStream _is)
    {
        // Strings are read with readString and ints with read, using the current value as the type
        // hint. Each tag number here must equal the one writeTo uses.
        this.name = _is.readString(0, true);
        this.number = _is.readString(1, true);
        this.summary = _is.readString(2, true);
        this.sendTime = _is.read(sendTime, 3, true);
        this.num = _is.read(num, 4, true);
    }
}
