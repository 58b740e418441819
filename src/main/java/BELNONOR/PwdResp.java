/*
 * Password recovery reply that holds only a response header at tag 0, always written and required
 * when read; cache_header is a shared type template built on the first decode.
 */
package BELNONOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 找回密码应答
 */
public final class PwdResp extends JceStruct {

	/**
	 * 应答包头
	 */
	public RespHeader  header = null;

	static RespHeader cache_header;
	public PwdResp ()
	{
	}
	public  void writeTo(JceOutputStream _os)
	{
		_os.write(this.header, 0);
	}
	public void readFrom(JceInputStream _is)
	{
		if (null == cache_header)
		{
			cache_header = new  RespHeader();
		}
		this.header = (RespHeader) _is.read(cache_header, 0, true);
	}
}
