/*
 * Stand-in for Tencent's JCE runtime (com.qq.taf.jce), which no registry serves.
 * Reads the stand-in's tag-based format (see JceType). Fields come in ascending
 * tag order; an absent optional field gives the default passed in, an absent
 * required one throws. Lists, maps and structs are read into new objects of the
 * prototype's classes; the prototypes are never changed.
 */
package com.qq.taf.jce;

import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JceInputStream {

    private final ByteBuffer buf;
    private String encoding = "UTF-8";

    public JceInputStream(byte[] bytes) {
        buf = ByteBuffer.wrap(bytes == null ? new byte[0] : bytes);
    }

    public int setServerEncoding(String encoding) {
        this.encoding = encoding;
        return 0;
    }

    /** Moves to the field with this tag and returns its type, or -1 when it is absent. */
    private int seek(int tag, boolean required) {
        while (buf.remaining() >= 2) {
            int pos = buf.position();
            byte type = buf.get();
            int fieldTag = buf.get() & 0xff;
            if (type == JceType.STRUCT_END || fieldTag > tag) {
                buf.position(pos);
                break;
            }
            if (fieldTag == tag) {
                return type;
            }
            skipValue(type);
        }
        if (required) {
            throw new RuntimeException("required field absent, tag " + tag);
        }
        return -1;
    }

    private void skipValue(int type) {
        switch (type) {
            case JceType.BYTE: buf.get(); break;
            case JceType.SHORT: buf.getShort(); break;
            case JceType.INT: buf.getInt(); break;
            case JceType.LONG: buf.getLong(); break;
            case JceType.DOUBLE: buf.getDouble(); break;
            case JceType.STRING:
            case JceType.BYTES: buf.position(buf.position() + length()); break;
            case JceType.LIST:
                for (int i = length(); i > 0; i--) {
                    skipField();
                }
                break;
            case JceType.MAP:
                for (int i = length(); i > 0; i--) {
                    skipField();
                    skipField();
                }
                break;
            case JceType.STRUCT_BEGIN: skipToStructEnd(); break;
            default: throw new RuntimeException("unknown field type " + type);
        }
    }

    private void skipField() {
        byte type = buf.get();
        buf.get();
        skipValue(type);
    }

    private void skipToStructEnd() {
        while (true) {
            byte type = buf.get();
            buf.get();
            if (type == JceType.STRUCT_END) {
                return;
            }
            skipValue(type);
        }
    }

    private int length() {
        int n = buf.getInt();
        if (n < 0 || n > buf.remaining()) {
            throw new BufferUnderflowException();
        }
        return n;
    }

    private long integer(int type) {
        switch (type) {
            case JceType.BYTE: return buf.get();
            case JceType.SHORT: return buf.getShort();
            case JceType.INT: return buf.getInt();
            case JceType.LONG: return buf.getLong();
            default: throw new RuntimeException("type mismatch: field type " + type + " is no integer");
        }
    }

    public boolean read(boolean d, int tag, boolean required) {
        int type = seek(tag, required);
        return type < 0 ? d : integer(type) != 0;
    }

    public byte read(byte d, int tag, boolean required) {
        int type = seek(tag, required);
        return type < 0 ? d : (byte) integer(type);
    }

    public short read(short d, int tag, boolean required) {
        int type = seek(tag, required);
        return type < 0 ? d : (short) integer(type);
    }

    public int read(int d, int tag, boolean required) {
        int type = seek(tag, required);
        return type < 0 ? d : (int) integer(type);
    }

    public long read(long d, int tag, boolean required) {
        int type = seek(tag, required);
        return type < 0 ? d : integer(type);
    }

    public double read(double d, int tag, boolean required) {
        int type = seek(tag, required);
        if (type < 0) {
            return d;
        }
        return type == JceType.DOUBLE ? buf.getDouble() : integer(type);
    }

    public String readString(int tag, boolean required) {
        int type = seek(tag, required);
        return type < 0 ? null : string(type);
    }

    public byte[] read(byte[] d, int tag, boolean required) {
        int type = seek(tag, required);
        return type < 0 ? d : bytes(type);
    }

    public <T> List<T> read(List<T> proto, int tag, boolean required) {
        int type = seek(tag, required);
        return type < 0 ? null : list(type, proto);
    }

    public <K, V> HashMap<K, V> read(Map<K, V> proto, int tag, boolean required) {
        int type = seek(tag, required);
        return type < 0 ? null : map(type, proto);
    }

    public JceStruct read(JceStruct proto, int tag, boolean required) {
        int type = seek(tag, required);
        return type < 0 ? null : struct(type, proto);
    }

    private String string(int type) {
        expect(type, JceType.STRING);
        byte[] b = new byte[length()];
        buf.get(b);
        try {
            return new String(b, encoding);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    private byte[] bytes(int type) {
        expect(type, JceType.BYTES);
        byte[] b = new byte[length()];
        buf.get(b);
        return b;
    }

    @SuppressWarnings("unchecked")
    private <T> ArrayList<T> list(int type, List<T> proto) {
        expect(type, JceType.LIST);
        Object elementProto = proto == null || proto.isEmpty() ? null : proto.get(0);
        int n = length();
        ArrayList<T> result = new ArrayList<T>(n);
        for (int i = 0; i < n; i++) {
            result.add((T) element(elementProto));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private <K, V> HashMap<K, V> map(int type, Map<K, V> proto) {
        expect(type, JceType.MAP);
        Object keyProto = null;
        Object valueProto = null;
        if (proto != null && !proto.isEmpty()) {
            Iterator<Map.Entry<K, V>> it = proto.entrySet().iterator();
            Map.Entry<K, V> first = it.next();
            keyProto = first.getKey();
            valueProto = first.getValue();
        }
        int n = length();
        HashMap<K, V> result = new HashMap<K, V>();
        for (int i = 0; i < n; i++) {
            K key = (K) element(keyProto);
            result.put(key, (V) element(valueProto));
        }
        return result;
    }

    private JceStruct struct(int type, JceStruct proto) {
        expect(type, JceType.STRUCT_BEGIN);
        JceStruct result;
        try {
            java.lang.reflect.Constructor<? extends JceStruct> c = proto.getClass().getDeclaredConstructor();
            c.setAccessible(true);
            result = c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot create " + proto.getClass().getName(), e);
        }
        result.readFrom(this);
        skipToStructEnd();
        return result;
    }

    /** Reads one list element or map key or value, shaped by its prototype when there is one. */
    private Object element(Object proto) {
        byte type = buf.get();
        buf.get();
        if (proto instanceof JceStruct) {
            return struct(type, (JceStruct) proto);
        }
        if (proto instanceof List) {
            return list(type, (List<?>) proto);
        }
        if (proto instanceof Map) {
            return map(type, (Map<?, ?>) proto);
        }
        switch (type) {
            case JceType.BYTE:
                return proto instanceof Boolean ? (Object) (buf.get() != 0) : (Object) buf.get();
            case JceType.SHORT:
            case JceType.INT:
            case JceType.LONG:
                long v = integer(type);
                if (proto instanceof Long) {
                    return v;
                } else if (proto instanceof Short) {
                    return (short) v;
                } else if (proto instanceof Byte) {
                    return (byte) v;
                }
                return type == JceType.LONG && !(proto instanceof Integer) ? (Object) v : (Object) (int) v;
            case JceType.DOUBLE:
                return buf.getDouble();
            case JceType.STRING:
                return string(type);
            case JceType.BYTES:
                return bytes(type);
            case JceType.LIST:
                return list(type, null);
            case JceType.MAP:
                return map(type, null);
            default:
                skipValue(type);
                return null;
        }
    }

    private static void expect(int type, int wanted) {
        if (type != wanted) {
            throw new RuntimeException("type mismatch: field type " + type + ", wanted " + wanted);
        }
    }
}
