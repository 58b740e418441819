/*
 * Entry point for recording feature use. setContext must run first to fill the shared context
 * holders, and recordUseInfo then builds a record stamped with the current time. With protocol
 * version 1, which ServerConfig returns, the record is stored locally through ReportManager;
 * otherwise it is wrapped in a one-item report and handed to UploadScheduler straight away.
 */
package com.tencent.jsync.task;

import android.content.Context;

import BELNONOR.MAP_SUI_DETAIL;

import com.tencent.jsync.config.ServerConfig;
import com.tencent.jsync.model.OperationType;
import com.tencent.jsync.model.SyncOperation;
import com.tencent.jsync.report.ReportManager;
import com.tencent.jsync.report.db.SoftUseInfo;
import com.tencent.jsync.upload.UploadScheduler;
import com.tencent.belnonor.sdk.core.comm.AppContextHolder;
import com.tencent.belnonor.sdk.core.config.ConfigDao;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;

import java.util.ArrayList;
import java.util.List;

public class SyncLauncher {

    /**
     * Sets the context that every later DAO uses, and initialises the ConfigDao environment.
     */
    public static void setContext(Context context) {
        AppContextHolder.appContext = context;
        BelnoNorUtils.APPLICATION_CONTEXT = context;
        ConfigDao.getInstance().initEnvironment();
    }
    public static void recordUseInfo(int feature){

        SoftUseInfo softUseInfo = createUseInfo(feature);

        if (ServerConfig.getProtocolVersion() == 1) {
            ReportManager.addLog(softUseInfo);
        } else {
            submitUseInfo(softUseInfo);
        }
    }

    private static void submitUseInfo(SoftUseInfo softUseInfo) {
        OperationType opType = OperationType.ADD;
        SyncOperation op = new SyncOperation(opType, softUseInfo);

        List<Object> objects = new ArrayList<>();
        objects.add(op.getEntity());

        // Cannot be null here: the list holds one non-null record, so groupByDay returns a
        // one-entry map and the detail gets exactly one item.
        MAP_SUI_DETAIL reportDetail = ReportManager.toReportDetail(objects);//不会为null
        UploadScheduler.getInstance().upload(reportDetail);
    }

    private static SoftUseInfo createUseInfo(int feature) {
        SoftUseInfo useInfo = new SoftUseInfo();
        useInfo.setFeatureId(feature);
        useInfo.setLc("DPILEOPDENG");
        // Every record gets network type 0, the success flag 1, a count of 1 and failure reason 0,
        // whatever actually happened.
        useInfo.setNetType(0);
        useInfo.setSucc(1);//硬编码：成功
        useInfo.setTime(1);
        useInfo.setCurrentTime(System.currentTimeMillis());
        useInfo.setProcess(0);
        useInfo.setFailReason(0);
        return useInfo;
    }
}
