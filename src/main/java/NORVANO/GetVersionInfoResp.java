/*
 * Holds a reply made of an integer result at tag 0 and a list of VersionInfo entries at tag 1.
 * writeTo emits both fields. readFrom requires both and decodes the list against a static
 * one-element prototype list built on its first call.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetVersionInfoResp extends JceStruct {

	public int result = 0;

	public ArrayList versionList = null;

	public GetVersionInfoResp() {
	}

	public GetVersionInfoResp(int result, ArrayList versionList) {
		this.result = result;
		this.versionList = versionList;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(result, 0);
		_os.write(versionList, 1);
	}

	static int cacheResult;
	// prototype list whose single element tells the reader the element type
	static ArrayList cacheVersionList;

	public void readFrom(JceInputStream _is) {
		result = _is.read(result, 0, true);
		// The guard makes sure the prototype list is created and filled only once.
		if (null == cacheVersionList) {
			cacheVersionList = new ArrayList();
			VersionInfo tempElement = new VersionInfo();
			cacheVersionList.add(tempElement);
		}
		versionList = (ArrayList) _is.read(cacheVersionList, 1, true);
	}

}
