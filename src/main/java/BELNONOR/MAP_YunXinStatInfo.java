/*
 * Same layout as MAP_StatInfo: a single integer-to-integer map at tag 0 that writeTo always emits
 * and readFrom requires, with equals over that map, a clone that copies the field reference, and a
 * dump under the label ikv.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class MAP_YunXinStatInfo extends JceStruct implements Cloneable {

	/**
	 * 整型key-value统计信息
	 */
	public Map yunXinStatMap = null;
	public void setYunXinStatMap(Map yunXinStatMap)
	{
		this.yunXinStatMap = yunXinStatMap;
	}

	public MAP_YunXinStatInfo()
	{
		this.setYunXinStatMap(this.yunXinStatMap);
	}
	public boolean equals(Object o)
	{
		if(o == null)
		{
			return false;
		}
		MAP_YunXinStatInfo t = (MAP_YunXinStatInfo) o;
		return (JceUtil.equals(yunXinStatMap, t.yunXinStatMap));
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
		_os.write(this.yunXinStatMap, 0);
	}

	static Map cache_yunXinStatMap;

	public void readFrom(JceInputStream _is)
	{
		// Lazily built static template whose one Integer-to-Integer entry tells the decoder the
		// key and value types of the map; every instance reuses it.
		if (null == cache_yunXinStatMap)
		{
			cache_yunXinStatMap = new HashMap();
			Integer _k_yunXinStatMap = 0;
			Integer _v_yunXinStatMap = 0;
			cache_yunXinStatMap.put(_k_yunXinStatMap, _v_yunXinStatMap);
		}
		// A stream without tag 0 fails to decode instead of leaving the field unset.
		this.setYunXinStatMap((Map) _is.read(cache_yunXinStatMap, 0, true));
	}

	public void display(StringBuilder _os,int _level){
		JceDisplayer _ds = new JceDisplayer(_os,_level);
		_ds.display(this.yunXinStatMap,"ikv");
	}
}
