/*
 * Declares requesting a verify code for a mobile number and sending one back with account, type
 * byte and sequence, both through a Handler.
 */
package com.tencent.belnonor.sdk.interfaces;

import android.os.Handler;

public abstract interface ISecurityProtectVerifyCodeActivityModel
{
  public abstract void sendVerifyCode(Handler handler, String account, String mobile, byte codeType, String verifyCode, int seq);
  
  public abstract void requestVerifyCode(Handler handler, String mobile);
}
