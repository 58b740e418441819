/*
 * Shared constants for the sync protocol's timeouts, connect and reconnect limits, sync-init and
 * syncend retries, and the waiting-for-ACK buffer. Interface fields are implicitly public static
 * final, so implementing classes read them unqualified.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw;

public interface IDhwDef {

	/**
	 * 无信息通讯时间窗，单位秒
	 */
	int TIMEOUT_NET_SILENT = 120;

	/**
	 * 阻塞询问超时，单位秒
	 */
	int TIMEOUT_BLOCKING_ASK = 40;
	/**
	 * 最大网络连接尝试次数
	 */
	int MAX_TRY_CONNECT_TIMES = 20;
	int MAX_RECONNECT_TIMES = 3;
	/**
	 * 同步初始化的次数
	 */
	int SYNCINIT_RETRY_TIMES = 4;
	/**
	 * 服务器等待并获取数据包的最大次数
	 */
	int MAX_WAITING_AND_GET_PACKAGE_TIMES = 3;

	/**
	 * 最大syncend重取次数
	 */
	public static final int MAX_SYNCEND_REFATCH_TIMES = 3;

	/**
	 * 该阶段syncend确认分片的最长时间
	 */
	public static final int TIMEOUT_MAX_SYNCEND_CONFIRME_WAITING = 5;

	
	/**
	 * 重联帧分发网包间隔
	 */
	int RECONNECT_WAITING_DIVIDER = 1000;
	/**
	 * 等待ACK缓冲区的安全上限
	 */
	public static final int WAITING_ACK_BUF_SAFE_SIZE = 30;

	/**
	 * 检查等待ACK发包表是否已达上限的定时间隔
	 */
	int WAITING_ACK_BUF_CHECK_DIVIDER = 5;

}
