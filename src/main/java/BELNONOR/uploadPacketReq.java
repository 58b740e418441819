/*
 * Carries one piece of an upload as a JCE struct: a software id, a 64-bit position, a 32-bit size
 * and the data as a string. writeTo emits tags 0 to 3 in order, and readFrom reads the same tags
 * back with every one required. Because of this, a message missing any field fails to decode.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 上传文件包请求
 */
public final class uploadPacketReq extends JceStruct {

	public String softwareId;
	/**
	 * A long rather than an int, so positions past 2,147,483,647 fit.
	 */
	public long packetPos;
	/**
	 * An int, so it tops out at 2,147,483,647.
	 */
	public int packetSize;
	public String packetData;

	public void setSoftwareId(String softwareId) {
		this.softwareId = softwareId;
	}

	public void setPacketPos(long packetPos) {
		this.packetPos = packetPos;
	}

	public void setPacketSize(int packetSize) {
		this.packetSize = packetSize;
	}

	public void setPacketData(String packetData) {
		this.packetData = packetData;
	}

	public uploadPacketReq() {
		this.softwareId = "";
		this.packetPos = 0;
		this.packetSize = 0;
		this.packetData = "";

		setSoftwareId(this.softwareId);
		setPacketPos(this.packetPos);
		setPacketSize(this.packetSize);
		setPacketData(this.packetData);
	}

	/**
	 * A null argument or any other type throws instead of returning false. All four fields must
	 * match for a true result.
	 */
	public boolean equals(Object o) {
		uploadPacketReq t = (uploadPacketReq) o;
		return (JceUtil.equals(this.softwareId, t.softwareId))
				&& (JceUtil.equals(this.packetPos, t.packetPos))
				&& (JceUtil.equals(this.packetSize, t.packetSize))
				&& (JceUtil.equals(this.packetData, t.packetData));
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}

	/**
	 * The tag numbers here must stay in step with readFrom. Reordering or renumbering them breaks
	 * decoding of existing messages.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.softwareId, 0);
		_os.write(this.packetPos, 1);
		_os.write(this.packetSize, 2);
		_os.write(this.packetData, 3);

	}

	public void readFrom(JceInputStream _is) {
		setSoftwareId(_is.readString(0, true));
		// The current field values only pick the numeric type for the read: long for tag 1 and int
		// for tag 2.
		setPacketPos(_is.read(this.packetPos, 1, true));
		setPacketSize(_is.read(this.packetSize, 2, true));
		setPacketData(_is.readString(3, true));

	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.softwareId, "software_id");
		_ds.display(this.packetPos, "packet_pos");
		_ds.display(this.packetSize, "packet_size");
		_ds.display(this.packetData, "packet_data");

	}
}
