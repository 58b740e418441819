/*
 * Packs seven client login fields into JCE tags 0 to 6, written in field order. readFrom reads
 * them back with every tag required. The byte-array tag 5 is decoded through a shared one-byte
 * prototype.
 */
package S310;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ClientReq extends JceStruct {

    public int productType;
    public String LC;
    public int accType;
    public String username;
    public int authType;
    /**
     * A raw byte array, written under tag 5. The default constructor leaves it null.
     */
    public byte authstr[];
    public String imei;

    public ClientReq() {
        productType = 0;
        LC = "";
        accType = 0;
        username = "";
        authType = 0;
        authstr = null;
        imei = "";
    }

    public ClientReq(int productType, String LC, int accType, String username, int authType, byte authstr[], String imei) {
        this.productType = productType;
        this.LC = LC;
        this.accType = accType;
        this.username = username;
        this.authType = authType;
        this.authstr = authstr;
        this.imei = imei;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(productType, 0);
        _os.write(LC, 1);
        _os.write(accType, 2);
        _os.write(username, 3);
        _os.write(authType, 4);
        _os.write(authstr, 5);
        _os.write(imei, 6);
    }

    static int cache_productType;
    static int cache_accType;
    static int cache_authType;
    static byte cache_authstr[];
    public void readFrom(JceInputStream _is) {
        productType = _is.read(productType, 0, true);
        LC = _is.readString(1, true);
        accType = _is.read(accType, 2, true);
        username = _is.readString(3, true);
        authType = _is.read(authType, 4, true);
        // The prototype is created lazily on the first read and then shared by all instances. Only
        // its type matters, not its single zero byte.
        if(null == cache_authstr) {
            cache_authstr = (new byte[1]);
            cache_authstr[0] = 0;
        }
        // The result is cast back to byte[], because the generic read returns Object.
        authstr = (byte[])_is.read(cache_authstr, 5, true);
        imei = _is.readString(6, true);
    }
}
