/*
 * Stand-in for Tencent's JCE runtime (com.qq.taf.jce), which no registry serves.
 * Appends a struct's fields to a StringBuilder, one "name: value" line each.
 */
package com.qq.taf.jce;

import java.util.Collection;
import java.util.Map;

public class JceDisplayer {

    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    private void line(String name, Object value) {
        for (int i = 0; i < level; i++) {
            sb.append('\t');
        }
        sb.append(name).append(": ").append(value).append('\n');
    }

    public void display(String v, String name) {
        line(name, v);
    }

    public void display(int v, String name) {
        line(name, v);
    }

    public void display(long v, String name) {
        line(name, v);
    }

    public void display(short v, String name) {
        line(name, v);
    }

    public <T> void display(Collection<T> v, String name) {
        line(name, v);
    }

    public <K, V> void display(Map<K, V> v, String name) {
        line(name, v);
    }

    public void display(JceStruct v, String name) {
        line(name, "{");
        if (v != null) {
            v.display(sb, level + 1);
        }
        line("}", "");
    }
}
