/*
 * Drives one HttpURLConnection through binary request and response exchanges. A caller sets the
 * URL, optionally appending query parameters, and calls openConnection with a header profile. It
 * then sends the body with post or postAndRetry and reads the reply with getResponse or
 * getResponseAndRetry. close disconnects the connection and drops it. The chosen profile is
 * remembered so that postAndRetry can reopen an equivalent connection between attempts. A static
 * flag records when a failure text looks like a refused connection or an unknown host, and such a
 * failure ends postAndRetry without further attempts.
 */
package com.tencent.qqpim.sdk.utils.net;

import android.util.Log;

import com.tencent.qqpim.sdk.utils.SdkConfigurator;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.InflaterInputStream;

/**
 * 通过HttpURLConnection实现Http上传下载 <BR>
 */
public class BelnoNorHttpUtil extends HttpConnectionBase {

	/**
	 * log标记
	 */
	private static final String TAG = "BelnoNorHttpUtil";

	/**
	 * Header profiles for openConnection. Any other value falls through to the normal profile.
	 */
	public final static int HEADER_NORMAL = 0;
	public final static int HEADER_DEFLATE = 1;
	public final static int HEADER_XML = 2;
	public final static int HEADER_MICROMSG_UPLOAD = 3;
	public final static int HEADER_MICROMSG_DOWNLOAD = 4;
	public final static int HEADER_MARKETSOFT = 5;
	public final static int HEADER_SYNC = 6;

	/**
	 * Retry policy: up to RETRY_COUNT attempts, with a RETRY_INTERVAL ms (1 s) sleep between them.
	 */
	protected static final int RETRY_INTERVAL = 1000;
	protected static final int RETRY_COUNT = 3;

	private String mUrl = null;
	/**
	 * Null before openConnection succeeds and again after close. post and getResponse return early
	 * while it is null.
	 */
	private HttpURLConnection httpURLConnection = null;

	/**
	 * Becomes true only after the last post wrote every byte. getResponseAndRetry refuses to read
	 * while it is false.
	 */
	protected boolean postSucceed = false;

	/**
	 * Runs for every instance, so SdkConfigurator.configure is called on each construction.
	 */
	private final void init() {
		mUserAgent = "qqppim android";
		SdkConfigurator.configure();
	}

	/**
	 * Shared by all instances and sticky. isNetworkConnectRefuse(String) sets it on a matching
	 * failure; it is cleared only by calling setNetworkConnectRefuse(false).
	 */
	private static boolean isNetworkConnectRefuse = false;;

	public static void setNetworkConnectRefuse(boolean isNetworkConnectRefuse) {
		BelnoNorHttpUtil.isNetworkConnectRefuse = isNetworkConnectRefuse;
	}

	public static boolean isNetworkConnectRefuse() {
		return isNetworkConnectRefuse;
	}

	public BelnoNorHttpUtil() {
		init();
    }

	public BelnoNorHttpUtil(String url) {
		// This constructor also sets http.keepAlive to false as a JVM-wide system property, which
		// affects every later HttpURLConnection in the process.
		this();
		setUrl(url);

		// 禁用Keep-alive
		System.setProperty("http.keepAlive", "false");

	}

	public HttpURLConnection getHttpURLConnection() {
		return httpURLConnection;
	}

	/**
	 * 功能：设置url的参数。
	 * 
	 * @param map
	 */

	public void setRequestParams(Map map) {
		// Each entry adds "&key=value", with only the value URL-encoded in the platform default
		// charset. Parameter order follows the map's iteration order, and a null mUrl means the
		// parameters are dropped.
		String params = "";

		// get每个参数
		@SuppressWarnings("rawtypes")
		Iterator iter = map.entrySet().iterator();

		// 拼装请求参数
		// k1=v1&k2=v2
		while (iter.hasNext()) {

			@SuppressWarnings("rawtypes")
			Map.Entry entry = (Map.Entry) iter.next();
			Object key = entry.getKey();
			Object val = entry.getValue();

			// A non-String key throws ClassCastException, and a null value throws
			// NullPointerException.
			params += "&" + (String) key + "=" + URLEncoder.encode(val.toString());

		}

		// 拼装请求url
		if (!"".equals(params)) { // 如果没有参数，不做处理
			if (mUrl != null) {
				if (mUrl.indexOf("?") < 0) {
					params = params.replaceFirst("&", "?");
				}
				mUrl += params;
			}
		}

		Plog.i(TAG, "setRequestParams(), url=" + mUrl);
	}

