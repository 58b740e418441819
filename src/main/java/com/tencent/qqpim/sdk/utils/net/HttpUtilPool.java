/*
 * Caps how many BelnoNorHttpUtil objects are out at once rather than reusing them. The lazily
 * created singleton counts each acquire and release under its own monitor, and acquire builds a
 * fresh object on each call.
 */
package com.tencent.qqpim.sdk.utils.net;

/**
 * 连接池
 * 
 */
public class HttpUtilPool {

    private int activeCount;
    private static Object lock = new Object();

    private static HttpUtilPool instance = null;

    private HttpUtilPool() {
        activeCount = 0;
    }

    public static HttpUtilPool getInstance() {
        synchronized (lock) {
            if (null != instance) {
                return instance;
            }
            if (null == instance) {
                instance = new HttpUtilPool();
            }
            return instance;
        }
    }

    public synchronized BelnoNorHttpUtil acquire(String url) {
        if (null == url) {
            return null;
        }
        // At most five may be outstanding; a sixth call gets null at once instead of waiting.
        if (activeCount >= 5) {
            return null;
        }
        BelnoNorHttpUtil conn = new BelnoNorHttpUtil(url);
        activeCount++;
        return conn;
    }

    public synchronized void release(BelnoNorHttpUtil conn) {
        if (null == conn) {
            return;
        }
        activeCount--;
        try {
            conn.close();
        } finally {
            // notify wakes one thread waiting on this pool's monitor, if there is one; acquire
            // itself never waits.
            notify();
        }
    }
}
