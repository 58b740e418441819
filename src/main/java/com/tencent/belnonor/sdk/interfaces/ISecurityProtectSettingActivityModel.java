/*
 * Declares a settings model exposing phone binding and an int security level; AccSecurityQuery is
 * given an Android Handler for posting results back.
 */
package com.tencent.belnonor.sdk.interfaces;

import android.os.Handler;

import java.util.ArrayList;

public abstract interface ISecurityProtectSettingActivityModel
{
  public abstract boolean isBindPhone();
  
  public abstract int securityLevel();
  
  public abstract void AccSecurityQuery(Handler handler);
  
  public abstract ArrayList getSecurityLevelUIArray();
}
