package example;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.CallLog.Calls;
import android.telephony.TelephonyManager;

import BELNONOR.MAP_SUI;
import BELNONOR.MAP_SUI_DETAIL;
import BELNONOR.MAP_SUI_ITEM;
import NORVANO.AccountConfigItem;
import NORVANO.SMSSummary;

import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.belnonor.sdk.apps.account.LoginManager;
import com.tencent.belnonor.sdk.core.config.ConfigDao;
import com.tencent.belnonor.sdk.defines.DataSyncResult;
import com.tencent.belnonor.sdk.defines.VCardFactory;
import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.interfaces.IVcard;
import com.tencent.belnonor.sdk.utils.log.Plog;
import com.tencent.jsync.report.ReportManager;
import com.tencent.jsync.task.SyncLauncher;
import com.tencent.qqpim.sdk.accesslayer.AccountInfoFactory;
import com.tencent.qqpim.sdk.accesslayer.SyncLogMgrFactory;
import com.tencent.qqpim.sdk.accesslayer.def.SyncLogEntity;
import com.tencent.qqpim.sdk.apps.contactaccountfilter.ContactAccountFilterAndGetTimeReminder;
import com.tencent.qqpim.sdk.sync.synclog.SyncProfile;
import com.tencent.qqpim.sdk.tccsync.stats.StatisticsUtilImpl;
import com.tencent.qqpim.sdk.accesslayer.def.PMessage;
import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.ISyncProcessorObsv;
import com.tencent.qqpim.sdk.apps.GetUserIdentityProcessor;
import com.tencent.qqpim.sdk.commonfoundation.DataDaoFactory;
import com.tencent.qqpim.push.SyncPushNetAdapter;
import com.tencent.qqpim.softbox.SoftBoxProtocolModel;
import com.tencent.software.AppInfo;
import com.tencent.software.AppScanner;
import com.tencent.stubs.cloud.CloudPush;
import com.tencent.stubs.cloud.StandInCloud;
import com.tencent.stubs.provider.CallLogProvider;
import com.tencent.stubs.provider.ContactsProvider;
import com.tencent.stubs.provider.SmsProvider;
import com.tencent.belnonor.sdk.object.sms.SmsTimeType;
import com.tencent.tclsdk.sync.SyncCallLog;
import com.tencent.tclsdk.sync.SyncContact;
import com.tencent.tclsdk.sync.SyncSMS;
import com.tencent.tclsdk.utils.GetCountUtils;
import com.tencent.wscl.wsdownloader.access.DownloadProcess;
import com.tencent.wscl.wsdownloader.access.LDownloadInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The SDK under its host: Robolectric plays the Android app that calls the SDK's public classes.
 * Run with the README's example command; it prints what each job took and gave.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(SdkExample.class);
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static void print(String job, String took, Object gave) {
        System.out.println("[" + job + "] " + took + " -> " + gave);
    }

    /** Runs one sync job and waits for its end (8216); gives its results. */
    private static String awaitSync(java.util.function.Consumer<ISyncProcessorObsv> job) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        final StringBuilder result = new StringBuilder();
        job.accept(new ISyncProcessorObsv() {
            @Override
            public void onSyncStateChanged(PMessage msg) {
                if (msg.msgId == 8216) {
                    for (Object o : (List<?>) msg.obj1) {
                        DataSyncResult r = (DataSyncResult) o;
                        result.append("result ").append(r.getResult()).append(", phone +").append(r.getClientAdd())
                                .append(", cloud +").append(r.getServerAdd());
                    }
                    done.countDown();
                }
            }

            @Override
            public void onLoginkeyExpired() {
                result.append("login key expired");
                done.countDown();
            }
        });
        done.await(60, TimeUnit.SECONDS);
        return result.toString();
    }

    /** One record as its fields, "NAME=value" each. */
    private static String describe(IEntity e) {
        StringBuilder fields = new StringBuilder();
        for (e.moveToFirst(); !e.isAfterLast(); e.moveToNext()) {
            fields.append(fields.length() == 0 ? "" : " ").append(e.getCurrentValue().getPart(0)).append("=")
                    .append(e.getCurrentValue().getPart(2));
        }
        return "[" + fields + "]";
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The host's part: a phone with a device id and the system providers.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
        Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
        Robolectric.setupContentProvider(SmsProvider.class, "sms");
        Robolectric.setupContentProvider(SmsProvider.class, "mms-sms");
        Robolectric.setupContentProvider(CallLogProvider.class, "call_log");

        // Job 1: the host's first call.
        SyncLauncher.setContext(app);
        print("start", "SyncLauncher.setContext(app)", "WUP server " + ConfigDao.getPOST_URL_WUP_SERVER());

        // Job 15: the encrypted file log.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        java.io.File logFile = new java.io.File(app.getFilesDir(), "sdk.log");
        Plog.setLogFileName(logFile.getPath());
        Plog.setLogFileSwitch(true);
        Plog.i("SdkExample", "SDK started");
        Plog.setLogFileSwitch(false);
        print("file log", "Plog.i(\"SdkExample\", \"SDK started\")",
                logFile.length() + " encrypted bytes in " + logFile.getName());

        // Job 13: feature usage.
        SyncLauncher.recordUseInfo(399103);
        SyncLauncher.recordUseInfo(399103);
        SyncLauncher.recordUseInfo(399106);
        MAP_SUI_DETAIL report = ReportManager.getInstance().getReportDetail();
        StringBuilder uses = new StringBuilder();
        for (Object o : report.suiList) {
            MAP_SUI sui = (MAP_SUI) ((MAP_SUI_ITEM) o).suiList.get(0);
            uses.append(" feature ").append(sui.intMap.get(1002)).append(" x").append(sui.strMap.get(1102));
        }
        print("usage report", "recordUseInfo(399103) twice, recordUseInfo(399106)", uses.toString().trim());
    
        // Job 4's data layer: three contacts on the phone.
        IDao contacts = DataDaoFactory.getDataDao(1, app);
        IVcard vcard = VCardFactory.getVCard(1);
        List<Object> three = new ArrayList<Object>();
        for (String c : new String[] {"Zhang;San;;;:13800000001", "Li;Si;;;:13800000002", "Wang;Wu;;;:13800000003"}) {
            String[] p = c.split(":");
            three.add(vcard.parseVcard("BEGIN:VCARD\r\nN:" + p[0] + "\r\nTEL;CELL:" + p[1] + "\r\nEND:VCARD\r\n"));
        }
        contacts.add(three, new ArrayList<Object>(), new int[3]);
        print("contacts", "three contacts put on the phone", contacts.queryNumber() + " local contacts");

        // Jobs 5 to 7, local side: SMS in two conversations and three calls.
        ContentResolver resolver = app.getContentResolver();
        long now = System.currentTimeMillis();
        String[][] sms = {{"13800000001", "hello"}, {"13800000001", "see you"}, {"13900000002", "hi"}};
        for (int i = 0; i < sms.length; i++) {
            ContentValues v = new ContentValues();
            v.put("address", sms[i][0]);
            v.put("body", sms[i][1]);
            v.put("type", 1);
            v.put("read", 1);
            v.put("date", now - 60000L * (3 - i));
            resolver.insert(Uri.parse("content://sms"), v);
        }
        for (int i = 0; i < 3; i++) {
            ContentValues c = new ContentValues();
            c.put(Calls.NUMBER, "1390000000" + i);
            c.put(Calls.DATE, now - 3600000L * (i + 1));
            c.put(Calls.DURATION, 30);
            c.put(Calls.TYPE, Calls.INCOMING_TYPE);
            resolver.insert(Calls.CONTENT_URI, c);
        }
        StatisticsUtilImpl statistics = new StatisticsUtilImpl();
        print("local counts", "StatisticsUtilImpl.getLocalContactNum / SmsNum / CalllogNum(ctx)",
                statistics.getLocalContactNum(app) + " contacts, " + statistics.getLocalSmsNum(app) + " SMS, "
                        + statistics.getLocalCalllogNum(app) + " calls");
        print("local SMS count", "GetCountUtils.getRecordNumOfSMS(ctx, a day ago, true)",
                GetCountUtils.getRecordNumOfSMS(app, now - 86400000L, true));
        StringBuilder conversations = new StringBuilder();
        for (Object o : GetCountUtils.getRecordOfSMSOrderByConversation(app, true).SMSSummaryList) {
            SMSSummary s = (SMSSummary) o;
            conversations.append(" [").append(s.number).append(" ").append(s.name).append(" x").append(s.num)
                    .append(": ").append(s.summary).append("]");
        }
        print("local conversations", "GetCountUtils.getRecordOfSMSOrderByConversation(ctx, true)", conversations.toString().trim());

        // Jobs 2 and 3: log in to the stand-in cloud, then the identity check every sync starts with.
        StandInCloud cloud = StandInCloud.start();
        try {
            cloud.configure();
            int login = new LoginManager(app, 9).qqSDKlogin("10001", "open-key", "app-1");
            print("login", "new LoginManager(ctx, 9).qqSDKlogin(\"10001\", ...)",
                    login + ", login key " + AccountInfoFactory.getAccountInfo().getLoginKey());
            print("identity", "GetUserIdentityProcessor.getSingleInstance().getUserIdentity()",
                    GetUserIdentityProcessor.getSingleInstance().getUserIdentity());

            // Job 4: back up the phone's contacts, wipe the phone, bring them back.
            print("contacts backup", "new SyncContact(ctx, observer).sync()", awaitSync(o -> new SyncContact(app, o).sync()));
            contacts.deleteAll();
            print("wipe", "IDao.deleteAll()", contacts.queryNumber() + " contacts on the phone");
            print("contacts restore", "new SyncContact(ctx, observer).backup()", awaitSync(o -> new SyncContact(app, o).backup()));
            StringBuilder names = new StringBuilder();
            for (Object id : contacts.getAllEntityId(null, false)) {
                IEntity e = contacts.query((String) id);
                for (e.moveToFirst(); !e.isAfterLast(); e.moveToNext()) {
                    if ("N".equals(e.getCurrentValue().getPart(0))) {
                        names.append(" [").append(e.getCurrentValue().getPart(2)).append("]");
                    }
                }
            }
            print("contacts back", "the phone's contacts", names.toString().trim());

            // Jobs 5 and 6: back up the SMS of the last month and the call log, wipe them, bring them back.
            print("SMS backup", "new SyncSMS(ctx, observer, SmsTimeType.TIME_ONE_MONTH).sync()",
                    awaitSync(o -> new SyncSMS(app, o, SmsTimeType.TIME_ONE_MONTH).sync()));
            print("call log backup", "new SyncCallLog(ctx, observer).sync()", awaitSync(o -> new SyncCallLog(app, o).sync()));
            for (int type : new int[] {4, 16}) {
                IDao dao = DataDaoFactory.getDataDao(type, app);
                for (Object id : dao.getAllEntityId(null, false)) {
                    dao.delete((String) id);
                }
            }
            print("wipe", "IDao.delete(id) for each SMS and call", DataDaoFactory.getDataDao(4, app).queryNumber() + " SMS, "
                    + DataDaoFactory.getDataDao(16, app).queryNumber() + " calls on the phone");
            print("SMS restore", "new SyncSMS(ctx, observer, SmsTimeType.TIME_ONE_MONTH).backup()",
                    awaitSync(o -> new SyncSMS(app, o, SmsTimeType.TIME_ONE_MONTH).backup()));
            print("call log restore", "new SyncCallLog(ctx, observer).backup()", awaitSync(o -> new SyncCallLog(app, o).backup()));
            for (int type : new int[] {4, 16}) {
                for (Object e : DataDaoFactory.getDataDao(type, app).query()) {
                    print(type == 4 ? "SMS back" : "call back", "the phone's records", describe((IEntity) e));
                }
            }

            // Job 8: the last sync time the cloud holds and the sync log on the phone.
            print("last sync time", "new SyncProfile().reqForLastSyncTime()", new SyncProfile().reqForLastSyncTime().lastSyncTime);
            SyncLogEntity log = SyncLogMgrFactory.getSyncLogMgr().getNewestLog("10001");
            print("sync log", "SyncLogMgrFactory.getSyncLogMgr().getNewestLog(\"10001\")",
                    "data type " + log.type + ", operation " + log.syncType + ", result " + log.result);

            // Job 9: the contact-account filter the cloud holds for the account (put there by the cloud's operator).
            ArrayList<AccountConfigItem> filter = new ArrayList<AccountConfigItem>();
            filter.add(new AccountConfigItem("work", "com.example.account"));
            cloud.account("10001").accountConfig.accountConfigList = filter;
            print("account filter", "ContactAccountFilterAndGetTimeReminder.getContactAccountFilterSync()",
                    ContactAccountFilterAndGetTimeReminder.getContactAccountFilterSync() + ", filtered "
                            + ContactAccountFilterAndGetTimeReminder.getFilterAccountAndName());

            // Job 7, cloud side: the counts the cloud answers from what was backed up.
            print("cloud counts", "GetCountUtils.getRecordNumOfContact() / OfSMS() / OfCalllog()",
                    GetCountUtils.getRecordNumOfContact() + " contacts, " + GetCountUtils.getRecordNumOfSMS() + " SMS, "
                            + GetCountUtils.getRecordNumOfCalllog() + " calls");
            print("cloud SMS count", "GetCountUtils.getRecordNumOfSMS(ctx, a day ago, false)",
                    GetCountUtils.getRecordNumOfSMS(app, now - 86400000L, false));
            StringBuilder cloudConversations = new StringBuilder();
            for (Object o : GetCountUtils.getRecordOfSMSOrderByConversation(app, false).SMSSummaryList) {
                SMSSummary s = (SMSSummary) o;
                cloudConversations.append(" [").append(s.number).append(" x").append(s.num).append(": ").append(s.summary).append("]");
            }
            print("cloud conversations", "GetCountUtils.getRecordOfSMSOrderByConversation(ctx, false)",
                    cloudConversations.toString().trim());

            // Jobs 10 and 11: installed apps, their backup, the backup list and the count.
            for (String[] a : new String[][] {{"com.example.notes", "Notes", "2.1"}, {"com.example.maps", "Maps", "7.0"}}) {
                PackageInfo pi = new PackageInfo();
                pi.packageName = a[0];
                pi.versionName = a[2];
                pi.applicationInfo = new ApplicationInfo();
                pi.applicationInfo.packageName = a[0];
                pi.applicationInfo.nonLocalizedLabel = a[1];
                shadowOf(app.getPackageManager()).installPackage(pi);
            }
            print("installed apps", "new AppScanner(ctx).getInstalledApps(false, true)",
                    new AppScanner(app).getInstalledApps(false, true).size() + " user apps");
            print("software backup", "SoftBoxProtocolModel.backupSoft(ctx)", SoftBoxProtocolModel.backupSoft(app));
            List<AppInfo> backedUp = new ArrayList<AppInfo>();
            int listed = SoftBoxProtocolModel.getSoftBackupRecord(backedUp);
            StringBuilder apps = new StringBuilder();
            for (AppInfo info : backedUp) {
                apps.append(" [").append(info.getAppName()).append(" ").append(info.getVersion()).append("]");
            }
            print("backup list", "SoftBoxProtocolModel.getSoftBackupRecord(list)", listed + apps.toString());
            print("software count", "GetCountUtils.getSoftlistCount()", GetCountUtils.getSoftlistCount());

            // Job 14: the push channel.
            CloudPush push = cloud.push;
            SyncPushNetAdapter channel = new SyncPushNetAdapter(60);
            final CountDownLatch received = new CountDownLatch(1);
            channel.registerListener(m -> {
                print("push received", "SyncPushListener", m.msgId == 4099 ? new String((byte[]) m.obj1) : "message " + m.msgId);
                received.countDown();
            });
            print("push connect", "new SyncPushNetAdapter(60).connect()", channel.connect());
            CloudPush.Link link = push.link();
            channel.sendData("hello cloud".getBytes("UTF-8"));
            print("push sent", "sendData(\"hello cloud\")", "the cloud got \"" + new String(link.frame(0), "UTF-8") + "\"");
            link.push("hello phone".getBytes("UTF-8"));
            received.await(10, TimeUnit.SECONDS);
            channel.stop();
        } finally {
            cloud.stop();
        }

        // Job 12: two files downloaded in pieces from a file server on this machine.
        final byte[] content = new byte[400000];
        new java.util.Random(7).nextBytes(content);
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.setExecutor(Executors.newCachedThreadPool());
        files.createContext("/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            int from = 0;
            int to = content.length - 1;
            if (range != null && range.startsWith("bytes=")) {
                String[] ends = range.substring(6).split("-");
                from = Integer.parseInt(ends[0]);
                if (ends.length > 1 && !ends[1].isEmpty()) {
                    to = Math.min(to, Integer.parseInt(ends[1]));
                }
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + content.length);
            }
            exchange.sendResponseHeaders(range == null ? 200 : 206, to - from + 1);
            OutputStream out = exchange.getResponseBody();
            out.write(content, from, to - from + 1);
            out.close();
        });
        files.start();
        File dir = new File(app.getFilesDir(), "downloads");
        dir.mkdirs();
        final CountDownLatch done = new CountDownLatch(2);
        DownloadProcess downloads = DownloadProcess.getInstance(app);
        downloads.setFileDir(dir.getPath());
        downloads.regisListener(m -> {
            if (m.status == 3 || m.status == 4) {
                print("download", m.fileName, (m.status == 3 ? "finished " : "failed ") + m.currentSize + "/" + m.allSize + " bytes");
                done.countDown();
            }
        });
        String base = "http://127.0.0.1:" + files.getAddress().getPort();
        LDownloadInfo a = new LDownloadInfo();
        a.fileName = "a.bin";
        a.fileUrl = base + "/a.bin";
        LDownloadInfo b = new LDownloadInfo();
        b.fileName = "b.bin";
        b.fileUrl = base + "/b.bin";
        downloads.downloadFile(Arrays.asList(a, b));
        done.await(60, TimeUnit.SECONDS);
        print("download", "a.bin and b.bin", "byte-identical: "
                + (Arrays.equals(content, Files.readAllBytes(new File(dir, "a.bin").toPath()))
                && Arrays.equals(content, Files.readAllBytes(new File(dir, "b.bin").toPath()))));
        downloads.clear();
        files.stop(0);
    }
}
