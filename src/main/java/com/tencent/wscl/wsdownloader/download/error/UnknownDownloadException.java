/*
 * Uses error code 0 and the literal text "null", so the network suffix is still appended.
 */
package com.tencent.wscl.wsdownloader.download.error;

/**
 * 
 * 未知下载异常
 *
 */
public class UnknownDownloadException extends DownloadIOException {
	
	public UnknownDownloadException() {
		super(0, "null");
	}

}
