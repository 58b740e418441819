package BELNONOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 软件列表上报应答
 */
public final class SoftwareListReportResp extends JceStruct {

	/**
	 * 0 成功
	 */
	public int  result = 0;
	public SoftwareListReportResp ()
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
