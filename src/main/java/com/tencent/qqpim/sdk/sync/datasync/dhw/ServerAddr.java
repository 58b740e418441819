/*
 * Serializable host and port pair kept in BaseServerConfig server lists and written to its cache
 * file.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw;

import java.io.Serializable;

/**
 * 服务器地址
 */
public class ServerAddr implements Serializable {
	public String address = "";
	public int port = 0;

	public ServerAddr(String s, int po) {
		address = s;
		port = po;
	}
}
