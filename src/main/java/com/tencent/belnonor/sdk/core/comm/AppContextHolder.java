/*
 * Holds one static Context shared by SDK code; it is null until some code assigns it.
 */
package com.tencent.belnonor.sdk.core.comm;

import android.content.Context;

public class AppContextHolder {

    /**
     * 全局Context
     */
    public static Context appContext = null;
}
