/*
 * Translates error codes into sync result codes with a static switch. The 22000 that
 * DhwSyncNetHandler.connect returns on a failed connect falls in the group that maps to 3, and
 * success stays 0.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

public class SubSyncResultHandler {

    // Maps an engine/network error code to a sync result code; unknown codes give -1
    public static int getSyncResultFromErrCode(int errorCode) {
        int result;
        switch (errorCode) {
            case 0:
                result = 0;
                break;
            case 12000:
            case 20000:
            case 21000:
            case 22000:
                result = 3;
                break;
            case 14000:
                result = 6;
                break;
            case 15000:
            case 33003:
                result = 2;
                break;
            case 16000:
                result = 4;
                break;
            default:
                result = -1;
                break;
        }
        return result;
    }
}
