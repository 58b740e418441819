/*
 * Packs an account type, a user name and a login key into JCE tags 0, 1 and 2. All three are
 * required when read.
 */
package S310;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AuthReq extends JceStruct {

    public int accType;
    public String username;
    public String loginkey;

    public AuthReq() {
        accType = 0;
        username = "";
        loginkey = "";
    }

    /**
     * The fields are stored as given, with no checks.
     */
    public AuthReq(int accType, String username, String loginkey) {
        this.accType = accType;
        this.username = username;
        this.loginkey = loginkey;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(accType, 0);
        _os.write(username, 1);
        _os.write(loginkey, 2);
    }

    static int cache_accType;
    /**
     * A missing tag makes the read fail, because each read passes true for required.
     */
    public void readFrom(JceInputStream _is) {
        accType = _is.read(accType, 0, true);
        username = _is.readString(1, true);
        loginkey = _is.readString(2, true);
    }
}
