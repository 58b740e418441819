/*
 * Reply to the record-count request, with an error code, a list of DBStatus entries, a support URL
 * and a display message under JCE tags 0 to 3. All four are written without null checks and all
 * four are required when read. A static list holding one DBStatus instance is built on the first
 * readFrom and reused as the decoder's element template.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 获取通话和上网纪录应答
 */
public final class GetRecordNumResp extends JceStruct{

    public int result = 0;//错误码, 0 成功
    public ArrayList serverStat = null;//数据表结构, 返回当前条数
    public String supportURL = "";//ehome查询流量等记录的地址
    public String msg = "";//显示信息字符串

    public GetRecordNumResp() {

    }

    public GetRecordNumResp(int result, ArrayList serverStat, String supportURL, String msg) {
        this.result = result;
        this.serverStat = serverStat;
        this.supportURL = supportURL;
        this.msg = msg;
    }

    public void writeTo(com.qq.taf.jce.JceOutputStream jceOutputStream) {
        jceOutputStream.write(result, 0);
        jceOutputStream.write(serverStat, 1);
        jceOutputStream.write(supportURL, 2);
        jceOutputStream.write(msg, 3);
    }

    public void readFrom(com.qq.taf.jce.JceInputStream jceInputStream) {
        result = jceInputStream.read(result, 0, true);

        if (null == cache_serverStat) {
            cache_serverStat = new ArrayList();
            DBStatus tmp = new DBStatus();
            cache_serverStat.add(tmp);
        }
        // serverStat must be present even when result is non-zero, because the read is required.
        serverStat = (ArrayList) jceInputStream.read(cache_serverStat, 1, true);
        supportURL = jceInputStream.readString(2, true);
        // The message is required too, so an error reply still has to carry tag 3.
        msg = jceInputStream.readString(3, true);
    }

    static int cache_result;
    static ArrayList cache_serverStat;
}