	public void setUrl(String url) {
		mUrl = url;
	}

	public void openConnection(int type) {

		Plog.v(TAG, "openConnection = " + type);

		URL url;
		try {
			url = new URL(mUrl);
			httpURLConnection = handleConnection(httpURLConnection, url);
		} catch (IOException e) {
			Log.e("tcl", "openConnection error:" + e.toString());
			Plog.e(TAG, "openConnection(), " + e.toString());
			// 不声明受检异常，原样抛出
			throw rethrow(e);
		}

		// mDeflate is reset on every open, so only the deflate profile forces inflation in
		// getResponse.
		mDeflate = false;
		switch (type) {
		case HEADER_DEFLATE:
			mDeflate = true;
			setDeflateHeaderInfo();
			break;

		case HEADER_XML:
			setXmlHeaderInfo();
			break;
		case HEADER_MICROMSG_UPLOAD:
			setMicroMsgAttUploadHeaderInfo();
			break;
		case HEADER_MICROMSG_DOWNLOAD:
			setMicroMsgAttDownloadHeaderInfo();
			break;

		case HEADER_MARKETSOFT:
			setMarketSoftHeaderInfo();
			break;

		case HEADER_SYNC:
			setSynHeaderInfo();
			break;
		case HEADER_NORMAL:
		default:
			setNormalHeaderInfo();
			break;
		}
		// Recorded only after a successful open, so that postAndRetry can reopen with the same
		// headers.
		setCurrentConnectionType(type);
	}

	/**
	 * 带重试逻辑的POST
	 * 
	 * @param bytes
	 */
	public int postAndRetry(final byte[] bytes) {
		return postAndRetry(bytes, null);
	}

	/**
	 * 带重试逻辑的POST,同时，允许注册一个原子量的引用，记录失败重试次数
	 * 
	 * @param b
	 * @param failedCount
	 * @return
	 */
	public int postAndRetry(byte[] b, AtomicInteger failedCount) {
		// Sends up to three times and stops at the first 200. For example, a 500 then a 200 ends
		// with count 2, returns 200 and adds 1 to failedCount.
		int resposeCode = 0;
		int count = 0;
		// Clearing the cancel flag first means that only a cancel raised during this call stops
		// the retries.
		setCancelling(false);

		while (count < RETRY_COUNT) {
			try {
				post(b);
			} catch (Exception e) {
				// A refused-connection or unknown-host exception returns at once with the previous
				// code (0 on the first attempt) and leaves failedCount untouched.
				if (isNetworkConnectRefuse(e.toString())) {
					return resposeCode;
				}
				Plog.e(TAG, "postAndRetry(), post Exception:" + e.toString());
			}

			// Read even after a failed post. A refused connection surfaces here as
			// NETWORK_CONNECT_REFUSE_CODE and also ends the loop.
			resposeCode = getResposeCode();
			if (resposeCode == NETWORK_CONNECT_REFUSE_CODE) {
				return resposeCode;
			}
			if (Thread.currentThread() != null) {
			}
			count++;
			if (resposeCode == HttpURLConnection.HTTP_OK) {
				break;
			}

			// The used connection is closed before the sleep, and openConnection builds a new one
			// from mUrl. If reopening fails, the next post returns silently on the null connection
			// and getResposeCode yields 400.
			if (count < RETRY_COUNT && !isCancelling()) {
				close();
				try {
					Thread.sleep(RETRY_INTERVAL);
				} catch (InterruptedException e) {
					Plog.e(TAG, "postAndRetry(), retry thread " + e.toString());
					break;
				}

				// 重新打开链接
				try {
					openConnection(getCurrentConnectionType());
				} catch (Exception e) {
					Plog.e(TAG, "postAndRetry(), " + e.toString());
				}
			} else {
				break;
			}
		}

		// 记录重试次数
		if (failedCount != null) {
			// Adds attempts minus one. Three failed attempts add 2, and a first-try success adds
			// 0.
			failedCount.addAndGet(count - 1);
		}
		setCancelling(false);
		return resposeCode;
	}

