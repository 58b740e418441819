/*
 * Device description encoded as eighteen tagged fields, tags 0 to 17 in declaration order. Tags 0
 * to 2 (machine id, manufacturer, SDK version) are required on read; the rest are optional, and
 * the primitive ones keep their current value when absent. On write, the primitives and the first
 * two strings always go out, while every string and nested struct from tag 4 on is skipped when
 * null. The nested PhoneType and ProductVersion are decoded through shared static templates.
 */
package BELNONOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 机器基本信息
 */

public final class MachineInfo extends JceStruct {

	/**
	 * 机器码
	 */
	public String  machineId = "";
	/**
	 * 厂商
	 */
	public String  manufacturer = "";
	/**
	 * SDK版本号
	 */
	public int  sdkVersion = 0;
	/**
	 * 机型信息
	 */
	public int  platformId = 0;
	/**
	 * 国际移动设备识别码
	 */
	public String  imei = "";
	/**
	 * 国际移动用户识别码
	 */
	public String  imsi = "";
	/**
	 * 手机型号
	 */
	public PhoneType  phoneType = null;
	/**
	 * mac地址
	 */
	public String  macAddress = "";
	/**
	 * 序列号
	 */
	public String  serialNumber = "";
	/**
	 * 屏幕宽
	 */
	public int  screenWidth = 0;
	/**
	 * 屏幕高
	 */
	public int  screenHeight = 0;
	/**
	 * 连接方式
	 */
	public int  connectType = ConnectType.DEFAULT.value();
	/**
	 * 软件版本
	 */
	public ProductVersion  productVersion = null;
	/**
	 * 渠道号
	 */
	public String  channel = "";
	/**
	 * 内存
	 */
	public int  ramSize = 0;
	/**
	 * ROM大小
	 */
	public int  romSize = 0;
	/**
	 * user_agent
	 */
	public String  userAgent = "";
	/**
	 * 机器类型掩码
	 */
	public short  flags = 0;

	/**
	 * Blank instances that tell the reader which struct types to build for tags 6 and 12; they are
	 * created on the first decode and shared by all instances.
	 */
	static PhoneType cache_phoneType;
	static ProductVersion cache_productVersion;
	public MachineInfo ()
	{
	}
	public  void writeTo(JceOutputStream _os)
	{
		_os.write(this.machineId, 0);
		_os.write(this.manufacturer, 1);
		_os.write(this.sdkVersion, 2);
		_os.write(this.platformId, 3);
		if (null != this.imei)
		{
			_os.write(this.imei, 4);
		}
		if (null != this.imsi)
		{
			_os.write(this.imsi, 5);
		}
		if (null != this.phoneType)
		{
			_os.write(this.phoneType, 6);
		}
		if (null != this.macAddress)
		{
			_os.write(this.macAddress, 7);
		}
		if (null != this.serialNumber)
		{
			_os.write(this.serialNumber, 8);
		}
		_os.write(this.screenWidth, 9);
		_os.write(this.screenHeight, 10);
		_os.write(this.connectType, 11);
		if (null != this.productVersion)
		{
			_os.write(this.productVersion, 12);
		}
		if (null != this.channel)
		{
			_os.write(this.channel, 13);
		}
		_os.write(this.ramSize, 14);
		_os.write(this.romSize, 15);
		if (null != this.userAgent)
		{
			_os.write(this.userAgent, 16);
		}
		// flags is a short and is written last, at tag 17.
		_os.write(this.flags, 17);
	}
	public void readFrom(JceInputStream _is)
	{
		this.machineId = _is.readString(0, true);
		this.manufacturer = _is.readString(1, true);
		// Each primitive read passes the current field value as the default, but tag 2 is
		// required, so a missing SDK version throws instead.
		this.sdkVersion = _is.read(this.sdkVersion, 2, true);
		this.platformId = _is.read(this.platformId, 3, false);
		this.imei = _is.readString(4, false);
		this.imsi = _is.readString(5, false);
		if (null == cache_phoneType)
		{
			cache_phoneType = new  PhoneType();
		}
		this.phoneType = (PhoneType) _is.read(cache_phoneType, 6, false);
		this.macAddress = _is.readString(7, false);
		this.serialNumber = _is.readString(8, false);
		this.screenWidth = _is.read(this.screenWidth, 9, false);
		this.screenHeight = _is.read(this.screenHeight, 10, false);
		// If tag 11 is absent, a fresh instance keeps the value of ConnectType.DEFAULT set by the
		// field initializer.
		this.connectType = _is.read(this.connectType, 11, false);
		if (null == cache_productVersion)
		{
			cache_productVersion = new  ProductVersion();
		}
		this.productVersion = (ProductVersion) _is.read(cache_productVersion, 12, false);
		this.channel = _is.readString(13, false);
		this.ramSize = _is.read(this.ramSize, 14, false);
		this.romSize = _is.read(this.romSize, 15, false);
		this.userAgent = _is.readString(16, false);
		this.flags = _is.read(this.flags, 17, false);
	}
}
