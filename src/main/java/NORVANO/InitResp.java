/*
 * Carries the reply to an initial request at JCE tags 0 to 12. It holds a result code and message,
 * size and count limits, lists of VersionInfo and DBStatus entries, a sync byte, two flags, a
 * group count and three trailing strings. Tags 0 to 8 are required on read, while tags 9 to 12 are
 * optional, so a shorter reply still decodes. writeTo always emits tags 0 to 9 and emits each of
 * tags 10 to 12 only when its string is non-null. The list element types come from static
 * prototypes built on the first readFrom.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class InitResp extends JceStruct {

	public int result = 0;

	public String msg = "";

	public int maxSize = 0;

	public short maxCount = 0;

	public ArrayList versionList = null;

	public ArrayList serverStat = null;

	public byte syncStat = 0;

	public boolean hasPimPwd = true;

	public boolean needCheckPim = true;

	public short groupCount = 0;

	public String r2 = "";

	public String t3 = "";

	public String supportURL = "";

	public InitResp() {
	}

	public InitResp(int result, String msg, int maxSize, short maxCount,
			ArrayList versionList, ArrayList serverStat, byte syncStat,
			boolean hasPimPwd, boolean needCheckPim, short groupCount,
			String r2, String t3, String supportURL) {
		this.result = result;
		this.msg = msg;
		this.maxSize = maxSize;
		this.maxCount = maxCount;
		this.versionList = versionList;
		this.serverStat = serverStat;
		this.syncStat = syncStat;
		this.hasPimPwd = hasPimPwd;
		this.needCheckPim = needCheckPim;
		this.groupCount = groupCount;
		this.r2 = r2;
		this.t3 = t3;
		this.supportURL = supportURL;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(result, 0);
		_os.write(msg, 1);
		_os.write(maxSize, 2);
		_os.write(maxCount, 3);
		_os.write(versionList, 4);
		_os.write(serverStat, 5);
		_os.write(syncStat, 6);
		_os.write(hasPimPwd, 7);
		_os.write(needCheckPim, 8);
		_os.write(groupCount, 9);
		// Null strings are left out rather than encoded, which matches the optional reads of tags
		// 10 to 12.
		if (null != r2)
			_os.write(r2, 10);
		if (null != t3)
			_os.write(t3, 11);
		if (null != supportURL)
			_os.write(supportURL, 12);
	}

	static int cacheResult;
	// prototype lists whose single element tells the reader the element type
	static ArrayList cacheVersionList;
	static ArrayList cacheServerStat;

	public void readFrom(JceInputStream _is) {
		result = _is.read(result, 0, true);
		msg = _is.readString(1, true);
		maxSize = _is.read(maxSize, 2, true);
		maxCount = _is.read(maxCount, 3, true);
		if (null == cacheVersionList) {
			cacheVersionList = new ArrayList();
			VersionInfo tempElement = new VersionInfo();
			cacheVersionList.add(tempElement);
		}
		versionList = (ArrayList) _is.read(cacheVersionList, 4, true);
		if (null == cacheServerStat) {
			cacheServerStat = new ArrayList();
			DBStatus tempElement = new DBStatus();
			cacheServerStat.add(tempElement);
		}
		serverStat = (ArrayList) _is.read(cacheServerStat, 5, true);
		syncStat = _is.read(syncStat, 6, true);
		hasPimPwd = _is.read(hasPimPwd, 7, true);
		needCheckPim = _is.read(needCheckPim, 8, true);
		// Unlike tags 0 to 8, tag 9 may be missing from the stream, even though writeTo always
		// sends it.
		groupCount = _is.read(groupCount, 9, false);
		r2 = _is.readString(10, false);
		t3 = _is.readString(11, false);
		supportURL = _is.readString(12, false);
	}

}
