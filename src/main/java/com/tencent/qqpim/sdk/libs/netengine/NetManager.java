/*
 * Contract for the network task manager. A listener and a descriptor are submitted for a
 * TaskTicket, and that ticket is then used to send data, stop the task and read its byte counts.
 */
package com.tencent.qqpim.sdk.libs.netengine;

import com.tencent.qqpim.sdk.accesslayer.netadapter.NetTaskDesc;
import com.tencent.qqpim.sdk.libs.netengine.task.SendTask;
import com.tencent.qqpim.sdk.libs.task.TaskListener;
import com.tencent.qqpim.sdk.libs.task.TaskTicket;

public interface NetManager {

	TaskTicket submitTask(TaskListener listener, NetTaskDesc taskDesc);

	TaskTicket sendData(TaskTicket ticket, SendTask sendTask);

	boolean stopTask(TaskTicket ticket);

	long getUploadSize(TaskTicket ticket);

	long getDownloadSize(TaskTicket ticket);

	int getNetType();
}
