/*
 * Builds a login request as one JCE message with tags 0 to 18: an int account type, seven strings,
 * two byte arrays, a short language code, and further strings, a long and an int. Tags 0 to 7 are
 * required on decode and always written. From tag 8 on, object fields are written only when
 * non-null, while numeric fields are always written. The byte-array templates are built once in a
 * static initializer, so readFrom needs no null check before using them.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SyncLoginReq extends JceStruct
{

    /**
     * Strings start empty while a2 and vkey start null, so a default-built request omits tags 8
     * and 9 but writes every other tag.
     */
    public SyncLoginReq()
    {
        accountType = 0;
        account = "";
        guid = "";
        lc = "";
        imei = "";
        md5pwd = "";
        sid = "";
        verifycode = "";
        a2 = null;
        vkey = null;
        language = 0;
        wechatCode = "";
        mmgrAccount = 0L;
        mmgrGuid = "";
        mmgrLoginKey = "";
        thirdPartyA2AppId = 0;
        openQQAppId = "";
        openQQOpenId = "";
        openQQOpenKey = "";
    }

    /**
     * A null for a2, vkey or the strings under tags 11, 13, 14, 16, 17 or 18 drops that tag from
     * the encoded message.
     */
    public SyncLoginReq(int accountType, String account, String guid, String lc, String imei, String md5pwd, String sid, String verifycode, byte a2[], byte vkey[], 
            short language, String wechatCode, long mmgrAccount, String mmgrGuid, String mmgrLoginKey, int thirdPartyA2AppId, String openQQAppId, String openQQOpenId, String openQQOpenKey)
    {
        this.accountType = 0;
        this.account = "";
        this.guid = "";
        this.lc = "";
        this.imei = "";
        this.md5pwd = "";
        this.sid = "";
        this.verifycode = "";
        this.a2 = null;
        this.vkey = null;
        this.language = 0;
        this.wechatCode = "";
        this.mmgrAccount = 0L;
        this.mmgrGuid = "";
        this.mmgrLoginKey = "";
        this.thirdPartyA2AppId = 0;
        this.openQQAppId = "";
        this.openQQOpenId = "";
        this.openQQOpenKey = "";
        this.accountType = accountType;
        this.account = account;
        this.guid = guid;
        this.lc = lc;
        this.imei = imei;
        this.md5pwd = md5pwd;
        this.sid = sid;
        this.verifycode = verifycode;
        this.a2 = a2;
        this.vkey = vkey;
        this.language = language;
        this.wechatCode = wechatCode;
        this.mmgrAccount = mmgrAccount;
        this.mmgrGuid = mmgrGuid;
        this.mmgrLoginKey = mmgrLoginKey;
        this.thirdPartyA2AppId = thirdPartyA2AppId;
        this.openQQAppId = openQQAppId;
        this.openQQOpenId = openQQOpenId;
        this.openQQOpenKey = openQQOpenKey;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // Tags 0 to 7 have no null guard, unlike the optional object tags below; they are the ones
        // readFrom requires.
        jceoutputstream.write(accountType, 0);
        jceoutputstream.write(account, 1);
        jceoutputstream.write(guid, 2);
        jceoutputstream.write(lc, 3);
        jceoutputstream.write(imei, 4);
        jceoutputstream.write(md5pwd, 5);
        jceoutputstream.write(sid, 6);
        jceoutputstream.write(verifycode, 7);
        if (null != a2)
            jceoutputstream.write(a2, 8);
        if (null != vkey)
            jceoutputstream.write(vkey, 9);
        // language, mmgrAccount and thirdPartyA2AppId are primitives and so always written, even
        // though readFrom treats their tags as optional.
        jceoutputstream.write(language, 10);
        if (null != wechatCode)
            jceoutputstream.write(wechatCode, 11);
        jceoutputstream.write(mmgrAccount, 12);
        if (null != mmgrGuid)
            jceoutputstream.write(mmgrGuid, 13);
        if (null != mmgrLoginKey)
            jceoutputstream.write(mmgrLoginKey, 14);
        jceoutputstream.write(thirdPartyA2AppId, 15);
        if (null != openQQAppId)
            jceoutputstream.write(openQQAppId, 16);
        if (null != openQQOpenId)
            jceoutputstream.write(openQQOpenId, 17);
        if (null != openQQOpenKey)
            jceoutputstream.write(openQQOpenKey, 18);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        accountType = jceinputstream.read(accountType, 0, true);
        account = jceinputstream.readString(1, true);
        guid = jceinputstream.readString(2, true);
        lc = jceinputstream.readString(3, true);
        imei = jceinputstream.readString(4, true);
        md5pwd = jceinputstream.readString(5, true);
        sid = jceinputstream.readString(6, true);
        verifycode = jceinputstream.readString(7, true);
        // The one-byte static arrays only tell the stream to decode tags 8 and 9 as byte arrays;
        // their zero byte is not the decoded value.
        a2 = (byte[])jceinputstream.read(cache_a2, 8, false);
        vkey = (byte[])jceinputstream.read(cache_vkey, 9, false);
        // An absent optional numeric tag keeps the field's current value: 0 on a fresh object, or
        // what an earlier readFrom stored, e.g. a previous mmgrAccount of 5 stays 5.
        language = jceinputstream.read(language, 10, false);
        // An absent optional string comes back null in place of the constructor's empty string,
        // and writeTo then skips that tag on re-encoding.
        wechatCode = jceinputstream.readString(11, false);
        mmgrAccount = jceinputstream.read(mmgrAccount, 12, false);
        mmgrGuid = jceinputstream.readString(13, false);
        mmgrLoginKey = jceinputstream.readString(14, false);
        thirdPartyA2AppId = jceinputstream.read(thirdPartyA2AppId, 15, false);
        openQQAppId = jceinputstream.readString(16, false);
        openQQOpenId = jceinputstream.readString(17, false);
        openQQOpenKey = jceinputstream.readString(18, false);
    }

    public int accountType;
    public String account;
    public String guid;
    public String lc;
    public String imei;
    public String md5pwd;
    public String sid;
    public String verifycode;
    public byte a2[];
    public byte vkey[];
    public short language;
    public String wechatCode;
    public long mmgrAccount;
    public String mmgrGuid;
    public String mmgrLoginKey;
    public int thirdPartyA2AppId;
    public String openQQAppId;
    public String openQQOpenId;
    public String openQQOpenKey;
    static int cache_accountType = 0;
    /**
     * Static and shared by every instance; readFrom only hands them to the stream and never
     * changes them.
     */
    static byte cache_a2[];
    static byte cache_vkey[];

    static 
    {
        cache_a2 = (new byte[] {
            0
        });
        cache_vkey = (new byte[] {
            0
        });
    }
}
