/*
 * Runs the single task set on the worker, once, on the worker's own run; any Throwable it raises
 * is logged and swallowed. ThreadTaskPool sets the task before starting the worker and calls
 * shutdown when the ticket is discarded. createTicket hands the scheduling of a follow-up task to
 * the current task.
 */
package com.tencent.qqpim.sdk.libs.netengine;

import com.tencent.qqpim.sdk.libs.task.Task;
import com.tencent.qqpim.sdk.libs.task.TaskTicket;
import com.tencent.qqpim.sdk.libs.task.TaskWorker;
import com.tencent.belnonor.sdk.utils.log.Plog;

/**
 * 任务处理器，用于执行从工作队列取得的任务。
 */
public class TaskProcessor extends TaskWorker {

    /**
     * @param inGroup 线程组
     * @param inName  线程名
     * @param config  引擎配置
     */
    public TaskProcessor(ThreadGroup inGroup, String inName, com.tencent.qqpim.sdk.libs.task.TaskScheduler config) {
        super(inGroup, inName, config);
    }

    /**
     * @see com.tencent.qqpim.sdk.libs.task.TaskWorker#shutdown()
     */
    @Override
    public void shutdown() {
        // The base worker is shut down first, and then the running task, if there is one, is asked
        // to cancel itself.
        super.shutdown();
        Plog.e("BaseTaskProcessor", "cancel");
        if (null != getCurrentTask()) {
            getCurrentTask().cancel();
        }
    }

    /**
     * @see com.tencent.qqpim.sdk.libs.task.TaskWorker#run()
     */
    @Override
    public void run() {
        try {
            // If the thread was interrupted before this point, the task is skipped entirely;
            // Thread.interrupted also clears the interrupt flag.
            if (!Thread.interrupted()) {
                executeTask();
            }

        } catch (Throwable e) {
            // Catching Throwable keeps any error from the task inside this thread; it is only
            // logged and printed.
            Plog.e("BaseTaskProcessor", "run t = " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 执行任务
     */
    private void executeTask() {
        Task task = getCurrentTask();
        if (null != task) {
            task.execute();
        }
    }

    /**
     * 创建执行此任务的TaskTicket。
     *
     * @param task 将要执行的任务。
     * @return 执行此任务的TaskTicket，当前没有任务时返回空。
     * @see com.tencent.qqpim.sdk.libs.task.TaskWorker#createTicket(com.tencent.qqpim.sdk.libs.task.Task)
     */
    @Override
    public TaskTicket createTicket(Task task) {
        // Returns null when no task is set; otherwise it returns whatever the current task's
        // schedule returns, which is null for NetTask and SendTask.
        Task currentTask = getCurrentTask();
        if (null == currentTask) {
            return null;
        }
        return currentTask.schedule(task);
    }

}
