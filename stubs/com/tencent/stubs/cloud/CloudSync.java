/*
 * Stand-in for the cloud's TCP sync server (Tencent's sync servers, which can't be had): the
 * JCE packet conversation the SDK's sync engine holds over its socket. One server socket on
 * 127.0.0.1; the server list the identity check answers names its port. Frames are a 4-byte
 * big-endian length and an XXTEA-encrypted Wrapper; payloads are deflated and encrypted with the
 * account's dynamic key R2, as the client does. It keeps, per account, the contacts (in
 * account.records(1)), their groups and photos, the SMS (4) and call log (16) a client uploads,
 * and sends them back when the op type asks for the cloud's data (200 fast two-way, 201 merge,
 * 213 restore; of the SMS, those the sync start selects by time and numbers); a phone's records
 * are matched to the cloud's by content, so a repeated slow sync adds nothing. It knows which of
 * its records each phone holds (by IMEI) for fast syncs and to name a group's members in the
 * phone's own ids.
 */
package com.tencent.stubs.cloud;

import QQMPS.BatchList;
import QQMPS.Bundle;
import QQMPS.BinaryBlob;
import QQMPS.ByteArrayData;
import QQMPS.Chunk;
import QQMPS.CounterValue;
import QQMPS.Detail;
import QQMPS.EnvelopeData;
import QQMPS.ExtendedInfo;
import QQMPS.Group;
import QQMPS.IntStringPair;
import QQMPS.ItemListHolder;
import QQMPS.ListPayload;
import QQMPS.Message;
import QQMPS.MessageWithTag;
import QQMPS.Meta;
import QQMPS.NameHolder;
import QQMPS.OptionalText;
import QQMPS.ProfileInfo;
import QQMPS.Range;
import QQMPS.Record;
import QQMPS.RecordInfo;
import QQMPS.Summary;
import QQMPS.TextValue;
import QQMPS.Wrapper;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.belnonor.sdk.utils.ByteCompressor;
import com.tencent.qqpim.sdk.libs.EncryptTool;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CloudSync {

    /** Records per data packet the cloud asks for, and the size of a photo piece. */
    private static final int RECORDS_PER_PACKET = 50;
    private static final int STREAM_SIZE = 1000;

    /** A contact group the cloud holds: its name and its members' server ids. */
    static class CloudGroup {
        String name;
        List<Integer> members = new ArrayList<Integer>();
    }

    /** What one phone (by IMEI) holds of the cloud's records: server id -> the phone's id, and the version it saw. */
    static class Device {
        String syncKey = "";
        final Map<Integer, String> contactIds = new HashMap<Integer, String>();
        final Map<Integer, String> groupIds = new HashMap<Integer, String>();
        final Map<Integer, Integer> knownContacts = new HashMap<Integer, Integer>();
        final Map<Integer, Integer> knownGroups = new HashMap<Integer, Integer>();
    }

    /** The cloud's state for one account beyond account.records(): checksums, photos, groups, phones. */
    static class State {
        int nextId = 1;
        int clock = 0;
        final Map<Integer, Integer> version = new HashMap<Integer, Integer>();
        final Map<Integer, Long> checksum = new HashMap<Integer, Long>();
        final Map<Integer, String> photoOf = new HashMap<Integer, String>();
        final Map<String, byte[]> photos = new HashMap<String, byte[]>();
        final Map<Integer, CloudGroup> groups = new LinkedHashMap<Integer, CloudGroup>();
        final Map<String, Device> devices = new HashMap<String, Device>();

        /** A server id no record of the account holds (records may also come from elsewhere in the cloud). */
        int newId(StandInCloud.Account account) {
            while (groups.containsKey(nextId) || account.records(1).containsKey(String.valueOf(nextId))
                    || account.records(4).containsKey(String.valueOf(nextId))
                    || account.records(16).containsKey(String.valueOf(nextId))) {
                nextId++;
            }
            return nextId++;
        }

        void touch(int sid) {
            version.put(sid, ++clock);
        }
    }

    /** One sync session (one task of one phone), which may span reconnects. */
    class Session {
        final String id = UUID.randomUUID().toString();
        StandInCloud.Account account;
        State state;
        Device device;
        Detail client;
        byte[] key;
        int opType;
        int dataType;
        int serverSeq = 0;
        int lastClientSeq = 0;
        DataOutputStream out;
        final Set<Integer> touched = new HashSet<Integer>();
        final List<Chunk> results = new ArrayList<Chunk>();
        final List<String> photosWanted = new ArrayList<String>();
        final Map<String, ByteArrayOutputStream> pieces = new HashMap<String, ByteArrayOutputStream>();
        int add;
        int mdf;
        int del;
        /** The SMS the phone asks for in its sync start: sent from this time (seconds) on, of these numbers when given. */
        int smsSince;
        List<?> smsNumbers;
    }

    private final StandInCloud cloud;
    private final ServerSocket server;
    private final Map<String, State> states = new ConcurrentHashMap<String, State>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();

    public CloudSync(StandInCloud cloud) throws IOException {
        this.cloud = cloud;
        server = new ServerSocket(0, 50, InetAddress.getByName(StandInCloud.HOST));
        cloud.syncPort = server.getLocalPort();
        Thread acceptor = new Thread(this::acceptLoop, "CloudSync-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Stops listening. */
    public void stop() {
        try {
            server.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private State state(String account) {
        State s = states.get(account);
        if (s == null) {
            states.putIfAbsent(account, new State());
            s = states.get(account);
        }
        return s;
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                final Socket socket = server.accept();
                Thread t = new Thread(() -> serve(socket), "CloudSync-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        Session session = null;
        try {
            socket.setSoTimeout(60000);
            DataInputStream in = new DataInputStream(socket.getInputStream());
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            while (true) {
                int n = in.readInt();
                byte[] body = new byte[n];
                in.readFully(body);
                Wrapper w = new Wrapper();
                w.readFrom(new JceInputStream(EncryptTool.decrypt(body, EncryptTool.getKey())));
                Detail d = w.detail;
                if (d.minor == 4) {
                    session = syncInit(w, out);
                } else if (d.minor == 3) {
                    session = sessions.get(d.title);
                    reconnect(session, w, out);
                } else if (d.minor == 17) {
                    clientMap(w, out);
                } else if (session != null) {
                    synchronized (session.state) {
                        handle(session, w);
                    }
                }
            }
        } catch (Exception e) {
            // the phone closed the link (after CS_SyncEndConfirm) or dropped it
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    // ---------------------------------------------------------------- commands without a session

    private void clientMap(Wrapper w, DataOutputStream out) throws IOException {
        State state = state(w.detail.info.key);
        Device device;
        synchronized (state) {
            device = state.devices.get(w.detail.name);
        }
        IntStringPair answer = new IntStringPair();
        answer.code = 162;
        answer.message = device == null ? "" : device.syncKey;
        byte[] payload = EncryptTool.encrypt(ByteCompressor.compress(answer.toByteArray()), EncryptTool.getKey());
        write(out, reply(w.detail, 0, 1017, 1006, payload, ""));
    }

    private void reconnect(Session session, Wrapper w, DataOutputStream out) throws IOException {
        MessageWithTag answer = new MessageWithTag();
        answer.detail = new CounterValue();
        if (session == null) {
            answer.count = 0;
            write(out, reply(w.detail, 0, 1003, 1005, new byte[1], w.detail.title));
            return;
        }
        session.out = out;
        answer.count = 1;
        answer.detail.counter = session.lastClientSeq;
        send(session, 1003, 1005, seal(answer, session.key), false);
    }

    private Session syncInit(Wrapper w, DataOutputStream out) throws IOException {
        Detail d = w.detail;
        StandInCloud.Account account = cloud.account(d.info.key);
        if (account.r2 == null) {
            OptionalText abnormal = new OptionalText();
            abnormal.count = 1;
            abnormal.text = "no identity check for this account";
            byte[] payload = EncryptTool.encrypt(ByteCompressor.compress(abnormal.toByteArray()), EncryptTool.getKey());
            write(out, reply(d, 0, 2001, 1006, payload, ""));
            return null;
        }
        Session s = new Session();
        s.account = account;
        s.state = state(account.name);
        s.client = d;
        s.key = account.r2;
        s.out = out;
        s.lastClientSeq = d.major;
        Message msg = open(w.payload, s.key, new Message());
        int requested = msg.header == null ? 0 : msg.header.flags;
        String syncKey = msg.header == null || msg.header.profile == null ? "" : msg.header.profile.name;
        s.dataType = msg.flags == 4 ? 4 : msg.flags == 6 ? 16 : 1;
        if (msg.flags == 4 && msg.data != null) {
            BatchList args = read(msg.data, new BatchList());
            s.smsSince = args.limit;
            s.smsNumbers = args.list;
        }

        ExtendedInfo answer = new ExtendedInfo();
        answer.payload = new Range();
        answer.payload.start = RECORDS_PER_PACKET;
        answer.payload.end = STREAM_SIZE;
        answer.payload.step = 1000;
        if (cloud.signedIn(account.name, msg.text) == null) {
            answer.major = 2;
            answer.minor = requested;
            send(s, 1004, 1006, seal(answer, s.key), true);
            return null;
        }
        synchronized (s.state) {
            s.device = s.state.devices.get(d.name);
            if (s.device == null) {
                s.device = new Device();
                s.state.devices.put(d.name, s.device);
            }
            s.opType = requested;
            if ((requested == 200 || requested == 202)
                    && (syncKey == null || syncKey.length() == 0 || !syncKey.equals(s.device.syncKey))) {
                // the phone's map is not the one this cloud gave it: fall back to a slow sync
                s.opType = requested == 200 ? 201 : 203;
            }
            if (s.opType != 200 && s.opType != 202 && s.dataType == 1) {
                // a slow sync builds the phone's map anew
                s.device.contactIds.clear();
                s.device.groupIds.clear();
            }
        }
        sessions.put(s.id, s);
        answer.major = 1;
        answer.minor = s.opType;
        send(s, 1004, 1006, seal(answer, s.key), true);
        return s;
    }

    // ---------------------------------------------------------------- the session's commands

    private void handle(Session s, Wrapper w) throws IOException {
        Detail d = w.detail;
        if (d.major > s.lastClientSeq) {
            s.lastClientSeq = d.major;
        }
        switch (d.minor) {
            case 6:
                streamData(s, d.size, w.payload);
                break;
            case 12:
                streamEnd(s, d.size);
                break;
            case 13:
                if (d.size == 1) {
                    ItemListHolder wanted = open(w.payload, s.key, new ItemListHolder());
                    if (wanted.items != null) {
                        for (Object md5 : wanted.items) {
                            s.photosWanted.add((String) md5);
                        }
                    }
                }
                break;
            case 5:
                syncEnd(s);
                break;
            case 16:
                sessions.remove(s.id);
                break;
            case 14:
                sessions.remove(s.id);
                send(s, 1014, s.dataType, new byte[1], false);
                break;
            default:
                // CS_GetStuff / CS_GetStuffRet / map confirm: nothing to answer
                break;
        }
    }

    private void streamData(Session s, int size, byte[] payload) {
        switch (size) {
            case 1:
                for (Object o : items(s, payload)) {
                    contactFromPhone(s, (Chunk) o);
                }
                break;
            case 2:
                for (Object o : items(s, payload)) {
                    groupFromPhone(s, (Chunk) o);
                }
                break;
            case 1001:
                photoPiece(s, open(payload, s.key, new EnvelopeData()));
                break;
            case 4:
            case 6:
                for (Object o : items(s, payload)) {
                    recordFromPhone(s, (Chunk) o);
                }
                break;
            case 1002:
            case 1003:
            case 1008:
            case 1011:
                for (Object o : items(s, payload)) {
                    phoneResult(s, size, (Chunk) o);
                }
                break;
            default:
                break;
        }
    }

    /** The phone ended one stream: answer with the results of its records, the cloud's own data, and the end. */
    private void streamEnd(Session s, int size) throws IOException {
        List<Chunk> data = new ArrayList<Chunk>();
        int resultSize = 0;
        if (size == 1) {
            ListPayload ret = new ListPayload();
            ret.items = new ArrayList<String>();
            for (Chunk c : s.results) {
                String md5 = c.head.note;
                if (md5 != null && md5.length() > 0 && !s.state.photos.containsKey(md5) && !ret.items.contains(md5)) {
                    ret.items.add(md5);
                }
            }
            data = cloudContacts(s);
            ret.start = data.size();
            send(s, 1012, 1, seal(ret, s.key), true);
            resultSize = 1002;
        } else if (size == 2) {
            data = cloudGroups(s);
            resultSize = 1003;
        } else if (size == 1001) {
            for (String md5 : s.photosWanted) {
                byte[] photo = s.state.photos.get(md5);
                if (photo != null) {
                    sendPhoto(s, md5, photo);
                }
            }
            s.photosWanted.clear();
            resultSize = 1004;
        } else if (size == 4 || size == 6) {
            data = cloudRecords(s, size == 4 ? 4 : 16);
        }
        sendChunks(s, resultSize, s.results);
        s.results.clear();
        sendChunks(s, size, data);
        send(s, 1013, size, new byte[1], true);
    }

    private void syncEnd(Session s) throws IOException {
        State st = s.state;
        String syncKey = UUID.randomUUID().toString();
        if (s.dataType == 1) {
            s.device.syncKey = syncKey;
            s.device.knownContacts.clear();
            for (String sid : s.account.records(1).keySet()) {
                int id = Integer.parseInt(sid);
                if (s.device.contactIds.containsKey(id)) {
                    s.device.knownContacts.put(id, st.version.get(id));
                }
            }
            s.device.knownGroups.clear();
            for (Integer gid : st.groups.keySet()) {
                if (s.device.groupIds.containsKey(gid)) {
                    s.device.knownGroups.put(gid, st.version.get(gid));
                }
            }
        }
        s.account.lastBackupTime = (int) (System.currentTimeMillis() / 1000);
        s.account.lastChanges.put(s.dataType, new int[] {s.add, s.mdf, s.del});
        ProfileInfo answer = new ProfileInfo();
        answer.head = new NameHolder();
        answer.head.name = syncKey;
        answer.width = s.add;
        answer.height = s.mdf;
        answer.offsetX = s.del;
        answer.status = s.account.records(s.dataType).size();
        send(s, 1005, 1006, seal(answer, s.key), true);
    }

    // ---------------------------------------------------------------- contacts

    private void contactFromPhone(Session s, Chunk c) {
        State st = s.state;
        Map<String, byte[]> contacts = s.account.records(1);
        Record r = c.head;
        Bundle bundle = c.data == null ? null : read(c.data, new Bundle());
        String md5 = bundle != null && bundle.meta != null ? bundle.meta.text : r.note;
        int sid = r.size;
        if (r.kind == 1 && s.opType != 200 && s.opType != 202) {
            sid = matchContact(s, r.stamp, bundle == null ? null : bundle.bytes);
        }
        if (r.kind == 3) {
            if (contacts.remove(String.valueOf(sid)) != null) {
                s.del++;
            }
            st.version.remove(sid);
            s.device.contactIds.remove(sid);
        } else if (sid > 0 && contacts.containsKey(String.valueOf(sid)) && r.kind == 1) {
            // the phone holds a record the cloud has: nothing changes but the phone's map
            if (md5 != null && md5.length() > 0 && !md5.equals(st.photoOf.get(sid))) {
                st.photoOf.put(sid, md5);
                st.touch(sid);
            }
        } else {
            if (sid <= 0 || !contacts.containsKey(String.valueOf(sid))) {
                sid = st.newId(s.account);
                s.add++;
            } else {
                s.mdf++;
            }
            contacts.put(String.valueOf(sid), bundle == null || bundle.bytes == null ? new byte[0] : bundle.bytes);
            st.checksum.put(sid, r.stamp);
            if (md5 != null && md5.length() > 0) {
                st.photoOf.put(sid, md5);
            } else {
                st.photoOf.remove(sid);
            }
            st.touch(sid);
        }
        s.touched.add(sid);
        if (r.kind != 3) {
            s.device.contactIds.put(sid, r.label);
        }
        s.results.add(result(r.kind, r.label, sid, r.kind == 3 ? "" : md5, r.stamp));
    }

    /** A cloud contact not yet matched in this session with the same checksum or the same vCard, else 0. */
    private int matchContact(Session s, long stamp, byte[] vcard) {
        for (Map.Entry<String, byte[]> e : s.account.records(1).entrySet()) {
            int sid = Integer.parseInt(e.getKey());
            if (s.touched.contains(sid)) {
                continue;
            }
            Long known = s.state.checksum.get(sid);
            if ((stamp != 0 && known != null && known == stamp) || (vcard != null && Arrays.equals(vcard, e.getValue()))) {
                return sid;
            }
        }
        return 0;
    }

    /** The cloud's contacts this phone must get: all it did not send (slow), or what changed since its last sync (fast). */
    private List<Chunk> cloudContacts(Session s) {
        List<Chunk> out = new ArrayList<Chunk>();
        if (!sendsCloudData(s.opType)) {
            return out;
        }
        State st = s.state;
        boolean fast = s.opType == 200;
        for (Map.Entry<String, byte[]> e : s.account.records(1).entrySet()) {
            int sid = Integer.parseInt(e.getKey());
            if (s.touched.contains(sid)) {
                continue;
            }
            Integer seen = fast ? s.device.knownContacts.get(sid) : null;
            if (fast && seen != null && seen.equals(st.version.get(sid))) {
                continue;
            }
            int kind = seen == null ? 1 : 2;
            Bundle bundle = new Bundle();
            bundle.bytes = e.getValue();
            String md5 = st.photoOf.get(sid);
            if (md5 != null || kind == 2) {
                bundle.meta = new TextValue();
                bundle.meta.text = md5 == null ? "" : md5;
            }
            out.add(chunk(kind, kind == 1 ? "" : s.device.contactIds.get(sid), sid, md5, bundle.toByteArray()));
        }
        if (fast) {
            for (Integer sid : s.device.knownContacts.keySet()) {
                if (!s.account.records(1).containsKey(String.valueOf(sid)) && !s.touched.contains(sid)) {
                    out.add(chunk(3, s.device.contactIds.get(sid), sid, null, null));
                }
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- groups

    private void groupFromPhone(Session s, Chunk c) {
        State st = s.state;
        Record r = c.head;
        int gid = r.size;
        if (r.kind == 3) {
            if (st.groups.remove(gid) != null) {
                s.del++;
            }
            s.device.groupIds.remove(gid);
        } else {
            Summary sum = read(c.data, new Summary());
            List<Integer> members = new ArrayList<Integer>();
            if (sum.tags != null) {
                for (Object cid : sum.tags) {
                    Integer sid = serverIdOf(s.device.contactIds, (String) cid);
                    if (sid != null) {
                        members.add(sid);
                    }
                }
            }
            CloudGroup g = st.groups.get(gid);
            if (r.kind == 1 && s.opType != 200 && s.opType != 202) {
                for (Map.Entry<Integer, CloudGroup> e : st.groups.entrySet()) {
                    if (!s.touched.contains(e.getKey()) && e.getValue().name.equals(sum.title)) {
                        gid = e.getKey();
                        g = e.getValue();
                        break;
                    }
                }
            }
            if (g == null) {
                g = new CloudGroup();
                gid = st.newId(s.account);
                st.groups.put(gid, g);
                s.add++;
            }
            if (!sum.title.equals(g.name) || !new HashSet<Integer>(members).equals(new HashSet<Integer>(g.members))) {
                if (g.name != null) {
                    s.mdf++;
                }
                g.name = sum.title;
                g.members = members;
                st.touch(gid);
            }
            s.device.groupIds.put(gid, r.label);
        }
        s.touched.add(gid);
        s.results.add(result(r.kind, r.label, gid, "", r.stamp));
    }

    private List<Chunk> cloudGroups(Session s) {
        List<Chunk> out = new ArrayList<Chunk>();
        if (!sendsCloudData(s.opType)) {
            return out;
        }
        boolean fast = s.opType == 200;
        for (Map.Entry<Integer, CloudGroup> e : s.state.groups.entrySet()) {
            int gid = e.getKey();
            if (s.touched.contains(gid)) {
                continue;
            }
            Integer seen = fast ? s.device.knownGroups.get(gid) : null;
            if (fast && seen != null && seen.equals(s.state.version.get(gid))) {
                continue;
            }
            Summary sum = new Summary();
            sum.title = e.getValue().name;
            sum.tags = new ArrayList<String>();
            for (Integer sid : e.getValue().members) {
                String cid = s.device.contactIds.get(sid);
                if (cid != null) {
                    sum.tags.add(cid);
                }
            }
            int kind = seen == null ? 1 : 2;
            out.add(chunk(kind, kind == 1 ? "" : s.device.groupIds.get(gid), gid, null, sum.toByteArray()));
        }
        if (fast) {
            for (Integer gid : s.device.knownGroups.keySet()) {
                if (!s.state.groups.containsKey(gid) && !s.touched.contains(gid)) {
                    Summary sum = new Summary();
                    out.add(chunk(3, s.device.groupIds.get(gid), gid, null, sum.toByteArray()));
                }
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- photos

    private void photoPiece(Session s, EnvelopeData piece) {
        if (piece == null || piece.header == null || piece.body == null) {
            return;
        }
        RecordInfo info = piece.header;
        ByteArrayOutputStream photo = s.pieces.get(info.tag);
        if (photo == null || info.start == 1) {
            photo = new ByteArrayOutputStream();
            s.pieces.put(info.tag, photo);
        }
        photo.write(piece.body, 0, piece.body.length);
        if (info.start == info.end) {
            s.state.photos.put(info.tag, photo.toByteArray());
            s.pieces.remove(info.tag);
            s.results.add(result(1, "", 0, info.tag, 0));
        }
    }

    private void sendPhoto(Session s, String md5, byte[] photo) throws IOException {
        int count = Math.max(1, (photo.length + 65535) / 65536);
        for (int i = 0; i < count; i++) {
            EnvelopeData piece = new EnvelopeData();
            piece.header = new RecordInfo();
            piece.header.tag = md5;
            piece.header.start = i + 1;
            piece.header.end = count;
            piece.body = Arrays.copyOfRange(photo, i * 65536, Math.min(photo.length, (i + 1) * 65536));
            send(s, 1006, 1001, seal(piece, s.key), true);
        }
    }

    // ---------------------------------------------------------------- SMS and call log

    private void recordFromPhone(Session s, Chunk c) {
        Map<String, byte[]> records = s.account.records(s.dataType);
        byte[] body = recordBody(s.dataType, c.data);
        int sid = 0;
        for (Map.Entry<String, byte[]> e : records.entrySet()) {
            int id = Integer.parseInt(e.getKey());
            if (!s.touched.contains(id) && Arrays.equals(body, e.getValue())) {
                sid = id;
                break;
            }
        }
        if (sid == 0) {
            sid = s.state.newId(s.account);
            records.put(String.valueOf(sid), body);
            s.add++;
        }
        s.touched.add(sid);
    }

    private List<Chunk> cloudRecords(Session s, int dataType) throws IOException {
        List<Chunk> out = new ArrayList<Chunk>();
        if (!sendsCloudData(s.opType)) {
            return out;
        }
        for (Map.Entry<String, byte[]> e : s.account.records(dataType).entrySet()) {
            int sid = Integer.parseInt(e.getKey());
            if (s.touched.contains(sid) || (dataType == 4 && !asked(s, e.getValue()))) {
                continue;
            }
            JceStruct data;
            if (dataType == 4) {
                ByteArrayData sms = new ByteArrayData();
                sms.data = e.getValue();
                data = sms;
            } else {
                BinaryBlob call = new BinaryBlob();
                call.bytes = e.getValue();
                data = call;
            }
            out.add(chunk(1, "", sid, null, data.toByteArray()));
        }
        return out;
    }

    /** Whether a backed-up SMS is one the phone asked for: sent at or after its start time, from or to its numbers. */
    private static boolean asked(Session s, byte[] record) throws IOException {
        CloudCounts.Sms sms = CloudCounts.sms(record);
        return sms != null && sms.date / 1000 >= s.smsSince
                && (s.smsNumbers == null || s.smsNumbers.isEmpty() || s.smsNumbers.contains(sms.number));
    }

    private static byte[] recordBody(int dataType, byte[] data) {
        if (data == null) {
            return new byte[0];
        }
        if (dataType == 4) {
            return read(data, new ByteArrayData()).data;
        }
        return read(data, new BinaryBlob()).bytes;
    }

    // ---------------------------------------------------------------- the phone's results for the cloud's records

    private void phoneResult(Session s, int size, Chunk c) {
        Meta meta = c.data == null ? null : read(c.data, new Meta());
        if (meta == null || meta.version != 1) {
            return;
        }
        Record r = c.head;
        if (size == 1002) {
            if (r.kind == 3) {
                s.device.contactIds.remove(r.size);
            } else {
                s.device.contactIds.put(r.size, r.label);
            }
        } else if (size == 1003) {
            if (r.kind == 3) {
                s.device.groupIds.remove(r.size);
            } else {
                s.device.groupIds.put(r.size, r.label);
            }
        }
    }

    // ---------------------------------------------------------------- packets

    private static boolean sendsCloudData(int opType) {
        return opType == 200 || opType == 201 || opType == 213;
    }

    private static Integer serverIdOf(Map<Integer, String> ids, String cid) {
        for (Map.Entry<Integer, String> e : ids.entrySet()) {
            if (e.getValue() != null && e.getValue().equals(cid)) {
                return e.getKey();
            }
        }
        return null;
    }

    private List items(Session s, byte[] payload) {
        Group g = open(payload, s.key, new Group());
        return g.items == null ? new ArrayList() : g.items;
    }

    private static Chunk result(int kind, String label, int sid, String md5, long stamp) {
        Meta ok = new Meta();
        ok.version = 1;
        Chunk c = chunk(kind, label, sid, md5, ok.toByteArray());
        c.head.stamp = stamp;
        return c;
    }

    private static Chunk chunk(int kind, String label, int sid, String md5, byte[] data) {
        Record r = new Record();
        r.kind = kind;
        r.label = label == null ? "" : label;
        r.size = sid;
        r.note = md5 == null ? "" : md5;
        Chunk c = new Chunk();
        c.head = r;
        c.data = data;
        return c;
    }

    /** Sends chunks as data packets of the given size, RECORDS_PER_PACKET at a time. */
    private void sendChunks(Session s, int size, List<Chunk> chunks) throws IOException {
        for (int i = 0; i < chunks.size(); i += RECORDS_PER_PACKET) {
            Group g = new Group();
            g.flag = 1;
            g.items = new ArrayList<Chunk>(chunks.subList(i, Math.min(chunks.size(), i + RECORDS_PER_PACKET)));
            send(s, 1006, size, seal(g, s.key), true);
        }
    }

    private void send(Session s, int cmd, int size, byte[] payload, boolean dataPack) throws IOException {
        write(s.out, reply(s.client, dataPack ? ++s.serverSeq : 0, cmd, size, payload, s.id));
    }

    private static Wrapper reply(Detail client, int seq, int cmd, int size, byte[] payload, String sessionId) {
        Detail d = new Detail();
        d.major = seq;
        d.minor = cmd;
        d.kindA = 1;
        d.kindB = 1;
        d.info = client.info;
        d.name = client.name;
        d.title = sessionId;
        d.subtitle = client.subtitle;
        d.size = size;
        Wrapper w = new Wrapper();
        w.detail = d;
        w.payload = payload == null || payload.length == 0 ? new byte[1] : payload;
        return w;
    }

    private static void write(DataOutputStream out, Wrapper w) throws IOException {
        byte[] body = EncryptTool.encrypt(w.toByteArray(), EncryptTool.getKey());
        synchronized (out) {
            out.writeInt(body.length);
            out.write(body);
            out.flush();
        }
    }

    private static byte[] seal(JceStruct struct, byte[] key) {
        return EncryptTool.encrypt(ByteCompressor.compress(struct.toByteArray()), key);
    }

    private static <T extends JceStruct> T open(byte[] payload, byte[] key, T struct) {
        return read(ByteCompressor.decompress(EncryptTool.decrypt(payload, key)), struct);
    }

    private static <T extends JceStruct> T read(byte[] bytes, T struct) {
        JceInputStream in = new JceInputStream(bytes);
        in.setServerEncoding("UTF-8");
        struct.readFrom(in);
        return struct;
    }
}
