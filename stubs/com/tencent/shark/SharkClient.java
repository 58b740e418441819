/*
 * Stand-in for Tencent's Shark client (com.tencent.shark), which can't be had:
 * the login's handle on the same channel as SharkManager.
 */
package com.tencent.shark;

public class SharkClient extends SharkManager {

    private static final SharkClient INSTANCE = new SharkClient();

    private SharkClient() {
    }

    public static SharkClient getInstance() {
        return INSTANCE;
    }
}
