package com.tencent.util;

public class StringUtil {


    /**
     * 空字符串转换
     *
     * @param value 用于转换的字符串
     * @return 转换完成后的字符串
     */
    public static String nullToEmpty(String value) {
        // Never returns null; non-null values are returned unchanged.
        return (value == null) ? "" : value;
    }
}
