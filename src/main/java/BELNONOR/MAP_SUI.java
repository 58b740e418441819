/*
 * Bundle of three integer-keyed maps: one with integer values at tag 0, one with string values at
 * tag 1 and one with lists of integers at tag 2. writeTo always writes intMap and skips the other
 * two when null, and readFrom requires only tag 0. The static cache maps are built on the first
 * decode and then shared by all instances.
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

public final class MAP_SUI extends JceStruct implements Cloneable {

	/**
	 * 整型key-value
	 */
	public Map intMap = null;
	public void setIntMap(Map intMap)
	{
		this.intMap = intMap;
	}

	/**
	 * 字符串key-value
	 */
	public Map strMap = null;
	public void setStrMap(Map strMap)
	{
		this.strMap = strMap;
	}

	/**
	 * 整型-数组
	 */
	public Map multiIntMap = null;
	public void setMultiIntMap(Map multiIntMap)
	{
		this.multiIntMap = multiIntMap;
	}

	public MAP_SUI()
	{
		this.setIntMap(this.intMap);
		this.setStrMap(this.strMap);
		this.setMultiIntMap(this.multiIntMap);
	}
	public boolean equals(Object o)
	{
		if(o == null)
		{
			return false;
		}
		MAP_SUI t = (MAP_SUI) o;
		return (JceUtil.equals(intMap, t.intMap) && JceUtil.equals(strMap, t.strMap) && JceUtil.equals(multiIntMap, t.multiIntMap));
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
	/**
	 * super.clone copies field references, so the copy shares the same map objects with the
	 * original.
	 */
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
		_os.write(this.intMap, 0);
		if (null != this.strMap)
		{
			_os.write(this.strMap, 1);
		}
		if (null != this.multiIntMap)
		{
			_os.write(this.multiIntMap, 2);
		}
	}

	static Map cache_intMap;
	static Map cache_strMap;
	static Map cache_multiIntMap;

	public void readFrom(JceInputStream _is)
	{
		// Each cache map holds one sample entry whose key and value types tell the decoder what to
		// read; for tag 0 that is Integer to Integer.
		if (null == cache_intMap)
		{
			cache_intMap = new HashMap();
			Integer _k_intMap = 0;
			Integer _v_intMap = 0;
			cache_intMap.put(_k_intMap, _v_intMap);
		}
		this.setIntMap((Map) _is.read(cache_intMap, 0, true));
		if (null == cache_strMap)
		{
			cache_strMap = new HashMap();
			Integer _k_strMap = 0;
			String _v_strMap = "";
			cache_strMap.put(_k_strMap, _v_strMap);
		}
		// Optional: a stream without tag 1 still decodes without error.
		this.setStrMap((Map) _is.read(cache_strMap, 1, false));
		if (null == cache_multiIntMap)
		{
			// Here the sample value is a one-element list holding an Integer, so each value under
			// tag 2 decodes as a list of integers.
			cache_multiIntMap = new HashMap();
			Integer _k_multiIntMap = 0;
			ArrayList _v_multiIntMap = new ArrayList();
			Integer _v_multiIntMap_ele = 0;
			_v_multiIntMap.add(_v_multiIntMap_ele);
			cache_multiIntMap.put(_k_multiIntMap, _v_multiIntMap);
		}
		this.setMultiIntMap((Map) _is.read(cache_multiIntMap, 2, false));
	}

	/**
	 * The labels are short forms, ikv, skv and mikv, not the field names, so dumped text shows
	 * these labels.
	 */
	public void display(StringBuilder _os,int _level){
		JceDisplayer _ds = new JceDisplayer(_os,_level);
		_ds.display(this.intMap,"ikv");
		_ds.display(this.strMap,"skv");
		_ds.display(this.multiIntMap,"mikv");
	}
}
