/*
 * Stand-in for the cloud's push server, the TCP server the SDK's push channel
 * (com.tencent.qqpim.push.SyncPushNetAdapter) connects to. It listens on 127.0.0.1
 * on a free port and writes that address as the SDK's push server list
 * (SyncPushServerIpConfig), so the SDK never reaches the addresses it names itself.
 * Frames both ways are a 4-byte big-endian body length and the body; the body is
 * not interpreted. Each accepted link keeps the frames the client sent on it; the
 * cloud can push frames on a link and close it.
 */
package com.tencent.stubs.cloud;

import com.tencent.qqpim.sdk.sync.datasync.dhw.SyncPushServerIpConfig;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class CloudPush {


    /** One link a client opened: the frames it sent, in order. */
    public static class Link {
        private final Socket socket;
        private final DataOutputStream out;
        public final List<byte[]> frames = new CopyOnWriteArrayList<byte[]>();

        Link(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        /** The n-th frame the client sent (from 0), waiting up to 10 s for it; null if none came. */
        public byte[] frame(int n) throws InterruptedException {
            for (int i = 0; i < 100 && frames.size() <= n; i++) {
                Thread.sleep(100);
            }
            return frames.size() > n ? frames.get(n) : null;
        }

        /** Sends one frame to the client. */
        public synchronized void push(byte[] body) throws IOException {
            out.writeInt(body.length);
            out.write(body);
            out.flush();
        }

        /** Closes the link from the cloud's side. */
        public void close() throws IOException {
            socket.close();
        }

        private void read() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    byte[] body = new byte[in.readInt()];
                    in.readFully(body);
                    frames.add(body);
                }
            } catch (IOException e) {
                // the client or the cloud closed the link
            }
        }
    }

    private final ServerSocket server;
    private final BlockingQueue<Link> accepted = new LinkedBlockingQueue<Link>();

    public CloudPush(StandInCloud cloud) throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getByName(StandInCloud.HOST));
        Thread acceptor = new Thread(this::accept, "CloudPush");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Points the SDK's push server list at this endpoint only; StandInCloud.configure() calls it. */
    public void configure() {
        SyncPushServerIpConfig list = new SyncPushServerIpConfig();
        list.addSrv(StandInCloud.HOST, port());
        list.saveList();
    }

    public int port() {
        return server.getLocalPort();
    }

    /** The next link a client opened, waiting up to 10 s; null if none came. */
    public Link link() throws InterruptedException {
        return accepted.poll(10, TimeUnit.SECONDS);
    }

    /** Stops listening (links already open stay open). */
    public void stop() {
        try {
            server.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private void accept() {
        try {
            while (true) {
                final Link link = new Link(server.accept());
                Thread reader = new Thread(link::read, "CloudPush-link");
                reader.setDaemon(true);
                reader.start();
                accepted.add(link);
            }
        } catch (IOException e) {
            // stopped
        }
    }
}
