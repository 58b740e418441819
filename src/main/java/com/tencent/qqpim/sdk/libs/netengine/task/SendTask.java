/*
 * Holds a byte array for SocketClient's send loop, which reads it through getPayload; execute,
 * schedule and cancel do nothing, and schedule returns null.
 */
package com.tencent.qqpim.sdk.libs.netengine.task;

import com.tencent.qqpim.sdk.libs.task.Task;
import com.tencent.qqpim.sdk.libs.task.TaskTicket;

public class SendTask extends Task {

    private byte[] payload = null;

    /**
     * The array is stored as given, not copied, and may be null, in which case the send loop skips
     * it.
     */
    public SendTask(final byte[] inPayload) {
        payload = inPayload;
    }

    public byte[] getPayload() {
        return payload;
    }

    @Override
    public void cancel() {
    }

    @Override
    public void execute() {
    }

    @Override
    public TaskTicket schedule(Task task) {
        return null;
    }
}
