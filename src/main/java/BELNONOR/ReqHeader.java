package BELNONOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 请求包头
 */
public final class ReqHeader extends JceStruct {

	public ReqHeader ()
	{
	}
	public void writeTo(JceOutputStream _os)
	{
	}
	public void readFrom(JceInputStream _is)
	{
	}
}
