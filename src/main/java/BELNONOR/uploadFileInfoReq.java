/*
 * Describes a file upload request as a JCE struct with tags 0 through 8. Its fields are phone
 * type, two device identifiers, software id, name and size, network type and an account. Tags 0 to
 * 7 are written without null checks and must be present when read. The account at tag 8 is the
 * only optional field and is omitted on write when null. findComposePacketServerReq nests this
 * struct at its own tag 0, so tag changes here also change that message.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class uploadFileInfoReq extends JceStruct
{
	
    public int phoneType = 0;
	
    public String imei = "";
	
    public String softwareId = "";
	
    public String softwareName = "";
	
    public String name = "";
	
    /**
     * Held as a Java long, so tag 5 is written and read with the long overloads.
     */
    public long softwareSize = 0;
	
    public String imsi = "";
	
    public int networkType = 0;
	
    public String account = "";
	
    public void setPhoneType(int phoneType)
    {
        this.phoneType = phoneType;
    }
	
    public void setImei(String imei)
    {
        this.imei = imei;
    }
	
    public void setSoftwareId(String softwareId)
    {
        this.softwareId = softwareId;
    }
	
    public void setSoftwareName(String softwareName)
    {
        this.softwareName = softwareName;
    }
	
    public void setName(String name)
    {
        this.name = name;
    }
	
    public void setSoftwareSize(long softwareSize)
    {
        this.softwareSize = softwareSize;
    }
	
    public void setImsi(String imsi)
    {
        this.imsi = imsi;
    }
	
    public void setNetworkType(int networkType)
    {
        this.networkType = networkType;
    }
	
    public void setAccount(String account)
    {
        this.account = account;
    }
	
    public uploadFileInfoReq()
    {
        setPhoneType(phoneType);
        setImei(imei);
        setSoftwareId(softwareId);
        setSoftwareName(softwareName);
        setName(name);
        setSoftwareSize(softwareSize);
        setImsi(imsi);
        setNetworkType(networkType);
        setAccount(account);
    }
	
    /**
     * Compares all nine fields in tag order with JceUtil.equals and stops at the first mismatch.
     */
    public boolean equals(Object o)
    {
        uploadFileInfoReq t = (uploadFileInfoReq) o;
        return (JceUtil.equals(phoneType, t.phoneType))
                && (JceUtil.equals(imei, t.imei))
                && (JceUtil.equals(softwareId, t.softwareId))
                && (JceUtil.equals(softwareName, t.softwareName))
                && (JceUtil.equals(name, t.name))
                && (JceUtil.equals(softwareSize, t.softwareSize))
                && (JceUtil.equals(imsi, t.imsi))
                && (JceUtil.equals(networkType, t.networkType))
                && (JceUtil.equals(account, t.account));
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

    /**
     * Fields go out in tag order 0 to 8, mirroring readFrom. Only account is guarded against null,
     * which matches its optional read.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(phoneType, 0);
        _os.write(imei, 1);
        _os.write(softwareId, 2);
        _os.write(softwareName, 3);
        _os.write(name, 4);
        _os.write(softwareSize, 5);
        _os.write(imsi, 6);
        _os.write(networkType, 7);
        if (null != account)
            _os.write(account, 8);
    }
	
    public void readFrom(JceInputStream _is)
    {
        // Every read but the last uses the required flag, so a stream missing any of tags 0 to 7
        // is rejected.
        this.setPhoneType(_is.read(phoneType, 0, true));
        this.setImei(_is.readString(1, true));
        this.setSoftwareId(_is.readString(2, true));
        this.setSoftwareName(_is.readString(3, true));
        this.setName(_is.readString(4, true));
        // The current softwareSize and networkType values are passed only to pick the long and int
        // reads; because these tags are required, they never act as fallbacks.
        this.setSoftwareSize(_is.read(softwareSize, 5, true));
        this.setImsi(_is.readString(6, true));
        this.setNetworkType(_is.read(networkType, 7, true));
        this.setAccount(_is.readString(8, false));
    }
	
    /**
     * Lists the fields in tag order under snake_case labels at the given nesting level.
     */
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(phoneType, "phone_type");
        _ds.display(imei, "imei");
        _ds.display(softwareId, "software_id");
        _ds.display(softwareName, "software_name");
        _ds.display(name, "name");
        _ds.display(softwareSize, "software_size");
        _ds.display(imsi, "imsi");
        _ds.display(networkType, "network_type");
        _ds.display(account, "account");
    }
	
}
