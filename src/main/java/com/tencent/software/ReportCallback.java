/*
 * Receives the server reply to the software-list report; the reply is checked for a successful
 * SoftwareListReportResp, but nothing is done with it, so a failed report has no effect.
 */
package com.tencent.software;

import BELNONOR.SoftwareListReportResp;

import com.qq.taf.jce.JceStruct;

import meri.service.ISharkCallBack;

class ReportCallback implements ISharkCallBack {

    final ReportTask task;

    ReportCallback(ReportTask task) {
        this.task = task;
    }

    @Override
    public void onFinish(int seqNo, int cmdId, int retCode, int dataRetCode, JceStruct response) {

        // 上报结果不做处理
        if (response != null && retCode == 0 && response instanceof SoftwareListReportResp) {
        }
    }

}
