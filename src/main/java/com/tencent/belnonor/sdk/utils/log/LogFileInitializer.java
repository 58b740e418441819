/*
 * Builds a timestamp-named .log path under belnonor/log on external storage, creates its folders
 * and hands the path to Plog as its log file. The static block does this once at class load, and
 * only if storage is mounted.
 */
package com.tencent.belnonor.sdk.utils.log;

import android.os.Environment;
import android.text.format.DateFormat;

import java.io.File;
import java.util.Date;

public class LogFileInitializer {

	static String logFilePath;

	static {
		String sDCardStatus = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(sDCardStatus)) {
		    createLogFile();
        }
	}

	public static final void createLogFile() {
		logFilePath = Environment.getExternalStorageDirectory() + File.separator + "belnonor" 
		+ File.separator + "log" + File.separator + DateFormat.format("yyyyMMddkkmmss", new Date()) + ".log";
		File file = new File(logFilePath);
		File parentDir = file.getParentFile();
		if (null != parentDir) {
			parentDir.mkdirs();
		}
		Plog.setLogFileName(logFilePath);
	}


}
