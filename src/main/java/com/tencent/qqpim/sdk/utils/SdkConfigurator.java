package com.tencent.qqpim.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.belnonor.sdk.utils.BelnoNorUtils;

/** 移动网络接入点(WAP)代理设置 */
public class SdkConfigurator {

    /** 电信WAP代理地址 */
    private static final String CT_PROXY_HOST = "10.0.0.200";

    public static boolean useProxy = false;

    public static String proxyHost = null;

    /** 1 电信代理，0 移动/联通代理 */
    public static int proxyType = 0;

    public static void configure() {
        useProxy = false;
        proxyHost = null;
        proxyType = 0;
        if (null == BelnoNorUtils.APPLICATION_CONTEXT) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) BelnoNorUtils.APPLICATION_CONTEXT
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = (null == cm) ? null : cm.getActiveNetworkInfo();
        if (null == info || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return;
        }
        String host = android.net.Proxy.getDefaultHost();
        if (null == host || host.length() == 0) {
            return;
        }
        useProxy = true;
        proxyHost = host;
        proxyType = CT_PROXY_HOST.equals(host) ? 1 : 0;
    }
}
