package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class DeviceInfo extends com.qq.taf.jce.JceStruct
{
	public int sequence = 0;
	public int version = 0;
	public int channel = 0;
	public short major = 0;
	public short minor = 0;
	public short build = 0;
	public short revision = 0;
	public short platform = 0;
	public short arch = 0;
	public short locale = 0;
	public short status = 0;
	public short errorCode = 0;
	public int timestamp = 0;
	public String deviceName = "";
	public String model = "";
	public String osVersion = "";
	public int productType = SyncOperate.MAIN.getValue();
	public short rating = 0;
	public short level = 0;
	public short region = 0;

    public void writeTo(JceOutputStream _os)
    {
        _os.write(sequence, 0);
        _os.write(version, 1);
        _os.write(channel, 2);
        _os.write(major, 3);
        _os.write(minor, 4);
        _os.write(build, 5);
        _os.write(revision, 6);
        _os.write(platform, 7);
        _os.write(arch, 8);
        _os.write(locale, 9);
        _os.write(status, 10);
        _os.write(errorCode, 11);
        _os.write(timestamp, 12);
        if (null != deviceName)
        _os.write(deviceName, 13);
        if (null != model)
        _os.write(model, 14);
        if (null != osVersion)
        _os.write(osVersion, 15);
        _os.write(productType, 16);
        _os.write(rating, 17);
        _os.write(level, 18);
        _os.write(region, 19);
    }

    public void readFrom(JceInputStream _is)
    {
        this.sequence = _is.read(sequence, 0, true);
        this.version = _is.read(version, 1, true);
        this.channel = _is.read(channel, 2, true);
        this.major = _is.read(major, 3, true);
        this.minor = _is.read(minor, 4, true);
        this.build = _is.read(build, 5, true);
        this.revision = _is.read(revision, 6, true);
        this.platform = _is.read(platform, 7, true);
        this.arch = _is.read(arch, 8, true);
        this.locale = _is.read(locale, 9, true);
        this.status = _is.read(status, 10, false);
        this.errorCode = _is.read(errorCode, 11, false);
        this.timestamp = _is.read(timestamp, 12, false);
        this.deviceName = _is.readString(13, false);
        this.model = _is.readString(14, false);
        this.osVersion = _is.readString(15, false);
        this.productType = _is.read(productType, 16, false);
        this.rating = _is.read(rating, 17, false);
        this.level = _is.read(level, 18, false);
        this.region = _is.read(region, 19, false);
    }


}
