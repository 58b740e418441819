/*
 * Downloads one inclusive byte range of the task's file over HTTP in successive Range requests,
 * acting as producer for a queue shared with other threads. Each chunk read is copied into a
 * DataBlock, queued, and announced with notifyAll on notifyLock; when the queue holds more than
 * blockNum blocks the thread waits on waitLock. run() drives downloadRange(), which on failure
 * hands off to retryDownload(), and that may re-enter downloadRange() at startOffset + downloaded.
 * At the end run() reports completion or the error to the listener unless cancel() has cleared
 * running.
 */
package com.tencent.wscl.wsdownloader.download.piece;

import com.tencent.wscl.util.Logger;
import com.tencent.wscl.wsdownloader.download.callback.DownloadListener;
import com.tencent.wscl.wsdownloader.download.error.DownloadIOException;
import com.tencent.wscl.wsdownloader.download.model.DataBlock;
import com.tencent.wscl.wsdownloader.download.model.DownloadThread;
import com.tencent.wscl.wsdownloader.download.model.NetworkType;
import com.tencent.wscl.wsdownloader.network.util.HttpConnection;
import com.tencent.wscl.wsdownloader.network.util.NetworkUtil;
import com.tencent.wscl.wsdownloader.download.task.TaskState;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 
 * 单个分片的下载线程
 */
public class PieceDownloadThread extends DownloadThread {
    private final String TAG = "PieceDownloadThread";

    /**
     * 任务
     */
    private final TaskState task;

    /**
     * 当前下载任务的Index
     */
    int index;

    /**
     * 当前下载任务所访问的URL
     */
    String url;

    /**
     * 下载数据本地的存储路径
     */
    String path;
    
    /**
     * 当前下载分片的起点偏移量
     */
    long startOffset;

    /**
     * 当前下载分片的终点偏移量
     */
    long endOffset;
    
    /**
   	 * 下载进度监听器
   	 */
   	private DownloadListener listener;

    /**
     * 当前下载分片已经下载的字节数
     */
    long downloaded;

    /**
     * 当前下载分片的总的长度
     */
    long pieceLength;

    /**
	 * 错误重试次数
	 */
    int retryCount;

	/**
	 * HTTP连接
	 */
	private HttpConnection connection = null;

    /**
     * 当前状态
     */
    private volatile boolean running = true;

    private static final short[] blockSizes = {8, 64, 128};
    /**
     * Bytes added to the start position per request when exp is 1; set to half of bufferBytes in
     * the constructor.
     */
    private long rangeSize = 0;
    /**
     * Queue length, in 8192-byte blocks, above which the producer waits; raised when exp grows.
     */
    private int blockNum = 0;
    /**
     * Upper bound for growing exp: current total memory is subtracted from it and the rest is
     * split across active threads.
     */
    private final long maxBufferBytes = (Runtime.getRuntime().maxMemory() * 7) / 8;//最大内存,参照最大内存的7/8大小作为BUFFER
    
    /**
     * 该线程的表级数据数据保存队列
     */
    private Queue queue;

	/**
	 * Thread.wait()的对象
	 */
	private Object waitLock;

	/**
	 * Thread.notifyAll()的对象
	 */
	private Object notifyLock;

	/**
	 * 操作buffle的计数器
	 */
	private AtomicLong bufferedBytes;

    /**
     * Incremented when a chunk is added to a queue that was empty just before; once it exceeds 10
     * the range may grow, then it resets to 0.
     */
    private int pendingWrites;//计数器
	
	/**
	 * 当前活动下载线程计数
	 */
	private AtomicInteger threadCount = new AtomicInteger();

