/*
 * Drains a shared queue of DataBlock objects on its own thread, writing each block into the file
 * at filePath through one cached RandomAccessFile and a running byte offset per block index. After
 * each write it reports progress and, if the queue has shrunk below a threshold, wakes threads
 * waiting on flushLock. An empty queue makes it wait on queueLock for up to 500 ms. A finished
 * block closes the files and reports success, and write failures are retried or reported through
 * onTaskFinished.
 */
package com.tencent.wscl.wsdownloader.download.piece;

import com.tencent.wscl.util.Logger;
import com.tencent.wscl.wsdownloader.download.callback.DownloadListener;
import com.tencent.wscl.wsdownloader.download.error.DownloadIOException;
import com.tencent.wscl.wsdownloader.download.model.DataBlock;
import com.tencent.wscl.wsdownloader.download.model.DownloadThread;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicLong;

public class DataWriteThread extends DownloadThread
{

	private DownloadListener listener;
	private Object flushLock; // 刷新线程同步锁
	private Object queueLock;
	private Queue queue;
	private volatile boolean running = true;
	private HashMap files = new HashMap();
	/**
	 * Bytes written so far per block index; it grows only after a successful write, so a reopened
	 * file seeks back to where the failed block started.
	 */
	private HashMap offsets = new HashMap();
	private AtomicLong totalSize; //已下载

	private String filePath;
	private int retryCount;
	private DataBlock retryBlock; // 写入失败待重试的数据块
	
	private int threshold=0; // 缓存以8k为单位

	public DataWriteThread(String filePath,Queue queue, Object flushLock, Object queueLock,
			AtomicLong totalSize, long memoryCacheSize) {
		this.flushLock = flushLock;
		this.queueLock = queueLock;
		this.queue = queue;
		this.filePath = filePath;
		this.totalSize = totalSize;
		
		// A 1 MiB cache gives 1048576 / 8192 = 128, so flushLock is notified while fewer than 128
		// blocks are queued; a cache under 8192 bytes gives 0 and the notification never fires.
		threshold = (int) (memoryCacheSize/8192);
	}

	public void setListener(DownloadListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void run()
	{
		while (running)
		{
			// A block that failed to write is taken again before anything new is polled.
			DataBlock block = retryBlock != null ? retryBlock : (DataBlock)queue.poll();
			retryBlock = null;
			if (block!=null && !block.finished){
				RandomAccessFile raf = null;
				try{
					raf = (RandomAccessFile)files.get(block.index);
					if(raf==null){
						raf = new RandomAccessFile(new File(filePath), "rw");
						files.put(block.index, raf);
						Long of = (Long)offsets.get(block.index);
						if(of == null){
							of = (long) 0;
						}
						// The position is block.size plus the bytes already written for this
						// index, e.g. 4096 + 8192 = 12288; later writes need no seek because write
						// advances the file pointer.
						raf.seek(block.size+of);
					}
					raf.write(block.data);
					
					retryCount=0;
					
					Long of = (Long)offsets.get(block.index);
					if(of == null){
						offsets.put(block.index, (long)block.data.length);
					}else{
						of += block.data.length;
						offsets.put(block.index, of);
					}
					
					if(queue.size() < threshold){
						synchronized (flushLock) 
						{
							try{
								flushLock.notifyAll();
							}catch(Exception e){
								e.printStackTrace();
							}
						}
					}

					// 刷新下载进度
					if(listener!=null){
						listener.onProgress(block.index, block.data.length);
					}
					
					raf = null;
				} catch (IOException e) {
					Logger.log("DataWriteThread", "ioexception:"+e.getMessage());
					e.printStackTrace();
					// Dropping the cached handle makes the retry reopen the file and seek from the
					// recorded offset.
					files.remove(block.index);
					if(raf!=null){
						try {
							raf.close();
							raf = null;
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}
					
					// retryCount counts consecutive failures and resets on any success; the
					// post-increment lets counts 0 to 3 retry, so the fifth failure in a row
					// reports -7056.
					if(retryCount++ <= 3){
						// 重新打开文件并定位后重写该数据块
						retryBlock = block;
					}else{
						// 回调DownloadListener onTaskFinished反馈异常消息
						if(listener!=null){
							listener.onTaskFinished(new DownloadIOException(-7056, "DataWriteThread ioexception:"+e.getMessage()));
							break;
						}
					}
				} catch (Exception e) {
					Logger.log("DataWriteThread", "exception:"+e.getMessage());
					e.printStackTrace();
					
					// 回调DownloadListener onTaskFinished反馈异常消息
					if(listener!=null){
						listener.onTaskFinished(new DownloadIOException(-7002, "DataWriteThread exception:"+e.getMessage()));
						break;
					}
				}
				
			}else{
				// A finished block is the end marker, and onTaskFinished(null) signals success.
				if (block!=null && block.finished){
					Logger.log("DataWriteThread", "allEnd");
					closeAllFiles();
					files.clear();
					// 全部下载完成
					if(listener!=null){
						// 回调DownloadListener onTaskFinished
						listener.onTaskFinished(null);
					}
					break;
				}else{
					synchronized (queueLock)
					{
						try	{
							queueLock.wait(500); // 放入数据与等待之间的通知可能丢失
						}catch (InterruptedException e){
							e.printStackTrace();
						}
					}	
				}
			}
		}

	}
	
   /**
    * Closes each cached handle, printing and skipping any close failure so the rest still close;
    * the caller clears the map afterwards.
    */
   private void closeAllFiles() {
      for(Iterator it = files.entrySet().iterator(); it.hasNext();)
         {
          Map.Entry entry = (Map.Entry)it.next();
          RandomAccessFile rand = (RandomAccessFile)entry.getValue();
          if(rand!=null){
             try {
				rand.close();
				rand = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
          }
       }
   }

   
}
