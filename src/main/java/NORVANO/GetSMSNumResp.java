/*
 * Reply to the SMS count request, with a result code under tag 0 and a list of SMSNumCommonInfo
 * entries under tag 1; both are always written and both are required on read.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * Decoding uses a static one-element SMSNumCommonInfo list as the element template, built on first
 * use and shared by all instances.
 */
public final class GetSMSNumResp extends JceStruct{

    public int result = 0;//返回结果,0表示成功
    public ArrayList SMSNumList = null;//返回的已经填充了数量的list

    public GetSMSNumResp() {

    }

    public GetSMSNumResp(int result, ArrayList SMSNumList) {
        this.result = result;
        this.SMSNumList = SMSNumList;
    }

    public void writeTo(com.qq.taf.jce.JceOutputStream jceOutputStream) {
        jceOutputStream.write(result, 0);
        jceOutputStream.write(SMSNumList, 1);
    }

    public void readFrom(com.qq.taf.jce.JceInputStream jceInputStream) {
        result = jceInputStream.read(result, 0, true);

        if (null == cache_SMSNumList) {
            cache_SMSNumList = new ArrayList();
            SMSNumCommonInfo tmp = new SMSNumCommonInfo();
            cache_SMSNumList.add(tmp);
        }
        // Required even when result is non-zero, so an error reply must still carry the list.
        SMSNumList = (ArrayList) jceInputStream.read(cache_SMSNumList, 1, true);
    }

    static int cache_result;
    static ArrayList cache_SMSNumList;
}
