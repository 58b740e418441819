package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 获取账号服务器配置请求
 */
public final class GetAccServerConfigReq extends JceStruct {

	public AccInfo userInfo = null;

	public String imsi = "";

	public int platform = 0;

	public int netType = 0;

	public byte needExtIp = 0;

	static AccInfo cache_userInfo;

	public GetAccServerConfigReq() {
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(userInfo, 0);
		if (null != imsi) {
			_os.write(imsi, 1);
		}
		_os.write(platform, 2);
		_os.write(netType, 3);
		_os.write(needExtIp, 4);
	}

	public void readFrom(JceInputStream _is) {
		if (null == cache_userInfo) {
			cache_userInfo = new AccInfo();
		}
		userInfo = (AccInfo) _is.read(cache_userInfo, 0, true);
		imsi = _is.readString(1, false);
		platform = _is.read(platform, 2, true);
		netType = _is.read(netType, 3, true);
		needExtIp = _is.read(needExtIp, 4, false);
	}

}
