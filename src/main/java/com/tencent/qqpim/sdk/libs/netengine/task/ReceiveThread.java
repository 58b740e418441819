/*
 * Runs the client's receive loop on a named thread, calling the listener's begin callback before
 * it and the end callback after it returns.
 */
package com.tencent.qqpim.sdk.libs.netengine.task;

class ReceiveThread extends java.lang.Thread {
    final SocketClient owner;

    ReceiveThread(SocketClient client, String name) {
        super(name);
        owner = client;
    }

    @Override
    public void run() {
        owner.listener.onRecvLoopBegin();
        owner.recvLoop2();
        owner.listener.onRecvLoopEnd();
    }
}
