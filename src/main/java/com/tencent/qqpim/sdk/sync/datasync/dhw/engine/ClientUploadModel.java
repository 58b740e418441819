package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.ClientStatusReport;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.SyncOperateDetail;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;

/**
 * 客户端状态报告的数据（随SyncEnd/SyncCancel上报给服务器）
 */
public class ClientUploadModel {

    private static ClientUploadModel instance = null;

    private long startTime = 0;
    private int cstat = 0;
    private int errCode = 0;
    private SyncOperateDetail dataOpDetail = null;

    public static synchronized ClientUploadModel getSingleInstance() {
        if (null == instance) {
            instance = new ClientUploadModel();
        }
        return instance;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setCStat(int cstat, int errCode) {
        this.cstat = cstat;
        this.errCode = errCode;
    }

    public void setDataOpDetail(SyncOperateDetail detail) {
        this.dataOpDetail = detail;
    }

    public ClientStatusReport getClientStatusReport() {
        ClientStatusReport report = new ClientStatusReport();
        report.setCstat(cstat);
        report.setErrCode(errCode);
        report.setTotalTime((short) ((System.currentTimeMillis() - startTime) / 1000));
        if (null != dataOpDetail) {
            report.setAddCount((short) dataOpDetail.getLocalAddNum());
            report.setMdfCount((short) dataOpDetail.getLocalMdfNum());
            report.setDelCount((short) dataOpDetail.getLocalDelNum());
            report.setTotalCountBefore((short) dataOpDetail.getLocalTotalNumBeforeSync());
            report.setTotalCountAfter((short) dataOpDetail.getLocalTotalNumAfterSync());
        }
        report.setManufactor(BelnoNorUtils.getManufaturer());
        report.setModel(BelnoNorUtils.getModel());
        return report;
    }
}
