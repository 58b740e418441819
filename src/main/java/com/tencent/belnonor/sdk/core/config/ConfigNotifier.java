/*
 * Passes a change type to the single static listener and does nothing while no listener is set.
 */
package com.tencent.belnonor.sdk.core.config;

public class ConfigNotifier {
    private static ConfigListener listener = null;

    public static void notifyListener(int type) {
        if (listener != null) {
            listener.onValueChanged(type);
        }
    }
}
