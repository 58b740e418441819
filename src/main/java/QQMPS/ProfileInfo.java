package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ProfileInfo extends com.qq.taf.jce.JceStruct
{
	public NameHolder head = null;
	public int width = 0;
	public int height = 0;
	public int offsetX = 0;
	public int offsetY = 0;
	public int flags = 0;
	public int status = 0;

    public void writeTo(JceOutputStream _os)
    {
        _os.write(head, 0);
        _os.write(width, 1);
        _os.write(height, 2);
        _os.write(offsetX, 3);
        _os.write(offsetY, 4);
        _os.write(flags, 5);
        _os.write(status, 6);
    }
    
    // 读取时用作类型模板
    static NameHolder cache_head; 

    public void readFrom(JceInputStream _is)
    {
    	if (null == cache_head) {
    		cache_head = new NameHolder();
    	}
        this.head = (NameHolder) _is.read(cache_head, 0, true);
        this.width = _is.read(width, 1, true);
        this.height = _is.read(height, 2, true);
        this.offsetX = _is.read(offsetX, 3, true);
        this.offsetY = _is.read(offsetY, 4, true);
        this.flags = _is.read(flags, 5, true);
        this.status = _is.read(status, 6, true);
    }


}
