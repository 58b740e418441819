/*
 * Declares the model for an identity check: identityVerify takes account and password,
 * getVCodeBitmap supplies an image, vcode submits a code, and stopVerify ends the attempt.
 */
package com.tencent.belnonor.sdk.interfaces;

import android.graphics.Bitmap;

public abstract interface IIdentityVerifyActivityModel
{
  public abstract boolean isBindMobile();
  
  public abstract void vcode(String code);
  
  public abstract void identityVerify(String account, String password);
  
  public abstract Bitmap getVCodeBitmap();
  
  public abstract String getCountName();
  
  public abstract void verifySuccess(int result);
  
  public abstract void stopVerify();
}
