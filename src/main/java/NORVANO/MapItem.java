/*
 * Pairs the strings luid and guid as required JCE tags 0 and 1, with writeTo and readFrom using
 * the same tags in the same order.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MapItem extends JceStruct {

	public String luid = "";

	public String guid = "";

	public MapItem() {
	}

	public MapItem(String luid, String guid) {
		this.luid = luid;
		this.guid = guid;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(luid, 0);
		_os.write(guid, 1);
	}

	public void readFrom(JceInputStream _is) {
		luid = _is.readString(0, true);
		guid = _is.readString(1, true);
	}

}
