/*
 * Response struct pairing a required string at tag 0 with two required lists: tag 1 holds strings
 * and tag 2 holds packetPosSize structs. readFrom builds static template lists once. The single
 * element in each template tells the JCE reader what type each list entry decodes to.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class downFileInfoResp extends JceStruct
{
	
    public String softwareId = "";
	
    /**
     * Raw list; readFrom fills it with the strings decoded from tag 1.
     */
    public ArrayList urlList = null;
	
    /**
     * Raw list; readFrom fills it with the packetPosSize entries decoded from tag 2.
     */
    public ArrayList packetPosSizes = null;
	
    static ArrayList defaultUrlList;

    public void setSoftwareId(String softwareId)
    {
        this.softwareId = softwareId;
    }
	
    public void setUrlList(ArrayList urlList)
    {
        this.urlList = urlList;
    }
	
    public void setPacketPosSizes(ArrayList packetPosSizes)
    {
        this.packetPosSizes = packetPosSizes;
    }
	
    static ArrayList defaultPacketPosSizes;
	
    public downFileInfoResp()
    {
        setSoftwareId(softwareId);
        setUrlList(urlList);
        setPacketPosSizes(packetPosSizes);
    }
	
    public boolean equals(Object o)
    {
        downFileInfoResp t = (downFileInfoResp) o;
        return (JceUtil.equals(softwareId, t.softwareId))
                && (JceUtil.equals(urlList, t.urlList))
                && (JceUtil.equals(packetPosSizes, t.packetPosSizes));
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
        _os.write(softwareId, 0);
        _os.write(urlList, 1);
        _os.write(packetPosSizes, 2);
    }
	
    public void readFrom(JceInputStream _is)
    {
        this.setSoftwareId(_is.readString(0, true));
        // The template gets one empty string so the reader knows tag 1 is a list of strings. It is
        // built on the first call and then shared by all instances through the static field.
        if (null == defaultUrlList) {
            defaultUrlList = new ArrayList();
            defaultUrlList.add("");
        }
        this.setUrlList((ArrayList) _is.read(defaultUrlList, 1, true));
        // Same pattern for tag 2: one default packetPosSize marks the element type of that list.
        if (null == defaultPacketPosSizes) {
            defaultPacketPosSizes = new ArrayList();
            packetPosSize tmpType = new packetPosSize();
            defaultPacketPosSizes.add(tmpType);
        }
        this.setPacketPosSizes((ArrayList) _is.read(
                defaultPacketPosSizes, 2, true));
    }
	
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(softwareId, "software_id");
        _ds.display(urlList, "v_url");
        _ds.display(packetPosSizes, "packet_pos_size");
    }
	
}
