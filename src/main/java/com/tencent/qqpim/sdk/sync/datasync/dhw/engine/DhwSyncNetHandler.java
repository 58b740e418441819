/*
 * Handles the network side of a sync session on top of an INetAdapter. Outgoing packages go
 * through a send pool and incoming ones are read from a receive pool. Replies to request-response
 * sends arrive on a response queue that the adapter is given at init. Data packages wait in an ack
 * list until an acknowledgement with an equal or higher sequence number removes them, and a resend
 * request replays that list from a given number. Callers must connect before sending, since only
 * initNetEngine creates the send pool; stopTask adds the adapter's byte counts to running totals.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import QQMPS.Detail;
import QQMPS.Wrapper;

import com.qq.taf.jce.JceInputStream;
import com.tencent.qqpim.sdk.accesslayer.def.PMessage;
import com.tencent.qqpim.sdk.accesslayer.netadapter.NetAdapterFactory;
import com.tencent.qqpim.sdk.accesslayer.netadapter.interfaces.INetAdapter;
import com.tencent.belnonor.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.libs.EncryptTool;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage.DhwPackageType;
import com.tencent.belnonor.sdk.utils.log.Plog;
import com.tencent.qqpim.sdk.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class DhwSyncNetHandler {
    /**
     * Data packages sent but not yet acknowledged, in send order; packageRecvAck prunes it, reSend
     * replays it, and isWaitingAckQueueValid expects its ids to be consecutive.
     */
    private final List waitingAckQueue = new ArrayList();

    private DhwSendDataPackagePool sendPool = null;
    private DhwRecvDataPackagePool recvPool = null;
    /**
     * Handed to the adapter in init; sendPackageWithRes waits on it for a reply message.
     */
    private final LinkedBlockingQueue responseQueue = new LinkedBlockingQueue();
    /**
     * Byte totals accumulated across stopTask calls; only reset, run from the constructor, zeroes
     * them.
     */
    private long uploadSize = 0;
    private long downloadSize = 0;

    private INetAdapter netAdapter = null;

    /**
     * Number of successful sends after which isNeedGetStuff reports true; 30 unless
     * setGetStuffFrequency changes it.
     */
    private int getStuffFrequency = 30;

    /**
     * Successful sends since isNeedGetStuff last returned true.
     */
    private int sendedCountFromLastGetStuff = 0;

    public DhwSyncNetHandler() {
        reset();
    }

    /**
     * Wires the new adapter to the receive queue and responseQueue. A later connect throws this
     * receive pool away, builds a new one and re-initialises the adapter with it.
     */
    public void setNetAdapter(INetAdapter netAdapter) {
        this.netAdapter = netAdapter;
        if (null == recvPool) {
            recvPool = new DhwRecvDataPackagePool();
        }
        this.netAdapter.init(recvPool.getRecvQueue(), responseQueue);
    }

    /**
     * Drops both pools so initNetEngine rebuilds them around the current adapter, taking one from
     * NetAdapterFactory if none was set. Returns 0 on success and 22000 if the adapter fails to
     * connect.
     */
    public int connect() {
        int errCode = 22000;
        recvPool = null;
        sendPool = null;
        initNetEngine();
        if (netAdapter.connect())
            errCode = 0;
        return errCode;
    }

    private void initNetEngine() {
        if (null == recvPool) {
            recvPool = new DhwRecvDataPackagePool();
        }

        if (null == netAdapter) {
            netAdapter = NetAdapterFactory.getNetAdapter();
        }

        if (null != netAdapter) {
            netAdapter.init(recvPool.getRecvQueue(), responseQueue);
        }

        if (null == sendPool) {
            sendPool = new DhwSendDataPackagePool(netAdapter);
        }
    }

    /**
     * Checks and consumes in one call. Once the send count reaches the frequency, it returns true
     * and resets the count to 0. With the default of 30, after the 30th successful send the next
     * call returns true and the call after it returns false.
     */
    public boolean isNeedGetStuff() {
        boolean isNeedGetStuff = false;
        if (getSendedCountFromLastGetStuff() >= getGetStuffFrequency()) {
            isNeedGetStuff = true;
            setSendedCountFromLastGetStuff(0);
        }
        return isNeedGetStuff;
    }

    /**
     * The ack is cumulative: every waiting package whose id is at most recvedSeqNo is dropped. For
     * example, waiting ids 3, 4 and 5 with an ack of 4 leave only 5, and the method returns 2.
     */
    public int packageRecvAck(int recvedSeqNo) {
        Plog.i("DhwSyncNetHandler", "packageRecvAck seqNo:" + recvedSeqNo);
        // Matches are collected first and removed in a second pass, because removing from an
        // ArrayList while iterating over it throws ConcurrentModificationException.
        List removedList = new ArrayList();
        Iterator iter = waitingAckQueue.iterator();
        while (iter.hasNext()) {
            DhwPackage element = (DhwPackage) iter.next();
            if (null == element)
                continue;
            if (element.packageId <= recvedSeqNo) {
                removedList.add(element);
            }
        }
        int removedCount = 0;
        Iterator removedIter = removedList.iterator();
        while (removedIter.hasNext()) {
            DhwPackage packageElem = (DhwPackage) removedIter.next();
            if (null == packageElem)
                continue;
            if (waitingAckQueue.remove(packageElem)) {
                removedCount++;
            }
            packageElem = null;
        }
        removedList.clear();
        removedList = null;
        return removedCount;
    }

    /**
     * startSeqNo is the last number the peer holds, so resending starts at the next one: reSend(5)
     * replays waiting ids 6 and up. Returns -1 for a non-positive number or a waiting list that
     * fails the check, and the resend count otherwise.
     */
    public int reSend(int startSeqNo) {
        Plog.i("DhwSyncNetHandler", "reSend seqNo:" + startSeqNo);
        if (startSeqNo <= 0)
            return -1;

        startSeqNo++;
        boolean isWaitingQueueValid = isWaitingAckQueueValid(waitingAckQueue, startSeqNo);
        Plog.v("DhwSyncNetHandler", "reSend isWaitingQueueValid:" + isWaitingQueueValid);
        if (!isWaitingQueueValid)
            return -1;
        return doReSend(waitingAckQueue, startSeqNo);
    }

    /**
     * Needs a non-null adapter. Only positive sizes are added to the totals, and the receive pool
     * is emptied before the adapter is stopped.
     */
    public void stopTask() {
        long uploadSize = netAdapter.getUploadSize();
        appendToDownloadSize(netAdapter.getDownloadSize());
        appendToUploadSize(uploadSize);
        if (null != recvPool) {
            recvPool.clear();
        }
        netAdapter.stop();
    }

    public void clearWaitingBuf() {
        if (null != waitingAckQueue) {
            waitingAckQueue.clear();
        }
    }

    /**
     * Discards stale replies, sends the package, then blocks up to 5 seconds for the adapter to
     * put a message on responseQueue. Returns true only if the send succeeded and a reply arrived
     * in time; an interrupt or other throwable is logged and counts as no reply.
     */
    public boolean sendPackageWithRes(DhwPackage packageData) {
        Plog.v("DhwSyncNetHandler", "sendPackageWithRes");
        boolean isSended = false;
        responseQueue.clear();
        if (responseQueue.size() != 0) {
            responseQueue.clear();
        }
        if (sendPackageToNet(packageData)) {
            PMessage obj = null;
            try {
                obj = (PMessage) responseQueue.poll(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Plog.e("DhwSyncNetHandler", "sendPackageWithRes e:" + e.toString());
            } catch (Throwable t) {
                Plog.e("DhwSyncNetHandler",
                              "sendPackageWithRes t:" + t.toString() + " " + "maybe atom update failed");
            }
            if (null != obj) {
                isSended = true;
                obj = null;
            }
        }
        Plog.v("DhwSyncNetHandler", "sendPackageWithRes sended:" + isSended);
        return isSended;
    }

    public boolean sendPackage(DhwPackage packageData) {
        return sendPackageToNet(packageData);
    }

    /**
     * Returns false for null. Only TYPE_PACKAGE_DATA packages enter the waiting-ack list, and they
     * enter before the send, so one whose send fails stays there for reSend. Other types are sent
     * without tracking.
     */
    private boolean sendPackageToNet(DhwPackage packageData) {
        if (null == packageData) {
            return false;
        }
        Plog.i("DhwSyncNetHandler",
                     "sendPackage packagType:" + packageData.packageType + " seqNo:" + packageData.packageId +
                             " ----------");

        printSendPackage(packageData.payload);

        boolean isAdded = true;
        if (DhwPackageType.TYPE_PACKAGE_DATA == packageData.packageType) {
            isAdded = waitingAckQueue.add(packageData);
            Plog.i("DhwSyncNetHandler", "sendPackage waitingQueue size:" + waitingAckQueue.size());
        }

        boolean sended = false;
        if (isAdded) {
            sended = doRealSend(packageData);
            Plog.i("DhwSyncNetHandler", "sendPackage doSend!!");
        }

        Plog.i("DhwSyncNetHandler", "sendPackage end-----------------");

        // Only successful sends count toward the get-stuff frequency.
        if (sended) {
            increaseSendedCountFromLastGetSuff();
        }

        return sended;
    }

    private boolean doRealSend(final DhwPackage datapackage) {
        return sendPool.sendPackage(datapackage);
    }

    /**
     * Uses the pool's poll rather than take; a null result is returned as is and skips the package
     * log.
     */
    public DhwPackage getRecvPackage() {
        Plog.i("DhwSyncNetHandler", "getRecvPackage *******************");
        DhwPackage packageData = recvPool.poll();
        if (null != packageData) {
            printRecvPackage(packageData.packet);
        }
        Plog.i("DhwSyncNetHandler", "getRecvPackage end*******************");
        return packageData;
    }

    /**
     * Uses the pool's take; a null result is returned and logged as having waited too long.
     */
    public DhwPackage blockingGetRecvPackage() {
        Plog.i("DhwSyncNetHandler", "blockingGetRecvPackage *******************");
        DhwPackage packageData = recvPool.take();
        if (null != packageData) {
            printRecvPackage(packageData.packet);
        }
        Plog.i("DhwSyncNetHandler",
                     "blockingGetRecvPackage end " + (null == packageData ? "waiting too long!" : "") +
                             "*******************");
        return packageData;
    }

    /**
     * Runs from the constructor and leaves the pools and the adapter alone.
     */
    private void reset() {
        waitingAckQueue.clear();
        responseQueue.clear();
        setUploadSize(0);
        setDownloadSize(0);
        setGetStuffFrequency(30);
        setSendedCountFromLastGetStuff(0);
        Plog.i("DhwSyncNetHandler", "reset");
    }

    /**
     * An empty list passes. Otherwise the first non-null package's id must not exceed startSeqNo,
     * and each later id must be one more than the last. With ids 5, 6, 7, a start of 6 passes and
     * a start of 4 fails; ids 5 and 7 fail as not continuous.
     */
    private boolean isWaitingAckQueueValid(List waitingQueue, int startSeqNo) {
        boolean hasNoProBlem = true;
        if (null == waitingQueue || waitingQueue.size() <= 0) {
            Plog.v("DhwSyncNetHandler", "isWaitingQueueValid waitingQueue size == 0");
            return hasNoProBlem;
        }

        int tempSeqno = 0;
        Iterator iter = waitingQueue.iterator();
        while (iter.hasNext()) {
            DhwPackage element = (DhwPackage) iter.next();
            if (null == element) {
                continue;
            }
            if (0 == tempSeqno) {
                tempSeqno = element.packageId;
                if (startSeqNo < tempSeqno) {
                    Plog.v("DhwSyncNetHandler",
                                    "isWaitingQueueValid needResend tartSeqNo > firstSeqno");
                    hasNoProBlem = false;
                    break;
                }

                tempSeqno++;
                continue;
            }

            if (tempSeqno != element.packageId) {
                Plog.v("DhwSyncNetHandler", "isWaitingQueueValid not continuous!");
                hasNoProBlem = false;
                break;
            }

            tempSeqno++;
        }
        return hasNoProBlem;
    }

    /**
     * Walks the whole list in order and sends each package whose id is at least startSeqNo; a null
     * entry ends the walk with 0.
     */
    private int doReSend(List waitingQueue, int startSeqNo) {
        int count = 0;
        if (null == waitingQueue || waitingQueue.size() <= 0) {
            return count;
        }
        Plog.i("DhwSyncNetHandler",
                     "doReSend waitingQueue size=" + waitingQueue.size() + " startSeqNo:" + startSeqNo);

        boolean sended = false;
        Iterator iter = waitingQueue.iterator();
        while (iter.hasNext()) {
            DhwPackage packageData = (DhwPackage) iter.next();
            if (null == packageData) {
                return 0;
            }
            Plog.i("DhwSyncNetHandler", "doReSend packageData.seqNo=" + packageData.packageId);
            if (packageData.packageId >= startSeqNo) {
                sended = doRealSend(packageData);
            }
            if (sended) {
                count++;
            }
        }

        Plog.i("DhwSyncNetHandler", "doReSend resend count:" + count);
        return count;
    }

    public long getUploadSize() {
        return uploadSize;
    }

    private void setUploadSize(long size) {
        uploadSize = size;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    private void setDownloadSize(long size) {
        downloadSize = size;
    }

    private void appendToUploadSize(long size) {
        if (size <= 0)
            return;
        setUploadSize(getUploadSize() + size);
    }

    private void appendToDownloadSize(long size) {
        if (size <= 0)
            return;
        setDownloadSize(getDownloadSize() + size);
    }

    /**
     * Acts only when logcat display is enabled. It decrypts the payload with EncryptTool's key,
     * parses the result as a JCE Wrapper, and logs its detail fields and the decrypted length. A
     * null decrypt result logs nothing.
     */
    private void printSendPackage(final byte[] pak) {
        if (!(ConfigDao.getInstance().isLOGCAT_DISPLAY_ENABLE()))
            return;
        if (null == pak)
            return;
        byte[] unPak = null;
        unPak = EncryptTool.decrypt(pak, EncryptTool.getKey());
        if (unPak != null) {
            JceInputStream in = new JceInputStream(unPak);
            Wrapper wrapper = new Wrapper();
            wrapper.readFrom(in);
            Detail detail = wrapper.detail;
            Plog.i("DhwSyncNetHandler",
                         "PackageLog() send cmd = " + detail.minor + " seqno = " + detail.major + " dataType = " +
                                 detail.size + " bytes lenth = " + unPak.length);
        }
    }

    /**
     * Received packets are already parsed, so their detail is logged directly under the same
     * config switch.
     */
    private void printRecvPackage(final Wrapper packet) {
        if (!(ConfigDao.getInstance().isLOGCAT_DISPLAY_ENABLE()))
            return;

        if (null == packet)
            return;
        Detail detail = packet.detail;
        Plog.i("DhwSyncNetHandler",
                     "PackageLog() recv cmd = " + detail.minor + " seqno = " + detail.major + " dataType = " +
                             detail.size);
    }

    public int getNetWorkType() {
        return NetworkUtil.getNetType();
    }

    /**
     * Returns detail.major of the latest data package the receive pool holds, or 0 when there is
     * no pool, package, packet or detail.
     */
    public int getLastestSeqNoRecved() {
        int lastSeqno = 0;
        if (null == recvPool)
            return lastSeqno;
        DhwPackage packageData = recvPool.getLatestDataPackRecved();
        if (null == packageData || null == packageData.packet)
            return lastSeqno;
        Detail detail = packageData.packet.detail;
        if (null == detail)
            return lastSeqno;
        lastSeqno = detail.major;
        return detail.major;
    }

    private int getGetStuffFrequency() {
        return getStuffFrequency;
    }

    public void setGetStuffFrequency(int frequency) {
        getStuffFrequency = frequency;
    }

    private int getSendedCountFromLastGetStuff() {
        return sendedCountFromLastGetStuff;
    }

    private void setSendedCountFromLastGetStuff(int sendCount) {
        sendedCountFromLastGetStuff = sendCount;
        Plog.v("DhwSyncNetHandler", "sendCount:" + sendedCountFromLastGetStuff);
    }

    private void increaseSendedCountFromLastGetSuff() {
        setSendedCountFromLastGetStuff(getSendedCountFromLastGetStuff() + 1);
    }
}
