package BELNONOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 可恢复的软件信息
 */
public final class SoftwareRecoverInfo extends JceStruct {

	public String  packageName = "";
	public String  appName = "";
	public String  version = "";
	public int  versionCode = 0;
	public String  logoUrl = "";
	/**
	 * 是否推荐
	 */
	public boolean  recommend = false;
	public SoftwareRecoverInfo ()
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
		if (null != this.logoUrl)
		{
			_os.write(this.logoUrl, 4);
		}
		_os.write(this.recommend, 5);
	}
	public void readFrom(JceInputStream _is)
	{
		this.packageName = _is.readString(0, false);
		this.appName = _is.readString(1, false);
		this.version = _is.readString(2, false);
		this.versionCode = _is.read(this.versionCode, 3, false);
		this.logoUrl = _is.readString(4, false);
		this.recommend = _is.read(this.recommend, 5, false);
	}
}
