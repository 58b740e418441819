/*
 * Implements INetAdapter by submitting a connect task to the NetManager and then waiting on
 * mRecvQueue for a confirming message. perfermConnect takes addresses from a DhwConnectStrategy
 * for up to 20 attempts, 1 second apart, and reports each outcome and its elapsed time to
 * ConnectReporter. NetAdapterCallback fills mRecvQueue and mSendedQueue and sets mIpVip. init must
 * supply both queues before connect. sendData, stop and the size queries dereference mNetManager,
 * which only doConnect assigns.
 */
package com.tencent.qqpim.sdk.libs.netengine;

import com.tencent.qqpim.sdk.accesslayer.def.PMessage;
import com.tencent.qqpim.sdk.accesslayer.netadapter.NetTaskDesc;
import com.tencent.qqpim.sdk.accesslayer.netadapter.interfaces.IConnectStrategy;
import com.tencent.qqpim.sdk.accesslayer.netadapter.interfaces.INetAdapter;
import com.tencent.qqpim.sdk.libs.netengine.task.SendTask;
import com.tencent.qqpim.sdk.libs.task.TaskTicket;
import com.tencent.qqpim.sdk.facade.ConnectReporter;
import com.tencent.qqpim.sdk.sync.datasync.dhw.ServerAddr;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DhwNetAdapter implements INetAdapter {

	/**
	 * Reassigned on every attempt; sendData, stop and the size queries use whichever ticket was
	 * stored last.
	 */
	private NetManager mNetManager = null;
	private TaskTicket mTaskTicket = null;
	String TAG = "DhwNetAdapter";

	private IConnectStrategy mConnectStrategy = null;
	/**
	 * Receives every PMessage from the task callback; blockingGetIsConnect reads the connect
	 * result from it.
	 */
	LinkedBlockingQueue mRecvQueue = null;
	/**
	 * Gets one empty message each time a sub-task has been sent.
	 */
	LinkedBlockingQueue mSendedQueue = null;
	/**
	 * Cleared at the start of each attempt and set by the callback's onConnectBegin, so each
	 * report carries the ip for that attempt or null.
	 */
	String mIpVip = null;

	@Override
	public void init(LinkedBlockingQueue queue, LinkedBlockingQueue queue2) {
		mRecvQueue = queue;
		mSendedQueue = queue2;
	}

	private boolean doConnect(NetTaskDesc netTaskDesc) {
		mNetManager = NetManagerFactory.getInstance();
		mTaskTicket = mNetManager.submitTask(new NetAdapterCallback(this), netTaskDesc);
		// A null ticket from submitTask, for example for an unrecognised task type, means failure.
		if (null == mTaskTicket) {
			return false;
		}
		return true;
	}

	@Override
	public boolean connect() {
		return perfermConnect();
	}

	@Override
	public boolean sendData(byte[] data) {
		if (null == data) {
			return false;
		}
		SendTask task = new SendTask(data);
		// The data goes to the same ticket that the connect created.
		TaskTicket ticket = mNetManager.sendData(mTaskTicket, task);
		return (null != ticket);
	}

	@Override
	public void stop() {
		mNetManager.stopTask(mTaskTicket);
	}

	@Override
	public long getUploadSize() {
		return mNetManager.getUploadSize(mTaskTicket);
	}

	@Override
	public long getDownloadSize() {
		return mNetManager.getDownloadSize(mTaskTicket);
	}

	public boolean isNetAvailable() {
		return false;
	}

	public int getNetType() {
		return 0;
	}

	private boolean isConnected(AtomicInteger errRef) {
		return checkConnected(mRecvQueue, errRef);
	}

	private boolean checkConnected(LinkedBlockingQueue queue, AtomicInteger errRef) {
		return blockingGetIsConnect(queue, errRef);
	}

	private boolean blockingGetIsConnect(LinkedBlockingQueue queue, AtomicInteger errRef) {

		PMessage msg = null;

		try {
			// Waits up to 40 seconds for the next message. An interrupt leaves msg null, so it is
			// handled like a timeout and gets code 265.
			msg = (PMessage) queue.poll(40, TimeUnit.SECONDS);
		} catch (InterruptedException e) {}

		if (null == msg) {
			// no message within the wait time
			errRef.set(265);
			return false;
		} else if (4097 != msg.msgId) {
			errRef.set(msg.arg1);
			return false;
		} else {
			errRef.set(0);
			return true;
		}
	}

	public boolean perfermConnect() {

		int tryCount = 0;
		ServerAddr addr = null;
		AtomicInteger errRef = null;
		// Creates the strategy and fills its queue before the first getConnectAddr.
		onConnectBegin();
		boolean isConnectedConfirm;
		do {
			isConnectedConfirm = false;
			long startTime = System.currentTimeMillis();
			long endTime = 0;
			mIpVip = null;
			// 264 stays as the error code unless a more specific one is set
			errRef = new AtomicInteger(264);
			addr = getConnectAddr();
			if (null == addr) {
				Plog.v(TAG, (new StringBuilder()).append("subSyncWorkConnect all addrs have tried").toString());
				endTime = System.currentTimeMillis() - startTime;
				// The no-address report is sent only when nothing was tried at all; later
				// exhaustion just breaks, because each attempt has already been reported.
				if (0 == tryCount) {
					// no address was available at all
					errRef.set(262);
					ConnectReporter.report(0, errRef.get(), "null", 0, endTime, mIpVip);
				}
				break;
			}
			Plog.v(TAG, (new StringBuilder()).append("subSyncWorkConnect addr:").append(addr.address).append(" port:").append(addr.port).toString());
			int connTimeout = getConnectTimeOut();
			// With no network the code becomes 263 and no task is submitted.
			if (!NetStateChecker.isNetworkAvailable()) {
				errRef.set(263);
			} else if (actionConnect(addr.address, addr.port, connTimeout, errRef)) {
				isConnectedConfirm = isConnected(errRef);
			}
			endTime = System.currentTimeMillis() - startTime;
			if (isConnectedConfirm) {
				ConnectReporter.report(1, 0, addr.address, addr.port, endTime, mIpVip);
				break;
			}
			// Code 0 can only come from a non-4097 message whose arg1 was 0; rewriting it to 264
			// keeps failures from being reported as 0.
			if (errRef.get() == 0) {
				errRef.set(264);
			}

			ConnectReporter.report(0, errRef.get(), addr.address, addr.port, endTime, mIpVip);
			try {
				// Pauses 1 second after each failed attempt; an interrupt is printed and the loop
				// continues.
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// With six queued addresses that all fail, six attempts run and the seventh
			// getConnectAddr returns null; with more than 20 addresses, the loop stops after 20.
			tryCount++;
		} while (tryCount < 20);

		// Finishes and drops the strategy, so the next call builds a fresh address queue.
		onConnectEnd();
		Plog.v(TAG, (new StringBuilder()).append("subSyncWorkConnect isConnectedConfirm\uFF1A").append(isConnectedConfirm).toString());
		return isConnectedConfirm;
	}

	private boolean actionConnect(String addr, int port, int connTimeout, AtomicInteger errRef) {

		Plog.i(TAG, (new StringBuilder()).append("actionConnect() addr = ").append(addr).append(" port:").append(port).toString());
		// doConnect is false only when submitTask returns null, which is recorded as 265.
		boolean isConnectOk = doConnect(NetTaskDesc.obtainTaskDesc(2, 10, null, addr, port, connTimeout));
		if (!isConnectOk) {
			errRef.set(265);
			return false;
		} else {
			return true;
		}
	}

	private ServerAddr getConnectAddr() {

		// Lazily creates and fills a strategy when none exists, for example when called outside
		// perfermConnect.
		if (null == mConnectStrategy) {
			mConnectStrategy = new DhwConnectStrategy();
			mConnectStrategy.beginConnect();
		}
		return mConnectStrategy.getAddr();
	}

	private void onConnectBegin() {
		if (null == mConnectStrategy) {
			mConnectStrategy = new DhwConnectStrategy();
		}
		mConnectStrategy.beginConnect();
	}

	private void onConnectEnd() {
		if (null != mConnectStrategy) {
			mConnectStrategy.finishConnect();
			mConnectStrategy = null;
		}
	}

	private int getConnectTimeOut() {
		if (null == mConnectStrategy) {
			mConnectStrategy = new DhwConnectStrategy();
			mConnectStrategy.beginConnect();
		}
		return mConnectStrategy.getConnectTime();
	}
}
