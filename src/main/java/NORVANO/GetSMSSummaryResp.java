/*
 * SMS summary reply in which the result, a list of SMSSummary entries and the last timestamp are
 * required JCE tags 0 to 2. The total SMS and session counts under tags 3 and 4 are optional on
 * read. writeTo emits all five tags unconditionally. A static one-entry SMSSummary list is the
 * element template for tag 1.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 短信数据下载应答
 */
public final class GetSMSSummaryResp extends JceStruct{

    public int result = 0;//返回结果，0为成功如果失败，客户端需要清空数据，timeStamp=0,重新同步。
    public ArrayList SMSSummaryList = null;//短信摘要列表
    public int timeStamp = 0;//短信最后的时间戳
    public int totalSMSNum = 0;//全部短信条数
    public int totalSessionNum = 0;//总会话条数

    public GetSMSSummaryResp() {

    }

    public GetSMSSummaryResp(int result, ArrayList SMSSummaryList, int timeStamp, int totalSMSNum, int totalSessionNum) {
        this.result = result;
        this.SMSSummaryList = SMSSummaryList;
        this.timeStamp = timeStamp;
        this.totalSMSNum = totalSMSNum;
        this.totalSessionNum = totalSessionNum;
    }

    public void writeTo(com.qq.taf.jce.JceOutputStream jceOutputStream) {
        jceOutputStream.write(result, 0);
        jceOutputStream.write(SMSSummaryList, 1);
        jceOutputStream.write(timeStamp, 2);
        jceOutputStream.write(totalSMSNum, 3);
        jceOutputStream.write(totalSessionNum, 4);
    }

    public void readFrom(com.qq.taf.jce.JceInputStream jceInputStream) {
        result = jceInputStream.read(result, 0, true);
        if (null == cache_SMSSummaryList) {
            cache_SMSSummaryList = new ArrayList();
            SMSSummary tmp = new SMSSummary();
            cache_SMSSummaryList.add(tmp);
        }
        SMSSummaryList = (ArrayList) jceInputStream.read(cache_SMSSummaryList, 1, true);
        timeStamp = jceInputStream.read(timeStamp, 2, true);
        // Optional tags are read with the current field value as the default, so a stream that
        // ends after tag 2 leaves totalSMSNum at 0 on a fresh instance.
        totalSMSNum = jceInputStream.read(totalSMSNum, 3, false);
        totalSessionNum = jceInputStream.read(totalSessionNum, 4, false);
    }

    static int cache_result;
    static ArrayList cache_SMSSummaryList;
}
