package BELNONOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 软件恢复应答
 */
public final class SoftwareRecoverResp extends JceStruct {

	/**
	 * 0 成功, -1 失败, -2 登录态过期
	 */
	public int  result = 0;
	/**
	 * 已备份的软件
	 */
	public ArrayList<SoftwareRecoverInfo>  softwareList = null;

	static ArrayList<SoftwareRecoverInfo> cache_softwareList;
	public SoftwareRecoverResp ()
	{
	}
	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.result, 0);
		if (null != this.softwareList)
		{
			_os.write(this.softwareList, 1);
		}
	}
	public void readFrom(JceInputStream _is)
	{
		this.result = _is.read(this.result, 0, true);
		if (null == cache_softwareList)
		{
			cache_softwareList = new ArrayList<SoftwareRecoverInfo>();
			cache_softwareList.add(new SoftwareRecoverInfo());
		}
		this.softwareList = (ArrayList<SoftwareRecoverInfo>) _is.read(cache_softwareList, 1, false);
	}
}
