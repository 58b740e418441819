package com.tencent.stubs.cloud;

import com.tencent.belnonor.sdk.defines.VCardFactory;
import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.object.CallLogEntity;
import com.tencent.belnonor.sdk.object.ContactEntity;
import com.tencent.belnonor.sdk.object.ContactEvent;
import com.tencent.belnonor.sdk.object.SmsEntity;
import com.tencent.wscl.util.DateTimeUtil;

/** Records in the cloud as a backup leaves them: the vCards the SDK's own codec makes, under a server id. */
public final class BackedUpRecords {

    private BackedUpRecords() {
    }

    public static void contact(StandInCloud.Account account, String name, String number) {
        ContactEntity contact = new ContactEntity();
        contact.putValue(event("N", name));
        contact.putValue(event("TEL", number));
        put(account, 1, contact);
    }

    public static void sms(StandInCloud.Account account, String number, String name, long date, String body) {
        SmsEntity sms = new SmsEntity();
        sms.putValue(event("FOLDER", "INBOX"));
        sms.putValue(event("SENDER", number));
        sms.putValue(event("SENDNAME", name));
        sms.putValue(event("SENDDATE", DateTimeUtil.formatUtc(date)));
        sms.putValue(event("INFORMATION", body));
        put(account, 4, sms);
    }

    public static void callLog(StandInCloud.Account account, String number, long date) {
        CallLogEntity call = new CallLogEntity();
        call.putValue(event("TEL", number));
        call.putValue(event("DATE", DateTimeUtil.formatUtc(date)));
        put(account, 16, call);
    }

    private static void put(StandInCloud.Account account, int dataType, IEntity entity) {
        String serverId = String.valueOf(account.records(dataType).size() + 1);
        account.records(dataType).put(serverId, VCardFactory.getVCard(dataType).composeVcard(entity));
    }

    public static ContactEvent event(String property, String value) {
        ContactEvent event = new ContactEvent();
        event.setValue(0, property);
        event.setValue(2, value);
        return event;
    }
}
