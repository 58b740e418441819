package com.tencent.qqpim.sdk.utils;

import android.content.Context;

import com.tencent.belnonor.sdk.utils.log.Plog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** 加载native库：先按库名加载，失败时把库路径上找到的库复制到应用私有目录再加载 */
public class LibraryLoader {

    private static final String TAG = "LibraryLoader";

    public static boolean load(String libName, Context context) {
        try {
            System.loadLibrary(libName);
            return true;
        } catch (Throwable e) {
            Plog.e(TAG, "loadLibrary " + libName + " failed: " + e.toString());
        }
        try {
            File copy = copyToFilesDir(libName, context);
            if (null == copy) {
                return false;
            }
            System.load(copy.getAbsolutePath());
            return true;
        } catch (Throwable e) {
            Plog.e(TAG, "load " + libName + " failed: " + e.toString());
        }
        return false;
    }

    private static File copyToFilesDir(String libName, Context context) throws Exception {
        if (null == context) {
            return null;
        }
        String fileName = System.mapLibraryName(libName);
        File source = null;
        String libPath = System.getProperty("java.library.path");
        if (null != libPath) {
            for (String dir : libPath.split(File.pathSeparator)) {
                File f = new File(dir, fileName);
                if (f.isFile()) {
                    source = f;
                    break;
                }
            }
        }
        if (null == source) {
            return null;
        }
        File libDir = new File(context.getFilesDir(), "lib");
        libDir.mkdirs();
        File target = new File(libDir, fileName);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            if (null != in) {
                in.close();
            }
            if (null != out) {
                out.close();
            }
        }
        return target;
    }
}
