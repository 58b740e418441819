/*
 * Holds the parameters of one network task: its type, its priority, the target address and port,
 * the connect and silent timeouts in seconds, and the payload bytes. The constructor is private,
 * so instances are built through obtainTaskDesc. That method sets every field from its arguments
 * except the silent timeout, which keeps 30 unless setSocketSilentTimeOut is called. The connect
 * timeout can only be set at creation, because its setter is private.
 */
package com.tencent.qqpim.sdk.accesslayer.netadapter;

import com.tencent.qqpim.sdk.accesslayer.netadapter.interfaces.IDhwNetDef;

public class NetTaskDesc {

    /**
     * These start as no type and normal priority; obtainTaskDesc overwrites both.
     */
    private int netTaskType = IDhwNetDef.NET_TASK_TYPE_NONE;
    private int taskPriority = IDhwNetDef.NET_PRIORITY_NORMAL;

    private String address = "";
    /**
     * Starts at -1; obtainTaskDesc always replaces it with the caller's port.
     */
    private int port = -1;
    private int connTimeout = 15;
    private int socketSilentTimeOut = 30;

    private byte[] dataToSend = null;

    /**
     * Each field is set to its own current value, so the object keeps the field defaults until
     * obtainTaskDesc overwrites them.
     */
    private NetTaskDesc() {
        setNetTaskType(NetTaskDesc.this.netTaskType);
        setTaskPriority(NetTaskDesc.this.taskPriority);
        setAddress(NetTaskDesc.this.address);
        setPort(NetTaskDesc.this.port);
        setConnTimeout(connTimeout);
    }

    /**
     * 生成一个任务描述的实例
     * 
     * @param netTaskType 任务类型
     * @param taskPriority 任务优先级
     * @param dataToSend 上层希望发送的数据
     * @param address IP地址或者域名
     * @param port 端口
     * @param timeout 超时（秒）
     * @return
     */
    public static NetTaskDesc obtainTaskDesc(int netTaskType, int taskPriority, byte[] dataToSend,
            String address, int port, int timeout) {
        NetTaskDesc instance = new NetTaskDesc();
        instance.setNetTaskType(netTaskType);
        instance.setTaskPriority(taskPriority);
        instance.setDataToSend(dataToSend);
        instance.setAddress(address);
        instance.setPort(port);
        instance.setConnTimeout(timeout);
        return instance;
    }

    public int getNetTaskType() {
        return netTaskType;
    }

    public void setNetTaskType(int netTaskType) {
        this.netTaskType = netTaskType;
    }

    public int getTaskPriority() {
        return taskPriority;
    }

    public void setTaskPriority(int taskPriority) {
        this.taskPriority = taskPriority;
    }

    /**
     * Keeps a reference to the caller's array rather than a copy, so later changes to that array
     * show through.
     */
    public void setDataToSend(byte[] dataToSend) {
        this.dataToSend = dataToSend;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getConnTimeout() {
        return connTimeout;
    }

    private void setConnTimeout(int connTimeout) {
        this.connTimeout = connTimeout;
    }

    public int getSocketSilentTimeOut() {
        return socketSilentTimeOut;
    }

    public void setSocketSilentTimeOut(int socketSilentTimeOut) {
        this.socketSilentTimeOut = socketSilentTimeOut;
    }
}
