/*
 * Receives timer expiry, with the timer id to tell timers apart.
 */
package com.tencent.belnonor.sdk.interfaces;

public abstract interface ITimerListener
{
  public abstract void onTimeOut(int timerId);
}
