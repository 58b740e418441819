/*
 * Names five time spans, from one month through one year, plus an unbounded option.
 */
package com.tencent.belnonor.sdk.object.sms;

public enum SmsTimeType {

    TIME_ONE_MONTH,

    TIME_THREE_MONTH,

    TIME_SIX_MONTH,

    TIME_ONE_YEAR,

    TIME_ALL
}
