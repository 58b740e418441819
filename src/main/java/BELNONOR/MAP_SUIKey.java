/*
 * Holds two integer-keyed maps, one with string values at tag 0 and one with integer values at tag
 * 1. Only the string-valued map is required: writeTo always writes it and readFrom fails without
 * it. The integer-valued map is skipped on write when null and is optional on read.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class MAP_SUIKey extends JceStruct implements Cloneable {

	/**
	 * 值为字符串的map
	 */
	public Map strKeyMap = null;
	public void setStrKeyMap(Map strKeyMap)
	{
		this.strKeyMap = strKeyMap;
	}

	/**
	 * 整型为key的map
	 */
	public Map intKeyMap = null;
	public void setIntKeyMap(Map intKeyMap)
	{
		this.intKeyMap = intKeyMap;
	}

	public MAP_SUIKey()
	{
		this.setStrKeyMap(this.strKeyMap);
		this.setIntKeyMap(this.intKeyMap);
	}
	public boolean equals(Object o)
	{
		if(o == null)
		{
			return false;
		}
		MAP_SUIKey t = (MAP_SUIKey) o;
		return (JceUtil.equals(strKeyMap, t.strKeyMap) && JceUtil.equals(intKeyMap, t.intKeyMap));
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
		_os.write(this.strKeyMap, 0);
		if (null != this.intKeyMap)
		{
			_os.write(this.intKeyMap, 1);
		}
	}

	static Map cache_strKeyMap;
	static Map cache_intKeyMap;

	public void readFrom(JceInputStream _is)
	{
		// The cache map's single Integer-to-String entry only tells the decoder the key and value
		// types; it is built once and shared by all instances.
		if (null == cache_strKeyMap)
		{
			cache_strKeyMap = new HashMap();
			Integer _k_strKeyMap = 0;
			String _v_strKeyMap = "";
			cache_strKeyMap.put(_k_strKeyMap, _v_strKeyMap);
		}
		this.setStrKeyMap((Map) _is.read(cache_strKeyMap, 0, true));
		if (null == cache_intKeyMap)
		{
			cache_intKeyMap = new HashMap();
			Integer _k_intKeyMap = 0;
			Integer _v_intKeyMap = 0;
			cache_intKeyMap.put(_k_intKeyMap, _v_intKeyMap);
		}
		this.setIntKeyMap((Map) _is.read(cache_intKeyMap, 1, false));
	}

	/**
	 * The labels are skv and ikv, the same short forms MAP_SUI uses, not the field names.
	 */
	public void display(StringBuilder _os,int _level){
		JceDisplayer _ds = new JceDisplayer(_os,_level);
		_ds.display(this.strKeyMap,"skv");
		_ds.display(this.intKeyMap,"ikv");
	}
}
