/*
 * Holds a login reply as one JCE message: an int result code under tag 0 and twelve strings under
 * tags 1 to 12. Tags 0 to 7 are required and written unconditionally. Tags 8 to 12 are optional:
 * each is written only when non-null and left null after a decode that lacks it, so such a reply
 * re-encodes without it.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SyncLoginResp extends JceStruct
{

    /**
     * Every string starts empty, not null, so a default-built reply writes all thirteen tags.
     */
    public SyncLoginResp()
    {
        result = 0;
        loginkey = "";
        picurl = "";
        sid = "";
        wapsid = "";
        extmsg = "";
        wechatUnionId = "";
        wechatNickname = "";
        wechatAvatarUrl = "";
        wechatOpenId = "";
        wechatAccessToken = "";
        wechatRefreshToken = "";
        refreshKey = "";
    }

    /**
     * Arguments overwrite the defaults; a null for any of the last five strings removes its tag
     * from the encoding.
     */
    public SyncLoginResp(int result, String loginkey, String picurl, String sid, String wapsid, String extmsg, String wechatUnionId, String wechatNickname, String wechatAvatarUrl, 
            String wechatOpenId, String wechatAccessToken, String wechatRefreshToken, String refreshKey)
    {
        this.result = 0;
        this.loginkey = "";
        this.picurl = "";
        this.sid = "";
        this.wapsid = "";
        this.extmsg = "";
        this.wechatUnionId = "";
        this.wechatNickname = "";
        this.wechatAvatarUrl = "";
        this.wechatOpenId = "";
        this.wechatAccessToken = "";
        this.wechatRefreshToken = "";
        this.refreshKey = "";
        this.result = result;
        this.loginkey = loginkey;
        this.picurl = picurl;
        this.sid = sid;
        this.wapsid = wapsid;
        this.extmsg = extmsg;
        this.wechatUnionId = wechatUnionId;
        this.wechatNickname = wechatNickname;
        this.wechatAvatarUrl = wechatAvatarUrl;
        this.wechatOpenId = wechatOpenId;
        this.wechatAccessToken = wechatAccessToken;
        this.wechatRefreshToken = wechatRefreshToken;
        this.refreshKey = refreshKey;
    }

    /**
     * The required tags 0 to 7 come first and in order, matching readFrom's required reads; moving
     * a field to another tag breaks decoding by peers expecting the current numbers.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(result, 0);
        jceoutputstream.write(loginkey, 1);
        jceoutputstream.write(picurl, 2);
        jceoutputstream.write(sid, 3);
        jceoutputstream.write(wapsid, 4);
        jceoutputstream.write(extmsg, 5);
        jceoutputstream.write(wechatUnionId, 6);
        jceoutputstream.write(wechatNickname, 7);
        // From tag 8 each string is guarded; e.g. with only refreshKey null, the message ends at
        // tag 11.
        if (null != wechatAvatarUrl)
            jceoutputstream.write(wechatAvatarUrl, 8);
        if (null != wechatOpenId)
            jceoutputstream.write(wechatOpenId, 9);
        if (null != wechatAccessToken)
            jceoutputstream.write(wechatAccessToken, 10);
        if (null != wechatRefreshToken)
            jceoutputstream.write(wechatRefreshToken, 11);
        if (null != refreshKey)
            jceoutputstream.write(refreshKey, 12);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // If tag 0 is missing, the decode fails before any string is read; the current value
        // passed in would only serve as a fallback for an optional read.
        result = jceinputstream.read(result, 0, true);
        loginkey = jceinputstream.readString(1, true);
        picurl = jceinputstream.readString(2, true);
        sid = jceinputstream.readString(3, true);
        wapsid = jceinputstream.readString(4, true);
        extmsg = jceinputstream.readString(5, true);
        wechatUnionId = jceinputstream.readString(6, true);
        wechatNickname = jceinputstream.readString(7, true);
        // A missing tag here yields null rather than the empty string the constructor set.
        wechatAvatarUrl = jceinputstream.readString(8, false);
        wechatOpenId = jceinputstream.readString(9, false);
        wechatAccessToken = jceinputstream.readString(10, false);
        wechatRefreshToken = jceinputstream.readString(11, false);
        refreshKey = jceinputstream.readString(12, false);
    }

    public int result;
    public String loginkey;
    public String picurl;
    public String sid;
    public String wapsid;
    public String extmsg;
    public String wechatUnionId;
    public String wechatNickname;
    public String wechatAvatarUrl;
    public String wechatOpenId;
    public String wechatAccessToken;
    public String wechatRefreshToken;
    public String refreshKey;
    static int cache_result = 0;
}