	public void post(final byte[] bytes) throws IOException {
		post(bytes, null);
	}

	/**
	 * 发送数据到Server端
	 * 
	 * @param bytes
	 *            数据
	 * @param callback
	 *            进度回调
	 * @throws IOException
	 */

	private final void post(final byte[] bytes, final ProgressCallback callback) throws IOException {
		// A missing connection or null data makes post a no-op that leaves postSucceed unchanged.
		if (null == httpURLConnection) {
			Plog.v(TAG, "post(), null == httpURLConnection");
			return;
		}

		if (null == bytes) {
			Plog.v(TAG, "post(), null == data");
			return;
		}

		postSucceed = false;
		OutputStream out = null;
		try {

			// 指定请求可写数据
			httpURLConnection.setDoOutput(true);
			// 指定请求可读数据
			httpURLConnection.setDoInput(true);
			// 设置请求方法为POST
			httpURLConnection.setRequestMethod("POST");
			// 设置固定长度的流模式
			httpURLConnection.setFixedLengthStreamingMode(bytes.length);

			// http请求不使用缓存，POST为缺省请求，就是默认不使用缓存
			httpURLConnection.setUseCaches(false);

			// 获取URLConnection对象对应的输出流
			out = httpURLConnection.getOutputStream();

			/**
			 * 发送数据
			 */
			int offset = 0;
			// The body is written in 1024-byte chunks, with the last one shortened. For example,
			// 2500 bytes go out as 1024, 1024 and 452.
			int count = 1024;

			if (null != callback) {
				callback.reportProgress(false, 0, count);
			}

			while (offset < bytes.length) {
				if (offset + count > bytes.length) {
					count = bytes.length - offset;
				}
				out.write(bytes, offset, count);
				out.flush();
				offset += count;

				if (null != callback) {
					callback.reportProgress(false, offset, bytes.length);
				}

			}

			// Reached only when the loop wrote all bytes. Any IOException leaves this false and
			// propagates to the caller; only timeouts are logged first.
			postSucceed = true;

		} catch (SocketTimeoutException e) {
			Plog.e(TAG, "post():" + e.toString());
			throw e;
		} finally {
			// Closing the output stream ends the fixed-length request body; the reply is read
			// later through getResposeCode or getResponse.
			if (null != out) {
				out.close();
			}
		}

	}

	/**
	 * getResponseCode sends the request if needed and waits for the status line. A missing
	 * connection or an IO failure maps to 400, except refusal or unknown host, which maps to -999.
	 */
	public int getResposeCode() {
		try {
			if (null == httpURLConnection) {
				return HttpURLConnection.HTTP_BAD_REQUEST;
			}
			return httpURLConnection.getResponseCode();
		} catch (IOException e) {
			Plog.e(TAG, "getResposeCode(), " + e.toString());
			if (isNetworkConnectRefuse(e.toString())) {
				return NETWORK_CONNECT_REFUSE_CODE;
			} else {
				return HttpURLConnection.HTTP_BAD_REQUEST;
			}
		}
	}

	/**
	 * Matched as substrings of the exception's toString, which starts with the class name.
	 * UnknownHostException therefore matches on its class name and "Connection refused" on its
	 * message.
	 */
	private static String NETWORK_CONNECT_REFUSE = "Connection refused";
	private static String NETWORK_UNKNOW_HOST = "UnknownHostException";

	/**
	 * Negative, so it cannot be mistaken for a real HTTP status code.
	 */
	public static final int NETWORK_CONNECT_REFUSE_CODE = -999;

	private boolean isNetworkConnectRefuse(String excetionMessage) {
		if (null == excetionMessage || excetionMessage.length() <= 0) {
			return false;
		}
		// A match also sets the static flag, so this check has a side effect that all instances
		// see.
		if (excetionMessage.contains(NETWORK_CONNECT_REFUSE) || excetionMessage.contains(NETWORK_UNKNOW_HOST)) {
			setNetworkConnectRefuse(true);
			return true;
		}
		return false;
	}

