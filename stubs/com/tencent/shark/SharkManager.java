/*
 * Stand-in for Tencent's Shark channel (com.tencent.shark), which can't be had.
 * Each command goes to the cloud that the SDK's own settings name
 * (ConfigDao.getPOST_URL_WUP_SERVER()), as a WUP packet of servant "shark" whose
 * function is the command id, encrypted as the SDK encrypts its WUP requests.
 * The answer is read into the prototype the caller passes. The callback runs
 * exactly once, before sendShark returns, also on failure.
 */
package com.tencent.shark;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceStruct;
import com.tencent.belnonor.sdk.core.config.ConfigDao;
import com.tencent.belnonor.sdk.utils.WupCodec;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import meri.service.ISharkCallBack;

public class SharkManager {

    private static final SharkManager INSTANCE = new SharkManager();

    private final AtomicInteger seq = new AtomicInteger();
    private final String guid = UUID.randomUUID().toString();

    protected SharkManager() {
    }

    public static SharkManager getInstance() {
        return INSTANCE;
    }

    public String getGuid() {
        return guid;
    }

    public int sendShark(int cmdId, JceStruct req, JceStruct respProto, int flags, ISharkCallBack callback) {
        int seqNo = seq.incrementAndGet();
        JceStruct resp = null;
        try {
            UniPacket packet = new UniPacket();
            packet.setEncodeName("UTF-8");
            packet.setRequestId(seqNo);
            packet.setServantName("shark");
            packet.setFuncName(String.valueOf(cmdId));
            packet.put("req", req);
            byte[] answer = post(WupCodec.encrypt(packet.encode()));
            resp = (JceStruct) WupCodec.getResponse(answer, "resp", respProto);
        } catch (Exception e) {
            resp = null;
        }
        int code = resp == null ? -1 : 0;
        callback.onFinish(seqNo, cmdId + 10000, code, code, resp);
        return seqNo;
    }

    private static byte[] post(byte[] body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(ConfigDao.getPOST_URL_WUP_SERVER()).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            if (connection.getResponseCode() != 200) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            in.close();
            return bytes.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
