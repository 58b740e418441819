/*
 * Carries three integer counters (a total, a first time and a last time) as a JCE struct with tags
 * 0 to 2, all required on read. The constructor and readFrom both assign fields through the
 * setters. display prints the fields into a StringBuilder under short labels at the given nesting
 * level.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class YunXinStatInfo extends JceStruct implements Cloneable
{
	
    public int totalNum = 0;
	
    public int firstTime = 0;
	
    public int lastTime = 0;

    public void setTotalNum(int totalNum)
    {
        this.totalNum = totalNum;
    }
	
    public void setFirstTime(int firstTime)
    {
        this.firstTime = firstTime;
    }
	
    public void setLastTime(int lastTime)
    {
        this.lastTime = lastTime;
    }
	
    public YunXinStatInfo()
    {
        setTotalNum(totalNum);
        setFirstTime(firstTime);
        setLastTime(lastTime);
    }
	
    /**
     * Compares the three counters one by one with JceUtil.equals; a null argument yields false.
     */
    public boolean equals(Object o)
    {
        if (o == null) {
            return false;
        }
        YunXinStatInfo t = (YunXinStatInfo) o;
        return (JceUtil.equals(totalNum, t.totalNum))
                && (JceUtil.equals(firstTime, t.firstTime))
                && (JceUtil.equals(lastTime, t.lastTime));
    }
	
    public int hashCode()
    {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }
	
    /**
     * Returns super.clone(). If that throws CloneNotSupportedException, the assertion trips when
     * assertions are enabled; otherwise null is returned.
     */
    public Object clone()
    {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(totalNum, 0);
        _os.write(firstTime, 1);
        _os.write(lastTime, 2);
    }
	
    /**
     * All three reads are required, so input lacking any of tags 0 to 2 is rejected. The current
     * field value passed in only selects the int read.
     */
    public void readFrom(JceInputStream _is)
    {
        this.setTotalNum(_is.read(totalNum, 0, true));
        this.setFirstTime(_is.read(firstTime, 1, true));
        this.setLastTime(_is.read(lastTime, 2, true));
    }
	
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(totalNum, "tnum");
        _ds.display(firstTime, "ftime");
        _ds.display(lastTime, "ltime");
    }
	
}