	public void get() throws ProtocolException {
		try {
			// Must be called on an open connection before the request is sent.
			httpURLConnection.setRequestMethod("GET");
		} catch (Exception e) {
			Plog.e(TAG, "get(), " + e.toString());
			throw e;
		}
	}

	public InputStream getInputStreamResponse() throws IOException {
		Plog.i(TAG, "getInputStreamResponse(), encoding:" + httpURLConnection.getHeaderField("Transfer-Encoding"));
		InputStream in = null;
		try {

			// Only the Transfer-Encoding header decides inflation here; mDeflate is not consulted,
			// unlike getResponse(ProgressCallback).
			String contentEncoding = httpURLConnection.getHeaderField("Transfer-Encoding");
			if (contentEncoding != null && "deflate".equalsIgnoreCase(contentEncoding)) {
				Plog.i(TAG, "begin inflate");
				in = new InflaterInputStream(httpURLConnection.getInputStream());
			} else {
				in = httpURLConnection.getInputStream();
			}

		} catch (IOException e) {
			Plog.e(TAG, "getResponse(), error:" + e.getMessage());
			throw e;
		}

		return in;
	}

	public byte[] getResponse() throws IOException {
		return getResponse(null);
	}

	public byte[] getResponseAndRetry() {
		byte[] rs = null;
		int count = 0;
		setCancelling(false);

		// 如果上传过程中断开，则不允许重连获取服务器应答
		if (!postSucceed) {
			// A post that did not write all its bytes returns null at once, with no read attempt.
			return null;
		}

		// Only null results are retried, up to three reads 1 s apart, so three failures return
		// null after about 3 s. An empty array counts as a result.
		while (count < RETRY_COUNT) {
			try {
				rs = getResponse();
			} catch (Exception e) {
				Plog.e(TAG, "getResponseAndRetry(), " + e.toString());
				rs = null;
			}

			if (rs == null && !isCancelling()) {
				try {
					Thread.sleep(RETRY_INTERVAL);
				} catch (InterruptedException e) {
					Plog.e(TAG, "getResponseAndRetry(), retry thread " + e.toString());
					break;
				}
				count++;
			} else {
				break;
			}
		}
		setCancelling(false);
		return rs;
	}

	public void close() {
		if (httpURLConnection != null) {
			httpURLConnection.disconnect();
			// Nulling the field turns later post and getResponse calls into no-ops until
			// openConnection runs again.
			httpURLConnection = null;
		}
	}

	/**
	 * 从Server端获取数据
	 * 
	 * @return 数据
	 * @throws IOException
	 */
	private byte[] getResponse(final ProgressCallback callback) throws IOException {
		if (null == httpURLConnection) {
			return null;
		}

		// 获取content的长度
		int resposeLength = httpURLConnection.getContentLength();

		// 获取content的输入流
		InputStream in = null;
		DataOutputStream dout = null;
		ByteArrayOutputStream bos = null;

		try {

			String contentEncoding = httpURLConnection.getHeaderField("Transfer-Encoding");
			// Inflates when the deflate profile was opened or when the server declares deflate in
			// Transfer-Encoding.
			if (mDeflate || (contentEncoding != null && "deflate".equalsIgnoreCase(contentEncoding))) {
				Plog.i(TAG, "getResponse begin inflate");
				in = new InflaterInputStream(httpURLConnection.getInputStream());
			} else {
				Plog.i(TAG, "getResponse not inflate");
				in = httpURLConnection.getInputStream();
			}

			// The whole body is collected in memory; the DataOutputStream just passes each write
			// through to the byte buffer.
			bos = new ByteArrayOutputStream();
			dout = new DataOutputStream(bos);

			final int inputBufferSize = 1024;
			byte[] inputBuffer = new byte[inputBufferSize];
			int totalBytesRead = 0;
			int incBytesRead = 0;

			// resposeLength is -1 when the server sends no length, and it is used only in progress
			// reports.
			if (null != callback) {
				callback.reportProgress(false, 0, resposeLength);
			}

			// 每次读取inputBufferSize字节直到数据全读完
			while ((incBytesRead = in.read(inputBuffer, 0, inputBufferSize)) != -1) {// 返回值表示读取的字节数，-1表示读取到结尾

				if (null != callback) {
					// Reports the count before adding this chunk. For example, a 2048-byte body
					// read in two 1024-byte reads reports 0, then 0, then 1024.
					callback.reportProgress(false, totalBytesRead, resposeLength);
				}

				// 写入
				dout.write(inputBuffer, 0, incBytesRead);
				totalBytesRead += incBytesRead;

			}

			// An empty body yields an empty array, not null.
			return bos.toByteArray();

		} catch (Exception e) {
			Plog.e(TAG, "getResponse Exception= " + e.toString());
			throw e;
		} finally {
			// The streams are closed after the byte array has been taken, on success and failure
			// alike.
			if (null != in) {
				in.close();
			}

			if (null != dout) {
				dout.close();
			}

			if (null != bos) {
				bos.close();
			}

		}

	}

