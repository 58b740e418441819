/*
 * Result codes for a user-identity query: 0 means success, and 1 through 9 each name a distinct
 * failure, such as device limit, expired login key, network error or missing IMEI.
 */
package com.tencent.qqpim.sdk.accesslayer.interfaces;

/** 获取用户身份的接口 */
public interface IGetUserIdentityObserver {

    static final int RESULT_SUCC = 0;
    static final int RESULT_DEVICE_LIMIT = 1;
    static final int RESULT_LOGINKEY_EXPIRED = 2;
    static final int RESULT_SERVER_MAINTANCE = 3;
    static final int RESULT_VERSION_LIMIT = 4;
    static final int RESULT_ERR_NET = 5;
    static final int RESULT_INIT_UNKNOW = 6;
    static final int RESULT_ARGUMENT_ERROR = 7;
    static final int RESULT_REPSONE_EMPTY = 8;
    static final int RESULT_WITHOUT_IMEI = 9;
}
