/*
 * Converts call-log upload entries into a protocol Group of Chunks and converts received Groups
 * back into entities. packageEntity turns each UploadIEntityObj into a Chunk. The Chunk's Record
 * head carries the client id, a checksum or server id, and an optional photo hash, and ADD entries
 * also get a vCard-encoded BinaryBlob body. unpackEntity decodes kind-1 chunks into entities and
 * appends them to two parallel lists, read through getAddList and getAddServerList, which keep
 * growing until clear() is called. packageOpret encodes operation results as Chunks whose Meta
 * body holds the status. The vcard codec is created lazily and shared by both directions.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.util;

import QQMPS.BinaryBlob;
import QQMPS.Chunk;
import QQMPS.Group;
import QQMPS.Meta;
import QQMPS.Record;

import com.qq.taf.jce.JceInputStream;
import com.tencent.belnonor.sdk.defines.VCardFactory;
import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.interfaces.IVcard;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl.IDHW_ERROR_CODE;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.UploadIEntityObj;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.UploadIEntityObj.OPTYPE;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.OpRetObject;
import com.tencent.wscl.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CalllogPackageModel {
    private static final String TAG = CalllogPackageModel.class.getSimpleName();
    private IVcard vcard = null;
    private List addList = null;
    private List addServerList = null;

    /**
     * 打包相关逻辑
     */
    public Group packageEntity(List list) {
        // Null or empty input yields null rather than an empty Group, so callers must check the
        // result.
        if (list == null || list.size() == 0) {
            return null;
        }
        if (vcard == null) {
            vcard = VCardFactory.getVCard(16);
        }
        Group group = new Group();
        group.flag = 1;
        ArrayList items = new ArrayList();

        BinaryBlob blob = null;
        OPTYPE type = OPTYPE.ADD;
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            UploadIEntityObj uploadObj = (UploadIEntityObj) iterator.next();
            IEntity entity = uploadObj.getIentity();
            // Reset on each pass so a non-ADD entry never carries the previous entry's blob.
            blob = null;
            if (uploadObj.getOpType() == OPTYPE.ADD) {
                blob = new BinaryBlob();
                byte[] bytes = vcard.composeVcard(entity);
                // If composeVcard returns null, an empty blob is still attached, so every ADD
                // chunk gets a data body.
                if (bytes != null) {
                    blob.bytes = bytes;
                }
            }
            Chunk chunk = new Chunk();
            Record record = new Record();
            OPTYPE optype = uploadObj.getOpType();
            // Only ADD entries get kind 1, which is the only kind unpackEntity decodes; other op
            // types keep Record's default kind.
            if (optype == OPTYPE.ADD) {
                record.kind = 1;
                record.stamp = uploadObj.getChecksum();
            }
            record.label = uploadObj.getClentId();
            // Non-ADD entries put the server id in size, while ADD entries get a checksum in stamp
            // instead.
            if (optype != OPTYPE.ADD) {
                record.size = uploadObj.getServerId();
            }
            if (uploadObj.isNeedPhoto()) {
                record.note = uploadObj.getPhotoMd5();
            }

            chunk.head = record;
            // Only ADD entries have a body; other entries send just the head.
            if (null != blob) {
                chunk.data = blob.toByteArray();
            }
            items.add(chunk);
        }
        group.items = items;
        return group;
    }

    /**
     * Returns UNPACKAGE_ERROR only for a null group or null items; otherwise it returns SUCC even
     * when individual chunks are skipped.
     */
    public int unpackEntity(Group group) {
        if (group == null) {
            return IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt();
        }
        List items = group.items;
        if (items == null) {
            return IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt();
        }
        if (vcard == null) {
            vcard = VCardFactory.getVCard(16);
        }
        // The lists are created once and appended to on every call, so results pile up across
        // calls until clear().
        if (addList == null) {
            addList = new ArrayList();
        }
        if (addServerList == null) {
            addServerList = new ArrayList();
        }

        Iterator it = items.iterator();
        while (it.hasNext()) {
            Chunk chunk = (Chunk) it.next();
            Record head = chunk.head;
            if (head == null) {
                continue;
            }
            // Chunks of any kind other than 1 fall through the switch and are ignored.
            switch (head.kind) {
            case 1:
                byte[] bytes = chunk.data;
                if (bytes == null) {
                    continue;
                }
                // The chunk body is a serialized BinaryBlob, the reverse of blob.toByteArray() in
                // packageEntity.
                JceInputStream jis = new JceInputStream(bytes);
                BinaryBlob blob = new BinaryBlob();
                blob.readFrom(jis);
                try {
                    bytes = blob.bytes;
                    if (bytes != null) {
                        IEntity entity = vcard.parseVcard(bytes);
                        if (entity != null) {
                            // Both lists grow only together, so entry i of addServerList is the
                            // size value for entity i of addList.
                            addServerList.add(Integer.valueOf(head.size));
                            addList.add(entity);
                        }
                    }
                } catch (Exception e) {
                    // A parse failure drops only this chunk, and the loop goes on with the rest.
                    Logger.error(TAG, "unpackContact" + e.toString());
                    continue;
                }
                break;
            }

        }
        return IDHW_ERROR_CODE.SUCC.toInt();
    }

    /**
     * Returns null until unpackEntity has run once.
     */
    public List getAddList() {
        return addList;
    }

    public List getAddServerList() {
        return addServerList;
    }

    /**
     * 打包operate返回结果
     */
    public Group packageOpret(List list) {
        Group group = new Group();
        ArrayList chunkList = new ArrayList();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            OpRetObject op = (OpRetObject) iterator.next();
            Record record = new Record();
            record.kind = op.getOpType();
            // With a null client id the label keeps Record's default value.
            if (op.getClentId() != null) {
                record.label = op.getClentId();
            }
            Meta meta = new Meta();
            // The status travels in Meta.version, serialized as the chunk body.
            meta.version = op.getStatus();
            Chunk chunk = new Chunk();
            chunk.head = record;
            chunk.data = meta.toByteArray();
            chunkList.add(chunk);
        }
        group.items = chunkList;
        return group;
    }

    /**
     * clearCacheData
     */
    public void clear() {
        // Empties the lists without replacing them, so lists already returned by the getters also
        // become empty.
        if (addList != null) {
            addList.clear();
        }

        if (addServerList != null) {
            addServerList.clear();
        }

    }

}
