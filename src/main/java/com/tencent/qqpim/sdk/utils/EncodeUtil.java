package com.tencent.qqpim.sdk.utils;

import android.util.Base64;

/** URL参数编码 */
public class EncodeUtil {

    public static String encode(byte[] data) {
        if (null == data) {
            return null;
        }
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
