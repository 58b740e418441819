/*
 * Opens a push connection by trying the addresses from a DhwConnectStrategy in turn. For each
 * address it submits a connect task to the shared NetManager and then waits on mRecvQueue for the
 * server's reply. connect takes a lock and raises isConnectIng, so during the attempt
 * SyncNetTaskListener diverts incoming messages into mRecvQueue, and afterwards to the registered
 * SyncPushListener. Each address tried is reported through ConnectReporter with a result code.
 */
package com.tencent.qqpim.push;

import com.tencent.qqpim.sdk.accesslayer.def.PMessage;
import com.tencent.qqpim.sdk.accesslayer.netadapter.NetTaskDesc;
import com.tencent.qqpim.sdk.accesslayer.netadapter.interfaces.IConnectStrategy;
import com.tencent.qqpim.sdk.accesslayer.netadapter.interfaces.INetAdapter;
import com.tencent.qqpim.sdk.libs.task.TaskTicket;
import com.tencent.qqpim.sdk.libs.netengine.NetManager;
import com.tencent.qqpim.sdk.libs.netengine.task.SendTask;
import com.tencent.qqpim.sdk.libs.netengine.NetManagerFactory;
import com.tencent.qqpim.sdk.libs.netengine.NetStateChecker;
import com.tencent.qqpim.sdk.facade.ConnectReporter;
import com.tencent.qqpim.sdk.sync.datasync.dhw.ServerAddr;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class SyncPushNetAdapter implements INetAdapter {

	private NetManager mNetManager = null;
	private TaskTicket mTaskTicket = null;
	private final String TAG = "SyncPushNetAdapter";
	private IConnectStrategy mConnectStrategy = null;
	/**
	 * SyncNetTaskListener fills this only while isConnectIng is true, and each connect clears it
	 * before starting.
	 */
	LinkedBlockingQueue mRecvQueue = null;
	/**
	 * Cleared before each address is tried and then set from the engine's connect-begin callback,
	 * so each report carries that attempt's IP or null.
	 */
	String mIpVip = null;
	SyncPushListener mISyncPushNetAdapterListener;

	private final SyncNetTaskListener mSyncNetTaskListener = new SyncNetTaskListener(this);

	private final int mSilentTimeOut;

	public SyncPushNetAdapter(int silentTimeOut) {
		mSilentTimeOut = silentTimeOut;
		mRecvQueue = new LinkedBlockingQueue();
	}

	@Override
	public void init(LinkedBlockingQueue sendQueue, LinkedBlockingQueue recvQueue) {
	}

	public void registerListener(SyncPushListener iSyncPushNetAdapterListener) {
		mISyncPushNetAdapterListener = iSyncPushNetAdapterListener;
	}

	private boolean doConnect(NetTaskDesc taskDesc) {
		mNetManager = NetManagerFactory.getInstance();
		mTaskTicket = mNetManager.submitTask(mSyncNetTaskListener, taskDesc);
		if (null == mTaskTicket) {
			return false;
		}
		return true;
	}

	@Override
	public boolean sendData(byte[] data) {
		if (null == data) {
			return false;
		}

		SendTask sendTask = new SendTask(data);
		// Success only means the engine returned a non-null result. mNetManager is set only after
		// a task has been submitted.
		boolean re = null != mNetManager.sendData(mTaskTicket, sendTask);
		return re;
	}

	@Override
	public void stop() {
		if (mNetManager != null) {
			mNetManager.stopTask(mTaskTicket);
		}
	}

	public int getNetType() {
		return 0;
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

	/**
	 * SyncNetTaskListener reads this to choose between queueing a message and delivering it as a
	 * push.
	 */
	boolean isConnectIng = false;
	private Object lock = new Object();

	@Override
	public boolean connect() {
		synchronized (lock) {
			try {
				isConnectIng = true;
				// Clearing drops messages left from an earlier attempt so they are not taken as
				// this handshake's reply.
				mRecvQueue.clear();
				boolean r = perfermConnect();
				isConnectIng = false;
				return r;
			} catch (Throwable e) {
				e.printStackTrace();
			}
			return false;
		}
	}

	private boolean isConnected(AtomicInteger ret) {
		return checkConnected(mRecvQueue, ret);
	}

	private boolean checkConnected(LinkedBlockingQueue checkQueue, AtomicInteger ret) {
		return blockingGetIsConnect(checkQueue, ret);
	}

	/**
	 * Waits up to 40 seconds for the first message. If no message arrives, including after an
	 * interrupt, the code is set to 265. A message with an id other than 4097 fails and sets its
	 * arg1 as the code, and id 4097 sets 0 and succeeds.
	 */
	private boolean blockingGetIsConnect(LinkedBlockingQueue queue, AtomicInteger ret) {
		PMessage message = null;
		final int BLOCK_TIME_OUT = 40;
		try {
			message = (PMessage) queue.poll(BLOCK_TIME_OUT, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			// Nothing to do.
		}

		if (null == message) {
			ret.set(265);
			return false;
		}

		if (4097 != message.msgId) {
			ret.set(message.arg1);
			return false;
		}

		ret.set(0);
		return true;
	}

	public boolean perfermConnect() {
		final int CONNECT_MAX_COUNT = 20;
		int count = 0;

		String connectAddress = null;
		boolean ret = false;
		// Fills the strategy's queue. With the six-entry built-in list, six failures are followed
		// by a null address and a false return with no extra report, since count is then 6.
		onConnectBegin();
		while (true) {
			final long connBeginTime = System.currentTimeMillis();
			long connEndTime = 0;
			mIpVip = null;
			AtomicInteger exitCode = new AtomicInteger(264);
			ServerAddr serverAddr = getConnectAddr();
			if (null == serverAddr) {
				Plog.v(TAG, "subSyncWorkConnect all addrs have tried");
				connEndTime = System.currentTimeMillis() - connBeginTime;
				// The 262 report is sent only when no address was available at all.
				if (count == 0) {
					exitCode.set(262);
					ConnectReporter.report((ret) ? 1 : 0, exitCode.get(), "null", 0, connEndTime, mIpVip);
				}
				ret = false;
				break;
			}
			Plog.v(TAG, "subSyncWorkConnect addr:" + serverAddr.address + " port:" + serverAddr.port);

			int connectTime = getConnectTimeOut();

			if (NetStateChecker.isNetworkAvailable()) {
				// ret changes only after a task was submitted. Otherwise the code from
				// actionConnect or 263 stands.
				if (actionConnect(serverAddr.address, serverAddr.port, connectTime, exitCode)) {
					ret = isConnected(exitCode);
				}
			} else {
				exitCode.set(263);
			}

			connEndTime = System.currentTimeMillis() - connBeginTime;

			if (ret) {
				ConnectReporter.report((ret) ? 1 : 0, 0, serverAddr.address, serverAddr.port, connEndTime, mIpVip);
				break;
			}

			// A failed attempt can leave code 0, for example a reply whose arg1 is 0, so it is
			// reported as 264 instead.
			if (exitCode.get() == 0) {
				exitCode.set(264);
			}
			ConnectReporter.report((ret) ? 1 : 0, exitCode.get(), serverAddr.address, serverAddr.port, connEndTime, mIpVip);

			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			if (++count >= CONNECT_MAX_COUNT) {
				break;
			}
		}
		// Clears and drops the strategy so the next connect builds a fresh address list.
		onConnectEnd();
		Plog.v(TAG, "subSyncWorkConnect isConnectedConfirm：" + ret);
		return ret;
	}

	private boolean actionConnect(String addr, int port, int connectTimeOut, AtomicInteger exitCode) {
		Plog.i(TAG, "actionConnect() addr = " + addr + " port:" + port);

		NetTaskDesc taskDesc = NetTaskDesc.obtainTaskDesc(2, 10, null, addr, port, connectTimeOut);
		taskDesc.setSocketSilentTimeOut(mSilentTimeOut);

		if (!doConnect(taskDesc)) {
			exitCode.set(265);
			return false;
		}
		return true;
	}

	/**
	 * 获取地址
	 */
	private ServerAddr getConnectAddr() {
		if (null == mConnectStrategy) {
			mConnectStrategy = new DhwConnectStrategy();
			mConnectStrategy.beginConnect();
		}
		return mConnectStrategy.getAddr();
	}

	/**
	 * 在进行连接前，需要先调用这个函数
	 */
	private void onConnectBegin() {
		if (null == mConnectStrategy) {
			mConnectStrategy = new DhwConnectStrategy();
		}
		// beginConnect runs even on an existing strategy and appends to whatever its queue still
		// holds.
		mConnectStrategy.beginConnect();
	}

	/**
	 * 连接结束后，需要调用这个函数
	 */
	private void onConnectEnd() {
		if (null != mConnectStrategy) {
			mConnectStrategy.finishConnect();
			mConnectStrategy = null;
		}
	}

	/**
	 * 获取当前的连接等待超时
	 */
	private int getConnectTimeOut() {
		if (null == mConnectStrategy) {
			mConnectStrategy = new DhwConnectStrategy();
			mConnectStrategy.beginConnect();
		}
		return mConnectStrategy.getConnectTime();
	}
}
