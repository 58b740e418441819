package com.tencent.belnonor.sdk.core.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.qqpim.sdk.interfaces.IConfigDao;

/** SDK配置：服务器环境(SdkConfig)与保存在SharedPreferences中的配置项 */
public class ConfigDao extends SdkConfig implements IConfigDao {

    private static final String PREFS_NAME = "sdk_config";

    /** 保存的服务器地址，initEnvironment时覆盖内置地址 */
    public static final String KEY_SYNC_URL = "SYNC_URL";

    public static final String KEY_DynamicKey_SYNC_URL = "DynamicKey_SYNC_URL";

    public static final String KEY_POST_URL_WUP_SERVER = "POST_URL_WUP_SERVER";

    public static final String KEY_URL_SOFT_BACKUP = "URL_SOFT_BACKUP";

    private static ConfigDao instance = null;

    private ConfigDao() {
    }

    public static synchronized ConfigDao getInstance() {
        if (null == instance) {
            instance = new ConfigDao();
            instance.initEnvironment();
        }
        return instance;
    }

    @Override
    public void initEnvironment() {
        super.initEnvironment();
        m_SYNC_URL = getStringValue(KEY_SYNC_URL, m_SYNC_URL);
        m_DynamicKey_SYNC_URL = getStringValue(KEY_DynamicKey_SYNC_URL, m_DynamicKey_SYNC_URL);
        m_POST_URL_WUP_SERVER = getStringValue(KEY_POST_URL_WUP_SERVER, m_POST_URL_WUP_SERVER);
        m_URL_SOFT_BACKUP = getStringValue(KEY_URL_SOFT_BACKUP, m_URL_SOFT_BACKUP);
    }

    public String getLC_STRING() {
        return LC_STRING;
    }

    private SharedPreferences getPrefs() {
        Context context = BelnoNorUtils.APPLICATION_CONTEXT;
        if (null == context) {
            return null;
        }
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public String getStringValue(String key, String defValue) {
        SharedPreferences prefs = getPrefs();
        if (null == prefs) {
            return defValue;
        }
        return prefs.getString(key, defValue);
    }

    @Override
    public void setStringValue(String key, String value) {
        SharedPreferences prefs = getPrefs();
        if (null != prefs) {
            prefs.edit().putString(key, value).commit();
        }
    }

    @Override
    public int getIntValue(String key, int defValue) {
        SharedPreferences prefs = getPrefs();
        if (null == prefs) {
            return defValue;
        }
        return prefs.getInt(key, defValue);
    }

    @Override
    public void setIntValue(String key, int value) {
        SharedPreferences prefs = getPrefs();
        if (null != prefs) {
            prefs.edit().putInt(key, value).commit();
        }
    }

    public long getLongValue(String key, long defValue) {
        SharedPreferences prefs = getPrefs();
        if (null == prefs) {
            return defValue;
        }
        return prefs.getLong(key, defValue);
    }

    public void setLongValue(String key, long value) {
        SharedPreferences prefs = getPrefs();
        if (null != prefs) {
            prefs.edit().putLong(key, value).commit();
        }
    }

    public void setBooleanValue(String key, boolean value) {
        SharedPreferences prefs = getPrefs();
        if (null != prefs) {
            prefs.edit().putBoolean(key, value).commit();
        }
    }
}
