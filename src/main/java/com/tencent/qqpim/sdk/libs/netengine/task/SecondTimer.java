/*
 * Counts a number of seconds down on a java.util.Timer thread and calls the listener's onTimeOut
 * once the count reaches zero. start creates the timer, restart only resets the count of a running
 * one, and stop ends it; remaining is volatile because caller and timer threads both touch it.
 */
package com.tencent.qqpim.sdk.libs.netengine.task;

import com.tencent.belnonor.sdk.interfaces.ITimerListener;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.Timer;

/**
 * 每秒次的定时器
 * 
 */
public class SecondTimer {

    private Timer timer;
    ITimerListener listener = null;

    private volatile long remaining = 0;

    public SecondTimer(ITimerListener il) {
        listener = il;
    }

    /**
     * Any earlier Timer is cancelled first so only one task ticks; start(3) decrements at 1, 2 and
     * 3 seconds, then fires onTimeOut at 4 seconds and every second after until stop or restart.
     */
    public void start(int secondTimeout) {
        Plog.v("SecondTimer", "startTimer scheduleTimeOutTimer:" + secondTimeout);
        setRemaining(secondTimeout);
        try {
            if (timer != null) {
                timer.cancel();
                timer.purge();
            }
            timer = new Timer();
            timer.schedule(new SecondTimerTask(this), 1000, 1000);
        } catch(Throwable t) {
        	Plog.i("SecondTimer", "startTimer() t = " + t.toString());
        }
    }

    public void restart(int secondTimeout){
    	Plog.v("SecondTimer", "reStartTimer" + secondTimeout);
        setRemaining(secondTimeout);
    }

    public void stop() {
    	Plog.v("SecondTimer", "stopTimer");
    	try{
		    if (null != timer) {
		    	timer.cancel();
		    	timer.purge();
		    	timer = null;
		    }
        }catch(Throwable t){
        	Plog.i("SecondTimer", "stopTimer " + t.toString());
        }
    }
    
    private void setRemaining(int r) {
        remaining = r;
    }

    final long getRemaining() {
        return remaining;
    }

    final long decrementRemaining() {
        return --remaining;
    }
}
