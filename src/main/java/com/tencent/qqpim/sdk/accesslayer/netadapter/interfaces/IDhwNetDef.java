package com.tencent.qqpim.sdk.accesslayer.netadapter.interfaces;

/**
 * 
 * 网络调用层返回给上层的消息定义
 */
public interface IDhwNetDef {

    // ------------------------------网络层消息相关的定义如下--------------------

    /** 超时参数宏定义:socket连接超时(秒) */
    public static final int SOCKET_CONN_TIMEOUT = 15;

    /** 超时参数宏定义:socket静默超时(秒) */
    public static final int SOCKET_SILENT_TIMEOUT = 30;

    /** 用于发送数据的阻塞队列的offer方法的阻塞时间，此时间用完后，如果没有成功加入队列，则返回失败 */
    public static final int TIMEOUT_BLOCKING_TASK_SEND = 60;

    /** 返回消息定义:返回码表示正常 */
    public static final int ERR_NONE = 0x00;

    /** 返回消息定义:返回码表示错误 */
    public static final int ERR_FAILED = 0x2001;

    /** 任务类型定义:无 */
    public static final int NET_TASK_TYPE_NONE = 0;

    /** 任务类型定义:http */
    public static final int NET_TASK_TYPE_HTTP = 1;

    /** 任务类型定义:tcp */
    public static final int NET_TASK_TYPE_TCP = 2;

    /** 任务类型定义:udp */
    public static final int NET_TASK_TYPE_UDP = 3;

    /** 任务优先级:normal */
    public static final int NET_PRIORITY_NORMAL = 5;

    /** 任务优先级:MAX */
    public static final int NET_PRIORITY_MAX = NET_PRIORITY_NORMAL * 2;

    /** 返回消息定义:返回码表示错误 */
    public static final int MSG_NET_ERR = 0x1000;

    /** 返回消息定义:tcp连通 */
    public static final int MSG_NET_TCP_CONNECT_SUCC = MSG_NET_ERR + 1;

    /** 返回消息定义:tcp连接失败 */
    public static final int MSG_NET_TCP_CONNECT_FIALED = MSG_NET_ERR + 2;

    /** 返回消息定义:tcp连接成功后收到的数据包 */
    public static final int MSG_NET_TCP_RECVED_PAKAGE = MSG_NET_ERR + 3;

    /** 返回消息定义:tcp连接因为超时被关闭 */
    public static final int MSG_NET_TCP_SOCKET_TIMEOUT = MSG_NET_ERR + 4;

    /** 返回消息定义:tcp连接因为socket错误被关闭 */
    public static final int MSG_NET_TCP_SOCKET_ERR = MSG_NET_ERR + 4;

    /** 网络层错误码 :无错误发生*/
    public static final int NETERR_TCP_CONNECT_ERRNONE = 0;

    /** 网络层错误码 :域名无法解析 */
    public static final int NETERR_TCP_CONNECT_UNKNOWHOST = 0x0101;
    /** 网络层错误码 :连接非法 */
    public static final int NETERR_TCP_CONNECT_ILLEGALARGUMENT = 0x0102;
    /** 网络层错误码 :socket错误 */
    public static final int NETERR_TCP_CONNECT_SOCKETEXCEPTION = 0x0103;
    /** 网络层错误码 :I/O错误 */
    public static final int NETERR_TCP_CONNECT_IOEXCEPTION = 0x0104;
    /** 网络层错误码 :路由为空*/
    public static final int NETERR_TCP_GET_ADDR_LIST_NULL = 0x0106;
    /** 网络层错误码 :底层异常*/
    public static final int NETERR_PHYSICS_EXCEPTION = 0x0107;
    /** 网络层错误码 :未定义错误*/
    public static final int NETERR_TCP_UNKONW = 0x0108;
    /** 网络层错误码 :流量限制*/
    public static final int NETERR_FLOW = 0x0109;
    /** 网络层错误码 :未知错误,可能是调用程序的错误导致 */
    public static final int NETERR_TCP_CONNECT_ERR_UNKNOW = 0X205;

    /** 网络层错误码 : 接收数据超时 */
    public static final int NETERR_TCP_WAITING_TIMEOUT = 0X300;
    /** 网络层错误码 : 接收非法数据 */
    public static final int NETERR_TCP_ILLEGAL_PACKAGE = 0X301;

    /** 网络类型定义 */
    /** 网络类型:未知 */
    public static final int NET_TYPE_UNKNOW = 0;
    /** 网络类型:wifi */
    public static final int NET_TYPE_WIFI = 1;
    /** 网络类型：2G */
    public static final int NET_TYPE_2G = 2;
    /** 网络类型：3G */
    public static final int NET_TYPE_3G = 3;

    /** 运营商类型定义 */
    /** 运营商类型：未知 */
    public static final int TELE_OPERATOR_UNKNOW = 0;
    /** 运营商类型：电信 */
    public static final int TELE_OPERATOR_TELECOM = 1;
    /** 运营商类型：联通 */
    public static final int TELE_OPERATOR_UNICOM = 2;
    /** 运营商类型：移动 */
    public static final int TELE_OPERATOR_CHINAMOBILE = 3;

}
