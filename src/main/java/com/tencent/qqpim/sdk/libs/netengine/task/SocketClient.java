/*
 * Frames and exchanges packets over one TCP socket, where each packet is a 4-byte length followed
 * by that many body bytes. connect resolves the host and opens the socket. start launches a
 * ReceiveThread that reads frames, and runSendLoop runs on the caller's thread, taking tickets
 * from the shared queue and writing their SendTask payloads. Each event goes to the
 * SocketCallback. Both loops check the stopped flag and the socket state between iterations, and
 * close sets stopped, empties the queue and closes the socket. Counters reset on connect; sends
 * count the header and receives count only the body.
 */
package com.tencent.qqpim.sdk.libs.netengine.task;

import com.tencent.qqpim.sdk.libs.task.TaskTicket;
import com.tencent.qqpim.sdk.sync.datasync.dhw.engine.net.IDhwSocketConnectionObsrv;
import com.tencent.belnonor.sdk.utils.FormatTransfer;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

public class SocketClient {

    private Socket socket = null;
    private InputStream inputStream = null;
    private OutputStream outputStream = null;
    private DataInputStream dataInput = null;
    private DataOutputStream dataOutput = null;
    /**
     * Starts true and is set false by connect; it is volatile so the loops on other threads see it
     * when close sets it.
     */
    private volatile boolean stopped = true; // 表示套接字是否被停止
    /**
     * Package-private so that ReceiveThread can call the begin and end callbacks directly.
     */
    SocketCallback listener = null;
    /**
     * Expected to hold TaskTickets whose task is a SendTask. sendLoop casts both, so any other
     * element throws ClassCastException there, and runSendLoop catches it, which ends the send
     * loop.
     */
    BlockingQueue sendQueue = null;

    private Thread recvThread = null;//接收线程

    private long sentBytes = 0;
    private long recvBytes = 0;

    public SocketClient(SocketCallback callback, BlockingQueue query) {
        this.listener = callback;
        sendQueue = query;
    }

    /**
     * 连接服务器
     */
    public boolean connect(final String connHost, final int connPort,
                           int connTimeOut) throws IOException {
        // Counters and the stopped flag are reset before the host is resolved, so a failed connect
        // still leaves stopped false.
        setSentBytes(0);
        setRecvBytes(0);
        setStopped(false);
        InetAddress targetAddr = null;
        try {
            targetAddr = InetAddress.getByName(connHost);
        } catch (UnknownHostException e) {
            Plog.e("DhwSocket", "connect UnknownHostException e:"
                    + e.toString());
        }
        // A failed lookup is logged and returned as false. Failures from socket.connect, including
        // a timeout, propagate as IOException.
        if (null == targetAddr) {
            return false;
        }
        final String strAddr = targetAddr.getHostAddress();
        final InetSocketAddress sockaddr = new InetSocketAddress(strAddr, connPort);

        // A timeout of zero or less becomes 15 seconds: 0 gives 15 * 1000 = 15000 ms, and 30 gives
        // 30000 ms.
        if (connTimeOut <= 0)
            connTimeOut = 15; // 单位：秒
        int realTimeout = connTimeOut * 1000; // 超时时间控制，单位：milli-seconds
        socket = new Socket();
        // This call blocks until the socket connects or throws, so onConnectBegin is only reached
        // after the connection is made.
        socket.connect(sockaddr, realTimeout);

        listener.onConnectBegin(connHost, strAddr, connPort);
        boolean result = socket.isConnected();
        if (result) {
            // The data streams wrap the socket streams so that readInt reads the frame length in
            // big-endian order, as sendLoop writes it.
            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();
            dataInput = new DataInputStream(inputStream);
            dataOutput = new DataOutputStream(outputStream);
            Plog.i("DhwSocket", "connect ok dstName=" + connHost
                    + " dstPort=" + connPort + " connTimeOut:" + realTimeout);
            // These reads only feed the verbose log.
            int sendBuffSize = socket.getSendBufferSize();
            int recvBuffSize = socket.getReceiveBufferSize();
            boolean keepAlive = socket.getKeepAlive();
            boolean tcpNoDelay = socket.getTcpNoDelay();
            Plog.v("DhwSocket", "socket buf sendBuf:" + sendBuffSize
                    + " recvBuff:" + recvBuffSize + " isTcpNodelay:"
                    + tcpNoDelay + " isKeepAlive:" + keepAlive);

        } else {
            Plog.i("DhwSocket", "connect failed dstName=" + connHost
                    + " dstPort=" + connPort + " connTimeOut:" + realTimeout);

        }
        return result;

    }

