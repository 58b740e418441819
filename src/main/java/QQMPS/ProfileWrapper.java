package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ProfileWrapper extends com.qq.taf.jce.JceStruct
{
	public NameHolder profile = null;
	public int flags = 0;

    public void writeTo(JceOutputStream _os)
    {
        _os.write(profile, 0);
        _os.write(flags, 1);
    }

    public void readFrom(JceInputStream _is)
    {
    	if (null == cache_profile) {
    		cache_profile = new NameHolder();
    	}
        this.profile = (NameHolder) _is.read(cache_profile, 0, true);
        this.flags = _is.read(flags, 1, false);
    }

    // 读取时用作类型模板
    static NameHolder cache_profile;
}
