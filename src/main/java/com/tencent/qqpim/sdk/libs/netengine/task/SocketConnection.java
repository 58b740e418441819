/*
 * Wraps a SocketClient for an observer and adds an inactivity timer and a single teardown path.
 * connect opens the socket; start launches the receive thread and then runs the send loop on the
 * caller's thread until it ends. The start of the receive loop arms the silent timer, and each
 * packet sent or received restarts it. The timer running out, either loop ending, or cancel all
 * lead to closeConnection. That method closes the client, tells the observer about the disconnect
 * unless the close came from cancel, and then drops the observer.
 */
package com.tencent.qqpim.sdk.libs.netengine.task;

import com.tencent.qqpim.sdk.accesslayer.def.PMessage;
import com.tencent.belnonor.sdk.core.config.ConfigDao;
import com.tencent.belnonor.sdk.interfaces.ITimerListener;
import com.tencent.qqpim.sdk.libs.EncryptTool;
import com.tencent.qqpim.sdk.libs.task.TaskTicket;
import com.tencent.qqpim.sdk.sync.datasync.dhw.engine.net.IDhwSocketConnectionObsrv;
import com.tencent.belnonor.sdk.utils.log.Plog;
import com.qq.taf.jce.JceInputStream;
import QQMPS.Detail;
import QQMPS.Wrapper;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;

public class SocketConnection implements ITimerListener, SocketCallback {

    // 无数据收发超时计时器，超时后断开连接
    private SecondTimer silentTimer = null;

    private SocketClient socketClient = null;
    private IDhwSocketConnectionObsrv observer = null;
    /**
     * Set by cancel before closing, so that closeConnection skips the disconnect notice; connect
     * clears it.
     */
    private boolean cancelled = false;
    private final int silentTimeout;

    public SocketConnection(IDhwSocketConnectionObsrv inObserver, BlockingQueue q,
                            int silentTimeout) {
        observer = inObserver;
        socketClient = new SocketClient(this, q);
        // 无数据超时
        this.silentTimeout = silentTimeout;
    }

    public boolean connect(String connHost, int connPort, int connTimeout)
            throws IOException {
        setCancelled(false);
        return socketClient.connect(connHost, connPort, connTimeout);
    }

    /**
     * Blocks until the send loop ends, and closeConnection then runs through onSendLoopEnd; the
     * receive thread runs alongside.
     */
    public void start() {
        socketClient.start();
        socketClient.runSendLoop();
    }

    public void cancel() {
        Plog.v("DhwSocketConnection", "request cancel");
        // The flag is set before closing, so the observer is not told about a disconnect it asked
        // for.
        setCancelled(true);
        closeConnection();
    }

    // ========================================================================================================
    @Override
    public void onRecvLoopBegin() {
        Plog.v("DhwSocketConnection", "onRecvLoopBegin**");
        // The timer only starts here, so any reset from a send before the receive loop begins does
        // nothing, because the timer is still null.
        startSilentTimer();
    }

    @Override
    public void onSendLoopBegin() {
        Plog.v("DhwSocketConnection", "onSendLoopBegin--");
    }

    @Override
    public void onTimeOut(int timeTicketId) {

        Plog.e("DhwSocketConnection", "Silent time out stop");
        // The timer runs out when no packet moved within silentTimeout; unless cancel ran first,
        // the close notifies the observer of a disconnect.
        closeConnection();
    }

    // ========================================================================================================

    @Override
    public void onPacketSending(int totalLen, int bodyLen, byte[] sendBody, TaskTicket ticket) {
        logPacket(sendBody);
        resetSilentTimer();

    }

    @Override
    public void onPacketSent(int totalLen, int bodyLen, byte[] sendBody, TaskTicket ticket) {
        // Both send callbacks restart the timer, but only this one passes the packet on to the
        // observer.
        resetSilentTimer();
        if (null != observer) {
            observer.onSocketSended(totalLen, bodyLen, sendBody, ticket);
        }
    }

    @Override
    public void onPacketReceived(int iLength, byte[] bytes) {
        logPacket(bytes);
        resetSilentTimer();
        if (null != observer) {
            observer.onSocketRecv(iLength, bytes);
        }
    }

