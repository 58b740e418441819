/*
 * Stand-in for the cloud's count and SMS-summary services (Tencent's servers,
 * which can't be had): Shark 7040 and WUP norvano/GetRecordNum (records per data
 * type), Shark 7043 (SMS since a time) and Shark 7044 (the SMS grouped by
 * conversation). Each is answered from the records the account's backups left in
 * the cloud (account.records(type), the vCards the client sent); the SMS are read
 * with the SDK's own vCard codec. Only keys the cloud issued are answered.
 * A DBStatus holds the total the cloud keeps of a type and what the account's last
 * sync of that type added, modified and deleted in the cloud.
 */
package com.tencent.stubs.cloud;

import NORVANO.DBStatus;
import NORVANO.GetRecordNumReq;
import NORVANO.GetRecordNumResp;
import NORVANO.GetSMSNumReq;
import NORVANO.GetSMSNumResp;
import NORVANO.GetSMSSummaryReq;
import NORVANO.GetSMSSummaryResp;
import NORVANO.SMSNumCommonInfo;
import NORVANO.SMSSummary;

import com.tencent.belnonor.sdk.defines.VCardFactory;
import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.object.ContactEvent;
import com.tencent.belnonor.sdk.utils.DataConverter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CloudCounts {

    /** One SMS as the cloud reads it from the vCard the client sent. */
    static class Sms {
        String number;
        String name;
        String body;
        long date;
    }

    private final StandInCloud cloud;

    public CloudCounts(StandInCloud cloud) {
        this.cloud = cloud;
        StandInCloud.Handler recordNum = request -> recordNum(request.getByClass("req", new GetRecordNumReq()));
        cloud.on("shark", "7040", recordNum);
        cloud.on("norvano", "GetRecordNum", recordNum);
        cloud.on("shark", "7043", request -> smsNum(request.getByClass("req", new GetSMSNumReq())));
        cloud.on("shark", "7044", request -> smsSummary(request.getByClass("req", new GetSMSSummaryReq())));
    }

    /** The data type the cloud stores records under for a type of the count requests (1 contact, 3 SMS, 5 call log). */
    private static int storedType(int requestType) {
        switch (requestType) {
            case 1:
                return 1;
            case 3:
                return 4;
            case 5:
                return 16;
            default:
                return -1;
        }
    }

    private GetRecordNumResp recordNum(GetRecordNumReq req) {
        GetRecordNumResp resp = new GetRecordNumResp();
        resp.serverStat = new ArrayList<DBStatus>();
        StandInCloud.Account account = cloud.signedIn(req.userInfo);
        if (account == null) {
            resp.result = 1;
            return resp;
        }
        if (req.needGetNumList != null) {
            for (Object o : req.needGetNumList) {
                int type = (Integer) o;
                if (storedType(type) < 0) {
                    continue;
                }
                DBStatus status = new DBStatus();
                status.dataType = type;
                status.totalCount = account.records(storedType(type)).size();
                int[] changes = account.lastChanges.get(storedType(type));
                if (changes != null) {
                    status.addCount = changes[0];
                    status.mdfCount = changes[1];
                    status.delCount = changes[2];
                }
                resp.serverStat.add(status);
            }
        }
        resp.result = 0;
        return resp;
    }

    private GetSMSNumResp smsNum(GetSMSNumReq req) throws Exception {
        GetSMSNumResp resp = new GetSMSNumResp();
        resp.SMSNumList = new ArrayList<SMSNumCommonInfo>();
        StandInCloud.Account account = cloud.signedIn(req.userInfo);
        if (account == null) {
            resp.result = 1;
            return resp;
        }
        List<Sms> all = smsOf(account);
        if (req.needGetNumTimeList != null) {
            for (Object o : req.needGetNumTimeList) {
                int since = (Integer) o;
                SMSNumCommonInfo info = new SMSNumCommonInfo();
                info.time = since;
                for (Sms sms : all) {
                    if (sms.date >= since * 1000L) {
                        info.Num++;
                    }
                }
                resp.SMSNumList.add(info);
            }
        }
        resp.result = 0;
        return resp;
    }

    private GetSMSSummaryResp smsSummary(GetSMSSummaryReq req) throws Exception {
        GetSMSSummaryResp resp = new GetSMSSummaryResp();
        resp.SMSSummaryList = new ArrayList<SMSSummary>();
        StandInCloud.Account account = cloud.signedIn(req.userInfo);
        if (account == null) {
            resp.result = 1;
            return resp;
        }
        List<Sms> all = smsOf(account);
        // newest first, so each conversation's first SMS is its newest
        all.sort((a, b) -> Long.compare(b.date, a.date));
        Map<String, SMSSummary> conversations = new LinkedHashMap<String, SMSSummary>();
        for (Sms sms : all) {
            SMSSummary conversation = conversations.get(sms.number);
            if (conversation == null) {
                conversation = new SMSSummary();
                conversation.number = sms.number;
                conversation.name = sms.name;
                conversation.summary = sms.body;
                conversation.sendTime = (int) (sms.date / 1000);
                conversations.put(sms.number, conversation);
            }
            conversation.num++;
        }
        for (SMSSummary conversation : conversations.values()) {
            if (req.maxCount > 0 && resp.SMSSummaryList.size() >= req.maxCount) {
                break;
            }
            resp.SMSSummaryList.add(conversation);
        }
        resp.result = 0;
        resp.timeStamp = all.isEmpty() ? 0 : (int) (all.get(0).date / 1000);
        resp.totalSMSNum = all.size();
        resp.totalSessionNum = conversations.size();
        return resp;
    }

    /** The account's backed-up SMS, read with the SDK's SMS vCard codec. */
    private static List<Sms> smsOf(StandInCloud.Account account) throws Exception {
        List<Sms> list = new ArrayList<Sms>();
        for (byte[] record : account.records(4).values()) {
            Sms sms = sms(record);
            if (sms != null) {
                list.add(sms);
            }
        }
        return list;
    }

    /** One backed-up SMS read with the SDK's SMS vCard codec, or null if it is not one. */
    static Sms sms(byte[] record) throws IOException {
        IEntity entity = VCardFactory.getVCard(4).parseVcard(record);
        if (entity == null) {
            return null;
        }
        Sms sms = new Sms();
        entity.moveToFirst();
        while (!entity.isAfterLast()) {
            ContactEvent event = entity.getCurrentValue();
            String property = event == null ? null : event.getPart(0);
            if ("SENDER".equals(property)) {
                sms.number = event.getPart(2);
            } else if ("SENDNAME".equals(property)) {
                sms.name = event.getPart(2);
            } else if ("SENDDATE".equals(property)) {
                sms.date = DataConverter.parseDateToMillis(event.getPart(2));
            } else if ("INFORMATION".equals(property)) {
                sms.body = event.getPart(2);
            }
            entity.moveToNext();
        }
        return sms;
    }
}
