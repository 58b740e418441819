/*
 * Runs one download task on its own thread, and lets only one such thread at a time work on the
 * same task file path. Unless the caller says the task is breakable, it first probes the server
 * with a Range request for the first 300 KB. A 206 reply sets task.paused and sends the task down
 * the piece path; any other reply is streamed from byte 0 into the file by downloadUnbreakable. On
 * the piece path, PieceDownloadThread workers share dataQueue with one DataWriteThread, report
 * back through the DownloadListener callbacks, and run waits on waitLock until the writer calls
 * onTaskFinished. Per-piece byte counts are saved in task.md5 so a later run can resume, and the
 * final state goes to listener.onTaskStateChanged.
 */
package com.tencent.wscl.wsdownloader.core.engine.piece;

import android.text.TextUtils;

import com.tencent.wscl.util.Logger;
import com.tencent.wscl.wsdownloader.core.engine.callback.DownloadCallback;
import com.tencent.wscl.wsdownloader.download.error.DownloadIOException;
import com.tencent.wscl.wsdownloader.download.callback.DownloadListener;
import com.tencent.wscl.wsdownloader.download.model.DataBlock;
import com.tencent.wscl.wsdownloader.download.model.NetworkType;
import com.tencent.wscl.wsdownloader.download.model.ProgressRecord;
import com.tencent.wscl.wsdownloader.download.piece.DataWriteThread;
import com.tencent.wscl.wsdownloader.download.piece.PieceDownloadThread;
import com.tencent.wscl.wsdownloader.download.piece.PieceOffsetComparator;
import com.tencent.wscl.wsdownloader.network.util.HttpConnection;
import com.tencent.wscl.wsdownloader.network.util.NetworkUtil;
import com.tencent.wscl.wsdownloader.core.engine.net.PriorityUtil;
import com.tencent.wscl.wsdownloader.download.task.TaskState;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 断点式下载线程
 * 
 */
public final class DownloadThread extends Thread implements DownloadListener {

    /**
     * 按文件路径缓存的锁对象，控制同一文件的并发下载
     */
    private static final HashMap<String, byte[]> bufferCache = new HashMap<String, byte[]>();
    
    /**
     * Shared zero-length array from bufferCache for this task's file path; run synchronizes on it,
     * so DownloadThreads for the same task.filePath run one after another.
     */
    private byte[] lock;
    
    /** 预分配内存块大小以KB为单位 */
    private static final short[] blockSizes = new short[] { 8, 64, 128 };

    /**
     * 采样的间隔
     */
    private final int sampleInterval = 1024 * 300;

    /**
     * 下载线程是否工作中
     */
    private AtomicBoolean running = new AtomicBoolean(true);
    
    /**
     * 状态信息
     */
    private final TaskState task;
    
    /**
     * 文件存储的路径
     */
    private final String filePath;
    
    /**
     * HTTP Client连接
     */
    private HttpConnection connection = null;
    
    /**
     * 为false时先初始化连接
     */
    private final boolean breakable;
    
    /**
     * 下载监听器，由外部设置
     */
    private DownloadCallback listener;
    
    /**
     * 回写到任务threadCount的值
     */
    private byte pieceStatus = 0x00;
    
    /**
     * 重试次数，最多重连3次
     */
    private byte retryCount = 0;
    
    /**
     * 等待锁
     */
    private Object waitLock = new Object();
    
    /**
     * 数据写入是否已结束，由waitLock保护
     */
    private boolean writeFinished = false;
    
    /**
     * 等待写入的数据队列
     */
    private Queue<DataBlock> dataQueue = new LinkedBlockingQueue<DataBlock>();
    
    /**
     * 已下载的数据量
     */
    private AtomicLong downloaded = new AtomicLong();
    
    /**
     * Same monitor object is handed to every PieceDownloadThread and to the DataWriteThread; this
     * class calls notifyAll on it after each finished marker is added to dataQueue.
     */
    private Object queueLock = new Object();
    
    /**
     * Only passed through to the piece workers and the writer; this class never locks it itself.
     */
    private Object pieceLock = new Object();
    
