/*
 * A record of three strings in the JCE tag format: writeTo emits luid, photoMd5 and url under tags
 * 0, 1 and 2, and readFrom reads them back under the same tags.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PhotoItem extends JceStruct
{
    public String luid = "";
    public String photoMd5 = "";
    public String url = "";

    public PhotoItem()
    {
    }

    public PhotoItem(String luid, String photoMd5, String url)
    {
        this.luid = luid;
        this.photoMd5 = photoMd5;
        this.url = url;
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(luid, 0);
        _os.write(photoMd5, 1);
        _os.write(url, 2);
    }

    public void readFrom(JceInputStream _is)
    {
        // All three tags are read as required, so their numbers must stay in step with writeTo.
        this.luid = _is.readString(0, true);
        this.photoMd5 = _is.readString(1, true);
        this.url = _is.readString(2, true);
    }
}
