/*
 * Provides the shared HTTP plumbing: static helpers that classify and check the active network, a
 * method that opens an HttpURLConnection either directly or through the configured carrier proxy
 * with 15 s timeouts, and a family of sendHttpData overloads. Every overload funnels into the
 * six-argument doSendHttpData. That method takes a slot from HttpUtilPool, opens and posts through
 * a BelnoNorHttpUtil, reads the body only on HTTP 200 and hands the slot back in a finally block.
 * A class-wide cancel flag lives in a static field that is read and written through isCancelling
 * and setCancelling.
 */
package com.tencent.qqpim.sdk.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;

import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.qqpim.sdk.utils.SdkConfigurator;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

class HttpConnectionBase {

    /**
     * Tag
     */
    private static final String TAG = "BelnoNorHttpUtilBase";

    // 记录是否进行取消操作
    protected static boolean isCancelling = false;

    /**
     * SYNCML 头部信息
     */
    protected static final String SYNC_ACCEPT_TYPE 		= "application/vnd.syncml+wbxml";
    protected static final String SYNC_CONTENT_TYPE = "application/vnd.syncml+wbxml";

    /**
     * 连接超时时间 15s
     */
    protected static final int CONNECT_TIMEOUT = 15000;

    /**
     * 设置读超时时间 15s
     */
    protected static final int READ_TIMEOUT = 15000;

    // 读写字节大小
    protected static final int READ_WRITE_SIZE = 1024;

    // 等待服务器响应超时
    protected static final int WAIT_RESPONSE_TIMEOUT = 60000;

    /**
     * 是否压缩
     */
    protected boolean mDeflate = false;

	protected String mUserAgent;

