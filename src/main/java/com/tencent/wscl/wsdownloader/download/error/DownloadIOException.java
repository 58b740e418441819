/*
 * Download I/O exception; getErrorMsg() returns the same text as the inherited getErrorMessage().
 */
package com.tencent.wscl.wsdownloader.download.error;

/**
 * 
 * 下载IO异常
 *
 */
public class DownloadIOException extends DownloadException {

	public DownloadIOException(int errorCode, String cause) {
        super(errorCode, cause);
	}

	public String getErrorMsg() {
		return getErrorMessage();
	}

}
