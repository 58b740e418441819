package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import com.tencent.qqpim.sdk.accesslayer.def.PMessage;

/**
 * 把协议层的进度事件转为给界面的进度消息：
 * 8195 整体进度百分比；头像阶段(dataCtrlType 3)为 8210，阶段内百分比
 */
public class DhwEngineProgressStrategy {

    private int lastPercent = 0;
    private int lastPhotoPercent = 0;

    /**
     * @param dataCtrlType 0 会话 1 联系人 2 分组 3 头像 4 短信 5 通话记录
     * @param event        1 初始化，3/4/5 读本地数据，6 服务器告知总数，7 接收数据流，8 服务器数据结束，
     *                     9/10/11/16/17 写本地数据，12/13 子阶段开始/结束，14 SyncEnd发出，15 SyncEnd收到
     * @param total        总数
     * @param current      当前数
     * @param extra        附加信息
     * @return 进度消息，没有进度变化时返回null
     */
    public PMessage convertProgressMessage(int dataCtrlType, int event, int total, int current, Object extra) {
        int begin = getStageBegin(dataCtrlType);
        int end = getStageEnd(dataCtrlType);
        int percent;
        switch (event) {
            case 1:
                percent = 5;
                break;
            case 12:
                percent = begin;
                break;
            case 3:
            case 4:
            case 5:
                percent = begin + (end - begin) * ratio(current, total) / 200;
                break;
            case 7:
            case 9:
            case 10:
            case 11:
            case 16:
            case 17:
                percent = begin + (end - begin) / 2 + (end - begin) * ratio(current, total) / 200;
                break;
            case 13:
                percent = end;
                break;
            case 14:
                percent = 95;
                break;
            case 15:
                percent = 99;
                break;
            default:
                return null;
        }

        if (3 == dataCtrlType) {
            if (percent <= lastPhotoPercent) {
                return null;
            }
            lastPhotoPercent = percent;
            return PMessage.obtainMsg(8210, percent);
        }
        if (percent <= lastPercent) {
            return null;
        }
        lastPercent = percent;
        return PMessage.obtainMsg(8195, percent);
    }

    private int ratio(int current, int total) {
        if (total <= 0) {
            return 0;
        }
        return Math.min(100, current * 100 / total);
    }

    private int getStageBegin(int dataCtrlType) {
        switch (dataCtrlType) {
            case 2:
                return 80;
            case 3:
                return 0;
            default:
                return 10;
        }
    }

    private int getStageEnd(int dataCtrlType) {
        switch (dataCtrlType) {
            case 1:
                return 80;
            case 3:
                return 100;
            default:
                return 90;
        }
    }
}
