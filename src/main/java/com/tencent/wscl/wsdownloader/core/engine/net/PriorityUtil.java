package com.tencent.wscl.wsdownloader.core.engine.net;

/**
 * 任务优先级
 *
 */
public class PriorityUtil {

    /**
     * @param level 优先级等级
     * @return 任务的优先级, -1 表示没有
     */
    public static int getPriority(int level) {
        return level;
    }
}
