package com.tencent.belnonor.sdk.utils;

/** 错误的来源，见ErrorMessageException */
public class ErrorSource {
}
