/*
 * Stand-in for Tencent's WUP runtime (com.qq.jce.wup), which no registry serves.
 * A request or response envelope: servant and function names, a request id and
 * named structs, encoded with the JCE stand-in behind a 4-byte big-endian total
 * length (the length counts those 4 bytes), so that packets joined together
 * can be split again.
 */
package com.qq.jce.wup;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;

public class UniPacket {

    private short version = 2;
    private int requestId;
    private String servantName = "";
    private String funcName = "";
    private String encodeName = "UTF-8";
    private HashMap<String, byte[]> data = new HashMap<String, byte[]>();

    public UniPacket() {
    }

    public UniPacket(boolean useVersion3) {
        if (useVersion3) {
            version = 3;
        }
    }

    public void setServantName(String servantName) {
        this.servantName = servantName;
    }

    public String getServantName() {
        return servantName;
    }

    public String getFuncName() {
        return funcName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public void setEncodeName(String encodeName) {
        this.encodeName = encodeName;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public int getRequestId() {
        return requestId;
    }

    public <T> void put(String name, T value) {
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding(encodeName);
        os.write((JceStruct) value, 0);
        data.put(name, os.toByteArray());
    }

    @SuppressWarnings("unchecked")
    public <T> T getByClass(String name, T proto) {
        byte[] value = data.get(name);
        if (value == null) {
            return null;
        }
        try {
            JceInputStream is = new JceInputStream(value);
            is.setServerEncoding(encodeName);
            return (T) is.read((JceStruct) proto, 0, true);
        } catch (RuntimeException e) {
            throw new ObjectCreateException(e);
        }
    }

    public byte[] encode() {
        JceOutputStream os = new JceOutputStream();
        os.write(version, 1);
        os.write(requestId, 2);
        os.write(servantName, 3);
        os.write(funcName, 4);
        os.write(data, 5);
        byte[] body = os.toByteArray();
        return ByteBuffer.allocate(4 + body.length).putInt(4 + body.length).put(body).array();
    }

    public void decode(byte[] buf) {
        int length = ByteBuffer.wrap(buf, 0, 4).getInt();
        if (length < 4 || length > buf.length) {
            throw new IllegalArgumentException("bad packet length " + length);
        }
        JceInputStream is = new JceInputStream(Arrays.copyOfRange(buf, 4, length));
        version = is.read(version, 1, true);
        requestId = is.read(requestId, 2, true);
        servantName = is.readString(3, true);
        funcName = is.readString(4, true);
        HashMap<String, byte[]> proto = new HashMap<String, byte[]>();
        proto.put("", new byte[0]);
        data = is.read(proto, 5, true);
    }
}
