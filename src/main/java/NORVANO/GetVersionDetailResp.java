/*
 * Holds a reply made of an integer result, an integer index and a list of VerContItem entries, at
 * JCE tags 0, 1 and 2. readFrom decodes the two integers and then the list. It learns the list's
 * element type from a static prototype list that gets one VerContItem the first time readFrom
 * runs.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetVersionDetailResp extends JceStruct {

	public int result = 0;

	public int index = 0;

	public ArrayList verContList = null;

	public GetVersionDetailResp() {
	}

	public GetVersionDetailResp(int result, int index, ArrayList verContList) {
		this.result = result;
		this.index = index;
		this.verContList = verContList;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(result, 0);
		_os.write(index, 1);
		_os.write(verContList, 2);
	}

	static int cacheResult;
	// prototype list whose single element tells the reader the element type
	static ArrayList cacheVerContList;

	public void readFrom(JceInputStream _is) {
		result = _is.read(result, 0, true);
		index = _is.read(index, 1, true);
		if (null == cacheVerContList) {
			cacheVerContList = new ArrayList();
			VerContItem tempElement = new VerContItem();
			cacheVerContList.add(tempElement);
		}
		verContList = (ArrayList) _is.read(cacheVerContList, 2, true);
	}

}
