package com.tencent.belnonor.sdk.common;

/** 判断当前是否为正式发布环境 */
public class ConnectionChecker {

    private static final boolean RELEASE_MODE = true;

    public boolean isReleaseMode() {
        return RELEASE_MODE;
    }
}
