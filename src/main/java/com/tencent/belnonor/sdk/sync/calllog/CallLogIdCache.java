package com.tencent.belnonor.sdk.sync.calllog;

import android.text.TextUtils;

import com.tencent.belnonor.sdk.apps.account.AccountInfo;
import com.tencent.belnonor.sdk.core.comm.AppContextHolder;
import com.tencent.wscl.util.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 通话记录离线缓存
 * 
 */
public class CallLogIdCache {
	private static final String TAG = CallLogIdCache.class.getSimpleName();
	private static final String CACHE_FILE_PATH = AppContextHolder.appContext
			.getFilesDir().getAbsolutePath()
			+ File.separator + "calllog" + File.separator + "calllog_backup_cache";

	private CallLogIdCache() {
	}

	/**
	 * 从磁盘缓存文件读取通话记录条目；缓存中的账号与当前账号不一致或读取失败时返回null
	 * 
	 * @return 缓存的通话记录条目
	 */
	public static List getCachedIds() {
		Logger.verbose(TAG, "getCallLogCache()");
		FileReader fr = null;
		BufferedReader br = null;
		try {
			File cacheFile = new File(CACHE_FILE_PATH);
			if (!cacheFile.exists() || !cacheFile.isFile()) {
				return null;
			}

			fr = new FileReader(cacheFile);
			br = new BufferedReader(fr);

			List l = new ArrayList();
			String line;

			// 获取缓存中的账号
			line = br.readLine();
			if (TextUtils.isEmpty(line)) {
				Logger.verbose(TAG, "current account name == null");
				return null;
			}
			Logger.verbose(TAG, "current account name = " + line);

			// 比较当前账号与缓存中的账号是否一致
			String curAccount = AccountInfo.getInstance().getAccount();
			if (TextUtils.isEmpty(curAccount)) {
				return null;
			}
			Logger.verbose(TAG, "curAccount = " + curAccount);
			if (!line.equals(curAccount)) {
				Logger
						.verbose(TAG,
								"save account name NOT equals current account name");
				return null;
			}
			Logger
					.verbose(TAG,
							"save account name equals current account name");

			// 从缓存文件中获取所有的通话记录条目
			while ((line = br.readLine()) != null) {
				l.add(line);
			}
			return l;
		} catch (Exception e) {
			e.printStackTrace();
			Logger.debug(TAG, "cacheCallLog() e = " + e.getMessage());
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (fr != null) {
				try {
					fr.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		return null;
	}

}
