/*
 * Implements NetManager on a NetEngine built with a NormalScheduleStrategy. submitTask turns a
 * descriptor into a ConnectTask for type 2 or a NetTask for type 1, copies its priority onto the
 * task and submits it. sendData and stopTask act on the same engine by ticket, and the traffic
 * counts come from the ticket's task. The TaskStateListener callbacks do nothing. getNetType
 * classifies the SIM's IMSI prefix when the connection type is neither 0 nor 1.
 */
package com.tencent.qqpim.sdk.libs.netengine;

import com.tencent.qqpim.sdk.accesslayer.netadapter.NetTaskDesc;
import com.tencent.qqpim.sdk.libs.netengine.task.ConnectTask;
import com.tencent.qqpim.sdk.libs.netengine.task.NetTask;
import com.tencent.qqpim.sdk.libs.netengine.task.SendTask;
import com.tencent.qqpim.sdk.libs.task.NormalScheduleStrategy;
import com.tencent.qqpim.sdk.libs.task.ScheduleStrategy;
import com.tencent.qqpim.sdk.libs.task.Task;
import com.tencent.qqpim.sdk.libs.task.TaskListener;
import com.tencent.qqpim.sdk.libs.task.TaskStateListener;
import com.tencent.qqpim.sdk.libs.task.TaskTicket;
import com.tencent.qqpim.sdk.utils.NetworkUtil;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.log.Plog;

public class NetManagerImpl implements TaskStateListener, NetManager {

	private final NetEngine dispatcher;

	public NetManagerImpl() {
		ScheduleStrategy strategy = new NormalScheduleStrategy();
		dispatcher = new NetEngine(strategy);
	}

	@Override
	public TaskTicket submitTask(TaskListener listener, NetTaskDesc netTaskDesc) {

		Task ntask = null;
		int netDescType = netTaskDesc.getNetTaskType();
		if (2 == netDescType) {
			ntask = new ConnectTask(listener, netTaskDesc);
		} else if (1 == netDescType) {
			ntask = new NetTask(listener, netTaskDesc);
		}

		// Any other descriptor type yields null, which DhwNetAdapter.doConnect treats as a failed
		// connect.
		if (null == ntask) {
			return null;
		}

		// NormalScheduleStrategy puts tasks with priority 10 or more on the high queue and the
		// rest on the normal queue.
		int priority = netTaskDesc.getTaskPriority();
		ntask.setPriority(priority);
		TaskTicket taskTicket = dispatcher.submit(ntask);
		return taskTicket;
	}

	@Override
	public TaskTicket sendData(TaskTicket taskTicket, SendTask sendTask) {
		// A null ticket returns null, which DhwNetAdapter.sendData reports as false.
		if (null == dispatcher || null == taskTicket) {
			return null;
		} else {
			return dispatcher.execute(taskTicket, sendTask);
		}
	}

	@Override
	public boolean stopTask(TaskTicket taskTicket) {
		Plog.e("NetManager", "request stopNetTask");
		return dispatcher.cancel(taskTicket);
	}

	@Override
	public long getUploadSize(TaskTicket ticket) {
		// Returns 0 when there is no ticket or task; the base Task also returns 0 unless a
		// subclass overrides it.
		if (null == ticket || null == ticket.getTask()) {
			return 0L;
		}
		return ticket.getTask().getUploadedBytes();
	}

	@Override
	public long getDownloadSize(TaskTicket ticket) {
		if (null == ticket || null == ticket.getTask()) {
			return 0L;
		}
		return ticket.getTask().getDownloadedBytes();
	}

	@Override
	public void onTaskAdded(TaskTicket taskticket) {}

	@Override
	public void onTaskRemoved(TaskTicket taskticket) {}

	@Override
	public void onIdle() {}

	@Override
	public int getNetType() {
		int netType = 0;

		int connType = NetworkUtil.getNetType();
		// Connection type 0 or 1 skips the IMSI check and returns 0.
		if (1 != connType && 0 != connType) {

			String imsi = BelnoNorUtils.getImsi();

			// operator is taken from the IMSI prefix
			if (null != imsi && imsi.length() > 0) {
				// The prefixes map 46001 to 1, 46003 to 2, and 46000, 46002 or 46007 to 3; null,
				// empty or other IMSIs give 0. An IMSI starting 46003 yields 2, so
				// DhwConnectStrategy puts its case-2 host first and tries port 14000 before 8080.
				if (imsi.startsWith("46001")) {
					netType = 1;
				} else if (imsi.startsWith("46003")) {
					netType = 2;
				} else if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
					netType = 3;
				}

			}

		}

		return netType;
	}
}
