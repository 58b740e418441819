package com.tencent.wscl.wsdownloader.network.util;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.tencent.belnonor.sdk.core.comm.AppContextHolder;

public class NetworkUtil2
{
    public NetworkUtil2()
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
}
