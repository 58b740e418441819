/*
 * Empty abstract Thread subclass that adds no fields or methods of its own.
 */
package com.tencent.wscl.wsdownloader.download.model;

public abstract class DownloadThread extends Thread {

}
