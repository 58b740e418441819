/*
 * Connection-type constants; their declared order fixes each constant's ordinal.
 */
package com.tencent.wscl.wsdownloader.download.model;

public enum  NetworkType {
    _CT_NONE,
    CT_NONE,
    CT_WIFI,
    CT_GPRS_WAP,
    CT_GPRS_NET,
}
