package com.tencent.qqpim.sdk.utils;

import java.util.Locale;

/** 系统语言（LCID） */
public class LanguageUtil {

    private static final short LANGUAGE_ZH_CN = 2052;

    private static final short LANGUAGE_ZH_TW = 1028;

    private static final short LANGUAGE_EN_US = 1033;

    public static short getLanguage() {
        Locale locale = Locale.getDefault();
        if (!"zh".equals(locale.getLanguage())) {
            return LANGUAGE_EN_US;
        }
        String country = locale.getCountry();
        if ("TW".equals(country) || "HK".equals(country) || "MO".equals(country)) {
            return LANGUAGE_ZH_TW;
        }
        return LANGUAGE_ZH_CN;
    }
}
