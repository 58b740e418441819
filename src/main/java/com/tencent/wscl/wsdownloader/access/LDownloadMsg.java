/*
 * Event passed to listeners; status holds a DOWNLOADMSG_STATUS integer from 1 (begin) to 5 (all
 * finished), and only the fields that apply to that event are filled in.
 */
package com.tencent.wscl.wsdownloader.access;

public class LDownloadMsg {
    public int status;
    public String fileName;
    public long allSize;
    public long currentSize;
    public String filePath;
    /**
     * Zero matches ERROR_CODE.ERROR_NULL and stays unchanged on messages that do not report a
     * failure.
     */
    public int errorCode = 0;
    public String errorMsg = "";
    public int retryTime;

    public static enum DOWNLOADMSG_STATUS {
        STATUS_BEGIN(1), STATUS_PROCESS(2), STATUS_SINGLE_FINSH(3), STATUS_SINGLE_FAILED(4),
        STATUS_ALL_FINSH(5);

        int value = 0;

        private DOWNLOADMSG_STATUS(int value) {
            this.value = value;
        }

        public int toInt() {
            return this.value;
        }
    }

}
