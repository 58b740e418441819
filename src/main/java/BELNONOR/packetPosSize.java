/*
 * Describes one packet as a long position at tag 0 and an int size at tag 1, both required on
 * read. downFileInfoResp, findComposePacketServerResp and uploadFileInfoResp keep lists of these.
 * Their readFrom methods use a default instance as the list element template.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class packetPosSize extends JceStruct
{
	
    public long packetPos = 0;
	
    public int packetSize = 0;
	
    public void setPacketPos(long packetPos)
    {
        this.packetPos = packetPos;
    }
	
    public void setPacketSize(int packetSize)
    {
        this.packetSize = packetSize;
    }
	
    public packetPosSize()
    {
        setPacketPos(packetPos);
        setPacketSize(packetSize);
    }
	
    public boolean equals(Object o)
    {
        packetPosSize t = (packetPosSize) o;
        return (JceUtil.equals(packetPos, t.packetPos))
                && (JceUtil.equals(packetSize, t.packetSize));
    }
	
    public Object clone()
    {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }
	
    public void writeTo(JceOutputStream _os)
    {
        // The long goes to tag 0 and the int to tag 1; readFrom must keep the same tag-to-type
        // pairing.
        _os.write(packetPos, 0);
        _os.write(packetSize, 1);
    }
	
    public void readFrom(JceInputStream _is)
    {
        // packetPos is passed as the current value so the stream decodes a long for tag 0. Both
        // reads are required.
        this.setPacketPos(_is.read(packetPos, 0, true));
        this.setPacketSize(_is.read(packetSize, 1, true));
    }
	
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(packetPos, "packet_pos");
        _ds.display(packetSize, "packet_size");
    }
	
}
