/*
 * Encodes and decodes the cloud-data download reply as a JCE struct. result and timeStamp go under
 * tags 0 and 1 and are required on read, and an optional list of ContSummary entries goes under
 * tag 2. The list is left out on write when null. readFrom uses a static one-element ContSummary
 * list as the element template for decoding it.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 云端数据下载应答
 */
public final class GetCloudDataResp extends JceStruct{

    public int result = 0;//同步返回结果
    public int timeStamp = 0;//同步成功后返回的时间
    public ArrayList contList = null;//数据列表

    public GetCloudDataResp() {

    }

    public GetCloudDataResp(int result, int timeStamp, ArrayList contList) {
        this.result = result;
        this.timeStamp = timeStamp;
        this.contList = contList;
    }

    public void writeTo(com.qq.taf.jce.JceOutputStream jceOutputStream) {
        jceOutputStream.write(result, 0);
        jceOutputStream.write(timeStamp, 1);
        if (null != contList) {
            jceOutputStream.write(contList, 2);
        }
    }

    public void readFrom(com.qq.taf.jce.JceInputStream jceInputStream) {
        result = jceInputStream.read(result, 0, true);
        timeStamp = jceInputStream.read(timeStamp, 1, true);

        if (null == cache_contList) {
            cache_contList = new ArrayList();
            ContSummary tmp = new ContSummary();
            cache_contList.add(tmp);
        }
        // Optional, so a reply carrying only the result and timestamp decodes without error.
        contList = (ArrayList) jceInputStream.read(cache_contList, 2, false);
    }

    static int cache_result;
    static ArrayList cache_contList;
}
