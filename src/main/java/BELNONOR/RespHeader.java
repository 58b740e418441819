package BELNONOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 应答包头
 */
public final class RespHeader extends JceStruct {

	public RespHeader ()
	{
	}
	public void writeTo(JceOutputStream _os)
	{
	}
	public void readFrom(JceInputStream _is)
	{
	}
}
