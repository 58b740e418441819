/*
 * A concrete SmsRecord variant that adds no fields or behaviour of its own.
 */
package com.tencent.belnonor.sdk.object.sms;

public class DefaultSmsRecord extends SmsRecord {

}
