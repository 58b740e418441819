/*
 * Tracks tasks that run on per-task workers. submit builds a TaskProcessor with the shared
 * scheduler, starts it, and maps a new ticket to that worker in runningTasks. discardTicket finds
 * the worker by its ticket, or else by matching the current task among the resident workers, and
 * shuts it down. reschedule uses the same map to let a running worker schedule another task. The
 * constructor creates the thread group through startWorkers, and runningTasks is created on the
 * first submit, so any lookup before then finds nothing.
 */
package com.tencent.qqpim.sdk.libs.netengine;

import com.tencent.qqpim.sdk.libs.task.Task;
import com.tencent.qqpim.sdk.libs.task.TaskPool;
import com.tencent.qqpim.sdk.libs.task.TaskTicket;
import com.tencent.qqpim.sdk.libs.task.TaskWorker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * TaskPool 实现。
 */
public class ThreadTaskPool implements TaskPool {

    /**
     * Resident workers; startWorkers adds none, so this list stays empty and the fallback scan in
     * findProcessor matches nothing.
     */
    private List tasks = null;
    private ThreadGroup threadGroup = null;
    private final com.tencent.qqpim.sdk.libs.task.TaskScheduler engineConfig;
    /**
     * Null until the first submit; the keys are the tickets that submit returned.
     */
    private Map runningTasks;

    public ThreadTaskPool(com.tencent.qqpim.sdk.libs.task.TaskScheduler inEngineConfig) {
        engineConfig = inEngineConfig;
        startWorkers(inEngineConfig);
    }

    /**
     * {@inheritDoc com.tencent.qqpim.sdk.libs.task.TaskPool#reschedule(com.tencent.qqpim.sdk.libs.task.TaskTicket, com.tencent.qqpim.sdk.libs.task.Task)}
     */
    @Override
    public TaskTicket reschedule(TaskTicket outerTicket, Task task) {

        if (runningTasks == null) {
            return null;
        }

        // The lookup uses the ticket's equals and hashCode against the keys that submit stored.
        TaskWorker processor = (TaskWorker) runningTasks.get(outerTicket);
        if (null == processor) {
            return null;
        }
        return processor.createTicket(task);
    }

    /**
     * {@inheritDoc com.tencent.qqpim.sdk.libs.task.TaskPool#discardTicket(com.tencent.qqpim.sdk.libs.task.TaskTicket)}
     */
    @Override
    public boolean discardTicket(TaskTicket ticket) {
        TaskWorker processor = findProcessor(ticket);
        if (null == processor) {
            return false;
        }

        // Shutting down the worker also cancels its current task (see TaskProcessor.shutdown);
        // true only means a worker was found.
        processor.shutdown();
        return true;
    }

    private TaskWorker findProcessor(final TaskTicket ticket) {
        if (null == ticket) {
            return null;
        }
        // The ticket map is checked first; the scan of resident workers below is the fallback.
        if (null != runningTasks) {
            TaskWorker wroker = (TaskWorker) runningTasks.get(ticket);
            if (null != wroker) {
                return wroker;
            }
        }
        if (null == tasks) {
            return null;
        }
        TaskWorker processor = null;
        for (Iterator i = (Iterator) tasks.iterator(); i.hasNext(); ) {
            TaskWorker worker = (TaskWorker) i.next();
            if (null == worker) {
                continue;
            }
            Task task = worker.getCurrentTask();
            if (null != task) {
                // Workers are matched with the task's equals against the ticket's task, and the
                // first match wins.
                if (task.equals(ticket.getTask())) {
                    processor = worker;
                    break;
                }
            }
        }
        return processor;
    }

    /**
     * {@inheritDoc com.tencent.qqpim.sdk.libs.task.TaskPool#submit(com.tencent.qqpim.sdk.libs.task.Task)}
     */
    @Override
    public TaskTicket submit(Task task) {
        if (runningTasks == null) {
            runningTasks = new HashMap();
        }
        // Each submit creates and starts a new worker in this pool's thread group; the task is set
        // before start so that run finds it.
        TaskWorker worker = new TaskProcessor(threadGroup, TaskProcessor.class.getName(), engineConfig);
        worker.setCurrentTask(task);
        worker.start();
        // This ticket is the key that reschedule and discardTicket later need to reach this
        // worker.
        TaskTicket outerTicket = TaskTicket.create(task);
        runningTasks.put(outerTicket, worker);
        return outerTicket;
    }

    private void startWorkers(final com.tencent.qqpim.sdk.libs.task.TaskScheduler config) {
        // Any earlier thread group is stopped before it is replaced; on first construction it is
        // null.
        if (null != threadGroup) {
            // 首先停止已经配置的线程
            threadGroup.stop();
        }

        threadGroup = null;
        tasks = null;

        // 常驻工作线程个数。
        int threads = 0;

        // The resident count is zero, so the loop below never runs and only the thread group is
        // created.
        tasks = new ArrayList(threads);

        threadGroup = new ThreadGroup(ThreadTaskPool.class.getName());

        TaskWorker processor = null;
        for (int i = 0; i < threads; i++) {
            processor = new com.tencent.qqpim.sdk.libs.task.TaskProcessor(threadGroup, com.tencent.qqpim.sdk.libs.task.TaskProcessor.class.getName() + "" + i, config);
            processor.setPriority(5);
            tasks.add(processor);
            processor.start();
        }
    }
}
