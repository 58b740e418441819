/*
 * Enumeration of SDK product identifiers; ordinals follow this declaration order.
 */
package com.tencent.qqpim.sdk.accesslayer.interfaces.basic;

public enum ESDKPRODUCT
{
	MOLE,
	LEWA,
	QROM,
    TMS,
    WEIYUN,
    //微信通讯录
    WEIXIN_PHONEBOOK,
}
