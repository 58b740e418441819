/*
 * Background thread that smooths progress reporting. It counts a displayed percentage up one point
 * at a time toward the latest real percentage and sends the observer message id 1 with the new
 * value after each step. Between passes it sleeps virtualSleep milliseconds, or 25 when the real
 * value is still ahead. When it sees setIsFinish(true) it sends id 0 once and exits. start resets
 * the finish flag and starting percent, and setRealPercent and setIsFinish are called from other
 * threads, hence the volatile fields.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw;

import com.tencent.qqpim.sdk.accesslayer.def.PMessage;
import com.tencent.belnonor.sdk.utils.log.Plog;

public class VirtualProcessThread extends Thread {
	
	private int virtualSleep;
	private volatile int realPercent;
	private volatile boolean isFinish;
	private int minPercent;
	private int maxPercent;
	private int currentPercent;
	private IVirtualProcessObserver observer;

	
	public VirtualProcessThread(IVirtualProcessObserver aObserver, int aMinPercent, int aMaxPercent) {
		this(aObserver, aMinPercent, aMaxPercent, 150);
	}
	
	public VirtualProcessThread(IVirtualProcessObserver aObserver, int aMinPercent, int aMaxPercent,
			int aVirtualSleep) {
		super();
		this.observer = aObserver;
		this.minPercent = aMinPercent;
		this.maxPercent = aMaxPercent;
		setVirtualSleep(aVirtualSleep);
	}
	
	public void setIsFinish(boolean finish) {
		this.isFinish = finish;
	}
	
	private void setVirtualSleep(int sleep) {
		this.virtualSleep  = sleep;
	}
	
	public void setRealPercent(int percent) {
		// Caps the value at maxPercent; with max 100, setRealPercent(120) stores 100.
		this.realPercent = Math.min(percent, maxPercent);
	}
	
	@Override
	public void start() {
		setIsFinish(false);
		currentPercent = minPercent;
		super.start();
	}
	
	private int getSleepTime(int aMinPercent, int aMaxPercent, int aSleepTime, 
			int currentPercent, int realPercent) {
		
		int sleepTime = aSleepTime;
		if (realPercent > currentPercent) {
			sleepTime = 25;
		}
		return sleepTime;
	}
	
	private void notifyObsvMsg(int aMsgId, int aArg1) {
		
		if (null != observer) {
			PMessage pMessage = PMessage.obtainMsg(aMsgId, aArg1, minPercent, maxPercent, null, null);
			observer.notifyVirtualProcessMessage(pMessage);
		}
	}

	@Override
	public void run() {
		super.run();
		
		// Since realPercent is capped at maxPercent, currentPercent never passes it when
		// minPercent is not above maxPercent, so the loop ends through the finish branch.
		while (currentPercent <= maxPercent) {
			if (!isFinish) {
				// Advances at most one point per pass, so going from 10 to a real 40 takes 30
				// passes, about 750 ms at 25 ms each.
				if (currentPercent < this.realPercent) {
					currentPercent++;
					notifyObsvMsg(1, currentPercent);
				}

				try {
					sleep(getSleepTime(minPercent, maxPercent, virtualSleep, currentPercent, realPercent));
				} catch (Exception e) {
					Plog.e("VirtualProcessThread", e.getMessage());
				}
			} else {
				// 完成消息
				notifyObsvMsg(0, 0);				
				break;
			}
		}
	}
}