    /**
     * Returns WIFI for Wi-Fi and NET for a mobile link with no proxy host. A mobile link with a
     * proxy host from either lookup gives WAP, and any other connecting or connected type gives
     * UNKNOW. No active network, or one that is neither connecting nor connected, gives
     * UNAVAILABLE.
     */
    public static NetworkType getCurrentNetWorkTypeStatic() {
        ConnectivityManager cm = (ConnectivityManager) BelnoNorUtils.APPLICATION_CONTEXT
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that is still CONNECTING counts as usable here, unlike isNetworkConnected(),
        // which needs a fully connected state.
        if (info != null
                && (info.getState() == NetworkInfo.State.CONNECTING || info
                        .getState() == NetworkInfo.State.CONNECTED)) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NetworkType.WIFI;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Both proxy lookups must return null for a plain mobile link; a host from either
                // one makes the result WAP.
                if (android.net.Proxy.getDefaultHost() == null
                        && android.net.Proxy.getHost(BelnoNorUtils.APPLICATION_CONTEXT) == null) {
                    return NetworkType.NET;
                } else {
                    return NetworkType.WAP;
                }
            }
            return NetworkType.UNKNOW;
        } else {
            return NetworkType.UNAVAILABLE;
        }
    }

    /**
     * 处理代理对网络请求的影响
     * 
     * @param conn
     * @param url
     * @return
     */
    protected HttpURLConnection handleConnection(HttpURLConnection conn, URL url)
            throws IOException {

        HttpURLConnection netConn = null;

        // useProxy and the proxy settings are read from SdkConfigurator on every call, so changing
        // them affects every later connection.
        if (SdkConfigurator.useProxy) { // 走了代理方式的一种

            Plog.d(TAG, "USE_PROXY : " + SdkConfigurator.proxyHost);

            String urlStr = url.toString();
            String host = null;
            String path = null;
            String protocol = "http://";
            int index = urlStr.indexOf("://");
            int index2 = urlStr.indexOf('/', index + 3);
            if (index2 < 0) {
                host = urlStr.substring(index + 3);
                path = "";
            } else {
                host = urlStr.substring(index + 3, index2);
                path = urlStr.substring(index2);
            }
            
            Plog.d(TAG, "Host : " + host + ", Path : " + path);
        	if (SdkConfigurator.proxyType == 1) { // 电信代理
                Plog.d(TAG, "PROXY_TYPE : CT");
        		java.net.Proxy proxy;
        		InetSocketAddress sa = new InetSocketAddress(SdkConfigurator.proxyHost, 80);
        		proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, sa);
        		netConn = (HttpURLConnection) url.openConnection(proxy);
			} else {
				Plog.d(TAG, "PROXY_TYPE : CM");
				URL finalUrl = new URL(protocol + SdkConfigurator.proxyHost + path);
				netConn = (HttpURLConnection) finalUrl.openConnection();
				netConn.setRequestProperty("X-Online-Host", host);
			}
        } else {
            netConn = (HttpURLConnection) url.openConnection();
        }

        // 设置超时事件
        netConn.setReadTimeout(READ_TIMEOUT);

        // Both timeouts are set after the branch, so direct and proxied connections alike get the
        // same 15 s limits.
        netConn.setConnectTimeout(CONNECT_TIMEOUT);

        return netConn;
    }

    /**
     * 判断网络是否连接
     * 
     * @return
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager connectivity = (ConnectivityManager) BelnoNorUtils.APPLICATION_CONTEXT
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // With no active network the result is false and an error is logged; otherwise only a
        // fully connected state counts.
        if (info == null) {
            Plog.e(TAG, "isNetworkConnected():netinfo == null)");
            return false;
        }
        return info.isConnected();
    }

    protected static boolean isCancelling() {
        return isCancelling;
    }

    /**
     * The flag is static, so a change here is seen by every caller of isCancelling(), not by one
     * connection only.
     */
    public static void setCancelling(boolean isCancelling) {
        HttpConnectionBase.isCancelling = isCancelling;
    }

    ///////////////////////////////////////////////////////////////////////////////////////

    /**
     * 发送数据，无可用连接时通过handler通知
     * @param data
     * @param handler
     * @param url
     * @return byte[]
     */
    public static byte[] sendHttpData(byte[] data, Handler handler, String url) {
        // Uses network choice 0 and no status holder. When the pool gives no connection, because
        // url is null or the pool is full, the handler is sent a message and null is returned.
        return doSendHttpData(data, handler, url, 0, null);
    }

    /**
     * 发送数据，带HTTP返回码
     * @param data
     * @param url
     * @param retHttp
     * @return
     */
    public static byte[] sendHttpData(byte[] data, String url,
            AtomicInteger retHttp) {
        // With no handler, a full pool simply yields null. retHttp receives the HTTP status
        // whenever a request gets that far.
        return doSendHttpData(data, null, url, 0, retHttp);
    }

    /**
     * 指定网络选择，带HTTP返回码
     * @param data
     * @param url
     * @param netWorkchoose
     * @param retHttp
     * @return
     */
    public static byte[] sendHttpData(byte[] data, String url,int netWorkchoose,
            AtomicInteger retHttp) {
        return doSendHttpData(data, null, url, netWorkchoose, retHttp);
    }

    /**
     * 指定网络选择，带HTTP返回码
     * @param data
     * @param url
     * @param netWorkchoose
     * @param retHttp
     * @param totalLenght
     * @return
     */
    public static byte[] sendHttpData(byte[] data, String url,
            int netWorkchoose, AtomicInteger retHttp, AtomicInteger totalLenght) {
        // This is the only overload that passes a length holder, which selects the postAndRetry
        // variant that takes it.
        return doSendHttpData(data, null, url, netWorkchoose, retHttp,
                totalLenght);
    }

    /**
     * Supplies a null length holder, so doSendHttpData takes the plain postAndRetry path.
     */
    private static byte[] doSendHttpData(byte[] data, Handler handler,
            String url, int netWorkchoose, AtomicInteger retHttp) {
        return doSendHttpData(data, handler, url, netWorkchoose, retHttp, null);
    }

    /**
     * Returns the response body only for status 200. It returns null when no connection can be
     * acquired, on any other status, or on any exception, which is logged and swallowed. retHttp
     * is set before the 200 check, so a caller can tell an HTTP error (retHttp holds the code)
     * from a failure before any status (retHttp untouched).
     */
    private static final byte[] doSendHttpData(byte[] data, Handler handler,
            String url, int netWorkchoose, AtomicInteger retHttp,
            AtomicInteger totalLength) {
        final HttpUtilPool pool = HttpUtilPool.getInstance();

        BelnoNorHttpUtil conn = null;
        byte[] respData = null;
        try {
        	Log.e("tcl","doSendHttpData");
            // acquire returns null for a null url or when five connections are already out; it
            // does not block.
            conn = pool.acquire(url);
            Log.e("tcl","httpUtil");
            // The early return still runs the finally block, but conn is null there, so no slot is
            // released that was never taken.
            if (null == conn) {
            	Log.e("tcl","httpUtil null");
                if (null != handler) {
                	Log.e("tcl","handler null");
                    handler.sendMessage(handler
                            .obtainMessage(4098));
                }
                return null;
            }
            // The caller's network choice, 0 by default, is forwarded here before any data is
            // posted.
            conn.openConnection(netWorkchoose);
            if (totalLength != null) {
                conn.postAndRetry(data, totalLength);
            } else {
                conn.postAndRetry(data);
            }
            int resposeCode = conn.getResposeCode();
            if (null != retHttp) {
            	Log.e("tcl","retHttp null");
            	 retHttp.set(resposeCode);
			}
           
            if (200 == resposeCode) {
                respData = conn.getResponseAndRetry();
            }
        } catch (Exception e) {
        	Log.e("tcl", "error :" + e.toString() + "||" + "case:" + e.getCause());
            Plog.e(TAG, "doSendHttpData(), " + e.toString());
        } finally {
            // This runs after success, failure and exceptions alike, so the pool's active count
            // always drops again. Without it, five leaked slots would make every later acquire
            // return null.
            if (null != conn) {
                conn.close();
                pool.release(conn);
            }
        }
        return respData;
    }
}
