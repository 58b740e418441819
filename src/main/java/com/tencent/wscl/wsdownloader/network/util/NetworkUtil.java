package com.tencent.wscl.wsdownloader.network.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.belnonor.sdk.core.comm.AppContextHolder;
import com.tencent.wscl.wsdownloader.download.model.NetworkType;

/**
 * 下载使用的网络状态
 *
 */
public class NetworkUtil {

    public NetworkUtil()
    {
    }

    public static boolean isWifiConnected()
    {
        NetworkInfo networkinfo = null;
        try
        {
            networkinfo = ((ConnectivityManager)AppContextHolder.appContext.getSystemService("connectivity")).getNetworkInfo(1);
        }
        catch (NullPointerException nullpointerexception)
        {
            Log.w("getActiveNetworkInfo", (new StringBuilder(" getActiveNetworkInfo NullPointerException--- \n")).append(nullpointerexception.getMessage()).toString());
        }
        return networkinfo != null && networkinfo.getType() == 1 && networkinfo.isConnected();
    }

    public static String getWifiSsid()
    {
        WifiManager wifimanager = (WifiManager)AppContextHolder.appContext.getSystemService("wifi");
        if (wifimanager != null)
        {
            WifiInfo wifiinfo = wifimanager.getConnectionInfo();
            if (wifiinfo != null)
                return wifiinfo.getSSID();
        }
        return "";
    }

    // Returns -1 when not connected to Wi-Fi, 0 when no Wi-Fi info is available.
    public static int getWifiSignalLevel(int i)
    {
        if (!isWifiConnected())
            i = -1;
        else
        {
            WifiManager wifimanager = null;
            WifiInfo wifiinfo = null;
            wifimanager = (WifiManager)AppContextHolder.appContext.getSystemService("wifi");
            if (wifimanager != null)
            {
                wifiinfo = wifimanager.getConnectionInfo();
                if (wifiinfo != null)
                    i = WifiManager.calculateSignalLevel(wifiinfo.getRssi(), i);
                else
                    i = 0;
            } else
            {
                i = 0;
            }
        }
        return i;
    }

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
