/*
 * Stand-in for Tencent's WUP runtime (com.qq.jce.wup), which no registry serves.
 * Thrown when a value put into a UniPacket cannot be read back as the class asked for.
 */
package com.qq.jce.wup;

public class ObjectCreateException extends RuntimeException {

    public ObjectCreateException(Throwable cause) {
        super(cause);
    }
}
