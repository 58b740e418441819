package com.tencent.belnonor.sdk.utils;

import java.io.File;

/** SDK数据文件路径 */
public class SdkPathUtil {

    /** 应用私有数据目录 */
    public static String getDataDir() {
        return BelnoNorUtils.APPLICATION_CONTEXT.getFilesDir().getAbsolutePath();
    }

    public static void ensureParentDirectory(String fileName) {
        ensureParentDirectory(new File(fileName));
    }

    public static void ensureParentDirectory(File file) {
        File parent = file.getParentFile();
        if (null != parent && !parent.exists()) {
            parent.mkdirs();
        }
    }
}
