/*
 * Stand-in for Tencent's JCE runtime (com.qq.taf.jce), which no registry serves.
 * Writes the stand-in's tag-based format (see JceType). Null values are written
 * as empty strings, arrays, lists and maps; a null struct is left out.
 */
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Collection;
import java.util.Map;

public class JceOutputStream {

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private String encoding = "UTF-8";

    public JceOutputStream() {
    }

    public int setServerEncoding(String encoding) {
        this.encoding = encoding;
        return 0;
    }

    public byte[] toByteArray() {
        return bytes.toByteArray();
    }

    private void head(byte type, int tag) throws IOException {
        if (tag < 0 || tag > 255) {
            throw new IllegalArgumentException("tag out of range: " + tag);
        }
        out.writeByte(type);
        out.writeByte(tag);
    }

    public void write(boolean v, int tag) {
        write((byte) (v ? 1 : 0), tag);
    }

    public void write(byte v, int tag) {
        try {
            head(JceType.BYTE, tag);
            out.writeByte(v);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void write(short v, int tag) {
        try {
            head(JceType.SHORT, tag);
            out.writeShort(v);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void write(int v, int tag) {
        try {
            head(JceType.INT, tag);
            out.writeInt(v);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void write(long v, int tag) {
        try {
            head(JceType.LONG, tag);
            out.writeLong(v);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void write(double v, int tag) {
        try {
            head(JceType.DOUBLE, tag);
            out.writeDouble(v);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void write(String v, int tag) {
        try {
            byte[] b = v == null ? new byte[0] : v.getBytes(encoding);
            head(JceType.STRING, tag);
            out.writeInt(b.length);
            out.write(b);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void write(byte[] v, int tag) {
        try {
            byte[] b = v == null ? new byte[0] : v;
            head(JceType.BYTES, tag);
            out.writeInt(b.length);
            out.write(b);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public <T> void write(Collection<T> v, int tag) {
        try {
            head(JceType.LIST, tag);
            out.writeInt(v == null ? 0 : v.size());
            if (v != null) {
                for (T item : v) {
                    writeObject(item, 0);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public <K, V> void write(Map<K, V> v, int tag) {
        try {
            head(JceType.MAP, tag);
            out.writeInt(v == null ? 0 : v.size());
            if (v != null) {
                for (Map.Entry<K, V> e : v.entrySet()) {
                    writeObject(e.getKey(), 0);
                    writeObject(e.getValue(), 1);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void write(JceStruct v, int tag) {
        if (v == null) {
            return;
        }
        try {
            head(JceType.STRUCT_BEGIN, tag);
            v.writeTo(this);
            out.writeByte(JceType.STRUCT_END);
            out.writeByte(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private void writeObject(Object v, int tag) {
        if (v instanceof Boolean) {
            write((boolean) (Boolean) v, tag);
        } else if (v instanceof Byte) {
            write((byte) (Byte) v, tag);
        } else if (v instanceof Short) {
            write((short) (Short) v, tag);
        } else if (v instanceof Integer) {
            write((int) (Integer) v, tag);
        } else if (v instanceof Long) {
            write((long) (Long) v, tag);
        } else if (v instanceof Number) {
            write(((Number) v).doubleValue(), tag);
        } else if (v instanceof String) {
            write((String) v, tag);
        } else if (v instanceof byte[]) {
            write((byte[]) v, tag);
        } else if (v instanceof Collection) {
            write((Collection<Object>) v, tag);
        } else if (v instanceof Map) {
            write((Map<Object, Object>) v, tag);
        } else if (v instanceof JceStruct) {
            write((JceStruct) v, tag);
        } else if (v != null) {
            throw new IllegalArgumentException("cannot write " + v.getClass().getName());
        }
    }
}
