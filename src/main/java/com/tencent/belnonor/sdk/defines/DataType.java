package com.tencent.belnonor.sdk.defines;

/**
 * 数据类型
 * 
 * 
 */
public enum DataType {
	/**
	 * 联系人
	 */
	CONTACT,
	/**
	 * 短信
	 */
	SMS,
	/**
	 * 通话记录
	 */
	CALLLOG
}
