package com.tencent.qqpim.sdk.accesslayer.def;

/** 回调消息 */
public class PMessage {

    public int msgId;

    public int arg1;

    public int arg2;

    public int arg3;

    public Object obj1;

    public Object obj2;

    public static PMessage obtainMsg(int msgId, int arg1) {
        return obtainMsg(msgId, arg1, 0, 0, null, null);
    }

    public static PMessage obtainMsg(int msgId, Object obj1) {
        return obtainMsg(msgId, 0, 0, 0, obj1, null);
    }

    public static PMessage obtainMsg(int msgId, int arg1, int arg2, Object obj1) {
        return obtainMsg(msgId, arg1, arg2, 0, obj1, null);
    }

    public static PMessage obtainMsg(int msgId, int arg1, int arg2, int arg3, Object obj1, Object obj2) {
        PMessage msg = new PMessage();
        msg.msgId = msgId;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.arg3 = arg3;
        msg.obj1 = obj1;
        msg.obj2 = obj2;
        return msg;
    }

    public void setMsg(PMessage msg) {
        msgId = msg.msgId;
        arg1 = msg.arg1;
        arg2 = msg.arg2;
        arg3 = msg.arg3;
        obj1 = msg.obj1;
        obj2 = msg.obj2;
    }
}
