/*
 * Declares a network task whose constructor ignores its listener and description, and whose
 * execute, schedule and cancel do nothing, with schedule returning null.
 */
package com.tencent.qqpim.sdk.libs.netengine.task;

import com.tencent.qqpim.sdk.accesslayer.netadapter.NetTaskDesc;
import com.tencent.qqpim.sdk.libs.task.Task;
import com.tencent.qqpim.sdk.libs.task.TaskListener;
import com.tencent.qqpim.sdk.libs.task.TaskTicket;

public class NetTask extends Task {

    public NetTask(TaskListener l, NetTaskDesc desc) {

    }

    @Override
    public void execute() {
    }

    @Override
    public TaskTicket schedule(Task task) {
        return null;
    }

    @Override
    public void cancel() {
    }

}
