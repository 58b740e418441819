package BELNONOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 软件备份请求
 */
public final class SoftwareBackupNewReq extends JceStruct {

	public String  account = "";
	public String  imei = "";
	public String  licenseCode = "";
	public String  model = "";
	public String  loginKey = "";
	public String  sid = "";
	/**
	 * 要备份的软件
	 */
	public ArrayList<SoftwareInfo>  softwares = null;

	static ArrayList<SoftwareInfo> cache_softwares;
	public SoftwareBackupNewReq ()
	{
	}
	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.account, 0);
		_os.write(this.imei, 1);
		_os.write(this.licenseCode, 2);
		_os.write(this.model, 3);
		_os.write(this.loginKey, 4);
		_os.write(this.sid, 5);
		_os.write(this.softwares, 6);
	}
	public void readFrom(JceInputStream _is)
	{
		this.account = _is.readString(0, true);
		this.imei = _is.readString(1, true);
		this.licenseCode = _is.readString(2, true);
		this.model = _is.readString(3, true);
		this.loginKey = _is.readString(4, true);
		this.sid = _is.readString(5, true);
		if (null == cache_softwares)
		{
			cache_softwares = new ArrayList<SoftwareInfo>();
			cache_softwares.add(new SoftwareInfo());
		}
		this.softwares = (ArrayList<SoftwareInfo>) _is.read(cache_softwares, 6, true);
	}
}
