/*
 * Stand-in for Tencent's JCE runtime (com.qq.taf.jce), which no registry serves.
 * Written from the SDK's callers: the base of every protocol struct.
 */
package com.qq.taf.jce;

import java.io.Serializable;

public abstract class JceStruct implements Cloneable, Serializable {

    public abstract void writeTo(JceOutputStream os);

    public abstract void readFrom(JceInputStream is);

    public void display(StringBuilder sb, int level) {
    }

    public byte[] toByteArray() {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        return os.toByteArray();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        display(sb, 0);
        return sb.toString();
    }
}
