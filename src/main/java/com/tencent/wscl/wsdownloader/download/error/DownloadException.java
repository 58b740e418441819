/*
 * Base checked exception for download failures, holding a numeric error code and a message; a
 * non-null message gets the current network type from NetworkUtil appended.
 */
package com.tencent.wscl.wsdownloader.download.error;

import com.tencent.wscl.wsdownloader.network.util.NetworkUtil;

/**
 * 
 * 下载异常基类
 *
 */
public class DownloadException extends Exception {
    private int errorCode;
    /**
     * Read through getErrorMessage(); a null message stays null with no network suffix.
     */
    private String message;
    
    public DownloadException(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
        if (this.message != null) {
            this.message += " networktype:" + NetworkUtil.getNetworkType();
        }
    }

    public int getErrorCode() {
    	return this.errorCode;
    }
    
    public String getErrorMessage() {
    	return this.message;
    }

}
