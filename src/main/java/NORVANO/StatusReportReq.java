/*
 * Packs a device status report into one JCE message with tags 0 to 28: three identity strings, two
 * int codes, a run of short counters and timings, four descriptive strings, and a set of short
 * flags and client-side counters. writeTo and readFrom must give each field the same tag, since
 * the tag number, not the field's place in the class, pairs a value with its field on the wire.
 * Tags 0 to 15 are required when decoding. Tags 16 to 28 are optional, so a message ending at tag
 * 15 still decodes.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class StatusReportReq extends JceStruct
{

    /**
     * Strings start empty rather than null, so every string tag, including the guarded ones 16 to
     * 19, is written for a default-built report.
     */
    public StatusReportReq()
    {
        username = "";
        lc = "";
        imei = "";
        cstat = 0;
        tccErr = 0;
        syncTime = 0;
        photoTime = 0;
        totalTime = 0;
        nettype = 0;
        addCount = 0;
        mdfCount = 0;
        delCount = 0;
        totalCount1 = 0;
        totalCount2 = 0;
        totalReadCount = 0;
        retryCount = 0;
        manufactor = "";
        model = "";
        system = "";
        exceptionstr = "";
        statusFlag1 = 0;
        statusFlag2 = 0;
        statusFlag3 = 0;
        clientOperateType = 0;
        clientBackupTime = 0;
        clientClearAddressTime = 0;
        clientOperatePersonCount = 0;
        clientRollbackTime = 0;
        serverAfterSyncTotalCount = 0;
    }

    /**
     * Each field is first reset to its default and then overwritten by the matching argument. A
     * null passed for manufactor, model, system or exceptionstr makes writeTo leave that tag out.
     */
    public StatusReportReq(String username, String lc, String imei, int cstat, int tccErr, short syncTime, short photoTime, short totalTime, byte nettype, 
            short addCount, short mdfCount, short delCount, short totalCount1, short totalCount2, short totalReadCount, 
            short retryCount, String manufactor, String model, String system, String exceptionstr, short statusFlag1, 
            short statusFlag2, short statusFlag3, byte clientOperateType, short clientBackupTime, short clientClearAddressTime, 
            short clientOperatePersonCount, short clientRollbackTime, short serverAfterSyncTotalCount)
    {
        this.username = "";
        this.lc = "";
        this.imei = "";
        this.cstat = 0;
        this.tccErr = 0;
        this.syncTime = 0;
        this.photoTime = 0;
        this.totalTime = 0;
        this.nettype = 0;
        this.addCount = 0;
        this.mdfCount = 0;
        this.delCount = 0;
        this.totalCount1 = 0;
        this.totalCount2 = 0;
        this.totalReadCount = 0;
        this.retryCount = 0;
        this.manufactor = "";
        this.model = "";
        this.system = "";
        this.exceptionstr = "";
        this.statusFlag1 = 0;
        this.statusFlag2 = 0;
        this.statusFlag3 = 0;
        this.clientOperateType = 0;
        this.clientBackupTime = 0;
        this.clientClearAddressTime = 0;
        this.clientOperatePersonCount = 0;
        this.clientRollbackTime = 0;
        this.serverAfterSyncTotalCount = 0;
        this.username = username;
        this.lc = lc;
        this.imei = imei;
        this.cstat = cstat;
        this.tccErr = tccErr;
        this.syncTime = syncTime;
        this.photoTime = photoTime;
        this.totalTime = totalTime;
        this.nettype = nettype;
        this.addCount = addCount;
        this.mdfCount = mdfCount;
        this.delCount = delCount;
        this.totalCount1 = totalCount1;
        this.totalCount2 = totalCount2;
        this.totalReadCount = totalReadCount;
        this.retryCount = retryCount;
        this.manufactor = manufactor;
        this.model = model;
        this.system = system;
        this.exceptionstr = exceptionstr;
        this.statusFlag1 = statusFlag1;
        this.statusFlag2 = statusFlag2;
        this.statusFlag3 = statusFlag3;
        this.clientOperateType = clientOperateType;
        this.clientBackupTime = clientBackupTime;
        this.clientClearAddressTime = clientClearAddressTime;
        this.clientOperatePersonCount = clientOperatePersonCount;
        this.clientRollbackTime = clientRollbackTime;
        this.serverAfterSyncTotalCount = serverAfterSyncTotalCount;
    }

    /**
     * Tags are written in ascending order 0 to 28, one per field, mirroring readFrom; renumbering
     * a tag on one side only breaks decoding with peers.
     */
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(username, 0);
        jceoutputstream.write(lc, 1);
        jceoutputstream.write(imei, 2);
        jceoutputstream.write(cstat, 3);
        jceoutputstream.write(tccErr, 4);
        jceoutputstream.write(syncTime, 5);
        jceoutputstream.write(photoTime, 6);
        jceoutputstream.write(totalTime, 7);
        jceoutputstream.write(nettype, 8);
        jceoutputstream.write(addCount, 9);
        jceoutputstream.write(mdfCount, 10);
        jceoutputstream.write(delCount, 11);
        jceoutputstream.write(totalCount1, 12);
        jceoutputstream.write(totalCount2, 13);
        jceoutputstream.write(totalReadCount, 14);
        jceoutputstream.write(retryCount, 15);
        // The four optional strings are each written only when non-null, so a report decoded
        // without tag 17 has model null and re-encodes without tag 17 too.
        if (null != manufactor)
            jceoutputstream.write(manufactor, 16);
        if (null != model)
            jceoutputstream.write(model, 17);
        if (null != system)
            jceoutputstream.write(system, 18);
        if (null != exceptionstr)
            jceoutputstream.write(exceptionstr, 19);
        // Unlike the optional strings, the optional numeric fields 20 to 28 are always written,
        // since a primitive has no null to mark absence.
        jceoutputstream.write(statusFlag1, 20);
        jceoutputstream.write(statusFlag2, 21);
        jceoutputstream.write(statusFlag3, 22);
        jceoutputstream.write(clientOperateType, 23);
        jceoutputstream.write(clientBackupTime, 24);
        jceoutputstream.write(clientClearAddressTime, 25);
        jceoutputstream.write(clientOperatePersonCount, 26);
        jceoutputstream.write(clientRollbackTime, 27);
        jceoutputstream.write(serverAfterSyncTotalCount, 28);
    }

    /**
     * Fields are assigned in tag order, so if a required tag is missing, the fields read before it
     * already hold new values when the decode fails.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        username = jceinputstream.readString(0, true);
        lc = jceinputstream.readString(1, true);
        imei = jceinputstream.readString(2, true);
        cstat = jceinputstream.read(cstat, 3, true);
        tccErr = jceinputstream.read(tccErr, 4, true);
        syncTime = jceinputstream.read(syncTime, 5, true);
        photoTime = jceinputstream.read(photoTime, 6, true);
        totalTime = jceinputstream.read(totalTime, 7, true);
        nettype = jceinputstream.read(nettype, 8, true);
        addCount = jceinputstream.read(addCount, 9, true);
        mdfCount = jceinputstream.read(mdfCount, 10, true);
        delCount = jceinputstream.read(delCount, 11, true);
        totalCount1 = jceinputstream.read(totalCount1, 12, true);
        totalCount2 = jceinputstream.read(totalCount2, 13, true);
        totalReadCount = jceinputstream.read(totalReadCount, 14, true);
        retryCount = jceinputstream.read(retryCount, 15, true);
        // For an absent optional string, readString yields null rather than the constructor's
        // empty string.
        manufactor = jceinputstream.readString(16, false);
        model = jceinputstream.readString(17, false);
        system = jceinputstream.readString(18, false);
        exceptionstr = jceinputstream.readString(19, false);
        // Each optional numeric read passes the field's current value as the fallback. On a fresh
        // object a missing tag 20 leaves statusFlag1 at 0, but on an object reused after decoding
        // statusFlag1 = 3, a later message without tag 20 keeps 3.
        statusFlag1 = jceinputstream.read(statusFlag1, 20, false);
        statusFlag2 = jceinputstream.read(statusFlag2, 21, false);
        statusFlag3 = jceinputstream.read(statusFlag3, 22, false);
        clientOperateType = jceinputstream.read(clientOperateType, 23, false);
        clientBackupTime = jceinputstream.read(clientBackupTime, 24, false);
        clientClearAddressTime = jceinputstream.read(clientClearAddressTime, 25, false);
        clientOperatePersonCount = jceinputstream.read(clientOperatePersonCount, 26, false);
        clientRollbackTime = jceinputstream.read(clientRollbackTime, 27, false);
        serverAfterSyncTotalCount = jceinputstream.read(serverAfterSyncTotalCount, 28, false);
    }

    /**
     * Public and mutable: callers set fields directly before writeTo or read them after readFrom.
     */
    public String username;
    public String lc;
    public String imei;
    public int cstat;
    public int tccErr;
    public short syncTime;
    public short photoTime;
    public short totalTime;
    /**
     * nettype and clientOperateType are bytes, so they hold only -128 to 127.
     */
    public byte nettype;
    /**
     * The counters and timings are shorts holding -32768 to 32767; narrowing a larger count into
     * one wraps it, e.g. 40000 becomes -25536.
     */
    public short addCount;
    public short mdfCount;
    public short delCount;
    public short totalCount1;
    public short totalCount2;
    public short totalReadCount;
    public short retryCount;
    public String manufactor;
    public String model;
    public String system;
    public String exceptionstr;
    public short statusFlag1;
    public short statusFlag2;
    public short statusFlag3;
    public byte clientOperateType;
    public short clientBackupTime;
    public short clientClearAddressTime;
    public short clientOperatePersonCount;
    public short clientRollbackTime;
    public short serverAfterSyncTotalCount;
    static int cache_cstat;
}
