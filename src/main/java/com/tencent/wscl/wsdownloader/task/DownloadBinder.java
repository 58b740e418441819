package com.tencent.wscl.wsdownloader.task;

/**
 * 下载代理类
 *
 */
final public class DownloadBinder extends DownloadCallback {

}