    /**
     * @param index 当前下载任务的Index
     * @param startOffset 当前下载分片的起点偏移量
     * @param endOffset 当前下载分片的终点偏移量
     * @param downloaded 当前下载分片已经下载的字节数
     * @param path 下载数据本地的存储路径
     */
    public PieceDownloadThread(int index, long startOffset, long endOffset, long downloaded,String path, TaskState task,
    									Queue queue,Object waitLock, Object notifyLock, AtomicLong bufferedBytes, long bufferBytes, AtomicInteger threadCount) {

        this.task = task;

        this.index = index;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        // Silent tasks with a non-blank mimeType take that value as the request URL; all others
        // use task.url.
        if (task.silent && null != this.task.mimeType && this.task.mimeType.trim().length() > 0) {
            this.url = this.task.mimeType;
            
        } else {
            this.url = this.task.url;
        }

        this.path = path;
        // e.g. offsets 0 to 999 give a pieceLength of 1000.
        this.pieceLength = endOffset - startOffset + 1; // Range的两端都包含在内
        this.downloaded = downloaded;

        //线程间交换缓存
        this.queue = queue;

        this.waitLock = waitLock;
        
    	this.notifyLock = notifyLock;
    	this.bufferedBytes = bufferedBytes;
    	
        // Example: bufferBytes of 1048576 gives rangeSize 524288 and blockNum 128.
        this.rangeSize = (int)(bufferBytes/2);
        this.blockNum = (int) (bufferBytes / 8192);
        this.threadCount = threadCount; //当前下载线程数
    }
    
    public void setListener(DownloadListener listener){
    	this.listener = listener;
    }
    
    @Override
    public void run() {
        DownloadIOException ioEx = null;

    	// Every failure, Error included, becomes a DownloadIOException so the listener gets one
    	// error type; code -2 covers anything not already a DownloadIOException.
    	try {
            downloadRange();
        }
        catch (DownloadIOException e) {
            e.printStackTrace();
            ioEx = e;
        }
        catch (Exception e) {
            e.printStackTrace();
            ioEx = new DownloadIOException(-2, e.getMessage());
        } catch (Error e) {
            e.printStackTrace();
            // The Error's stack frames, joined by spaces, become the message.
            StringBuilder stringBuilder = new StringBuilder();
            StackTraceElement[] stackTraceElements = e.getStackTrace();

            if (stackTraceElements != null) {
                for (StackTraceElement stackTrace: stackTraceElements) {
                    stringBuilder.append(stackTrace).append(" ");
                }
            }
            ioEx = new DownloadIOException(-2, stringBuilder.toString());
        } finally {
            // Nothing is reported after cancel() cleared running; otherwise a full piece calls
            // onStateChanged and a partial one onChunkReceived with the error, which is null if
            // downloadRange returned early without failing.
            if (running) {
                if (downloaded == pieceLength) {
                    if (this.listener != null)  listener.onStateChanged(index);
                } else {
                    if (this.listener != null)   this.listener.onChunkReceived(index, ioEx);
                }
            }
        }
    }

