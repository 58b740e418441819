package com.tencent.belnonor.sdk.utils;

import java.security.MessageDigest;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.tencent.belnonor.sdk.core.config.ConfigDao;

public class BelnoNorUtils {

    /** 宿主应用的Context，由SyncLauncher.setContext设置 */
    public static Context APPLICATION_CONTEXT = null;

    public static String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) APPLICATION_CONTEXT
                    .getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getImsi() {
        try {
            TelephonyManager tm = (TelephonyManager) APPLICATION_CONTEXT
                    .getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getSubscriberId();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getLCString() {
        return ConfigDao.getInstance().getLC_STRING();
    }

    public static String getServerURL() {
        return ConfigDao.getSYNC_URL();
    }

    public static String getManufaturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSDKVersionStr() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static boolean isSDKVersionBelow2() {
        return Build.VERSION.SDK_INT < 5;
    }

    public static boolean isSDKVersionLargerOrEquals4_0() {
        return Build.VERSION.SDK_INT >= 14;
    }

    public static String getBase64Code(byte[] data) {
        if (null == data) {
            return null;
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String getBase64CodeFromString(String str) {
        if (null == str) {
            return null;
        }
        try {
            return getBase64Code(str.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] getBytesFromBase64Str(String str) {
        if (null == str) {
            return null;
        }
        try {
            return Base64.decode(str, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 字符串的MD5，十六进制小写 */
    public static String getMD5(String str) {
        if (null == str) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
