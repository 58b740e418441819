package com.tencent.jsync.config;

public class ServerConfig {

    /**
     * 获取服务器域名
     *
     * @return 服务器域名
     */
    public static String getServerUrl() {
        return "http://api.example/android";
    }

    /**
     * 获取协议version号。
     *
     * @return 协议version field
     */
    public static int getProtocolVersion() {
        // SyncLauncher.recordUseInfo stores records in the local database only while this returns
        // 1; any other value uploads each record at once.
        return 1;
    }
}
