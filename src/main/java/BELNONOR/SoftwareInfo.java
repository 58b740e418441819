package BELNONOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 软件信息
 */
public final class SoftwareInfo extends JceStruct {

	public String  packageName = "";
	public String  appName = "";
	public String  version = "";
	public int  versionCode = 0;
	/**
	 * 1 用户软件, 2 系统软件
	 */
	public byte  appType = 0;
	public long  size = 0;
	public String  signMd5 = "";
	public String  certMd5 = "";
	public String  apkFileMd5 = "";
	public SoftwareInfo ()
	{
	}
	public void writeTo(JceOutputStream _os)
	{
		if (null != this.packageName)
		{
			_os.write(this.packageName, 0);
		}
		if (null != this.appName)
		{
			_os.write(this.appName, 1);
		}
		if (null != this.version)
		{
			_os.write(this.version, 2);
		}
		_os.write(this.versionCode, 3);
		_os.write(this.appType, 4);
		_os.write(this.size, 5);
		if (null != this.signMd5)
		{
			_os.write(this.signMd5, 6);
		}
		if (null != this.certMd5)
		{
			_os.write(this.certMd5, 7);
		}
		if (null != this.apkFileMd5)
		{
			_os.write(this.apkFileMd5, 8);
		}
	}
	public void readFrom(JceInputStream _is)
	{
		this.packageName = _is.readString(0, false);
		this.appName = _is.readString(1, false);
		this.version = _is.readString(2, false);
		this.versionCode = _is.read(this.versionCode, 3, false);
		this.appType = _is.read(this.appType, 4, false);
		this.size = _is.read(this.size, 5, false);
		this.signMd5 = _is.readString(6, false);
		this.certMd5 = _is.readString(7, false);
		this.apkFileMd5 = _is.readString(8, false);
	}
}
