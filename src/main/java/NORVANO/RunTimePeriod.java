/*
 * A struct of five ints (begin, end, keep, unkeep and helloFrequency), serialized under JCE tags 0
 * through 4 in declaration order.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RunTimePeriod extends JceStruct
{
    public int begin = 0;
    public int end = 0;
    public int keep = 0;
    public int unkeep = 0;
    public int helloFrequency = 0;

    public RunTimePeriod()
    {
    }

    /**
     * The values are stored as given; no check relates begin to end or bounds any field.
     */
    public RunTimePeriod(int begin, int end, int keep, int unkeep, int helloFrequency)
    {
        this.begin = begin;
        this.end = end;
        this.keep = keep;
        this.unkeep = unkeep;
        this.helloFrequency = helloFrequency;
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(begin, 0);
        _os.write(end, 1);
        _os.write(keep, 2);
        _os.write(unkeep, 3);
        _os.write(helloFrequency, 4);
    }

    public void readFrom(JceInputStream _is)
    {
        // Every tag is required, and each tag here must match the one writeTo uses for the same
        // field, or a round trip swaps or loses values.
        this.begin = _is.read(begin, 0, true);
        this.end = _is.read(end, 1, true);
        this.keep = _is.read(keep, 2, true);
        this.unkeep = _is.read(unkeep, 3, true);
        this.helloFrequency = _is.read(helloFrequency, 4, true);
    }
}
