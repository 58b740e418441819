/*
 * Carries one int result under JCE tag 0, which is required on read.
 */
package S310;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AuthResp extends JceStruct {

    public int result;

    public AuthResp() {
        result = 0;
    }

    public AuthResp(int result) {
        this.result = result;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(result, 0);
    }

    public void readFrom(JceInputStream _is) {
        // The existing result is passed only as the int type hint.
        result = _is.read(result, 0, true);
    }
}
