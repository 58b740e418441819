/*
 * Runs once per second for a SecondTimer, calling its listener's onTimeOut(0) when the count is at
 * or below zero and otherwise decrementing it.
 */
package com.tencent.qqpim.sdk.libs.netengine.task;

import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.TimerTask;

/**
 * 实际处理定时任务的Task
 * 
 */
class SecondTimerTask extends TimerTask 
{
	final SecondTimer timer;
	
	SecondTimerTask(SecondTimer timer) 
	{
		this.timer = timer;
	}
	
	@Override
	public void run() 
	{
		if (timer.getRemaining() <= 0)
		{
			Plog.v("SecondTimer", "SecondTimer time out stop");
			timer.listener.onTimeOut(0);
		}
		else
			timer.decrementRemaining();
	}
}