    private ArrayList<ProgressRecord> pieceList = new ArrayList<ProgressRecord>();
    
    /**
     * Every piece worker created by downloadInPieces, kept so cancelPieces can reach them later.
     */
    private ArrayList<PieceDownloadThread> threads = new ArrayList<PieceDownloadThread>();
    
    /**
     * Writer that drains dataQueue into filePath; created only when at least one piece is left to
     * download.
     */
    private DataWriteThread segmentDownloader;
    
    /**
     * 分片记录信息的保存分隔符 
     */
    private final String pieceSeparator = "|";
    
    /**
     * 分片索引与偏移量分隔符
     */
    private final String rangeSeparator = "-";
    
    /**
     * Free heap measured when this object is built, passed to each worker and the writer.
     */
    private long initialFreeMemory = Runtime.getRuntime().freeMemory();

    /**
     * Count, across all instances, of DownloadThreads currently inside run; guarded by
     * DownloadThread.class.
     */
    private static int activeThreadCount = 0;
    
    /**
     * Per-instance copy of activeThreadCount shared with piece workers; it is updated only when
     * this instance increments or decrements the count.
     */
    private AtomicInteger activeCount = new AtomicInteger();
    
    /**
     * Number of ranges in piece mode; with totalSize 1001 and 2 pieces, partialSize is 500, so the
     * ranges are 0-499 and 500-1000.
     */
    private int pieceCount = 2;
    
    /**
     * Set by stop; onTaskFinished uses it to pick errorCode 2 when true and 1 when false.
     */
    private boolean pauseOnError = true;
    
    /**
     * Bytes done per piece index, counted from that piece's own range start; serialized into
     * task.md5 by onProgress.
     */
    private HashMap<Integer, Long> pieceProgress = new HashMap<Integer, Long>();
    
    /**
     * Pieces started and not yet reported done, keyed by piece index; when it empties, a finished
     * marker is queued for the writer.
     */
    private HashMap<Integer, ProgressRecord> pendingPieces = new HashMap<Integer, ProgressRecord>();
    
    /**
     * Reused buffer for the serialized progress string written to task.md5.
     */
    private StringBuffer progressBuffer = new StringBuffer();
    
    /**
     * Latest piece failure; onTaskFinished copies its code and message into the task if the write
     * ends short.
     */
    private DownloadIOException lastError;
    
    /**
     * 断点下载线程 
     * @param taskInfo
     */
    public DownloadThread(TaskState taskInfo, boolean breakable, String filePath) {
        // Network type and cookie are recorded up front so later checks can tell when the network
        // has changed since the download began.
        task = taskInfo;
        this.filePath = filePath;
        this.breakable = breakable;
        //记录当前网络类型
        this.task.networkType = NetworkUtil.getNetworkType();
        this.task.cookie = NetworkUtil.getCookie();
        
        // The lookup and insert happen under bufferCache's monitor, so two constructors for the
        // same task.filePath get the same array; the key is task.filePath, not the filePath
        // argument.
        synchronized (bufferCache) {
            byte[] data = bufferCache.get(task.filePath);
            if (data == null) {
                // Only the identity of this array matters, since it serves purely as a monitor.
                data = new byte[0];
                bufferCache.put(task.filePath, data);
            }

            lock = data;
        }
    }

    
    /**
     * 初始化连接，发送Range头，下载0-chunkSize的内容，与服务器建立断点块
     */
    private void initTask2() throws DownloadIOException {
        // Probes the server with "bytes=0-307199" (300*1024-1). On 206 it keeps that connection
        // and takes totalSize from Content-Range. Otherwise it reopens task.url with no Range
        // header, and on 200 that connection is left in place for downloadUnbreakable. Other codes
        // leave paused and totalSize as they were.
        String realUrl = null;
        try {
            // A silent task with a non-blank mimeType uses mimeType as the request URL; the
            // fallback request below always uses task.url.
            if (task.silent && null != task.mimeType && task.mimeType.trim().length() > 0) {
                realUrl = task.mimeType;
            } else {
                realUrl = task.url;
            }
            Logger.debug("DownloadThread", "initTask() url = " + realUrl);
            connection = HttpConnection.create(realUrl);
            String rangeValue = "bytes=" + '0' + '-' + (300 * 1024 - 1);
            Logger.debug("DownloadThread", "initTask() sendRange = " + rangeValue);
            connection.setRequestProperty("Range", rangeValue);
            int responseCode = connection.execute();
            //responseCode==206表示断点续传有效200无效，继续初始化没有range
            if (responseCode!=206) {
                connection.close();
                connection = HttpConnection.create(task.url);
                connection.execute();
            }

            int code = connection.getResponseCode();
            if (code == 206) {
                // Here paused means the server honoured the range, and run sends such tasks to
                // downloadInPieces.
                task.paused = true;
                task.totalSize = connection.getContentRangeTotal();
                Logger.debug("DownloadThread", "initTask() responseCode = " + code + " mSize = " + task.totalSize);
            } else if (code == HttpURLConnection.HTTP_OK) {
                task.paused = false;
                task.totalSize = connection.getContentLength();
                Logger.debug("DownloadThread", "initTask() responseCode = " + code + " mSize = " + task.totalSize);
            }

            // A successful probe restores the full retry budget used by handleError.
            retryCount = 0;
        } catch (DownloadIOException e) {
            Logger.info("DownloadThread", "" + e.getErrorCode() + " " + e.getErrorMsg());
            // If handleError's retry returns normally, this method also returns normally, as if
            // the probe had succeeded.
            handleError(true, e, null);
        } catch (Exception e) {
            throw new DownloadIOException(-2, "init download task exception "+ e.getClass().getName() + " errormsg:" + e.getMessage());
        }
    }
    
