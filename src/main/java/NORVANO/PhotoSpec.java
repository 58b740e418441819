/*
 * Photo height, width and byte size as a JCE struct, written and read under tags 0, 1 and 2.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PhotoSpec extends JceStruct
{
    public short height = (short) 0;
    public short wide = (short) 0;
    public int size = 0;

    public PhotoSpec()
    {
    }

    public PhotoSpec(short height, short wide, int size)
    {
        this.height = height;
        this.wide = wide;
        this.size = size;
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(height, 0);
        _os.write(wide, 1);
        _os.write(size, 2);
    }

    public void readFrom(JceInputStream _is)
    {
        // Only size is read as optional: if tag 2 is absent, the stream returns the value passed
        // in, which is the field's current value.
        this.height = _is.read(height, 0, true);
        this.wide = _is.read(wide, 1, true);
        this.size = _is.read(size, 2, false);
    }
}
