package com.tencent.wscl.wsdownloader.network.util;

import com.tencent.wscl.wsdownloader.download.error.DownloadIOException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 下载使用的HTTP GET连接
 *
 */
public class HttpConnection {

    private static final int CONNECT_TIMEOUT = 15 * 1000;

    private static final int READ_TIMEOUT = 30 * 1000;

    private URL url;

    private final Map<String, String> headers = new LinkedHashMap<String, String>();

    private HttpURLConnection connection;

    private int responseCode = -1;

    private String serverIp = "";

    /**
     * 发起连接的线程
     */
    private Thread owner;

    private HttpConnection(URL url) {
        this.url = url;
    }

    /**
     * 创建到url的连接
     */
    public static HttpConnection create(String url) throws DownloadIOException {
        try {
            return new HttpConnection(new URL(url));
        } catch (MalformedURLException e) {
            throw new DownloadIOException(-7001, "HttpConnection bad url " + url + " " + e.getMessage());
        }
    }

    /**
     * 创建到同一(或重定向后)地址的新连接, 不带原来的请求头
     */
    public static HttpConnection fromConnection(HttpConnection old) {
        return new HttpConnection(old.url);
    }

    public void setRequestProperty(String key, String value) {
        headers.put(key, value);
    }

    public void addHeader(String key, String value) {
        setRequestProperty(key, value);
    }

    /**
     * 发送请求, 返回HTTP状态码
     */
    public int execute() throws DownloadIOException {
        connect();
        return responseCode;
    }

    /**
     * 发送请求并读取响应头
     */
    public void connect() throws DownloadIOException {
        try {
            serverIp = InetAddress.getByName(url.getHost()).getHostAddress();
            owner = Thread.currentThread();
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            connection = conn;
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setUseCaches(false);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            conn.connect();
            responseCode = conn.getResponseCode();
            // 记录重定向后的地址
            url = conn.getURL();
        } catch (UnknownHostException e) {
            throw new DownloadIOException(-3062, "HttpConnection unknown host " + e.getMessage());
        } catch (SocketTimeoutException e) {
            throw new DownloadIOException(-3055, "HttpConnection timeout " + e.getMessage());
        } catch (SocketException e) {
            throw new DownloadIOException(-3054, "HttpConnection socket exception " + e.getMessage());
        } catch (IOException e) {
            throw new DownloadIOException(-3056, "HttpConnection IOException " + e.getMessage());
        }
    }

    public int getResponseCode() {
        return responseCode;
    }

    public InputStream getInputStream() throws IOException {
        if (null == connection) {
            throw new IOException("HttpConnection closed");
        }
        return connection.getInputStream();
    }

    public long getContentLength() {
        return null == connection ? -1 : connection.getContentLengthLong();
    }

    /**
     * Content-Range中"/"后的文件总大小, 未知时为-1
     */
    public long getContentRangeTotal() {
        String range = null == connection ? null : connection.getHeaderField("Content-Range");
        if (null == range || range.indexOf('/') < 0) {
            return -1;
        }
        try {
            return Long.parseLong(range.substring(range.indexOf('/') + 1).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * 文件总大小: 206时取Content-Range, 否则取Content-Length
     */
    public long getTotalSize() {
        if (responseCode == HttpURLConnection.HTTP_PARTIAL) {
            return getContentRangeTotal();
        }
        return getContentLength();
    }

    /**
     * 服务器IP, 关闭后仍可读取
     */
    public String getServerIp() {
        return serverIp;
    }

    /**
     * 附加信息(不含','和';', 会写入任务文件)
     */
    public String getExtraInfo() {
        return url.getHost() + " " + responseCode;
    }

    public void close() {
        final HttpURLConnection conn = connection;
        connection = null;
        if (null == conn) {
            return;
        }
        if (Thread.currentThread() == owner) {
            conn.disconnect();
        } else {
            // 其他线程正在读取时disconnect会等到读取返回, 不阻塞调用者(暂停/取消)
            new Thread("HttpConnection-close") {
                @Override
                public void run() {
                    conn.disconnect();
                }
            }.start();
        }
    }
}
