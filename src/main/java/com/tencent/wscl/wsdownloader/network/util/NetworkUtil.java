package com.tencent.wscl.wsdownloader.network.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.TextUtils;

import com.tencent.belnonor.sdk.core.comm.AppContextHolder;
import com.tencent.wscl.wsdownloader.download.model.NetworkType;

/**
 * 下载使用的网络状态
 *
 */
public class NetworkUtil {

    /**
     * 当前网络类型, 没有Context时为_CT_NONE
     */
    public static NetworkType getNetworkType() {
        Context context = AppContextHolder.appContext;
        if (null == context) {
            return NetworkType._CT_NONE;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null == manager ? null : manager.getActiveNetworkInfo();
        if (null == info || !info.isConnected()) {
            return NetworkType.CT_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.CT_WIFI;
        }
        if (!TextUtils.isEmpty(Proxy.getDefaultHost())) {
            return NetworkType.CT_GPRS_WAP;
        }
        return NetworkType.CT_GPRS_NET;
    }

    /**
     * 下载请求使用的cookie
     */
    public static String getCookie() {
        return "";
    }
}
