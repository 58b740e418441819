/*
 * Response to an upload request, holding one list of packetPosSize entries at tag 0. It follows
 * the same pattern as findComposePacketServerResp: a null list is left out on write, and readFrom
 * reads the tag as optional.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class uploadFileInfoResp extends JceStruct
{
	
    public ArrayList packetPosSizes = null;
	
    public void setPacketPosSizes(ArrayList packetPosSizes)
    {
        this.packetPosSizes = packetPosSizes;
    }
	
    public uploadFileInfoResp()
    {
        setPacketPosSizes(packetPosSizes);
    }
	
    /**
     * Equality depends only on the packet list, compared through JceUtil.equals.
     */
    public boolean equals(Object o)
    {
        uploadFileInfoResp t = (uploadFileInfoResp) o;
        return (JceUtil.equals(packetPosSizes, t.packetPosSizes));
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
        if (null != packetPosSizes)
            _os.write(packetPosSizes, 0);
    }
	
    static ArrayList defaultPacketPosSizes;
	
    public void readFrom(JceInputStream _is)
    {
        // The single default packetPosSize is only a type hint for decoding list elements. The
        // template is created on the first call and shared afterwards.
        if (null == defaultPacketPosSizes) {
            defaultPacketPosSizes = new ArrayList();
            packetPosSize tmpType = new packetPosSize();
            defaultPacketPosSizes.add(tmpType);
        }
        this.setPacketPosSizes((ArrayList) _is.read(
                defaultPacketPosSizes, 0, false));
    }
	
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(packetPosSizes, "packet_pos_size");
    }
	
}
