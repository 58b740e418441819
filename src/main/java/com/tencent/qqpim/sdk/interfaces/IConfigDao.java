package com.tencent.qqpim.sdk.interfaces;

/** 配置项读写 */
public interface IConfigDao {

    public String getStringValue(String key, String defValue);

    public void setStringValue(String key, String value);

    public int getIntValue(String key, int defValue);

    public void setIntValue(String key, int value);
}
