package com.tencent.belnonor.sdk.utils;

/**
 * Ordinals follow declaration order, so reordering changes ordinal() and compareTo results.
 */
public enum DeviceType
{
	OPHONE, // O+ 设备
	GENERAL, // 普通 android
	HUAWEI_U8500, // 华为U8500
	UNKNOWN

}
