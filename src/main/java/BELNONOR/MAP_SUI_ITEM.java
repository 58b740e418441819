/*
 * Item that combines a list of MAP_SUI structs at tag 0, an integer-to-string map at tag 1 and an
 * integer-to-integer map at tag 2. All three fields are optional: writeTo skips any null field and
 * readFrom accepts streams lacking any of the tags. It is the element type of MAP_SUI_DETAIL's
 * list, and its own list holds MAP_SUI, so decoding a detail recurses through both levels.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class MAP_SUI_ITEM extends JceStruct implements Cloneable {

	/**
	 * 增加一个额外的def_sui_list
	 */
	public ArrayList suiList = null;
	public void setSuiList(ArrayList suiList)
	{
		this.suiList = suiList;
	}

	/**
	 * 这里是里面的key为Int类型的map
	 */
	public Map strMap = null;
	public void setStrMap(Map strMap)
	{
		this.strMap = strMap;
	}

	/**
	 * Integer-to-integer map at tag 2, as its decode template shows.
	 */
	public Map intMap = null;
	public void setIntMap(Map intMap)
	{
		this.intMap = intMap;
	}

	public MAP_SUI_ITEM()
	{
		this.setSuiList(this.suiList);
		this.setStrMap(this.strMap);
		this.setIntMap(this.intMap);
	}
	public boolean equals(Object o)
	{
		if(o == null)
		{
			return false;
		}
		MAP_SUI_ITEM t = (MAP_SUI_ITEM) o;
		return (JceUtil.equals(suiList, t.suiList) && JceUtil.equals(strMap, t.strMap) && JceUtil.equals(intMap, t.intMap));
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
		if (null != this.strMap)
		{
			_os.write(this.strMap, 1);
		}
		if (null != this.intMap)
		{
			_os.write(this.intMap, 2);
		}
	}

	static ArrayList cache_suiList;
	static Map cache_strMap;
	static Map cache_intMap;

	public void readFrom(JceInputStream _is)
	{
		// The list template's single blank MAP_SUI tells the decoder to read each element as that
		// struct.
		if (null == cache_suiList)
		{
			cache_suiList = new ArrayList();
			MAP_SUI cache_suiList_ele = new MAP_SUI();
			cache_suiList.add(cache_suiList_ele);
		}
		this.setSuiList((ArrayList) _is.read(cache_suiList, 0, false));
		if (null == cache_strMap)
		{
			// The Integer key and String value of the sample entry fix the decoded types of the
			// map; like the other caches, it is a shared static built on first use.
			cache_strMap = new HashMap();
			Integer _k_strMap = 0;
			String _v_strMap = "";
			cache_strMap.put(_k_strMap, _v_strMap);
		}
		this.setStrMap((Map) _is.read(cache_strMap, 1, false));
		if (null == cache_intMap)
		{
			cache_intMap = new HashMap();
			Integer _k_intMap = 0;
			Integer _v_intMap = 0;
			cache_intMap.put(_k_intMap, _v_intMap);
		}
		this.setIntMap((Map) _is.read(cache_intMap, 2, false));
	}

	/**
	 * The labels sui, skv and ikv appear in dumps instead of the field names.
	 */
	public void display(StringBuilder _os,int _level){
		JceDisplayer _ds = new JceDisplayer(_os,_level);
		_ds.display(this.suiList,"sui");
		_ds.display(this.strMap,"skv");
		_ds.display(this.intMap,"ikv");
	}
}
