package com.tencent.wscl.common.util;

/**
 * 机型差异开关
 *
 */
public class DeviceUtil {

    /**
     * 短信地址为空时是否写入null
     */
    public static boolean isEmptyAddressAsNull() {
        return false;
    }

    /**
     * 写入短信时是否需要填写seen列
     */
    public static boolean isSeenColumnNeeded() {
        return true;
    }
}
