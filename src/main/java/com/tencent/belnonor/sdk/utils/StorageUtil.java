package com.tencent.belnonor.sdk.utils;

import java.io.File;

/** SDK存储目录 */
public class StorageUtil {

    public static File getDataDir() {
        return new File(SdkPathUtil.getDataDir());
    }
}
