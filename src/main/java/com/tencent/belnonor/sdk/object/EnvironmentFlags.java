package com.tencent.belnonor.sdk.object;

/** 编译环境标志：云端打包模式下的日志与服务器配置 */
public class EnvironmentFlags {

    private static boolean CLOUD_MODE = false;

    private static boolean HAS_LOG_CONFIG = false;

    private static boolean LOG_TO_FILE_ENABLE = false;

    private static boolean LOGCAT_DISPLAY_ENABLE = true;

    private static short LOG_WRITE_LEVEL = 2;

    private static int LOG_UPLOAD_MODE = 0;

    private static boolean HAS_SERVER_CONFIG = false;

    private static boolean USE_DEBUG_SERVER = false;

    public static boolean isCloudMode() {
        return CLOUD_MODE;
    }

    public static boolean hasLogConfig() {
        return HAS_LOG_CONFIG;
    }

    public static boolean isLogToFileEnable() {
        return LOG_TO_FILE_ENABLE;
    }

    public static boolean isLogcatDisplayEnable() {
        return LOGCAT_DISPLAY_ENABLE;
    }

    public static short getLogWriteLevel() {
        return LOG_WRITE_LEVEL;
    }

    public static int getLogUploadMode() {
        return LOG_UPLOAD_MODE;
    }

    public static boolean hasServerConfig() {
        return HAS_SERVER_CONFIG;
    }

    public static boolean useDebugServer() {
        return USE_DEBUG_SERVER;
    }
}
