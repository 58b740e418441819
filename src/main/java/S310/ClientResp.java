/*
 * Carries an int result and a login key string as JCE tags 0 and 1. Both are required on read.
 */
package S310;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ClientResp extends JceStruct {

    public int result;
    public String loginkey;

    public ClientResp() {
        result = 0;
        loginkey = "";
    }

    public ClientResp(int result, String loginkey) {
        this.result = result;
        this.loginkey = loginkey;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(result, 0);
        _os.write(loginkey, 1);
    }

    /**
     * The fields are read in tag order, and a missing tag fails the read.
     */
    public void readFrom(JceInputStream _is) {
        result = _is.read(result, 0, true);
        loginkey = _is.readString(1, true);
    }
}
