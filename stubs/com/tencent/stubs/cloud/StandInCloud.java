/*
 * Stand-in for the SDK's cloud (Tencent's servers, which can't be had): one plain
 * server in this process on 127.0.0.1, on a free port. configure() points the
 * SDK's own settings at it. It speaks the SDK's wire protocol: WUP packets over
 * HTTP (encrypted as WupCodec encrypts them, several packets joined by their
 * length prefix) and the Shark commands that the Shark stand-in posts there.
 * It keeps what clients send per account in memory and answers from that.
 * Sign-in is plain: a login issues a key, and only keys it issued are accepted.
 */
package com.tencent.stubs.cloud;

import NORVANO.AccInfo;
import NORVANO.AccountConfigList;
import NORVANO.CheckPimPwdReq;
import NORVANO.CheckPimPwdResp;
import NORVANO.GetAccServerConfigResp;
import NORVANO.GetConfigResp;
import NORVANO.GetUserIdentityReq;
import NORVANO.GetUserIdentityResp;
import NORVANO.IpAndPort;
import NORVANO.SyncLoginReq;
import NORVANO.SyncLoginResp;
import NORVANO.SyncProfileGetReq;
import NORVANO.SyncProfileGetResp;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceStruct;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.belnonor.sdk.core.config.ConfigDao;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.WupCodec;
import com.tencent.qqpim.sdk.libs.EncryptTool;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class StandInCloud {

    public static final String HOST = "127.0.0.1";

    /** Answers one request packet with the struct sent back under "resp". */
    public interface Handler {
        JceStruct answer(UniPacket request) throws Exception;
    }

    /** What the cloud keeps for one account. */
    public static class Account {
        public final String name;
        public String pimPassword;
        public int lastBackupTime;
        public AccountConfigList accountConfig = new AccountConfigList();
        public byte[] r2;
        public String t3;
        /** The records clients backed up, per data type (1 contact, 4 SMS, 16 call log), by server id. */
        public final Map<Integer, Map<String, byte[]>> records = new ConcurrentHashMap<Integer, Map<String, byte[]>>();
        /** What the last sync of each data type added, modified and deleted in the cloud. */
        public final Map<Integer, int[]> lastChanges = new ConcurrentHashMap<Integer, int[]>();

        Account(String name) {
            this.name = name;
        }

        public Map<String, byte[]> records(int dataType) {
            Map<String, byte[]> typed = records.get(dataType);
            if (typed == null) {
                records.putIfAbsent(dataType, new ConcurrentHashMap<String, byte[]>());
                typed = records.get(dataType);
            }
            return typed;
        }
    }

    private final Map<String, Handler> handlers = new HashMap<String, Handler>();
    private final Map<String, String> answerNames = new HashMap<String, String>();
    private final Map<String, Account> accounts = new ConcurrentHashMap<String, Account>();
    private final Map<String, String> issuedKeys = new ConcurrentHashMap<String, String>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    /** How many HTTP requests reached the cloud. */
    public final AtomicInteger requests = new AtomicInteger();
    /** The port the sync socket of the SDK is sent to (the server list answers it). */
    public int syncPort;
    /** The parts of the cloud: the sync conversation, the software backup and the push server. */
    public CloudSync sync;
    public CloudSoftware software;
    public CloudPush push;

    public static StandInCloud start() throws Exception {
        StandInCloud cloud = new StandInCloud();
        cloud.http = HttpServer.create(new InetSocketAddress(HOST, 0), 0);
        cloud.http.setExecutor(Executors.newCachedThreadPool());
        cloud.http.createContext("/", cloud::serve);
        cloud.http.start();
        cloud.installSignIn();
        cloud.sync = new CloudSync(cloud);
        new CloudCounts(cloud);
        cloud.software = new CloudSoftware(cloud);
        cloud.push = new CloudPush(cloud);
        return cloud;
    }

    public void stop() {
        http.stop(0);
        sync.stop();
        push.stop();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String wupUrl() {
        return "http://" + HOST + ":" + port() + "/android";
    }

    /** Points the SDK's settings (ConfigDao) at this cloud; call after SyncLauncher.setContext. */
    public void configure() {
        ConfigDao config = ConfigDao.getInstance();
        config.setStringValue(ConfigDao.KEY_POST_URL_WUP_SERVER, wupUrl());
        config.setStringValue(ConfigDao.KEY_URL_SOFT_BACKUP, "http://" + HOST + ":" + port());
        config.setStringValue(ConfigDao.KEY_SYNC_URL, HOST);
        config.setStringValue(ConfigDao.KEY_DynamicKey_SYNC_URL, HOST);
        config.initEnvironment();
        push.configure();
    }

    public void on(String servant, String func, Handler handler) {
        handlers.put(servant + "/" + func, handler);
    }

    /** As on(servant, func, handler), for a function whose answer the SDK reads under another name than "resp". */
    public void on(String servant, String func, String answerName, Handler handler) {
        answerNames.put(servant + "/" + func, answerName);
        on(servant, func, handler);
    }

    public Account account(String name) {
        Account account = accounts.get(name);
        if (account == null) {
            accounts.putIfAbsent(name, new Account(name));
            account = accounts.get(name);
        }
        return account;
    }

    /** The account a login key was issued for, or null when this cloud never issued it for that account. */
    public Account signedIn(String account, String loginKey) {
        if (account == null || loginKey == null || !account.equals(issuedKeys.get(loginKey))) {
            return null;
        }
        return account(account);
    }

    public Account signedIn(AccInfo info) {
        return info == null ? null : signedIn(info.acc, info.loginKey);
    }

    private String issueKey(String account) {
        String key = UUID.randomUUID().toString().replace("-", "");
        issuedKeys.put(key, account);
        account(account);
        return key;
    }

    private void serve(HttpExchange exchange) {
        requests.incrementAndGet();
        try {
            byte[] body = readAll(exchange.getRequestBody());
            ByteArrayOutputStream answers = new ByteArrayOutputStream();
            for (Object o : WupCodec.decodeToPackets(body)) {
                UniPacket request = (UniPacket) o;
                Handler handler = handlers.get(request.getServantName() + "/" + request.getFuncName());
                if (handler == null) {
                    continue;
                }
                UniPacket answer = new UniPacket();
                answer.setEncodeName("UTF-8");
                answer.setServantName(request.getServantName());
                answer.setFuncName(request.getFuncName());
                answer.setRequestId(request.getRequestId());
                String answerName = answerNames.get(request.getServantName() + "/" + request.getFuncName());
                answer.put(answerName == null ? "resp" : answerName, handler.answer(request));
                answers.write(answer.encode());
            }
            byte[] reply = answers.size() == 0 ? new byte[0] : WupCodec.encrypt(answers.toByteArray());
            exchange.sendResponseHeaders(answers.size() == 0 ? 404 : 200, reply.length == 0 ? -1 : reply.length);
            OutputStream out = exchange.getResponseBody();
            out.write(reply);
            out.close();
        } catch (Exception e) {
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            exchange.close();
        }
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        return bytes.toByteArray();
    }

    static String md5Hex(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private void installSignIn() {
        // Shark 7019: the QQ SDK login issues a login key.
        on("shark", "7019", request -> {
            SyncLoginReq req = request.getByClass("req", new SyncLoginReq());
            SyncLoginResp resp = new SyncLoginResp();
            if (req.account == null || req.account.length() == 0 || req.openQQOpenKey == null || req.openQQOpenKey.length() == 0) {
                resp.result = 101;
                return resp;
            }
            resp.result = 0;
            resp.loginkey = issueKey(req.account);
            return resp;
        });
        // The PIM password check issues a new key when the password's MD5 matches the one held.
        on("norvano", "CheckPimPwd", request -> {
            CheckPimPwdReq req = request.getByClass("req", new CheckPimPwdReq());
            CheckPimPwdResp resp = new CheckPimPwdResp();
            Account account = accounts.get(req.account);
            if (account == null || account.pimPassword == null
                    || !md5Hex(account.pimPassword).equalsIgnoreCase(req.md5pimpwd)) {
                resp.result = 5;
                return resp;
            }
            resp.result = 0;
            resp.loginkey = issueKey(req.account);
            return resp;
        });
        // Identity: only keys this cloud issued; R2 and T3 go back encrypted with the client's R1.
        on("norvano", "GetUserIdentity", request -> {
            GetUserIdentityReq req = request.getByClass("req", new GetUserIdentityReq());
            GetUserIdentityResp resp = new GetUserIdentityResp();
            Account account = signedIn(req.userInfo);
            if (account == null) {
                resp.result = 2;
                return resp;
            }
            account.r2 = new byte[16];
            random.nextBytes(account.r2);
            account.t3 = UUID.randomUUID().toString();
            byte[] r1 = req.r1.getBytes();
            resp.result = 0;
            resp.hasPimPwd = account.pimPassword != null;
            resp.needCheckPim = false;
            resp.r2 = BelnoNorUtils.getBase64Code(EncryptTool.encrypt(account.r2, r1));
            resp.t3 = BelnoNorUtils.getBase64Code(EncryptTool.encrypt(account.t3.getBytes("UTF-8"), r1));
            return resp;
        });
        // The sync-server list names this cloud.
        on("norvano", "GetAccServerList", request -> {
            GetAccServerConfigResp resp = new GetAccServerConfigResp();
            resp.result = 0;
            resp.accServerList = new ArrayList<IpAndPort>();
            resp.accServerList.add(new IpAndPort(HOST, syncPort));
            resp.connectTime2G = 30;
            resp.connectTime3G = 30;
            resp.connectTimeWifi = 30;
            return resp;
        });
        Handler profile = request -> {
            SyncProfileGetReq req = request.getByClass("req", new SyncProfileGetReq());
            Account account = signedIn(req.userName, req.loginkey);
            SyncProfileGetResp resp = new SyncProfileGetResp();
            resp.result = account == null ? 1 : 0;
            resp.lastBackupTime = account == null ? 0 : account.lastBackupTime;
            return resp;
        };
        on("shark", "7027", profile);
        on("norvano", "SyncProfileGet", profile);
        // The contact-account filter: the config the cloud holds for the account.
        on("norvano", "GetConfig", request -> {
            NORVANO.GetConfigReq req = request.getByClass("req", new NORVANO.GetConfigReq());
            Account account = signedIn(req.userInfo);
            GetConfigResp resp = new GetConfigResp();
            if (account == null) {
                resp.result = 1;
                return resp;
            }
            resp.result = 0;
            resp.configType = 100;
            resp.configInfo = account.accountConfig.toByteArray();
            return resp;
        });
    }
}
