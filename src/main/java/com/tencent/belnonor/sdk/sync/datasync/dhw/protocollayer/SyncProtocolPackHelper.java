/*
 * Encrypts and decrypts whole serialized Wrapper packets with EncryptTool's default key. It also
 * decides whether a packet is a data packet by checking its header.minor against the codes of ten
 * CommandType constants. The codes are collected once when the object is constructed, and both
 * isDataPack overloads only read that list.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer;

import QQMPS.CommandType;
import QQMPS.Detail;
import QQMPS.Wrapper;

import com.qq.taf.jce.JceInputStream;
import com.tencent.qqpim.sdk.libs.EncryptTool;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;
import java.util.List;

/**
 * 协议包帮助类
 */

public class SyncProtocolPackHelper {

    /**
     * Null entries are skipped in init, so only non-null types add codes to the lookup list.
     */
    private static final CommandType[] dataPackTypes = new CommandType[]{
            CommandType.CS_SYNC_INIT,
            CommandType.CS_SYNC_END,
            CommandType.CS_STREAM_DATA,
            CommandType.CS_STREAM_DATA_END,
            CommandType.CS_STREAM_DATA_END_RET,
            CommandType.SC_SYNC_INIT,
            CommandType.SC_SYNC_END,
            CommandType.SC_STREAM_DATA,
            CommandType.SC_STREAM_DATA_END_RET,
            CommandType.SC_STREAM_DATA_END
    };

    private final List<Integer> dataPackCmdIds = new ArrayList<Integer>();

    public SyncProtocolPackHelper() {
        init();
    }

    private void init() {
        for (CommandType type : dataPackTypes) {
            if (null == type) {
                continue;
            }
            dataPackCmdIds.add(type.getCode());
        }
    }

    /**
     * 打包
     *
     * @return 打包后的数据
     */
    public byte[] pack(Wrapper wrapper) {
        // Serializes the whole Wrapper and then encrypts it with the default key. It returns null
        // when serialization yields null.
        byte[] bytes = wrapper.toByteArray();
        if (bytes == null) {
            return null;
        }
        return EncryptTool.encrypt(bytes, EncryptTool.getKey());
    }

    /**
     * 解包
     *
     * @return Wrapper
     */
    public Wrapper unPack(final byte[] buffer) {
        // Decrypts with the same default key that pack uses. It returns null if decryption fails;
        // otherwise it decodes a Wrapper from the bytes.
        byte[] bytes = EncryptTool.decrypt(buffer, EncryptTool.getKey());
        if (bytes == null) {
            return null;
        }
        JceInputStream inputStream = new JceInputStream(bytes);
        Wrapper jce = new Wrapper();
        jce.readFrom(inputStream);
        return jce;
    }

    /**
     * Returns false when the header is missing. Otherwise it compares header.minor with the
     * collected codes.
     */
    public boolean isDataPack(Wrapper wrapper) {
        Detail detail = wrapper.detail;
        if (detail == null) {
            Plog.v("SyncProtocolPackHelper", "isDataPack cmd is null");
        } else {
            Plog.v("SyncProtocolPackHelper", "isDataPack cmd=" + detail.minor);
        }
        if (null != detail && dataPackCmdIds.contains(detail.minor)) {
            Plog.v("SyncProtocolPackHelper", "isDataPack true");
            return true;
        }
        Plog.v("SyncProtocolPackHelper", "isDataPack false");
        return false;
    }

    public boolean isDataPack(int cmdid) {
        if (dataPackCmdIds.contains(cmdid)) {
            Plog.v("SyncProtocolPackHelper", "isDataPack true");
            return true;
        }
        Plog.v("SyncProtocolPackHelper", "isDataPack false");
        return false;
    }
}
