package com.tencent.belnonor.sdk.utils;

import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.IDao.ENUM_IDaoReturnValue;
import com.tencent.belnonor.sdk.defines.TccErrorCode;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 本地数据操作的转换工具(结果码、时间)
 */
public class DataConverter {

    /**
     * DAO返回值转换为操作结果码
     */
    public static int toResultCode(ENUM_IDaoReturnValue value) {
        if (value == ENUM_IDaoReturnValue.ACTION_SUCCEED) {
            return TccErrorCode.TCC_ERR_NONE.toInt();
        } else if (value == ENUM_IDaoReturnValue.ENTITY_NOT_FOUND) {
            return TccErrorCode.TCC_ERR_DATA_INVALID.toInt();
        }
        return TccErrorCode.TCC_ERR.toInt();
    }

    /**
     * 字符串转long，失败返回0
     */
    public static long parseLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * UTC时间串("yyyyMMdd'T'HHmmss'Z'"，DateTimeUtil.formatUtc的格式)转毫秒，失败返回0
     */
    public static long parseDateToMillis(String utcString) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT-0"));
            return format.parse(utcString).getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