	private void downloadRange() throws DownloadIOException {
        FileOutputStream fw = null;
        FileChannel channel = null;
        BufferedInputStream in = null;

        Logger.info(TAG, "mRangeSize:" + rangeSize);
        Logger.info(TAG, "BLOCK_NUM:" + blockNum);

        /**
         * 构造缓冲区
         */
        byte[] buffer = new byte[8192];
        // Multiplier on rangeSize for each request's length; grows by at most one per outer pass
        // when memory allows.
        byte exp = 1;
        // Tells later passes to replace the connection; the first pass uses the one created while
        // connection was null.
        boolean isFirstReq = true;

        try {
        	// Each pass requests the next unread span, so a retry resumes from startOffset +
        	// downloaded.
        	while (running && downloaded != pieceLength) {
	            StringBuffer sb = new StringBuffer();
	    		long startPos = startOffset + downloaded;
                // Example: startOffset 0, downloaded 0, rangeSize 524288, exp 1 gives
                // bytes=0-524288; with endOffset 999999 the next pass asks for 524289-999999 after
                // clamping.
                long endPos = (startPos + 1L * rangeSize * exp) ;
	    		if (endPos > endOffset) {
	    			endPos = endOffset;
	    	    }
	    		
	    		// A start past the clamped end returns without any request.
	    		if (startPos > endPos) {//极端情况
	    			return;
	    		}
	            sb.append("bytes=").append(startPos).append('-').append(endPos);//拼WEB CMD
	            if (!running) {
	                break;
	            }

                // A null connection (first pass, or after a retry or cancel closed it) gets a new
                // one; later passes close the old one and build a new one from it with the new
                // Range header.
                if (null == connection) {//第一次时connection为空
	                connection = HttpConnection.create(url);//WEB请求
	                connection.addHeader("Range", sb.toString());//附对应命令
	                connection.connect();//开始接收数据
	            } else if (!isFirstReq) {//第一次时为FALSE,第n时为真
	                if (connection != null) connection.close();//关闭之前的链接
	                connection = HttpConnection.fromConnection(connection);//同第一次
	                connection.addHeader("Range", sb.toString());
	                connection.connect();
	            }
	            if (!running) {
	                break;
	            }
                // Only status 206 is accepted; any other status throws and goes to the retry path.
                if (connection.getResponseCode() != 206) {
                    throw new DownloadIOException(-3068, "breakable download response code is not 206 error, but " + connection.getResponseCode());
                }

                //检查总包大小
                long tempTotalSize = connection.getTotalSize();
                // A positive reported total must equal task.totalSize; a zero or negative total is
                // not checked.
                if ((tempTotalSize > 0) && (tempTotalSize != task.totalSize)) {
                    throw new DownloadIOException(-4065, "inconsistent total size!");
                }

                if (isFirstReq) isFirstReq = false;

	            if (!running) {
	                break;
	            }
	            in = new BufferedInputStream(connection.getInputStream(), buffer.length);
	            System.currentTimeMillis();
	            while (running) {
	                int count;
	                // End of stream ends this pass; downloaded is capped at pieceLength so the
	                // outer loop's equality test can stop.
	                if ((count = in.read(buffer)) <= 0) {
	                    if (downloaded >= pieceLength && pieceLength > 0) {
	                        downloaded = pieceLength;
	                    }
	                    break;
	                }
	            	if (!running){
	            		break;
	            	}
                    // Any received data resets the retry budget, so the three-retry limit counts
                    // consecutive failures without progress.
                    retryCount = 0;

                    int size = queue.size() ;

                    // A fresh array is needed because buffer is overwritten by the next read.
                    byte[] data = new byte[count];
                    System.arraycopy(buffer, 0, data, 0, count);

                    DataBlock block = new DataBlock();
                    block.index = index;
                    block.data = data;
                    block.size = startOffset ;
                    block.fileName = path;
                    queue.add(block);

                    if (size == 0) {//计数器
                        pendingWrites ++;
                    }

	                downloaded += count;//当前线程已下载的数据长度

                    // Wakes any thread waiting on notifyLock after each queued chunk.
                    synchronized(notifyLock) {
                    	try{
                            notifyLock.notifyAll();
                    	}catch(Exception e){
                    		e.printStackTrace();
                    	}
                    }

                    // Stops reading once the piece is complete, capping downloaded at pieceLength.
                    if (downloaded >= pieceLength && pieceLength > 0) {
                        downloaded = pieceLength;
                        break;
                    }
	            }

	            if (null != in) {
	                try {
	                    in.close();
	                }
	                catch (Exception e) {
	                    e.printStackTrace();
	                }
	                in = null;
	            }

	            // 内存允许时扩大每次请求的区间及队列上限
	            if (pendingWrites > 10) {
                    // Active threads share the remaining memory; a count of zero or less is
                    // treated as 1 to avoid dividing by zero.
                    int usedThreadNum = threadCount.get();
                    if (usedThreadNum <= 0) {
                        usedThreadNum = 1;
                    }

                    // Grows only if twice the next range fits in each thread's share: with
                    // rangeSize 524288 and exp 1 that needs 2097152 bytes per thread, after which
                    // exp is 2 and blockNum becomes 524288*2*2/8192 = 256.
                    if (rangeSize * (exp + 1) * 2L < (maxBufferBytes - Runtime.getRuntime().totalMemory()) / usedThreadNum) {
                    	exp ++;
                        blockNum = (int)(rangeSize * exp * 2L / 8192L);
                    }

                    pendingWrites = 0;
	            }

                // Wakes notifyLock waiters once more at the end of each pass, before this thread
                // may block below.
                synchronized(notifyLock) {
                    try{
                        notifyLock.notifyAll();
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }

                // 队列积压过多时等待其被消费
                synchronized(waitLock) {
                    // Blocks while the queue holds more than blockNum blocks; stops when running
                    // is cleared, e.g. by cancel(), which notifies waitLock, or when wait throws.
                    while (running && queue.size() > blockNum) {
                        try{
                            waitLock.wait();
                        }catch(Exception e){
                            e.printStackTrace();
                            break;
                        }
                    }
                }
	        }
        } catch (DownloadIOException e) {
            e.printStackTrace();
            closeStreams(channel, fw, in);
            retryDownload(e);
        } catch (IOException e) {
            e.printStackTrace();
            closeStreams(channel, fw, in);
            retryDownload(new DownloadIOException(-7056, "downloadWithRange breakable download write file IOException:" + e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            closeStreams(channel, fw, in);
            retryDownload(new DownloadIOException(-2, "downloadWithRange breakable download Exception " + e.getClass().getName() + " :" + e.getMessage()));
        } finally {
            // Closes whatever connection is still open, whether the pass finished, failed or was
            // retried.
            closeStreams(channel, fw, in);

            if (null != connection) {
                connection.close();
                connection = null;
            }
            Logger.info(TAG, "读线程：" + index + "结束");
        }
	}

    /**
     * Each non-null resource is closed in its own try, so a failure on one still lets the others
     * close; the output stream is flushed before closing.
     */
    private void closeStreams(FileChannel channel, FileOutputStream fw, BufferedInputStream in) {
        if (null != channel) {
            try {
                channel.close();
                channel = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (null != fw) {
            try {
                fw.flush();
                fw.close();
                fw = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (null != in) {
            try {
                in.close();
                in = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void retryDownload(final DownloadIOException e) throws DownloadIOException{
        // retryCount++ < 3 allows three retries (counts 0, 1, 2) before the error is passed on;
        // each retry made while there is no network also uses one.
        if (running && retryCount++ < 3 && null != e) {
            long sleepTime = 1000;
            // These error codes wait 10 seconds before retrying, all others 1 second.
            if (e.getErrorCode() == -1052 ||
                    e.getErrorCode() == -3056 ||
                    e.getErrorCode() == -3054 ||
                    e.getErrorCode() == -3055 ||
                    e.getErrorCode() == -3062 ||
                    e.getErrorCode() == -7052 ||
                    e.getErrorCode() == -7056) {
                sleepTime = 10000;
            }


            try {
                Thread.sleep(sleepTime);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            // A cancel during the sleep skips the retry and returns without throwing.
            if (running) {
                if (connection != null) {
                    connection.close();
                    connection = null;
                }
                NetworkType tempNetType = NetworkUtil.getNetworkType();
                // With no network the method calls itself, sleeping and using another retry, until
                // the network returns or retries run out.
                if (tempNetType == NetworkType.CT_NONE) {
                    retryDownload(e);
                    return;
                }
                // Records the current network type and cookie on the task before resuming from the
                // current downloaded count.
                task.networkType = tempNetType;
                task.cookie = NetworkUtil.getCookie();
                downloadRange();
            }
        } else {
            // When retries are used up or running is false, a changed network type is thrown as
            // -7052 instead of the original error.
            NetworkType tempNetType = NetworkUtil.getNetworkType();
            if (task.networkType != tempNetType) {
                throw new DownloadIOException(-7052,
                        "piecedownloadthread tryNetConnect network changes");
            }
            throw e;
        }
    }


    /**
     * 停止下载任务
     */
    public void cancel() {
        // Clearing running stops the read loops, the queue wait, further retries and run()'s
        // listener report.
        this.running = false;

        // Wakes the producer if it is blocked on waitLock so it sees running is false.
        synchronized(waitLock) {
            waitLock.notifyAll();
        }

        // Releases the connection so no further data is read from it.
        if(null!=connection){
        	connection.close();//关连接
        	connection = null;
        }
    }
}