	private void setMarketSoftHeaderInfo() {
		httpURLConnection.setRequestProperty("User-Agent", mUserAgent);

		httpURLConnection.setRequestProperty("Accept", "*/*");
		httpURLConnection.setRequestProperty("Accept-Charset", "utf-8");
		httpURLConnection.setRequestProperty("Content-Type", "application/octet-stream");
	}

	/**
	 * Needs an open connection and must run before sending; it replaces any same-named header that
	 * the profile set.
	 */
	public void setRequestProperty(String field, String newValue) {
		httpURLConnection.setRequestProperty(field, newValue);
	}

	/**
	 * Used for HEADER_NORMAL and for any unrecognized type.
	 */
	private void setNormalHeaderInfo() {
		httpURLConnection.setRequestProperty("User-Agent", mUserAgent);
		httpURLConnection.setRequestProperty("Content-Type", "application/octet-stream");
		httpURLConnection.setRequestProperty("Connection", "keep-alive");
	}

	private void setSynHeaderInfo() {
		httpURLConnection.setRequestProperty("User-Agent", mUserAgent);

		httpURLConnection.setRequestProperty("Content-Type", "application/vnd.syncml+wbxml");
		httpURLConnection.setRequestProperty("Accept", "application/vnd.syncml+wbxml");
		httpURLConnection.setRequestProperty("Connection", "keep-alive");
	}

	private void setDeflateHeaderInfo() {
		httpURLConnection.setRequestProperty("User-Agent", mUserAgent);

		httpURLConnection.setRequestProperty("Accept-Encoding", "deflate");
		httpURLConnection.setRequestProperty("Accept-Charset", "utf-8");
		httpURLConnection.setRequestProperty("Content-Type", "application/octet-stream");
		httpURLConnection.setRequestProperty("Connection", "keep-alive");
	}

	private void setMicroMsgAttUploadHeaderInfo() {
		httpURLConnection.setRequestProperty("User-Agent", mUserAgent);

		httpURLConnection.setRequestProperty("Connection", "keep-alive");
	}

	private void setMicroMsgAttDownloadHeaderInfo() {
		httpURLConnection.setRequestProperty("User-Agent", mUserAgent);

		httpURLConnection.setRequestProperty("Accept-Encoding", "qzip");
		httpURLConnection.setRequestProperty("Connection", "keep-alive");
	}

	private void setXmlHeaderInfo() {
		httpURLConnection.setRequestProperty("User-Agent", mUserAgent);

		httpURLConnection.setRequestProperty("Accept-Charset", "utf-8");
		httpURLConnection.setRequestProperty("Content-Type", "application/vnd.syncml+wbxml");
		httpURLConnection.setRequestProperty("Connection", "keep-alive");
	}

	/**
	 * Stays HEADER_NORMAL until openConnection records a type.
	 */
	private int mCurrentConnectionType = HEADER_NORMAL;

	public void setCurrentConnectionType(int mCurrentConnectionType) {
		this.mCurrentConnectionType = mCurrentConnectionType;
	}

	public int getCurrentConnectionType() {
		return mCurrentConnectionType;
	}

	/**
	 * The unchecked cast to T lets a checked exception leave a method that does not declare it.
	 * The RuntimeException return type only lets callers write "throw rethrow(e)"; the method
	 * never returns normally.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
