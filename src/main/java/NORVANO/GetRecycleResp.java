/*
 * Recycle bin reply whose result, total count and timestamp are required JCE tags 0 to 2. An
 * optional list of ContSummary entries goes under tag 3, and writeTo leaves it out when null.
 * readFrom lazily builds a one-entry ContSummary list as the static element template, the same
 * approach used by GetCloudDataResp.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 获取回收站信息应答
 */
public final class GetRecycleResp extends JceStruct{

    public int result = 0;//返回拉取结果，0为成功
    public int totalCount = 0;//使用UIN拉取的总条数
    public int timestamp = 0;//时间戳
    public ArrayList contList = null;//联系人列表信息

    public GetRecycleResp() {

    }

    public GetRecycleResp(int result, int totalCount, int timestamp, ArrayList contList) {
        this.result = result;
        this.totalCount = totalCount;
        this.timestamp = timestamp;
        this.contList = contList;
    }

    public void writeTo(com.qq.taf.jce.JceOutputStream jceOutputStream) {
        jceOutputStream.write(result, 0);
        jceOutputStream.write(totalCount, 1);
        jceOutputStream.write(timestamp, 2);
        if (null != contList) {
            jceOutputStream.write(contList, 3);
        }
    }

    public void readFrom(com.qq.taf.jce.JceInputStream jceInputStream) {
        result = jceInputStream.read(result, 0, true);
        totalCount = jceInputStream.read(totalCount, 1, true);
        timestamp = jceInputStream.read(timestamp, 2, true);

        if (null == cache_contList) {
            cache_contList = new ArrayList();
            ContSummary tmp = new ContSummary();
            cache_contList.add(tmp);
        }
        // Optional, so a reply that carries the counts and timestamp but no contact entries still
        // decodes.
        contList = (ArrayList) jceInputStream.read(cache_contList, 3, false);
    }

    static int cache_result;
    static ArrayList cache_contList;
}