    /**
     * Must follow a successful connect; otherwise the receive loop finds the socket unavailable
     * and exits at once.
     */
    public void start() {
        startRecvThread();
    }

    /**
     * Blocks the calling thread until the send loop ends. Any Throwable from inside the loop is
     * printed and swallowed, so onSendLoopEnd still runs after such a failure.
     */
    public void runSendLoop() {
        listener.onSendLoopBegin();
        try {
            sendLoop();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        listener.onSendLoopEnd();
    }

    private void startRecvThread() {
        recvThread = new ReceiveThread(this, "RcvThread");
        recvThread.start();
    }

    /**
     * Reads frames until stopped is set, the socket becomes unavailable, a length is out of range,
     * or a read throws. Exceptions end the loop silently; only a bad length is reported, through
     * onReceiveError.
     */
    final void recvLoop2() {

        int size = 0;
        while (!isStopped()) {
            if (isAvailable()) {
                try {

                    Plog.i("DhwSocket", "recvLoop() readInt begin");
                    size = dataInput.readInt();
                    Plog.i("DhwSocket", "recvLoop() size: " + size);
                    // Accepted lengths are 1 to 200 * 1024 = 204800 bytes. For example, 0, a
                    // negative value or 204801 reports 769 and ends the loop.
                    if (size <= 0 || size > 200 * 1024) {
                        listener.onReceiveError(769);
                        break;
                    }
                    // The counter is increased before the body is read, so it also counts a body
                    // that later turns out short.
                    addRecvBytes(size);
                    // readFully returns null only when the stream ends early, and handleRecvData2
                    // drops that null. The next readInt then hits end of stream, and the loop
                    // returns through the Throwable catch.
                    handleRecvData2(readFully(dataInput, 0, size, null));
                } catch (SocketException e) {
                    Plog.i("DhwSocket", "recvLoop() SocketException"
                            + e.toString());
                    return;
                } catch (Throwable e) {
                    Plog.i("DhwSocket", "recvLoop() Throwable"
                            + e.toString());
                    return;
                }

            } else {
                Plog.e("DhwSocket", "recvLoop socket not available");
                break;
            }

        }
    }

    /**
     * 发送循环
     */
    private void sendLoop() {
        while (true) {
            if (!isAvailable()) {
                // socket 有可能收到发送请求时，还没连接好，或者已经关闭。
                Plog.e("DhwSocket", "sendLoop socket not available");
                return;
            }

            SendTask task = null;
            TaskTicket ticket = null;
            try {
                task = null;
                if (null != sendQueue) {
                    // A null result after the 60-second wait is only logged, and the loop goes
                    // round again.
                    ticket = (TaskTicket) sendQueue.poll(60, TimeUnit.SECONDS);
                    if (null != ticket) {
                        task = (SendTask) ticket.getTask();
                    }
                }
            } catch (InterruptedException e) {
                Plog.v("DhwSocket",
                        "beginListenSendQueue InterruptedException");
                return;
            }

            if (null == task) {
                Plog.v("DhwSocket", "beginListenSendQueue task == null");
            } else {
                // 发送请求包
                byte[] bytes = task.getPayload();
                if (null != bytes) {
                    // 包头为4字节大端序的包体长度
                    try {
                        // Frame layout: a 10-byte payload gives a 14-byte array, with the encoded
                        // length in bytes 0 to 3 and the payload in bytes 4 to 13.
                        byte[] data = new byte[4 + bytes.length];
                        Arrays.fill(data, (byte) 0);
                        byte[] header = FormatTransfer.int2BytesBigEndian(bytes.length);
                        System.arraycopy(header, 0, data, 0, 4);
                        System.arraycopy(bytes, 0, data, 4, bytes.length);
                        dataOutput.write(data);
                        dataOutput.flush();
                        // The sent counter includes the 4 header bytes, so the 10-byte example
                        // adds 14.
                        addSentBytes(data.length);
                        // Both callbacks run on this thread after the flush, in this order.
                        listener.onPacketSending(data.length, bytes.length, bytes, ticket);
                        listener.onPacketSent(data.length, bytes.length, bytes, ticket);
                        header = null;
                        data = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                        Plog.e("DhwSocket",
                                "beginListenSendQueue e:" + e.toString());
                        return;
                    }
                }
                bytes = null;
                task = null;
            }

            if (isStopped()) {
                break;
            }
        }
    }

    /**
     * Exceptions from the listener are logged and swallowed, so a failing handler does not end the
     * receive loop.
     */
    private void handleRecvData2(final byte[] respData) {

        if (null == respData) {
            Plog.i("DhwSocket",
                    "recvLoop(), handleRecvData respData == null");
            return;
        }
        try {
            Plog.v("DhwSocket",
                    "handleRecvData(), respData body len:" + respData.length);
            listener.onPacketReceived(respData.length, respData);
        } catch (Throwable e) {
            Plog.i("DhwSocket", "recv() handleData() Throwable"
                    + e.toString());
        }

    }

    /**
     * Returns 0 unless the socket exists, is connected and is not closed.
     */
    public int getLocalPort() {
        int port = 0;
        if (null != socket && socket.isConnected() && !socket.isClosed()) {
            port = socket.getLocalPort();
        }
        return port;
    }

    /**
     * Reads packSize bytes into a new buffer, reporting progress to the observer after each read,
     * and returns null if the stream ends first. Callers pass offset 0; a nonzero offset plus
     * packSize would go past the end of the buffer.
     */
    protected byte[] readFully(InputStream input, int offset, int packSize,
                               IDhwSocketConnectionObsrv outerObserver) throws IOException {
        byte[] buff = new byte[packSize];
        Arrays.fill(buff, (byte) 0);

        int readSum = 0;// 读取到的总数
        int left = packSize;// 剩余数
        int temp = -1;// 单次读取到的长度，防止为-1
        int readOff = offset;// 读取到的偏移

        // 读取到总长度是否等于发过来的长度
        while (readSum < packSize && left > 0) {
            // read may return fewer bytes than asked. For example, packSize 100 filled by reads of
            // 60 and then 40 ends with readSum 100 and left 0.
            temp = input.read(buff, readOff, left);
            if (temp >= 0) {
                readSum += temp;
                readOff += temp;
                left -= temp;
                if (null != outerObserver) {
                    outerObserver.onProgress(readSum, packSize);
                }

            } else {
                // A return of -1 means end of stream: progress is reported once more, and the loop
                // stops before the buffer is full.
                if (null != outerObserver) {
                    outerObserver.onProgress(readSum, packSize);
                }
                break;
            }

        }
        if (readSum != packSize) {
            Plog.e("DhwSocket", "recv actualSize != packSize");
            return null;
        } else {
            return buff;
        }
    }

    /**
     * Sets stopped first so that both loops stop, drops any queued tickets without sending them,
     * then closes the socket. Any failure returns false instead of throwing.
     */
    public boolean close() {
        try {
            setStopped(true);
            if (null != sendQueue) {
                sendQueue.clear();
            }
            if (stopSocket()) {

                return true;
            }
            return false;
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Closing the socket also closes its streams, which makes a readInt blocked in the receive
     * loop throw SocketException and return.
     */
    private boolean stopSocket() throws IOException {
        if (isClosed()) {
            return true;
        }
        boolean bReturn = true;
        Plog.v("DhwSocket", "request stopSocket !!!!");
        socket.close();
        return bReturn;
    }

    /**
     * A socket that was never created counts as closed, so close before connect returns true.
     */
    private boolean isClosed() {
        if (null == socket) {
            return true;
        }
        return null != socket && socket.isClosed();
    }

    private boolean isAvailable() {
        if (null == socket) {
            return false;
        }
        return !isClosed() && socket.isConnected();
    }

    /**
     * Logs on every call, which means once per iteration in both loops.
     */
    private boolean isStopped() {
        Plog.v("DhwSocket", "isStopped:" + this.stopped);
        return this.stopped;
    }

    private void setStopped(boolean stopped) {
        this.stopped = stopped;
        Plog.v("DhwSocket", "setStopped:" + this.stopped);
    }

    public long getSentBytes() {
        return sentBytes;
    }

    /**
     * 设置 已经发送的字节数
     *
     * @param sentbytes 已经发送的字节数
     */
    private void setSentBytes(long sentbytes) {
        this.sentBytes = sentbytes;
    }

    public long getRecvBytes() {
        return recvBytes;
    }

    private void setRecvBytes(long mRecvBytes) {
        this.recvBytes = mRecvBytes;
    }

    /**
     * Zero and negative counts are ignored.
     */
    private void addSentBytes(long byteCount) {
        if (byteCount <= 0) {
            return;
        }
        setSentBytes(getSentBytes() + byteCount);
    }

    private void addRecvBytes(long byteCount) {
        if (byteCount <= 0) {
            return;
        }
        setRecvBytes(getRecvBytes() + byteCount);
    }

}
