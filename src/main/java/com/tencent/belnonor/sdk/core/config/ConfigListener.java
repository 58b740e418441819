/*
 * Callback that receives an int type when a configuration value changes.
 */
package com.tencent.belnonor.sdk.core.config;

public interface ConfigListener {

    public void onValueChanged(int type);
}
