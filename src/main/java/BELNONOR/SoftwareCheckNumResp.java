package BELNONOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 查询已备份软件数量应答
 */
public final class SoftwareCheckNumResp extends JceStruct {

	/**
	 * 0 成功, -2 登录态过期
	 */
	public int  result = 0;
	/**
	 * 已备份的软件数量
	 */
	public int  num = 0;
	public SoftwareCheckNumResp ()
	{
	}
	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.result, 0);
		_os.write(this.num, 1);
	}
	public void readFrom(JceInputStream _is)
	{
		this.result = _is.read(this.result, 0, true);
		this.num = _is.read(this.num, 1, false);
	}
}
