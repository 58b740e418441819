package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 设备信息
 */
public final class DevInf extends JceStruct {

	public String imei = "";

	public String imsi = "";

	public String manufactor = "";

	public String model = "";

	public String system = "";

	public int sdkVersion = 0;

	public int nettype = 0;

	public int product = 0;

	public int platform = 0;

	public DevInf() {
	}

	public void writeTo(JceOutputStream _os) {
		if (null != imei) {
			_os.write(imei, 0);
		}
		if (null != imsi) {
			_os.write(imsi, 1);
		}
		if (null != manufactor) {
			_os.write(manufactor, 2);
		}
		if (null != model) {
			_os.write(model, 3);
		}
		if (null != system) {
			_os.write(system, 4);
		}
		_os.write(sdkVersion, 5);
		_os.write(nettype, 6);
		_os.write(product, 7);
		_os.write(platform, 8);
	}

	public void readFrom(JceInputStream _is) {
		imei = _is.readString(0, false);
		imsi = _is.readString(1, false);
		manufactor = _is.readString(2, false);
		model = _is.readString(3, false);
		system = _is.readString(4, false);
		sdkVersion = _is.read(sdkVersion, 5, true);
		nettype = _is.read(nettype, 6, true);
		product = _is.read(product, 7, true);
		platform = _is.read(platform, 8, true);
	}

}
