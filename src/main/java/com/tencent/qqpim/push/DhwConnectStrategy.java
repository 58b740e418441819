/*
 * Supplies a connection attempt with an ordered queue of server addresses and a connect timeout.
 * beginConnect loads the stored server-list config, and builds a built-in list from operator type
 * and a debug flag only when the config yields no non-null address. getAddr hands out addresses in
 * queue order and returns null once they run out. beginConnect appends without clearing, so only
 * construction or finishConnect empties the queue.
 */
package com.tencent.qqpim.push;

import android.text.TextUtils;

import com.tencent.qqpim.sdk.accesslayer.netadapter.interfaces.IConnectStrategy;
import com.tencent.belnonor.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.libs.netengine.NetManagerFactory;
import com.tencent.qqpim.sdk.sync.datasync.dhw.ServerAddr;
import com.tencent.qqpim.sdk.sync.datasync.dhw.SyncPushServerIpConfig;
import com.tencent.belnonor.sdk.utils.log.Plog;
import com.tencent.qqpim.sdk.utils.NetworkUtil;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class DhwConnectStrategy implements IConnectStrategy {

	private String primaryIp = null;
	private String secondaryIp = null;
	private String tertiaryIp = null;
	private int primaryPort = 0;
	private int secondaryPort = 0;
	/**
	 * Reset to 15 by every beginConnect, then replaced by the config's network-specific value
	 * whenever the config returns a non-null list.
	 */
	private int connectTime = 15;

	private final Queue addrQueue = new LinkedBlockingQueue();

	public DhwConnectStrategy() {
		resetState();
	}

	@Override
	public void beginConnect() {
		// Resetting first stops a timeout from an earlier config load from surviving when this
		// load finds no list.
		setConnectTime(15);
		if (!initSrvListFromConfig()) {
			initDefaultSrvList();
		}
		printSrvList(addrQueue);
	}

	private boolean initSrvListFromConfig() {
		Plog.v("DhwConnectStrategy", "initSrvListFromConfig");
		boolean ret = false;

		SyncPushServerIpConfig serverIpConfig = new SyncPushServerIpConfig();
		serverIpConfig.loadFromConfig();
		List serverList = serverIpConfig.getServerList();

		if (null == serverList) {
			return false;
		}

		for (ServerAddr addr : (List<ServerAddr>) serverList) {
			if (null == addr) {
				continue;
			}

			addrQueue.add(addr);
			// Only a non-null entry sets ret, so a list holding only nulls still returns false and
			// falls back to the built-in list.
			ret = true;
		}

		// This runs for any non-null list, even one with no usable entry, so the config timeout
		// also applies to the fallback list.
		int conntime = getConnectTimeForNetwork(serverIpConfig);
		setConnectTime(conntime);

		Plog.v("DhwConnectStrategy", "initSrvListFromConfig conntime:" + conntime);
		return ret;
	}

	private int getConnectTimeForNetwork(SyncPushServerIpConfig ipConfig) {
		int connTime = 15;

		if (ipConfig == null) {
			return connTime;
		}

		int networkType = NetworkUtil.getNetType();
		// Type 1 takes the WIFI value, 2 the 2G value and 3 the 3G value, and any other type also
		// takes the WIFI value.
		switch (networkType) {
			case 1:
				connTime = ipConfig.getConnTime_WIFI();
				break;
			case 2:
				connTime = ipConfig.getConnTime_2G();
				break;
			case 3:
				connTime = ipConfig.getConnTime_3G();
				break;
			default:
				connTime = ipConfig.getConnTime_WIFI();
				break;
		}

		return connTime;
	}

	@Override
	public void finishConnect() {
		resetState();
	}

	private void resetState() {
		primaryIp = null;
		secondaryIp = null;
		tertiaryIp = null;
		primaryPort = 0;
		secondaryPort = 0;
		if (null != addrQueue) {
			addrQueue.clear();
		}
	}

	/**
	 * Each non-empty host adds two entries, its primary port first and then its secondary port,
	 * with hosts in argument order, so there are at most six entries. Example: hosts A and B, an
	 * empty third host and ports 14000 and 8080 queue A:14000, A:8080, B:14000, B:8080.
	 */
	private void enqueueAddrs(String primary, String secondary, String tertiary, int primaryPort, int secondaryPort) {
		ServerAddr serverAddr = null;
		if (!TextUtils.isEmpty(primary)) {
			serverAddr = new ServerAddr(primary, primaryPort);
			addrQueue.offer(serverAddr);
			serverAddr = new ServerAddr(primary, secondaryPort);
			addrQueue.offer(serverAddr);
		}

		if (!TextUtils.isEmpty(secondary)) {
			serverAddr = new ServerAddr(secondary, primaryPort);
			addrQueue.offer(serverAddr);
			serverAddr = new ServerAddr(secondary, secondaryPort);
			addrQueue.offer(serverAddr);
		}

		if (!TextUtils.isEmpty(tertiary)) {
			serverAddr = new ServerAddr(tertiary, primaryPort);
			addrQueue.offer(serverAddr);
			serverAddr = new ServerAddr(tertiary, secondaryPort);
			addrQueue.offer(serverAddr);
		}
	}

	@Override
	public ServerAddr getAddr() {
		return (ServerAddr) addrQueue.poll();
	}

	private boolean isDebugServer2() {
		return ConfigDao.getInstance().isDebugServer();
	}

	private void initDefaultSrvList() {
		Plog.v("DhwConnectStrategy", "initDefaultSrvList");

		int operatorType = NetManagerFactory.getInstance().getNetType();

		// Operator type 0 tries port 8080 first, and any other type tries 14000 first.
		if (0 == operatorType) {
			primaryPort = 8080;
			secondaryPort = 14000;
		} else {
			primaryPort = 14000;
			secondaryPort = 8080;
		}

		// The debug flag keeps one host, so only two entries are queued, one per port.
		if (isDebugServer2()) {
			primaryIp = "203.0.113.1";
			secondaryIp = null;
			tertiaryIp = null;
		} else {
			// Every operator type uses the same three hosts in a different order, and unknown
			// types use the case 1 order.
			switch (operatorType) {
				case 1:
					primaryIp = "203.0.113.2";
					secondaryIp = "203.0.113.3";
					tertiaryIp = "203.0.113.4";
					break;
				case 2:
					primaryIp = "203.0.113.4";
					secondaryIp = "203.0.113.2";
					tertiaryIp = "203.0.113.3";
					break;
				case 3:
					primaryIp = "203.0.113.3";
					secondaryIp = "203.0.113.2";
					tertiaryIp = "203.0.113.4";
					break;
				default:
					primaryIp = "203.0.113.2";
					secondaryIp = "203.0.113.3";
					tertiaryIp = "203.0.113.4";
					break;
			}
		}

		enqueueAddrs(primaryIp, secondaryIp, tertiaryIp, primaryPort, secondaryPort);
	}

	private void printSrvList(Queue addrQueue) {
		if (null == addrQueue || addrQueue.isEmpty()) {
			Plog.v("DhwConnectStrategy", "srv list empty");
			return;
		}

		for (ServerAddr addr : (Queue<ServerAddr>) addrQueue) {
			if (null == addr) {
				continue;
			}

			Plog.v("DhwConnectStrategy", "printSrvList addr:" + addr.address + " port:" + addr.port);
		}
	}

	@Override
	public int getConnectTime() {
		return connectTime;
	}

	private void setConnectTime(int connectTime) {
		this.connectTime = connectTime;
	}
}
