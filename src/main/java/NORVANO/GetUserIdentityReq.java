/*
 * Request for the user's identity, combining account info, device info and a reserved string r1
 * under JCE tags 0 to 2. All three are written without null checks and are required on read, so r1
 * must be sent even though it is reserved. readFrom builds static AccInfo and DevInf templates
 * once so the decoder knows which struct types to fill for tags 0 and 1.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

/**
 * 获取用户的身份请求
 */
public final class GetUserIdentityReq extends JceStruct{

    public AccInfo userInfo = null;//用户账号
    public DevInf devInfo = null;//设备信息
    public String r1 = "";//预留，暂不用

    public GetUserIdentityReq() {

    }

    public GetUserIdentityReq(AccInfo userInfo, DevInf devInfo, String r1) {
        this.userInfo = userInfo;
        this.devInfo = devInfo;
        this.r1 = r1;
    }

    public void writeTo(com.qq.taf.jce.JceOutputStream jceOutputStream) {
        jceOutputStream.write(userInfo, 0);
        jceOutputStream.write(devInfo, 1);
        jceOutputStream.write(r1, 2);
    }

    public void readFrom(com.qq.taf.jce.JceInputStream jceInputStream) {
        if (null == cache_userInfo) {
            cache_userInfo = new AccInfo();
        }
        userInfo = (AccInfo) jceInputStream.read(cache_userInfo, 0, true);
        if (null == cache_devInfo) {
            cache_devInfo = new DevInf();
        }
        devInfo = (DevInf) jceInputStream.read(cache_devInfo, 1, true);
        // Required like the others: a stream without tag 2 fails to decode even though r1 carries
        // nothing yet.
        r1 = jceInputStream.readString(2, true);
    }

    static AccInfo cache_userInfo;
    static DevInf cache_devInfo;
}
