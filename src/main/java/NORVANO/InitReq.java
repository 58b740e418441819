/*
 * Bundles an initial request with AccInfo and DevInf structs, an anchor, size and count limits,
 * flag bytes, a PhotoSpec, a list of DBStatus entries and an optional string r1, mapped to JCE
 * tags 0 to 10. writeTo and readFrom walk the fields in the same tag order. Tags 0 to 9 are
 * required on read, while tag 10 is written only when r1 is not null and is read as optional. The
 * four static prototypes are built lazily on the first readFrom and then shared.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class InitReq extends JceStruct {

	public AccInfo userInfo = null;

	public DevInf devInfo = null;

	public int lastAnchor = 0;

	public int maxSize = 0;

	public short maxCount = 0;

	public byte groupSync = 0;

	public byte needPhoto = 0;

	public PhotoSpec photoSpec = null;

	public ArrayList clientStat = null;

	public byte needVersion = 0;

	public String r1 = "";

	public InitReq() {
	}

	public InitReq(AccInfo userInfo, DevInf devInfo, int lastAnchor,
			int maxSize, short maxCount, byte groupSync, byte needPhoto,
			PhotoSpec photoSpec, ArrayList clientStat, byte needVersion, String r1) {
		this.userInfo = userInfo;
		this.devInfo = devInfo;
		this.lastAnchor = lastAnchor;
		this.maxSize = maxSize;
		this.maxCount = maxCount;
		this.groupSync = groupSync;
		this.needPhoto = needPhoto;
		this.photoSpec = photoSpec;
		this.clientStat = clientStat;
		this.needVersion = needVersion;
		this.r1 = r1;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(userInfo, 0);
		_os.write(devInfo, 1);
		_os.write(lastAnchor, 2);
		_os.write(maxSize, 3);
		_os.write(maxCount, 4);
		_os.write(groupSync, 5);
		_os.write(needPhoto, 6);
		_os.write(photoSpec, 7);
		_os.write(clientStat, 8);
		_os.write(needVersion, 9);
		// Skipping a null r1 keeps writeTo from encoding a null string. The reader accepts the
		// missing tag because it reads tag 10 as optional.
		if (null != r1)
			_os.write(r1, 10);
	}

	// prototypes passed to the reader so it knows the field types
	static AccInfo cacheUserInfo;
	static DevInf cacheDevInfo;
	static PhotoSpec cachePhotoSpec;
	static ArrayList cacheClientStat;

	public void readFrom(JceInputStream _is) {
		if (null == cacheUserInfo) {
			cacheUserInfo = new AccInfo();
		}
		userInfo = (AccInfo) _is.read(cacheUserInfo, 0, true);
		if (null == cacheDevInfo) {
			cacheDevInfo = new DevInf();
		}
		devInfo = (DevInf) _is.read(cacheDevInfo, 1, true);
		lastAnchor = _is.read(lastAnchor, 2, true);
		maxSize = _is.read(maxSize, 3, true);
		maxCount = _is.read(maxCount, 4, true);
		groupSync = _is.read(groupSync, 5, true);
		needPhoto = _is.read(needPhoto, 6, true);
		if (null == cachePhotoSpec) {
			cachePhotoSpec = new PhotoSpec();
		}
		photoSpec = (PhotoSpec) _is.read(cachePhotoSpec, 7, true);
		if (null == cacheClientStat) {
			cacheClientStat = new ArrayList();
			DBStatus tempElement = new DBStatus();
			cacheClientStat.add(tempElement);
		}
		clientStat = (ArrayList) _is.read(cacheClientStat, 8, true);

		needVersion = _is.read(needVersion, 9, true);

		// Reading with required set to false lets a stream that ends at tag 9 still decode.
		r1 = _is.readString(10, false);
	}

}
