package BELNONOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 软件备份应答
 */
public final class SoftwareBackupNewResp extends JceStruct {

	/**
	 * 0 成功, -1 失败, -2 登录态过期
	 */
	public int  result = 0;
	public SoftwareBackupNewResp ()
	{
	}
	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.result, 0);
	}
	public void readFrom(JceInputStream _is)
	{
		this.result = _is.read(this.result, 0, true);
	}
}
