/*
 * Holds a software id, an IP string and an optional list that are carried over the JCE wire
 * format. writeTo and readFrom use the same tags: 0 for softwareId, 1 for ip and 2 for vPosSize.
 * Tags 0 and 1 are required when read. Tag 2 is written only when the list is non-null and is read
 * as optional.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 上传文件响应
 */
public final class uploadFileResp extends JceStruct {

	public String softwareId;
	public String ip;
	/**
	 * The list is a raw type. On decode its elements take the type of the packetPosSize prototype
	 * stored in cacheVPosSize.
	 */
	public ArrayList vPosSize;

	public void setSoftwareId(String softwareId) {
		this.softwareId = softwareId;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setVPosSize(ArrayList vPosSize) {
		this.vPosSize = vPosSize;
	}

	public uploadFileResp() {
		this.softwareId = "";
		this.ip = "";
		// A null list makes writeTo leave tag 2 out of the stream entirely.
		this.vPosSize = null;

		setSoftwareId(this.softwareId);
		setIp(this.ip);
		setVPosSize(this.vPosSize);
	}

	public boolean equals(Object o) {
		// A null argument throws NullPointerException at the field access, and a different type
		// throws ClassCastException.
		uploadFileResp t = (uploadFileResp) o;
		return (JceUtil.equals(this.softwareId, t.softwareId))
				&& (JceUtil.equals(this.ip, t.ip))
				&& (JceUtil.equals(this.vPosSize, t.vPosSize));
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

	public void writeTo(JceOutputStream _os) {
		_os.write(this.softwareId, 0);
		_os.write(this.ip, 1);

		// Skipping a null list here is why readFrom has to treat tag 2 as not required.
		if (null != this.vPosSize)
			_os.write(this.vPosSize, 2);

	}

	/**
	 * This is a shared prototype list holding one packetPosSize, built on the first readFrom. The
	 * stream reader uses it only to learn the element type.
	 */
	static ArrayList cacheVPosSize;

	public void readFrom(JceInputStream _is) {
		setSoftwareId(_is.readString(0, true));
		setIp(_is.readString(1, true));
		if (null == cacheVPosSize) {

			cacheVPosSize = new ArrayList();

			packetPosSize cacheVPosSize_type = new packetPosSize();
			cacheVPosSize.add(cacheVPosSize_type);

		}

		// The false flag matches writeTo, so a message from an instance whose list was null still
		// decodes.
		setVPosSize((ArrayList) _is.read(cacheVPosSize, 2, false));

	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.softwareId, "software_id");
		_ds.display(this.ip, "ip");
		_ds.display(this.vPosSize, "v_pos_size");

	}
}
