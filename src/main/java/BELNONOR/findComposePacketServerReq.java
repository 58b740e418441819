/*
 * Request struct wrapping one required uploadFileInfoReq at tag 0. Encoding and decoding delegate
 * to the nested struct's own writeTo and readFrom.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class findComposePacketServerReq extends JceStruct
{
	
    public uploadFileInfoReq uploadFileInfo = null;
	
    public void setUploadFileInfo(uploadFileInfoReq
            uploadFileInfo)
    {
        this.uploadFileInfo = uploadFileInfo;
    }
	
    public findComposePacketServerReq()
    {
        setUploadFileInfo(uploadFileInfo);
    }
	
    public boolean equals(Object o)
    {
        findComposePacketServerReq t = (findComposePacketServerReq) o;
        return (JceUtil.equals(uploadFileInfo, t.uploadFileInfo));
    }
	
    public Object clone()
    {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }
	
    public void writeTo(JceOutputStream _os)
    {
        _os.write(uploadFileInfo, 0);
    }
	
    /**
     * Type template for tag 0, created on the first readFrom and then kept for every instance.
     */
    static uploadFileInfoReq defaultUploadFileInfo;
	
    public void readFrom(JceInputStream _is)
    {
        if (null == defaultUploadFileInfo) {
            defaultUploadFileInfo = new uploadFileInfoReq();
        }
        // Required read: input without tag 0 is rejected, and the decoded struct is cast back to
        // uploadFileInfoReq before being stored.
        this.setUploadFileInfo((uploadFileInfoReq) _is.read(
                defaultUploadFileInfo, 0, true));
    }
	
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(uploadFileInfo, "upload_file_info");
    }
	
}
