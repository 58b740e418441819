/*
 * Stand-in for Tencent's JCE runtime (com.qq.taf.jce), which no registry serves.
 * The wire types of the stand-in's tag-based format: every field is written as
 * one type byte and one tag byte, then its value.
 */
package com.qq.taf.jce;

final class JceType {
    static final byte BYTE = 0;
    static final byte SHORT = 1;
    static final byte INT = 2;
    static final byte LONG = 3;
    static final byte DOUBLE = 4;
    static final byte STRING = 5;
    static final byte BYTES = 6;
    static final byte LIST = 7;
    static final byte MAP = 8;
    static final byte STRUCT_BEGIN = 9;
    static final byte STRUCT_END = 10;

    private JceType() {
    }
}
