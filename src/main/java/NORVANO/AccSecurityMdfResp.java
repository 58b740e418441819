/*
 * Response record holding one int result at tag 0, which writeTo always writes and readFrom
 * requires.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class AccSecurityMdfResp extends com.qq.taf.jce.JceStruct
{
	public int result = 0;

	public AccSecurityMdfResp()
	{
	}

	public AccSecurityMdfResp(int result)
	{
		this.result = result;
	}

	@Override
	public void writeTo(JceOutputStream os)
	{
		os.write(result, 0);
	}

	static int cache_result;
	@Override
	public void readFrom(JceInputStream is)
	{
		result = is.read(result, 0, true);
	}

}
