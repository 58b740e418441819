/*
 * Carries one required integer-to-integer statistics map at tag 0: writeTo always writes it, and
 * readFrom fails if tag 0 is missing.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class MAP_StatInfo extends JceStruct implements Cloneable {

	/**
	 * 统计信息key-value
	 */
	public Map statMap = null;
	public void setStatMap(Map statMap)
	{
		this.statMap = statMap;
	}

	public MAP_StatInfo()
	{
		this.setStatMap(this.statMap);
	}
	public boolean equals(Object o)
	{
		if(o == null)
		{
			return false;
		}
		MAP_StatInfo t = (MAP_StatInfo) o;
		return (JceUtil.equals(statMap, t.statMap));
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
		_os.write(this.statMap, 0);
	}

	static Map cache_statMap;

	public void readFrom(JceInputStream _is)
	{
		// The single 0-to-0 entry in the cache map is only a type template that tells the decoder
		// to read Integer keys and values; it is created on the first decode and shared by all
		// instances.
		if (null == cache_statMap)
		{
			cache_statMap = new HashMap();
			Integer _k_statMap = 0;
			Integer _v_statMap = 0;
			cache_statMap.put(_k_statMap, _v_statMap);
		}
		this.setStatMap((Map) _is.read(cache_statMap, 0, true));
	}

	public void display(StringBuilder _os,int _level){
		JceDisplayer _ds = new JceDisplayer(_os,_level);
		// Dumped under the label ikv.
		_ds.display(this.statMap,"ikv");
	}
}
