/*
 * Wraps a single int status, isSucc, as a JCE struct under tag 0. That tag is required on read.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 上传文件包信息
 */
public final class uploadPacketInfoResp extends JceStruct {

	/**
	 * Starts at 0 and is replaced by the decoded value in readFrom.
	 */
	public int isSucc;

	public void setIsSucc(int isSucc) {
		this.isSucc = isSucc;
	}

	public uploadPacketInfoResp() {
		this.isSucc = 0;

		setIsSucc(this.isSucc);
	}

	public boolean equals(Object o) {
		uploadPacketInfoResp t = (uploadPacketInfoResp) o;
		return (JceUtil.equals(this.isSucc, t.isSucc));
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
		_os.write(this.isSucc, 0);

	}

	public void readFrom(JceInputStream _is) {
		// The current isSucc is passed as the type hint for the int read. The true flag makes tag
		// 0 required.
		setIsSucc(_is.read(this.isSucc, 0, true));

	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.isSucc, "is_succ");

	}
}
