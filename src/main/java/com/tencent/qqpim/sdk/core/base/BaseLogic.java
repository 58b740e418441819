package com.tencent.qqpim.sdk.core.base;

/**
 * 逻辑类基类
 */
public abstract class BaseLogic {
}
