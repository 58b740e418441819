/*
 * Opens one TCP connection for a Task, hands it to SocketConnection with a bounded queue of
 * scheduled sub-task tickets, and turns socket events into PMessage notifications for a
 * TaskListener. execute connects, reports success or a failure code, then calls start on the
 * connection; schedule feeds tickets into the queue SocketConnection was built with. cancel drops
 * the listener, empties the queue and cancels the connection, after which no further messages
 * reach the old listener.
 */
package com.tencent.qqpim.sdk.libs.netengine.task;

import com.tencent.qqpim.sdk.accesslayer.def.PMessage;
import com.tencent.qqpim.sdk.accesslayer.netadapter.NetTaskDesc;
import com.tencent.qqpim.sdk.libs.task.Task;
import com.tencent.qqpim.sdk.libs.task.TaskListener;
import com.tencent.qqpim.sdk.libs.task.TaskTicket;
import com.tencent.qqpim.sdk.sync.datasync.dhw.engine.net.IDhwSocketConnectionObsrv;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 网络连接任务
 *
 */
public class ConnectTask extends Task implements IDhwSocketConnectionObsrv {

	private String address = null;

	private int port = 0;

	private int connTimeout = 15;

	private TaskListener callback = null;

	private SocketConnection connection = null;

	/**
	 * Capacity 5; schedule waits while it is full, up to 40 seconds per ticket.
	 */
	private BlockingQueue sendQueue = new LinkedBlockingQueue(5);

	public ConnectTask(TaskListener callback, NetTaskDesc desc) {
		this.callback = callback;
		address = desc.getAddress();
		port = desc.getPort();
		connTimeout = desc.getConnTimeout();
		// The connection reports back through this object's observer methods and draws from the
		// same sendQueue.
		connection = new SocketConnection(this, this.sendQueue, desc.getSocketSilentTimeOut());
	}

	@Override
	public void execute() {
		// On failure connectSocket has already sent a 4098 message with its error code, so execute
		// just returns.
		if (!connectSocket(address, port, connTimeout))
			return;
		// Success is reported before start is called on the connection.
		notifyState(4097, 0, 0, null);
		disconnect();
		return;
	}

	/**
	 * 连接服务器
	 */
	private boolean connectSocket(String ip, int port, int connTimeout) {
		boolean ret = false;
		// UnknownHostException and SocketException extend IOException, so they must precede its
		// catch; each case sends 4098 with its own arg1 code, and Throwable takes the rest.
		try {
			connection.connect(ip, port, connTimeout);
			ret = true;
		} catch (UnknownHostException e) {
			Plog.e("NetTaskTcp", "tcp connect failed UnknownHostException:" + e.toString());
			notifyState(4098, 257, 0, null);
		} catch (SocketException e) {
			Plog.e("NetTaskTcp", "tcp connect failed SocketException e:" + e.toString());
			notifyState(4098, 259, 0, null);
		} catch (IllegalArgumentException e) {
			Plog.e("NetTaskTcp", "tcp connect failed IllegalArgumentException e:" + e.toString());
			notifyState(4098, 258, 0, null);
		} catch (IOException e) {
			Plog.e("NetTaskTcp", "tcp connect failed IOException e:" + e.toString());
			notifyState(4098, 260, 0, null);
		} catch (Throwable t) {
			Plog.e("NetTaskTcp", "tcp connect failed Throwable" + t.toString());
			notifyState(4098, 517, 0, null);
		}
		return ret;
	}

	@Override
	public void cancel() {
		// Cleared first so notifyState and the forwarding callbacks send nothing more.
		callback = null;
		if (null != sendQueue)
			sendQueue.clear();
		// 直接干掉连接
		if (null != connection)
			connection.cancel();
		return;
	}

	private void disconnect() {
		if (null != connection)
			connection.start();
	}

	@Override
	public TaskTicket schedule(Task task) {
		if (null == sendQueue)
			return null;
		TaskTicket ticket = null;
		try {
			Plog.i("NetTaskTcp", "addSubTask() 1");
			ticket = TaskTicket.create(task);
			Plog.i("NetTaskTcp", "addSubTask() 2");
			// A ticket is returned whether or not offer accepted it within 40 seconds; only an
			// interrupt yields null.
			sendQueue.offer(ticket, 40, TimeUnit.SECONDS);
			Plog.i("NetTaskTcp", "addSubTask() 3");
		} catch (InterruptedException e) {
			ticket = null;
		}
		return ticket;
	}

	@Override
	public void onSocketStateChanged(PMessage message) {
		if (null != callback)
			callback.onMessage(message);
		return;
	}

	@Override
	public void onSocketRecv(int seq, byte[] buf) {
		// seq travels as arg2 and the received bytes as obj.
		notifyState(4099, 0, seq, buf);
		return;
	}

	@Override
	public void onSocketSended(int seq, int size, byte[] buf, TaskTicket tk) {
		if (null != callback)
			callback.onSubTaskSent();
		return;
	}

	@Override
	public void onProgress(int current, int total) {
		// do nothing
	}

	/**
	 * 通知调用方状态改变了
	 */
	private void notifyState(int what, int arg1, int arg2, Object obj) {
		if (null != callback) {
			PMessage message = PMessage.obtainMsg(what, arg1, arg2, obj);
			callback.onMessage(message);
		}
		return;
	}

	@Override
	public long getUploadedBytes() {
		// Counters come from the connection; 0 only when it is null.
		if (null != connection)
			return connection.getSentBytes();
		return 0L;
	}

	@Override
	public long getDownloadedBytes() {
		if (null != connection)
			return connection.getRecvBytes();
		return 0L;
	}

	@Override
	public void onConnectBegin(String ip, String hostname, int port) {
		if (null != callback)
			callback.onConnectBegin(ip, hostname, port);
		return;
	}

	@Override
	public void onReceiveError(int errCode) {
		// errCode travels as arg1.
		notifyState(4100, errCode, 0, null);
		return;
	}

}
