package com.tencent.jsync.upload;

import BELNONOR.MAP_SUI_DETAIL;

import com.tencent.jsync.config.ServerConfig;
import com.tencent.qqpim.sdk.utils.net.BelnoNorHttpUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class UploadScheduler {

    private static UploadScheduler instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private UploadScheduler() {}

    public static UploadScheduler getInstance() {
        if (instance == null) {
            synchronized (UploadScheduler.class) {
                if (instance == null) {
                    instance = new UploadScheduler();
                }
            }
        }
        return instance;
    }

    /**
     * 在后台线程把使用信息上报到服务器
     *
     * @param reportDetail 上报对象，为null时不上报
     */
    public void upload(final MAP_SUI_DETAIL reportDetail) {
        if (reportDetail == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                BelnoNorHttpUtil.sendHttpData(reportDetail.toByteArray(), ServerConfig.getServerUrl(), new AtomicInteger());
            }
        });
    }
}
