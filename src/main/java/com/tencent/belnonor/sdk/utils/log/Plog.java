/*
 * Static logging facade that sends each message to Logcat, to an encrypted append-only file, or to
 * both. Every level method ends in doLog. Under a lock, doLog reads the two switches, prefixes the
 * caller's thread id, file, method and line, and dispatches the message. File output also requires
 * mounted external storage and a priority at or above the write level. It goes to the name given
 * to setLogFileName, or to a fixed crash path if none was set. Each file record is the encrypted
 * UTF-8 text preceded by its length as encoded by FormatTransfer.int2BytesLittleEndian.
 */
package com.tencent.belnonor.sdk.utils.log;

import android.os.Environment;
import android.util.Log;

import com.tencent.qqpim.sdk.libs.EncryptTool;
import com.tencent.belnonor.sdk.utils.FormatTransfer;
import com.tencent.belnonor.sdk.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日志处理，对Log进行封装,可以输出到文件 .
 */
public class Plog {

	/**
	 * SD卡是否存在
	 */
	private static boolean mIsSDCardMounted = false;

	/**
	 * 日志开关
	 */
	// 控制是否输出到Logcat
	private static boolean IS_LOGCAT_ON = false;
	// 控制是否输出到本地文件
	private static boolean IS_LOGFILE_ON = false; 

	/**
	 * 记录日志级别： logv= 2 logd= 3 logi= 4 logw= 5 loge= 6 logasse = 7
	 */
	private static int LOG_WRITE_LEVEL = Log.VERBOSE;

	/**
	 * Target path for file output, set through setLogFileName (LogFileInitializer.createLogFile
	 * calls it). While it is null, writeLogToFile falls back to a fixed crash file.
	 */
	private static String LogFileName = null;

	/**
	 * TAG doubles as the monitor in doLog, so log calls from all threads are serialized on this
	 * one string constant.
	 */
	private static final String TAG = "belnonorLog";

	static {
		// Snapshot taken once at class load. setLogFileSwitch refreshes it, so a card mounted
		// later is seen only after that call.
		String sDCardStatus = Environment.getExternalStorageState();
		if (!android.os.Environment.MEDIA_MOUNTED.equals(sDCardStatus)) {
			mIsSDCardMounted = false;
		} else {
			mIsSDCardMounted = true;
		}
	}

	public static void setLogcatSwitch(boolean logcatSwitch) {
		IS_LOGCAT_ON = logcatSwitch;
	}

