/*
 * Events that SocketClient reports to its owner: the connection starting, the start and end of the
 * receive and send loops, receive errors, each received packet body, and two notices for each sent
 * packet. Both send notices are issued after the bytes are flushed and carry the ticket the packet
 * came from.
 */
package com.tencent.qqpim.sdk.libs.netengine.task;

import com.tencent.qqpim.sdk.libs.task.TaskTicket;

public interface SocketCallback {
    public void onConnectBegin(String targetAddr, String targetIP,
                               int targetPort);

    public void onRecvLoopBegin();

    public void onRecvLoopEnd();

    public void onSendLoopBegin();

    public void onSendLoopEnd();

    // revc 失败时执行
    public void onReceiveError(int retnCode);

    // recv成功时执行 pLength 收包包体字节数

    public void onPacketReceived(int pLength, byte[] body);

    // 发包后执行，pLength 为包头+包体长度
    public void onPacketSending(int pLength, int bodyLength,
                                byte[] body, TaskTicket ticket);

    // 发包后执行，bodyLength 为包体长度
    public void onPacketSent(int pLength, int bodyLength, byte[] body,
                             TaskTicket ticket);
}
