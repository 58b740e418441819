/*
 * Returns the device manufacturer string reported by android.os.Build, through an instance method.
 */
package com.tencent.belnonor.sdk.utils;

import android.os.Build;

/**
 * 
 *         设备相关方法工具类
 */
public final class DeviceInfo {

    private String encodedWordPrefix = "=?";

    /**
     * 获取设备的制造商
     */
    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

}
