/*
 * Constant version code, version names and packaging time string for this SDK build.
 */
package com.tencent.belnonor.sdk.core.comm;

public class SDKVersion {

    public static final int SDK_VERSION_CODE = 140;

    public static final String SDK_VERSION_NAME = "4.0";

    public static final String BASE_VERSION = "4.3build";

    public static final String PACKAGE_TIME = "2016年09月08日22:00:00";

}
