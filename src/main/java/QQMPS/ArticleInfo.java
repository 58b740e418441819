package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ArticleInfo extends com.qq.taf.jce.JceStruct
{
	public String title = "";
	public String subtitle = "";
	public long timestamp = 0;
	public String url = "";
	public String author = "";
	public String summary = "";
	public java.util.ArrayList tags = null;
	public short rank = 0;
	public short level = 0;
	public int views = 0;
	public int likes = 0;
	public int shares = 0;
	public short priority = 0;

    public void writeTo(JceOutputStream _os)
    {
        _os.write(title, 0);
        _os.write(subtitle, 1);
        _os.write(timestamp, 2);
        _os.write(url, 3);
        _os.write(author, 4);
        _os.write(summary, 5);
        _os.write(tags, 6);
        _os.write(rank, 7);
        _os.write(level, 8);
        _os.write(views, 9);
        _os.write(likes, 10);
        _os.write(shares, 11);
        _os.write(priority, 12);
    }
    
    // 读取时用作类型模板（整数列表）
    static java.util.ArrayList cache_tags; 

    public void readFrom(JceInputStream _is)
    {
        this.title = _is.readString(0, true);
        this.subtitle = _is.readString(1, true);
        this.timestamp = _is.read(timestamp, 2, true);
        this.url = _is.readString(3, true);
        this.author = _is.readString(4, true);
        this.summary = _is.readString(5, true);
        if (null == cache_tags) {
        	cache_tags = new java.util.ArrayList();
        	cache_tags.add(0);
        }
        this.tags = (java.util.ArrayList) _is.read(cache_tags, 6, true);
        this.rank = _is.read(rank, 7, true);
        this.level = _is.read(level, 8, true);
        this.views = _is.read(views, 9, true);
        this.likes = _is.read(likes, 10, true);
        this.shares = _is.read(shares, 11, false);
        this.priority = _is.read(priority, 12, false);
    }


}
