package com.tencent.qqpim.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.belnonor.sdk.sync.network.NetworkType;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;

/** 当前网络类型：0 无网络，1 wifi，2 2G，3 3G */
public class NetworkUtil {

    public static int getNetType() {
        ConnectivityManager connectivity = (ConnectivityManager) BelnoNorUtils.APPLICATION_CONTEXT
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == connectivity) {
            return 0;
        }
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (null == info || !info.isConnected()) {
            return 0;
        }
        return NetworkType.getNetworkGeneration();
    }
}