	public static void setLogFileSwitch(boolean fileSwitch) {
		IS_LOGFILE_ON = fileSwitch;
		// Re-reads the storage state so that turning file logging on reflects the current mount
		// status rather than the class-load snapshot.
		mIsSDCardMounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static void setLogLevel(int logLevel) {
		// The level gates only file output. Logcat output in doLog is not filtered by it.
		setLOG_WRITE_LEVEL(logLevel);
	}

	public static void v(String logTagStr, String logMsg) {
		doLog(Log.VERBOSE, logTagStr, logMsg);
	}

	public static void d(String logTagStr, String logMsg) {
		doLog(Log.DEBUG, logTagStr, logMsg);
	}

	public static void i(String logTagStr, String logMsg) {
		doLog(Log.INFO, logTagStr, logMsg);
	}

	public static void w(String logTagStr, String logMsg) {
		doLog(Log.WARN, logTagStr, logMsg);
	}

	public static void e(String logTagStr, Throwable throwable) {
		if (null == throwable) {
			return;
		}
		// A null throwable logs nothing. Otherwise its toString, the class name plus message, is
		// logged at ERROR.
		e(logTagStr, throwable.toString());
	}

	public static void e(String logTagStr, String logMsg, Throwable throwable) {
		if (null == throwable) {
			return;
		}
		// Message and throwable text are joined with no separator, e.g. "fail" and an IOException
		// "x" give "failjava.io.IOException: x".
		e(logTagStr, logMsg + throwable.toString());
	}

	public static void e(String logTagStr, String logMsg) {
		doLog(Log.ERROR, logTagStr, logMsg);
	}

	public static void a(String logTagStr, String logMsg) {
		doLog(Log.ASSERT, logTagStr, logMsg);
	}

	/**
	 * 执行日志输出.
	 * 
	 * @param priority
	 *            日志级别（int型）
	 * @param logTagStr
	 *            标记
	 * @param logMsg
	 *            日志信息
	 */
	private static void doLog(int priority, String logTagStr, String logMsg) {
		// The lock covers the stack walk, both outputs and the file append, so records from
		// different threads never interleave inside the file.
		synchronized (TAG) {
			// 获取打印log接口的配置
			boolean isLogCatOn = IS_LOGCAT_ON;
			// The switches are copied to locals because the setters do not take the lock, so one
			// call acts on a consistent pair.
			boolean isLogFileOn = IS_LOGFILE_ON;
			// 若Logcat及文件输出开关都为关闭
			if (!isLogCatOn && !isLogFileOn) {
				// Returning before getCodeLineInfo avoids capturing a stack trace when nothing
				// would be written.
				return;
			}

			// The prefix is computed once and shared by both outputs, e.g. "hello" becomes
			// "[1:MainActivity.java:onCreate:42]_hello".
			String codeLineInfo = getCodeLineInfo();
			if (null != codeLineInfo) {
			    logMsg = codeLineInfo + "_" + logMsg;
			}

			// 若Logcat输出开关为开
			if (isLogCatOn) {
				// Logcat receives every priority; the write level is applied only inside
				// writeToFile.
				Log.println(priority, logTagStr, logMsg); // 调用安卓本身的log输出
			}

			// 若文件输出开关为开且SD卡可用
			if (mIsSDCardMounted && isLogFileOn) {
				// File output needs the mount flag as well as the switch; writeToFile then applies
				// the level threshold.
				writeToFile(priority, logTagStr, logMsg);
			}
		}
	}

	/**
	 * 写入文件.
	 * 
	 * @param logLevel
	 *            日志级别（int型）
	 * @param tag
	 *            标记
	 * @param msg
	 *            日志信息
	 */
	private static void writeToFile(int logLevel, String tag, String msg) {
		// Stays a space for any priority outside 2..7 that passes the threshold, so such records
		// carry a blank level letter.
		char level = ' ';
		// 如果指定的日志级别低于设定的级别
		if (logLevel < getLOG_WRITE_LEVEL()) {
			// With the write level at Log.WARN (5), for example, a DEBUG (3) call returns here,
			// while ERROR (6) goes on to be written.
			return; // 就不写入记录
		}

		switch (logLevel) {
		case Log.VERBOSE: // 2
			level = 'V';
			break;
		case Log.DEBUG: // 3
			level = 'D';
			break;
		case Log.INFO: // 4
			level = 'I';
			break;
		case Log.WARN: // 5
			level = 'W';
			break;
		case Log.ERROR: // 6
			level = 'E';
			break;
		case Log.ASSERT: // 7
			level = 'A';
			break;
		}

		// A new default-locale date-time formatter is obtained on each call.
		DateFormat sdf = SimpleDateFormat.getDateTimeInstance();
		Date curr = null;
		curr = new Date();
		String dataStr = sdf.format(curr);

		// Record layout is "<date> <level>\t<tag> : <msg>\r\n", e.g. "<date> D\tNet :
		// [..]_hi\r\n".
		StringBuilder mStringBuilder = new StringBuilder(128);
		mStringBuilder.append(dataStr);
		mStringBuilder.append(" ");
		mStringBuilder.append(level);
		mStringBuilder.append("\t");
		mStringBuilder.append(tag);
		mStringBuilder.append(" : ");
		mStringBuilder.append(msg);
		mStringBuilder.append("\r\n");

		writeLogToFile(mStringBuilder.toString());
	}

	private static final void writeLogToFile(String logmsg) {
		// Null or empty text is rejected before any encryption or file access.
		if (null == logmsg || logmsg.length() < 1) {
			Log.e(TAG, "writeLogToFile logmsg null");
			return;
		}
		FileOutputStream fileOutputStream = null;
		OutputStream os = null;
		Writer fwriter = null;
		String path = getLogFileName();
		// Without a configured file name, records go to a file named crash in the same
		// belnonor/log folder.
		if (null == path) {
			path = Environment.getExternalStorageDirectory() + File.separator + "belnonor" + File.separator + "log"
					+ File.separator + "crash";
		}
		try {
			byte[] encryptData = null;
			
			// The whole record is encrypted as one unit. A null result aborts before the file is
			// opened.
			encryptData = EncryptTool.encrypt(logmsg.getBytes("utf-8"),
					EncryptTool.getKey());
			if (encryptData == null) {
				Log.e(TAG, "writeLogToFile bytes null");
				return;
			}
			
			// Append mode keeps earlier records; each call opens the file, writes one record and
			// closes it.
			fileOutputStream = new FileOutputStream(path, true);
			// The length prefix lets a reader split the file back into records, since the
			// encrypted blocks are not otherwise delimited.
			fileOutputStream.write(FormatTransfer.int2BytesLittleEndian(encryptData.length));
			fileOutputStream.write(encryptData);
			fileOutputStream.flush();
		} catch (Exception e) {
			// Failures are reported to Logcat and not rethrown, so a storage or encryption error
			// does not reach the caller of the log method.
			Log.e(TAG, e.toString());
		} finally {
			closeOutputStream(os);
			// Closing in finally releases the file handle whether or not the write succeeded.
			closeOutputStream(fileOutputStream);
			closeWrite(fwriter);
		}

	}
	
	private static final void writeLogToFile2(String logmsg) {		
		FileOutputStream fileOutputStream = null;
		String path = getLogFileName();
		if (null == path) {
			path = Environment.getExternalStorageDirectory() + File.separator + "belnonor" + File.separator + "log"
					+ File.separator + "crash";
		}
		try {
			fileOutputStream = new FileOutputStream(path, true);
			byte[] encryptData = EncryptTool.encrypt(logmsg.getBytes("UTF-8"), EncryptTool.getKey());
			fileOutputStream.write(StringUtils.bigEndianIntToBytes(encryptData.length));
			fileOutputStream.write(encryptData);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		} finally {
			closeOutputStream(fileOutputStream);
		}
	}
	
	/**
	 * 读取日志文件.
	 */
	private static final void readLogFromFile2() {
		FileInputStream fis = null;
		String path = Environment.getExternalStorageDirectory() + File.separator + "belnonor" + File.separator + "log"
		+ File.separator + "20130507173339.log";
		FileOutputStream fo = null;
		try {
			fo = new FileOutputStream(path + ".decrypt.txt");
			fis = new FileInputStream(path);
			int count = 0;
			byte[] lengthBuffer = new byte[4];
			while (fis.read(lengthBuffer) != -1) {
				count++;
				int length = StringUtils.bytesToBigEndianInt(lengthBuffer);
				byte[] buffer = new byte[length];
				fis.read(buffer);
				fo.write(EncryptTool.decrypt(buffer, EncryptTool.getKey()));
				fo.write('\n');
				fo.flush();
				if (count == 113) {
					System.out.println("hah");
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		} finally {
			closeInputStream(fis);
			closeOutputStream(fo);
		}
	}

	/**
	 * 获取调用本日志库中接口的堆栈信息
	 * 
	 * @return 堆栈信息
	 */
	private static String getCodeLineInfo() {
		// The captured trace contains frames for Thread.getStackTrace and for every Plog method on
		// the way here, ahead of the caller's frame.
		StackTraceElement[] traces = Thread.currentThread().getStackTrace();
		if (null == traces) {
			return null;
		}
		for (StackTraceElement ste : traces) {
			if (null == ste) {
				continue;
			}
			// 剔除native方法
			if (ste.isNativeMethod()) {
				continue;
			}
			// 剔除Thread类和类自身
			if (ste.getClassName().equals(Thread.class.getName()) || ste.getClassName().equals(Plog.class.getName())) {
				continue;
			}
			// Format is "[threadId:File.java:method:line]", e.g. "[1:Sync.java:run:88]".
			return "[" + Thread.currentThread().getId() + ":" + ste.getFileName() + ":" + ste.getMethodName() + ":"
					+ ste.getLineNumber() + "]";
		}
		// Reached only if every frame was null, native, Thread or Plog; doLog then logs the
		// message without a prefix.
		return null;
	}

	/**
	 * 写入文件的日志级别
	 */
	private static int getLOG_WRITE_LEVEL() {
		return LOG_WRITE_LEVEL;
	}

	/**
	 * 写入文件的日志级别
	 */
	private static void setLOG_WRITE_LEVEL(int log_write_level) {
		LOG_WRITE_LEVEL = log_write_level;
	}

	/**
	 * 日志文件名称
	 */
	private static String getLogFileName() {
		return LogFileName;
	}

	public static void setLogFileName(String logFileName) {
		LogFileName = logFileName;
	}
	

	
	/**
	 * 关闭输出流.
	 * 
	 * @param out
	 */
	public static void closeOutputStream(OutputStream out) {
		try {
			// A null stream is ignored, and a close failure is only logged, so callers can pass
			// whatever they hold in a finally block.
			if (null != out)
				out.close();
		} catch (IOException e) {
			Log.e(TAG, "Cant close output stream " + e.getMessage());
		}
	}

	/**
	 * 关闭Writer.
	 * 
	 * @param out
	 */
	public static void closeWrite(Writer out) {
		try {
			if (null != out)
				out.close();
		} catch (IOException e) {
			Log.e(TAG, "Cant close writer " + e.getMessage());
		}
	}
	/**
	 * 关闭输入流.
	 * 
	 * @param in
	 */
	public static void closeInputStream(InputStream in) {
		try {
			if (null != in)
				in.close();
		} catch (IOException e) {
			// Unlike the other close helpers, this one logs through Plog's own ERROR path rather
			// than straight to Logcat.
			e(TAG, "Cant close input stream " + e.getMessage());
		}
	}
}
