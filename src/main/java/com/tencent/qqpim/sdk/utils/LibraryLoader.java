package com.tencent.qqpim.sdk.utils;

import android.content.Context;

import com.tencent.belnonor.sdk.utils.log.Plog;

/** 加载native库：按库名加载 */
public class LibraryLoader {

    private static final String TAG = "LibraryLoader";

    public static boolean load(String libName, Context context) {
        try {
            System.loadLibrary(libName);
            return true;
        } catch (Throwable e) {
            Plog.e(TAG, "loadLibrary " + libName + " failed: " + e.toString());
        }
        return false;
    }
}
