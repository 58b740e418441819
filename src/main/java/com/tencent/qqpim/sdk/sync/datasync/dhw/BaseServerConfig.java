/*
 * Keeps a list of server host/port entries and three connection-time values (2G, 3G and WiFi, each
 * 15 by default), and stores them together as one serialized object in a file under the SDK data
 * directory. Subclasses choose only the file name. loadFromConfig replaces the in-memory list with
 * the file's entries, addSrv and setConnectTime change it, and saveList writes it back. Nothing
 * reaches the file until saveList is called.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw;

import com.tencent.belnonor.sdk.utils.SdkPathUtil;
import com.tencent.belnonor.sdk.utils.ObjectFileStore;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 数据中心服务器IP配置缓存
 */
public abstract class BaseServerConfig implements Serializable {

	/**
	 * 内部存储的类
	 */
	class SyncAccSrvConfig implements Serializable {
		/**
		 * Holds ServerAddr entries in the order they were added.
		 */
		private final List serverList;
		private int connTime2G;
		private int connTime3G;
		private int connTimeWifi;

		SyncAccSrvConfig() {
			serverList = new ArrayList();
			
			connTime2G = 15;
			connTime3G = 15;
			connTimeWifi = 15;
		}

		protected int getConnTime_2G() {
			return connTime2G;
		}
		
		protected int getConnTime_3G() {
			return connTime3G;
		}
		
		protected int getConnTime_WIFI() {
			return connTimeWifi;
		}		
		
		final void setConnTime_2G(int time) {
			connTime2G = time;
		}
		
		final void setConnTime_3G(int time) {
			connTime3G= time;
		}
		
		final void setConnTime_WIFI(int time) {
			connTimeWifi = time;
		}			
		
		protected void addSrv(ServerAddr addr) {
			serverList.add(addr);
		}

		protected void clear() {
			serverList.clear();
		
			connTime2G = 15;
			connTime3G = 15;
			connTimeWifi = 15;
		}

		/**
		 * Returns the internal list itself, so changes made through it are what saveList later
		 * writes.
		 */
		protected List getServerList() {
			return serverList;
		}
	}

	private final SyncAccSrvConfig srvConfig;
	
	
	private String fileName = "acclist";

	public BaseServerConfig(String path) {
		srvConfig = new SyncAccSrvConfig();
		this.fileName = path;
	}

	public void loadFromConfig() {
		Object obj = null;
		try {
			// Clearing first means that on a missing file or any failure the list ends up empty,
			// or holds only the entries copied before the failure, and the times are back to 15.
			srvConfig.clear();
			obj = ObjectFileStore.getObject2(getSavePath());
			List tmpList = null;
			if (null != obj) {
				// Only the stored server entries are copied; the stored connection times are not
				// read, so after loading the times stay at 15.
				tmpList = ((SyncAccSrvConfig) obj).getServerList();
				
				if (null != tmpList) {
					ServerAddr srvAddr = null;
					Iterator iter = tmpList.iterator();
					while (iter.hasNext()) {
						srvAddr = (ServerAddr) iter.next();
						// Null entries in the stored list are skipped.
						if (null != srvAddr) {
							srvConfig.addSrv(srvAddr);
						}
					}
				}				
			}
		} catch (Throwable t) {
			Plog.e("BaseServerConfig", "readChosedChecked(), " + t.toString());
		}
	}

	public void addSrv(String addr, int port) {
		ServerAddr srv = new ServerAddr(addr, port);
		// There is no duplicate check, so adding the same host and port twice stores two entries.
		srvConfig.addSrv(srv);
	}

	public void clear() {
		if (null != srvConfig) {
			srvConfig.clear();
		}
	}

	public void saveList() {
		try {
			// Writes the whole inner object, meaning the server list and all three times; an
			// IOException is only logged.
			ObjectFileStore.saveObject2(getSavePath(), srvConfig);
		} catch (IOException e) {
			Plog.e("BaseServerConfig", "saveList(), " + e.toString());
		}
	}

	public List getServerList() {
		return srvConfig.getServerList();
	}

	public int getConnTime_2G()
	{
		return srvConfig.getConnTime_2G();
	}
	
	public int getConnTime_3G()
	{
		return srvConfig.getConnTime_3G();
	}
	
	public int getConnTime_WIFI()
	{
		return srvConfig.getConnTime_WIFI();
	}
	
	public void setConnectTime(int time2G,int time3G,int timeWifi)
	{
		srvConfig.setConnTime_2G(time2G);
		srvConfig.setConnTime_3G(time3G);
		srvConfig.setConnTime_WIFI(timeWifi);
	}
	
	/**
	 * @return 获取server list 的配置信息生成相应的文件路径
	 */
	private String getSavePath() {
		// For AccServerConfig this is the data directory, a separator, then acclist.
		return SdkPathUtil.getDataDir() + File.separator + fileName;
	}

}