    /**
     * run calls the listener without a null check, so set it before starting the thread.
     */
    public void setListener(DownloadCallback listener) {
        this.listener = listener;
    }
    
    /**
     * 处理下载异常(包括异常重连)
    */
    private void handleError(boolean isRangeReq, DownloadIOException e, FileOutputStream fos) throws DownloadIOException {
        // Retries only while the recorded network is not CT_NONE, the thread is still running and
        // retryCount, checked before its increment, is 0, 1 or 2. A retry calls initTask2 or
        // downloadUnbreakable again, and those can call back in here, so the nesting depth is
        // capped by retryCount.
        if (task.networkType != NetworkType.CT_NONE && running.get() && retryCount++ < 3) {
            //设置下载出现异常后重连时间间隔
            long resumeTime = 1000;
            // The listed codes wait 10 s and every other code waits 1 s; -7052 is the
            // network-change code this class throws, and -3056 wraps IOExceptions in
            // downloadUnbreakable.
            if (e.getErrorCode() == -1052) {
                resumeTime = 10000;
            } else if (e.getErrorCode() == -3056 || e.getErrorCode() == -3054) {
                resumeTime = 10000;
            } else if (e.getErrorCode() == -3062) {
                resumeTime = 10000;
            } else if(e.getErrorCode() == -7052){
                resumeTime = 10000;
            } else if(e.getErrorCode() == -3055){
                resumeTime = 10000;
            }

            try {
                // An interrupt only cuts the wait short; the retry still goes ahead.
                Thread.sleep(resumeTime);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            // If stop ran during the wait, no reconnect happens and the method returns without
            // throwing, leaving run to mark the task as paused.
            if (running.get()) {
                // Clearing connection makes downloadUnbreakable open a fresh one, because it only
                // creates a connection when the field is null.
                if (connection != null) {
                    connection.close();
                    connection = null;
                }
                //检测网络是否可用(网络恢复后链接立即建立)
                NetworkType networkType = NetworkUtil.getNetworkType();
                // The network is still down, so this recursion spends another retry and sleeps
                // again.
                if (networkType == NetworkType.CT_NONE) {
                    handleError(isRangeReq, e, fos);
                    return;
                }
                // The stored type and cookie are refreshed, so later network-change checks compare
                // against the network now in use.
                task.networkType = networkType;
                task.cookie = NetworkUtil.getCookie();
                // A range retry repeats the probe; a plain retry restarts the whole stream from
                // byte 0.
                if (isRangeReq) {
                    initTask2();
                } else {
                    downloadUnbreakable();
                }
            }
            return;
        }
        //网络类型发生变化则抛出网络变化错误，否则抛出原异常
        NetworkType networkType = NetworkUtil.getNetworkType();
        // Out of retries: throws -7052 if the network type differs from the recorded one,
        // otherwise rethrows the original error.
        if (task.networkType != networkType) {
            throw new DownloadIOException(-7052, "DownloadThread tryNetConnect network changes");
        } else {
            throw e;
        }
    }
    
    /**
     * Counts itself active, then runs the whole download under the per-path lock and always
     * reports the outcome in the finally block.
     */
    @Override
    public void run() {
        incrementRunning();
        
        synchronized (lock) {
            try {
                //已下载完成，直接设置完成状态并返回
                if (task.downloadedSize == task.totalSize && task.downloadedSize > 0) {
                    task.errorCode = 3;
                    task.state = 0;
                    task.displayName = "";
                    task.priority = -1;
                    task.speed = 1f;
                    task.threadCount = pieceStatus;
                    listener.onTaskStateChanged(task);
                    decrementRunning();
                    return;
                }
                // With breakable true the probe is skipped, and task.paused and totalSize must
                // already be set on the task.
                if (!breakable) {
                    initTask2();
                }
                if (!task.paused) {
                    downloadUnbreakable();
                } else {
                    downloadInPieces();
                }
            } catch (DownloadIOException e) {
                Logger.info("DownloadThread", "" + e.getErrorCode() + "  " + e.getErrorMsg());
                e.printStackTrace();
                // After stop, errors are not recorded; the finally block sets errorCode 1 instead.
                if (running.get()) {
                    task.errorCode = 2;
                    task.state = e.getErrorCode();
                    task.displayName = e.getErrorMsg();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (running.get()) {
                    //没有捕获到的异常都使用这个error code
                    task.errorCode = 2;
                    // -7002 is the code for any exception that is not a DownloadIOException.
                    task.state = -7002;
                    task.displayName = "final exception " + e.getClass().getName() + " :" + e.getMessage();
                }
            } finally {
                // Complete when all bytes have arrived, or when the size is unknown and a streamed
                // download ended with no error while running. Example: totalSize -1 with 5000
                // bytes read and errorCode 0 counts as complete.
                if (task.downloadedSize >= task.totalSize && task.downloadedSize > 0L || (
                		task.errorCode != 2 && running.get() && !task.paused //总大小未知时，只要正常结束且有下载数据，就视为下载完成
                        && task.totalSize <= 0 && task.downloadedSize > 0)) {
                    // A task that hit an error after getting every byte keeps its error code and
                    // message but is still marked 3.
                    if (task.errorCode != 2) {
                        //下载完成时的标志置空，只有错误时的才保留
                        task.state = 0;
                        task.displayName = "";
                    }
                    task.priority = -1;
                    task.errorCode = 3;
                } else if (task.errorCode == 2) {
                    task.priority = PriorityUtil.getPriority(5);
                }
                task.extra = null;
                if(null != connection){
                    task.description = connection.getServerIp();
                    // For a loopback server address on a failed task, the connection's extra info
                    // is also attached.
                    if("127.0.0.1".equals(task.description) && task.errorCode == 2){
                        task.extra = connection.getExtraInfo();
                    }
                }else{
                    task.description = "";
                }
                task.threadCount = pieceStatus;
                // stop overrides any earlier result here, including completion.
                if (!running.get()) {
                    //任务被暂停
                    task.errorCode = 1;
                }

                listener.onTaskStateChanged(task);
                if (null != connection) {
                    connection.close();
                    connection = null;
                }
            }
        }
        // Runs outside the file lock, after the final notification.
        decrementRunning();
    }
    
    
    /**
     * The static counter changes under the class lock and is then copied into this instance's
     * activeCount, which the piece workers hold.
     */
    private void incrementRunning() {
        synchronized (DownloadThread.class) {
            activeThreadCount++;
            activeCount.set(activeThreadCount);
        }
    }

    private void decrementRunning() {
        synchronized (DownloadThread.class) {
            activeThreadCount--;
            activeCount.set(activeThreadCount);
        }
    }
    
    /**
     * Streams a 200 response from byte 0, truncating the file, and reuses any connection the probe
     * left open. A non-200 reply throws -3000 plus the code (404 gives -2596), which the catch
     * below hands to handleError.
     */
    private void downloadUnbreakable() throws DownloadIOException {
        FileOutputStream fos = null;
        FileChannel channel = null;
        BufferedInputStream buffer = null;
        try {
            // offset counts bytes since the last sample; start and progressSize fix the baseline
            // for the average speed.
            int offset = 0;
            int speedSize = 0;
            long start = 0;
            // Starts with a 64 KB buffer; the sampling below can switch it to 8 KB or 128 KB.
            byte[] buff = new byte[blockSizes[1] * 1024];
            //非断点下载总是从头开始，已有的部分数据需要覆盖
            task.downloadedSize = 0;
            // Opening with append false empties any earlier partial file.
            fos = new FileOutputStream(filePath, false);
            channel = fos.getChannel();
            channel.position(task.downloadedSize);
            if (null == connection) {
                String realUrl = task.url;
                if (task.silent && null != task.mimeType && task.mimeType.trim().length() > 0) {
                    realUrl = task.mimeType;
                }

                connection = HttpConnection.create(realUrl);
                connection.execute();
            }
            int responseCode = connection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new DownloadIOException(-3000 + connection.getResponseCode(),
                    "downloadWithoutRange unbreakable download response code is not 200 error, but " + connection.getResponseCode());
            }

            // The buffered stream keeps this first size even after buff is later reallocated.
            buffer = new BufferedInputStream(connection.getInputStream(), buff.length);
            speedSize = 0;
            start = System.currentTimeMillis();
            offset = 0;
            long progressSize = task.downloadedSize;
            boolean useCellular = NetworkUtil.getNetworkType() != NetworkType.CT_WIFI;
            while (running.get()) {
                //每次读数据前，检测网络是否可用
                NetworkType type = NetworkUtil.getNetworkType();
                // Aborts only if the network dropped to none; switching from one live network to
                // another keeps reading.
                if (task.networkType != type && type == NetworkType.CT_NONE) {
                    throw new DownloadIOException(-7052, "downloadWithoutRange network changes");
                }
                //读取数据
                int len = buffer.read(buff);
                // At end of stream, if more bytes arrived than were declared, totalSize is raised
                // to match.
                if (len <= 0) {
                    //实际下载大小超过总大小时，以下载大小为准
                    if (task.downloadedSize > task.totalSize && task.totalSize > 0) {
                        task.totalSize = task.downloadedSize;
                    }
                    break;
                }

                //写入文件
                fos.write(buff, 0, len);
                //累计已下载大小
                task.downloadedSize += len;
                offset += len;
                // Reaching the declared size stops reading even if the server would send more.
                if (task.totalSize > 0 && task.totalSize <= task.downloadedSize) {
                    task.speed = 1f;
                    break;
                }

                // With an unknown size no progress is reported until completion.
                if (task.totalSize > 0) {
                    task.speed = (float) task.downloadedSize / (float) task.totalSize;
                    listener.onTaskProgress(task);
                }
                if (!running.get()) {
                    break;
                }

                //采样对预分配内存块大小进行调整
                if (offset > this.sampleInterval) {
                    offset = 0;
                    //距开始下载的耗时
                    long time = System.currentTimeMillis()
                        - start;
                    // Guards against dividing by zero when sampling happens within the same
                    // millisecond.
                    if (time <= 0) {
                        time = 1;
                    }

                    //下载速度,Kbyte/s
                    speedSize = (int) ((task.downloadedSize - progressSize) / time);
                    // task.retryCount holds a running speed average here: the first sample is
                    // stored as is, and later ones are averaged with it, so 40 then 80 gives 60.
                    if (task.retryCount == 0) {
                        task.retryCount = speedSize;
                    } else {
                        task.retryCount = (task.retryCount + speedSize) / 2;
                    }

                    // Bytes per millisecond picks the buffer: under 33 gives 8 KB, under 65 gives
                    // 64 KB, else 128 KB; for example 3,000,000 bytes in 50,000 ms is 60, giving
                    // 64 KB.
                    if (speedSize < 33) {
                        if (buff.length != blockSizes[0] * 1024) {
                            buff = new byte[blockSizes[0] * 1024];
                        }

                    } else if (speedSize < 65) {
                        if (buff.length != blockSizes[1] * 1024) {
                            buff = new byte[blockSizes[1] * 1024];
                        }
                    } else {
                        if (buff.length != blockSizes[2] * 1024) {
                            buff = new byte[blockSizes[2] * 1024];
                        }
                    }
                }
            }
        } catch (DownloadIOException e) {
            // Streams are closed before retrying, so the retry can reopen and truncate the file.
            closeStreams(channel, fos, buffer);
            handleError(false, e, null);
        } catch (UnsupportedEncodingException e) {
            // Encoding errors are thrown straight away without a retry.
            throw new DownloadIOException(-59,
                "downloadWithoutRange unbreakable download unsupported encoding: " + e.getMessage());
        } catch (IOException e) {
            closeStreams(channel, fos, buffer);
            // Wrapped as -3056, which handleError waits 10 s on before retrying.
            handleError(false, new DownloadIOException(-3056,
                "downloadWithoutRange unbreakable download IOException: " + e.getMessage()), null);
        } catch (Exception e) {
            closeStreams(channel, fos, buffer);
            handleError(false, new DownloadIOException(-2,
                "downloadWithoutRange unbreakable download Exception: " + e.getMessage()), null);
        } finally {
            closeStreams(channel, fos, buffer);
        }
    }
    
    /**
     * Each resource is closed on its own, with errors printed, so one failure does not keep the
     * others open.
     */
    private void closeStreams(FileChannel channel, FileOutputStream fos, BufferedInputStream buffer) {
        if (null != channel) {
            try {
                channel.close();
                channel = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (null != fos) {
            try {
                fos.flush();
                fos.close();
                fos = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (null != buffer) {
            try {
                buffer.close();
                buffer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Parses task.md5 such as "0-1024|1-2048" into records (threadIndex, bytes done). The "|" is
     * escaped because split takes a regex. Entries without exactly two parts are skipped, and any
     * unparsable number clears the list, so the download starts from scratch.
     */
    private void loadPieceRecords(ArrayList<ProgressRecord> pieceRecords) {
        if (!TextUtils.isEmpty(task.md5)) {
            Logger.info("DownloadThread", "" +  task.md5);
            String[] records = task.md5.split("\\" + pieceSeparator);
            if (records != null) {
                for (int i = 0;i < records.length;i++) {
                    String[] record = records[i].split(rangeSeparator);
                    if (record != null && record.length == 2) {
                        try {
                            ProgressRecord pr = new ProgressRecord();
                            pr.threadIndex = Integer.valueOf(record[0]);
                            pr.startOffset = Long.valueOf(record[1]);
                            pieceRecords.add(pr);
                        } catch (Exception e) {
                            e.printStackTrace();
                            pieceRecords.clear();
                            return;
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Splits totalSize into pieceCount ranges, with the last range taking the remainder, and
     * starts one worker per range that is not yet finished. It then blocks until the writer ends
     * or stop is called.
     */
    private void downloadInPieces() {
        pendingPieces.clear();
        long partialSize = task.totalSize / pieceCount;
        boolean needContinue = false;
        ArrayList<ProgressRecord> progressRecords = new ArrayList<ProgressRecord>();
        loadPieceRecords(progressRecords);
        // After sorting, the fill loop expects record i to carry threadIndex i and inserts a fresh
        // zero record wherever it doesn't; saved "1-500" with 2 pieces becomes [0-0, 1-500].
        if (progressRecords.size() != 0) {
            needContinue = true;
            Collections.sort(progressRecords, new PieceOffsetComparator());
            // 没有进度记录的分片从头下载
            for (int i = 0;i < pieceCount;i++) {
                if (i == progressRecords.size() || progressRecords.get(i).threadIndex != i) {
                    ProgressRecord pr = new ProgressRecord();
                    pr.threadIndex = i;
                    progressRecords.add(i, pr);
                }
            }
        }
        for (int i = 0;i < pieceCount;i++) {
            long startOffset = i * partialSize;
            ProgressRecord pr = new ProgressRecord();
            if (needContinue) {
                // The resume start is the range base plus bytes done; with totalSize 1000 and
                // record "1-200", piece 1 runs 700-999.
                startOffset += progressRecords.get(i).startOffset;
                pr.threadIndex = progressRecords.get(i).threadIndex;
                // Seeding with the saved count keeps the serialized offsets cumulative across
                // runs.
                pieceProgress.put(pr.threadIndex, progressRecords.get(i).startOffset);
            } else {
                pr.threadIndex = i;
            }
            long endOffset = (i + 1) * partialSize - 1;
            if (i == pieceCount - 1) {
                endOffset = task.totalSize - 1;
            }
            pr.startOffset = startOffset;
            pr.endOffset = endOffset;
            // Each worker is given its own path, filePath plus "." plus the piece index.
            pr.filePath = filePath + "." + i;
            Logger.info("DownloadThread", "" + pr.threadIndex + ":" + pr.startOffset + "-" + pr.endOffset);
            // A piece whose start is past its end is already complete; it gets no worker and is
            // left out of pendingPieces.
            if (endOffset < startOffset) {
                continue;
            }
            pendingPieces.put(i, pr);
            PieceDownloadThread downloadThread = new PieceDownloadThread(i, startOffset, endOffset, 0L, pr.filePath, task, dataQueue, pieceLock, queueLock, downloaded, initialFreeMemory, activeCount);
            downloadThread.setListener(this);
            downloadThread.setPriority(Thread.MAX_PRIORITY);
            threads.add(downloadThread);
            // If stopped meanwhile, the worker is created and listed but never started.
            if (running.get()) {
                downloadThread.start();
            }
        }
        // With no pieces left, the download is treated as complete by setting downloadedSize to
        // totalSize.
        if (threads.size() != 0) {
            segmentDownloader = new DataWriteThread(filePath, dataQueue, pieceLock, queueLock, downloaded, initialFreeMemory);
            segmentDownloader.setListener(this);
            if (running.get()) {
                segmentDownloader.start();
            }
            if (running.get()) {
                synchronized (waitLock) {
                    try {
                        // onTaskFinished sets writeFinished and stop clears running, and both
                        // notify waitLock; the loop re-checks after every wake-up.
                        while (running.get() && !writeFinished) {
                            waitLock.wait();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            task.downloadedSize = task.totalSize;
        }
        Logger.info("DownloadThread", "结束了");
    }

    
    /**
     * May be called from another thread. It drops any queued data and enqueues a single finished
     * marker, wakes queueLock waiters, cancels the workers and wakes run.
     */
    public void stop(boolean pauseOnError) {
        running.set(false);
        // Decides errorCode 2 or 1 if onTaskFinished runs after this.
        this.pauseOnError = pauseOnError;
        if (null != connection) {
            try {
                connection.close();
                connection = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        Logger.info("DownloadThread", "mDownloadDataQueue size:" + dataQueue.size());
        dataQueue.clear();
        DataBlock block = new DataBlock();
        block.finished = true;
        dataQueue.add(block);
        Logger.info("DownloadThread", "" + dataQueue.size());
        synchronized (queueLock) {
            queueLock.notifyAll();
        }
        
        cancelPieces();
        synchronized (waitLock) {
            waitLock.notifyAll();
        }
    }

    //分片下载过程中回调
    @Override
    public void onProgress(int pieceIndex, long size) {
        // Called by piece workers with the new bytes for one piece. It updates the total, the
        // ratio and that piece's count, then rewrites task.md5; {0:1024, 1:2048} becomes
        // "0-1024|1-2048" in HashMap order, which loadPieceRecords later sorts.
        if (running.get()) {
            task.downloadedSize += size;
            task.speed = (float) (task.downloadedSize)
                    / (float) task.totalSize;
            Long pieceSize = pieceProgress.get(pieceIndex);
            if (pieceSize == null) {
                pieceProgress.put(pieceIndex, size);
            } else {
                pieceProgress.put(pieceIndex, Long.valueOf(pieceSize + size));
            }
            try {
                if (progressBuffer.length() > 0) {
                    progressBuffer.delete(0, progressBuffer.length());
                }

                Set<Map.Entry<Integer, Long>> set = pieceProgress.entrySet();
                for (Map.Entry<Integer, Long> entry:set) {
                    progressBuffer.append(entry.getKey() + rangeSeparator + entry.getValue()).append(pieceSeparator);
                }
                // Drops the trailing separator.
                if (progressBuffer.length() > 0) {
                    progressBuffer.deleteCharAt(progressBuffer.length() - 1);
                }
            } catch (Exception e) {
                // On failure the string becomes empty, so a later run would restart every piece.
                progressBuffer = new StringBuffer();
            }
            task.md5 = progressBuffer.toString();
            if (running.get()) {
                listener.onTaskProgress(task);
            }
        } else {
            // After stop, progress is only logged and not counted.
            Logger.info("DownloadThread", "pieceDownloadProgress:++++++++++++++++++++++++++" + this.toString() + " " + task.downloadedSize + " progress:" + task.speed + " " + task.md5);
        }
    }

    //分片下载失败回调
    @Override
    public void onChunkReceived(int pieceIndex, DownloadIOException e) {
        // A piece failed: the error is kept for onTaskFinished, every worker is cancelled, and if
        // still running a finished marker tells the writer to end.
        Logger.info("DownloadThread", "downloadFail:" + pieceIndex);
        lastError = e;
        cancelPieces();
        if (running.get()) {
            Logger.info("DownloadThread", "" + dataQueue.size());
            DataBlock block = new DataBlock();
            block.finished = true;
            dataQueue.add(block);
            Logger.info("DownloadThread", "" + dataQueue.size());
            synchronized (queueLock) {
                queueLock.notifyAll();
            }
        }

    }

    //取消所有分片下载线程
    private void cancelPieces() {
        // Clears each worker's listener before cancelling it; any exception ends the loop and is
        // only printed.
        try {
            Iterator<PieceDownloadThread> itor = threads.iterator();
            PieceDownloadThread temp = null;
            while (itor.hasNext()) {
                temp = itor.next();
                if (temp != null && temp instanceof PieceDownloadThread) {
                    ((PieceDownloadThread) temp).setListener(null);
                    ((PieceDownloadThread) temp).cancel();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //分片下载完成回调
    @Override
    public void onStateChanged(int pieceIndex) {
        // A piece finished; once the last pending piece is removed, a finished marker is queued
        // and queueLock is notified. Ignored after stop.
        Logger.info("DownloadThread", "downlaodSuccess:" + pieceIndex);
        if (running.get()) {
            pendingPieces.remove(pieceIndex);
            if (pendingPieces.size() == 0) {
                DataBlock block = new DataBlock();
                block.finished = true;
                dataQueue.add(block);
                synchronized (queueLock) {
                    queueLock.notifyAll();
                }
            }
        }

    }

    //数据写入结束回调
    @Override
    public void onTaskFinished(DownloadIOException e) {
        // Called by the writer when it ends. An error, or a short size with no error, sets
        // errorCode 2 or 1 from pauseOnError, taking the message from the error or from lastError.
        // It then sets writeFinished and wakes run, whose finally block settles the final state.
        Logger.info("DownloadThread", "pieceDownloadWriteEnd");
        if (e != null) {
            cancelPieces();
            if (pauseOnError) {
                task.errorCode = 2;
            } else {
                task.errorCode = 1;
            }
            task.state = e.getErrorCode();
            task.displayName = e.getErrorMsg();
        } else if (task.downloadedSize < task.totalSize) {
            if (pauseOnError) {
                task.errorCode = 2;
            } else {
                task.errorCode = 1;
            }
            if (lastError != null) {
                task.state = lastError.getErrorCode();
                task.displayName = lastError.getErrorMsg();
                lastError = null;
            }
        }
        synchronized (waitLock) {
            writeFinished = true;
            waitLock.notifyAll();
        }
    }
}
