/*
 * Mobile device profile encoded as fifteen tagged fields, tags 0 to 14. Tags 0 to 4 (device id,
 * API level, manufacturer, model, OS version) are always written and are required on read. The
 * rest are optional on read, and the string ones among them are skipped on write when null.
 */
package BELNONOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 机器基本信息
 */

public final class MobileInfo extends JceStruct {

	/**
	 * IMEI
	 */
	public String  deviceId = "";
	/**
	 * ANDROID API LEVEL
	 */
	public int  apiLevel = 0;
	/**
	 * 厂商
	 */
	public String  manufacturer = "";
	/**
	 * 机型
	 */
	public String  model = "";
	/**
	 * android 版本
	 */
	public String  osVersion = "";
	/**
	 * imsi
	 */
	public String  imsi = "";
	/**
	 * imei
	 */
	public String  imei = "";
	/**
	 * carrier
	 */
	public String  carrier = "";
	/**
	 * Screen density, written at tag 8 every time and read as an optional field.
	 */
	public int  screenDensity = 0;
	/**
	 * 语言
	 */
	public String  language = "";
	/**
	 * 时区
	 */
	public String  timezone = "";
	/**
	 * 是否root
	 */
	public boolean  rooted = true;
	/**
	 * RAM
	 */
	public int  ramSize = 0;
	/**
	 * ROM
	 */
	public int  romSize = 0;
	/**
	 * SD Card
	 */
	public int  sdCardSize = 0;
	static int  reserved1 = 0;
	static int  reserved2 = 0;
	static int  reserved3 = 0;
	public MobileInfo ()
	{
	}
	public  void writeTo(JceOutputStream _os)
	{
		_os.write(this.deviceId, 0);
		_os.write(this.apiLevel, 1);
		_os.write(this.manufacturer, 2);
		_os.write(this.model, 3);
		_os.write(this.osVersion, 4);
		if (null != this.imsi)
		{
			_os.write(this.imsi, 5);
		}
		if (null != this.imei)
		{
			_os.write(this.imei, 6);
		}
		if (null != this.carrier)
		{
			_os.write(this.carrier, 7);
		}
		_os.write(this.screenDensity, 8);
		if (null != this.language)
		{
			_os.write(this.language, 9);
		}
		if (null != this.timezone)
		{
			_os.write(this.timezone, 10);
		}
		// The boolean is written at tag 11 even when false, so the stream always carries an
		// explicit value.
		_os.write(this.rooted, 11);
		_os.write(this.ramSize, 12);
		_os.write(this.romSize, 13);
		_os.write(this.sdCardSize, 14);
	}
	public void readFrom(JceInputStream _is)
	{
		this.deviceId = _is.readString(0, true);
		this.apiLevel = _is.read(this.apiLevel, 1, true);
		this.manufacturer = _is.readString(2, true);
		this.model = _is.readString(3, true);
		this.osVersion = _is.readString(4, true);
		this.imsi = _is.readString(5, false);
		this.imei = _is.readString(6, false);
		this.carrier = _is.readString(7, false);
		this.screenDensity = _is.read(this.screenDensity, 8, false);
		this.language = _is.readString(9, false);
		this.timezone = _is.readString(10, false);
		// rooted starts as true, so a stream without tag 11 leaves a fresh instance marked as
		// rooted.
		this.rooted = _is.read(this.rooted, 11, false);
		this.ramSize = _is.read(this.ramSize, 12, false);
		this.romSize = _is.read(this.romSize, 13, false);
		this.sdCardSize = _is.read(this.sdCardSize, 14, false);
	}
}
