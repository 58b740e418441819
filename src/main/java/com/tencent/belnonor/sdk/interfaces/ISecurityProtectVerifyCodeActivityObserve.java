/*
 * Declares the callbacks a verify-code screen receives: showing progress and dialogs, dismissing
 * progress, handling success and moving to the security setting screen.
 */
package com.tencent.belnonor.sdk.interfaces;

public abstract interface ISecurityProtectVerifyCodeActivityObserve
{
  public abstract void handleVerifySuccess();
  
  public abstract void showProgress(String message);
  
  public abstract void showMyDialog(int dialogId, String message);
  
  public abstract void progressDialogDismiss();
  
  public abstract void jumpToSecurityProtectSettingActivity();
}
