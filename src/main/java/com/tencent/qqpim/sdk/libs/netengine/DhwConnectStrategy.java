/*
 * Builds an ordered queue of server addresses and hands them out one per connection attempt.
 * beginConnect resets the connect time to 15, then fills the queue from AccServerConfig when it
 * yields a non-null address, otherwise from built-in hosts ordered by NetManagerFactory's net
 * type. getAddr polls the head and returns null once the queue is exhausted. finishConnect clears
 * hosts, ports and the queue, and beginConnect adds without clearing, so it relies on that earlier
 * reset.
 */
package com.tencent.qqpim.sdk.libs.netengine;

import android.text.TextUtils;

import com.tencent.qqpim.sdk.accesslayer.netadapter.interfaces.IConnectStrategy;
import com.tencent.belnonor.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.sync.datasync.dhw.AccServerConfig;
import com.tencent.qqpim.sdk.sync.datasync.dhw.ServerAddr;
import com.tencent.qqpim.sdk.utils.NetworkUtil;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class DhwConnectStrategy implements IConnectStrategy {

	/**
	 * These host and port fields are filled only by loadDefaultServers and are cleared by reset.
	 */
	private String primaryHost = null;
	private String secondaryHost = null;
	private String tertiaryHost = null;

	private int primaryPort = 0;
	private int secondaryPort = 0;

	/**
	 * Returned by getConnectTime; it stays 15 unless the config path supplies a value for the
	 * current network type.
	 */
	private int connectTime = 15;

	/**
	 * FIFO of ServerAddr; insertion order is the order in which addresses are tried.
	 */
	private final Queue addressQueue;

	public DhwConnectStrategy() {
		addressQueue = new LinkedList();
		// The queue is assigned before reset, because reset clears it.
		reset();
	}

	@Override
	public void beginConnect() {
		setConnectTime(15);
		// Config addresses replace the defaults only when at least one non-null entry was added.
		if (!loadServersFromConfig()) {
			loadDefaultServers();
		}
		printServerList(addressQueue);
	}

	private boolean loadServersFromConfig() {
		Plog.v("DhwConnectStrategy", "initSrvListFromConfig");
		boolean flag = false;
		AccServerConfig config = new AccServerConfig();
		config.loadFromConfig();
		List serverList = config.getServerList();
		// A null list returns before the connect time is touched, so it stays 15.
		if (null == serverList) {
			return false;
		}
		for (Iterator iterator = serverList.iterator(); iterator.hasNext();) {
			ServerAddr addr = (ServerAddr) iterator.next();
			if (null == addr) {
				continue;
			}
			addressQueue.add(addr);
			flag = true;
		}
		// This runs even when every entry was null, so the defaults then run with the config's
		// connect time.
		int connTime = resolveConnectTime(config);
		setConnectTime(connTime);
		Plog.v("DhwConnectStrategy", (new StringBuilder()).append("initSrvListFromConfig conntime:").append(connTime).toString());
		return flag;
	}

	private int resolveConnectTime(AccServerConfig config) {
		if (config == null) {
			return 15;
		}
		int connTime;
		// Net types 1, 2 and 3 select the WIFI, 2G and 3G config fields; any other value falls
		// back to the WIFI field.
		switch (NetworkUtil.getNetType()) {
		case 1:
			connTime = config.getConnTime_WIFI();
			break;

		case 2:
			connTime = config.getConnTime_2G();
			break;

		case 3:
			connTime = config.getConnTime_3G();
			break;

		default:
			connTime = config.getConnTime_WIFI();
			break;
		}
		return connTime;
	}

	@Override
	public void finishConnect() {
		reset();
	}

	private void reset() {
		primaryHost = null;
		secondaryHost = null;
		tertiaryHost = null;
		primaryPort = 0;
		secondaryPort = 0;
		if (null != addressQueue) {
			addressQueue.clear();
		}
	}

	/**
	 * Each non-empty host adds two entries, primary port then secondary port, in host order. For
	 * example, three hosts with ports 14000 and 8080 give six addresses: host one on 14000, host
	 * one on 8080, then host two, then host three. The port parameters shadow the fields of the
	 * same name.
	 */
	private void enqueueAddresses(String firstHost, String secondHost, String thirdHost, int primaryPort, int secondaryPort) {
		ServerAddr addr = null;
		if (!TextUtils.isEmpty(firstHost)) {
			addr = new ServerAddr(firstHost, primaryPort);
			addressQueue.offer(addr);
			addr = new ServerAddr(firstHost, secondaryPort);
			addressQueue.offer(addr);
		}
		if (!TextUtils.isEmpty(secondHost)) {
			addr = new ServerAddr(secondHost, primaryPort);
			addressQueue.offer(addr);
			addr = new ServerAddr(secondHost, secondaryPort);
			addressQueue.offer(addr);
		}
		if (!TextUtils.isEmpty(thirdHost)) {
			addr = new ServerAddr(thirdHost, primaryPort);
			addressQueue.offer(addr);
			addr = new ServerAddr(thirdHost, secondaryPort);
			addressQueue.offer(addr);
		}
	}

	@Override
	public ServerAddr getAddr() {
		// A null return means every address has been handed out; the adapter stops trying on it.
		Object obj = addressQueue.poll();
		return (ServerAddr) obj;
	}

	private boolean useDebugServer() {
		return ConfigDao.getInstance().isDebugServer();
	}

	private void loadDefaultServers() {

		Plog.v("DhwConnectStrategy", "initDefaultSrvList");
		// With NetManagerImpl, 0 covers wifi, an unknown connection type or an unrecognised IMSI,
		// and that value puts port 8080 first; any other value puts 14000 first.
		int netType = NetManagerFactory.getInstance().getNetType();
		if (0 == netType) {
			primaryPort = 8080;
			secondaryPort = 14000;
		} else {
			primaryPort = 14000;
			secondaryPort = 8080;
		}
		// The debug server leaves a single host, so the queue gets only its two port entries.
		if (useDebugServer()) {
			primaryHost = "203.0.113.1";
			secondaryHost = null;
			tertiaryHost = null;
		} else {
			// Net types 1 to 3 change which of the three hosts goes first; any other value uses
			// the same order as case 1.
			switch (netType) {
			case 1:
				primaryHost = "203.0.113.2";
				secondaryHost = "203.0.113.3";
				tertiaryHost = "203.0.113.4";
				break;

			case 2:
				primaryHost = "203.0.113.4";
				secondaryHost = "203.0.113.2";
				tertiaryHost = "203.0.113.3";
				break;

			case 3:
				primaryHost = "203.0.113.3";
				secondaryHost = "203.0.113.2";
				tertiaryHost = "203.0.113.4";
				break;

			default:
				primaryHost = "203.0.113.2";
				secondaryHost = "203.0.113.3";
				tertiaryHost = "203.0.113.4";
				break;
			}
		}
		enqueueAddresses(primaryHost, secondaryHost, tertiaryHost, primaryPort, secondaryPort);
	}

	private void printServerList(Queue queue) {
		if (null == queue || queue.size() <= 0) {
			Plog.v("DhwConnectStrategy", "srv list empty");
			return;
		}
		ServerAddr addr = null;
		for (Iterator iterator = queue.iterator(); iterator.hasNext();) {
			addr = (ServerAddr) iterator.next();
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

	private void setConnectTime(int time) {
		connectTime = time;
	}
}
