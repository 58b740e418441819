/*
 * Sends each submitted task to one of two executors. A task with priority exactly 10 goes to a
 * ThreadTaskPool, which starts a new worker for it; any other task goes to a TaskDispatcher built
 * with the given strategy, which gets this object as its TaskStateListener. Cancellation tries the
 * pool first and then the dispatcher. execute lets a pool task that is already running schedule
 * another task through its own worker.
 */
package com.tencent.qqpim.sdk.libs.netengine;

import com.tencent.qqpim.sdk.libs.task.ScheduleStrategy;
import com.tencent.qqpim.sdk.libs.task.Task;
import com.tencent.qqpim.sdk.libs.task.TaskDispatcher;
import com.tencent.qqpim.sdk.libs.task.TaskPool;
import com.tencent.qqpim.sdk.libs.task.TaskStateListener;
import com.tencent.qqpim.sdk.libs.task.TaskTicket;

public class NetEngine implements TaskStateListener {

    private com.tencent.qqpim.sdk.libs.task.TaskScheduler engine;
    private TaskPool dispatcher;

    public NetEngine(ScheduleStrategy strategy) {
        // The dispatcher is created first because the pool's constructor takes it as the scheduler
        // its workers are built with.
        engine = new TaskDispatcher(this, strategy);
        dispatcher = new ThreadTaskPool(engine);
    }

    /**
     * The three listener callbacks do nothing, so added, removed and idle events from the
     * dispatcher have no effect here.
     */
    @Override
    public void onTaskAdded(TaskTicket ticket) {
    }

    @Override
    public void onTaskRemoved(TaskTicket ticket) {
    }

    @Override
    public void onIdle() {
    }

    public TaskTicket submit(Task task) {
        if (null == task) {
            return null;
        }

        // Only the exact value 10 skips the dispatcher; every other priority, higher or lower, is
        // queued by the dispatcher.
        if (task.getPriority() == 10) {
            return dispatcher.submit(task);
        }

        if (null == task || null == engine) {
            return null;
        }
        return engine.submitTask(task);
    }

    /**
     * Returns false for a null ticket; otherwise true if the pool found and shut down the worker
     * holding the ticket, or if the dispatcher removed it.
     */
    public boolean cancel(TaskTicket ticket) {
        if (null == ticket) {
            return false;
        }

        // 1.先从Processor池中删除。
        boolean result = dispatcher.discardTicket(ticket);// try to find in processor

        // 2.再从EngineConfig消息队列中删除。
        if (!result) {
            // dispatcher not found the ticket
            result = engine.cancelTicket(ticket);
            return result;
        }
        return result;

    }

    public TaskTicket execute(TaskTicket outerTicket, Task task) {
        if (null == dispatcher) {
            return null;
        }
        // Returns null unless outerTicket is a ticket the pool returned from submit; see
        // ThreadTaskPool.reschedule.
        return dispatcher.reschedule(outerTicket, task);
    }
}
