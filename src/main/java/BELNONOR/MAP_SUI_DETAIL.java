/*
 * Wraps one optional list of MAP_SUI_ITEM structs at tag 0: writeTo omits it when null, and
 * readFrom accepts a stream without it.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MAP_SUI_DETAIL extends JceStruct implements Cloneable {

	public ArrayList suiList = null;
	public void setSuiList(ArrayList suiList)
	{
		this.suiList = suiList;
	}

	public MAP_SUI_DETAIL()
	{
		this.setSuiList(this.suiList);
	}
	public boolean equals(Object o)
	{
		if(o == null)
		{
			return false;
		}
		MAP_SUI_DETAIL t = (MAP_SUI_DETAIL) o;
		return (JceUtil.equals(suiList, t.suiList));
	}
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return 0;
	}
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch(CloneNotSupportedException e)
		{
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		if (null != this.suiList)
		{
			_os.write(this.suiList, 0);
		}
	}

	static ArrayList cache_suiList;

	public void readFrom(JceInputStream _is)
	{
		// A one-element list holding a blank MAP_SUI_ITEM serves as the element template, so each
		// list entry decodes as that struct; the template is made on the first decode and shared.
		if (null == cache_suiList)
		{
			cache_suiList = new ArrayList();
			MAP_SUI_ITEM cache_suiList_ele = new MAP_SUI_ITEM();
			cache_suiList.add(cache_suiList_ele);
		}
		this.setSuiList((ArrayList) _is.read(cache_suiList, 0, false));
	}

	public void display(StringBuilder _os,int _level){
		JceDisplayer _ds = new JceDisplayer(_os,_level);
		// Printed under the label sui_list.
		_ds.display(this.suiList,"sui_list");
	}
}
