/*
 * Pairs an IP string with an integer port and serializes them as required JCE tags 0 and 1, in the
 * same order for writing and reading.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class IpAndPort extends JceStruct {

	public String ip = "";

	public int port = 0;

	public IpAndPort() {
	}

	public IpAndPort(String ip, int port) {
		this.ip = ip;
		this.port = port;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(ip, 0);
		_os.write(port, 1);
	}

	public void readFrom(JceInputStream _is) {
		ip = _is.readString(0, true);
		port = _is.read(port, 1, true);
	}

}
