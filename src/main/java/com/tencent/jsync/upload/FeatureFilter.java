package com.tencent.jsync.upload;

public class FeatureFilter {

    /**
     * 同一天内重复使用是否只计一次
     *
     * @param featureId feature ID
     * @return 没有只计一次的feature，总是false
     */
    public static boolean isCountOnce(int featureId) {
        return false;
    }
}