    @Override
    public void onRecvLoopEnd() {
        Plog.v("DhwSocketConnection", "onRecvLoopEnd**");
        // Either loop ending tears down the whole connection, and the other loop then stops at its
        // next check.
        closeConnection();
    }

    @Override
    public void onSendLoopEnd() {
        Plog.v("DhwSocketConnection", "onSendLoopEnd--");
        closeConnection();
    }

    @Override
    public void onConnectBegin(String connHost, String strAddr, int connPort) {
        if (null != observer) {
            observer.onConnectBegin(connHost, strAddr, connPort);
        }
    }

    @Override
    public void onReceiveError(int ret) {
        if (null != observer) {
            observer.onReceiveError(ret);
        }

    }

    /**
     * Reached from the receive thread, the send thread, the timer and cancel. The check inside the
     * lock lets only the first caller close the client and send the notice, because that caller
     * sets observer to null. If the observer was null from the start, the client is not closed
     * here.
     */
    private void closeConnection() {
        Plog.v("DhwSocketConnection", "doCloseConnection");
        if (null != observer) {
            synchronized (this) {
                if (null != observer) {
                    if (null != socketClient) {
                        socketClient.close();
                    }
                    // The notice is a message built from 4100 and 768; it is skipped when the
                    // close came from cancel.
                    if (!isCancelled()) {
                        Plog.v("DhwSocketConnection",
                                "doCloseConnection notify");
                        // 通知网络中断
                        observer.onSocketStateChanged(PMessage.obtainMsg(4100, 768, 0,
                                null));
                    }
                    observer = null;
                }
            }
        }
        // The timer is stopped on every call, even when an earlier call already did the close.
        stopSilentTimer();

    }

    /**
     * 启动用户不发包超时timer，如果在规定时间内没有发送和读取数据则断开连接
     */
    private void startSilentTimer() {
        Plog.v("DhwSocketConnection", "startSilentTimer");
        // The same timer is reused if the receive loop starts again.
        if (null == silentTimer) {
            silentTimer = new SecondTimer(this);
        }
        silentTimer.start(silentTimeout);
    }

    /**
     * 重置用户不发包超时timer
     */
    private void resetSilentTimer() {
        // Does nothing until startSilentTimer has created the timer.
        if (null != silentTimer) {
            silentTimer.restart(silentTimeout);
        }
    }

    /**
     * 停止用户不发包超时timer
     */
    private void stopSilentTimer() {
        if (null != silentTimer) {
            silentTimer.stop();
        }
    }

    public long getRecvBytes() {
        if (null != socketClient) {
            return socketClient.getRecvBytes();
        }
        return 0;
    }

    public long getSentBytes() {
        if (null != socketClient) {
            return socketClient.getSentBytes();
        }
        return 0;
    }

    private void logPacket(byte[] body) {
        // Decoding only happens when the config's log display flag is on.
        if (!ConfigDao.getInstance().isLOGCAT_DISPLAY_ENABLE()) {
            return;
        }

        byte[] decryptBody = null;

        // The body is decrypted with the shared key and parsed as a Wrapper. A null decrypt result
        // skips the log line, while an exception from parsing propagates into the send or receive
        // callback that called this.
        decryptBody = EncryptTool.decrypt(body, EncryptTool.getKey());

        if (decryptBody != null) {
            JceInputStream jis = new JceInputStream(decryptBody);
            Wrapper wrapper = new Wrapper();
            wrapper.readFrom(jis);

            Detail detail = wrapper.detail;
            int port = 0;
            if (null != socketClient) {
                port = socketClient.getLocalPort();
            }
            // The fields minor, major and size are logged as cmd, seqno and dataType.
            Plog.i("PACKAGE", "PackageLog()  cmd = " + detail.minor
                    + " seqno = " + detail.major + " dataType = " + detail.size
                    + " bytes lenth = " + decryptBody.length + " localPort:"
                    + port);
        }

    }

    private boolean isCancelled() {
        return cancelled;
    }

    private void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

}
