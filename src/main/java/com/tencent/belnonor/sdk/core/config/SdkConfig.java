/*
 * Chooses and stores the SDK's server addresses and logging switches. initEnvironment picks cloud
 * or local mode from EnvironmentFlags, then applies one server set and possibly one switch set
 * through the private setters. The server addresses are static, so every instance and static
 * getter sees the last set applied by any instance. The log switches and isDebugServer belong to
 * each instance. The address getters return null until initEnvironment has run, and
 * switchToDebugMode only changes what a later initEnvironment does in local mode.
 */
package com.tencent.belnonor.sdk.core.config;

import com.tencent.belnonor.sdk.common.ConnectionChecker;
import com.tencent.belnonor.sdk.object.EnvironmentFlags;

public class SdkConfig {

    public static final boolean DATA_UPLOAD = true;

    public static final boolean DEBUG_AS_RELEASE_DEFAULT = true;

    private static final boolean SYNC_CONTACT_IMAGES = true;

    private static final boolean LOGCAT_DISPLAY_ENABLE_DEFAULT = true;

    private static final boolean LOG_TO_FILE_ENABLE_DEFAULT = false;

    private static final int LOG_WRITE_LEVEL_DEFAULT = 2;

    private static final int LOG_UPLOAD_MODE_DEFAULT = 0;

    private static final boolean NEED_CLOSE_SOFT_MARKET_DEFAULT = false;

    private static final boolean FEATURE_UPLOAD_ADDRESS_AS_RELEASE = false;

    public static final boolean IS_PLOG_ENCRYPTION = true;

    private static boolean IS_AB_TEST_A = false;

    /**
     * Returns the private static IS_AB_TEST_A; no code in this class assigns it, so the result is
     * false.
     */
    public static boolean isABTestA() {
        return IS_AB_TEST_A;
    }

    /**
     * Only initLocalModeEnvir reads this. When it is true, a non-release build still uses the
     * release servers and keeps the log fields as they are.
     */
    private boolean DEBUG_AS_RELEASE = DEBUG_AS_RELEASE_DEFAULT;

    private boolean LOGCAT_DISPLAY_ENABLE = LOGCAT_DISPLAY_ENABLE_DEFAULT;

    private boolean LOG_TO_FILE_ENABLE = LOG_TO_FILE_ENABLE_DEFAULT;

    /**
     * Defaults to 2; both switch sets raise it to 4.
     */
    private int LOG_WRITE_LEVEL = LOG_WRITE_LEVEL_DEFAULT;

    private int LOG_UPLOAD_MODE = LOG_UPLOAD_MODE_DEFAULT;

    /**
     * Static, so setNEED_CLOSE_SOFT_MARKET changes it for every instance.
     */
    private static boolean NEED_CLOSE_SOFT_MARKET = NEED_CLOSE_SOFT_MARKET_DEFAULT;

    /**
     * Set by initReleaseServer or initDebugServer. It records the server set this instance last
     * applied, even if another instance has since overwritten the static addresses.
     */
    private boolean isDebugServer = false;
 
    public void initEnvironment(){
        if(EnvironmentFlags.isCloudMode()){
            initCloudModeEnvir();
        }else{
            initLocalModeEnvir();
        }
    }

    /**
     * Stores the inverse. switchToDebugMode(true) makes DEBUG_AS_RELEASE false, so the next
     * local-mode initEnvironment takes initDebugEnvironment unless ConnectionChecker reports
     * release mode.
     */
    public void switchToDebugMode(boolean isDebug) {
        DEBUG_AS_RELEASE = !isDebug;
    }

    private void initCloudModeEnvir() {
        // Release servers and switches are applied first so that the optional overrides below
        // replace them. When no server config is given, the addresses still come from this release
        // set instead of staying null.
        initReleaseEnvironment();
        // 日志相关
        if (EnvironmentFlags.hasLogConfig()) {
            boolean enableSave = EnvironmentFlags.isLogToFileEnable();
            boolean enableDisplay = EnvironmentFlags.isLogcatDisplayEnable();
            // The short level is widened to int when passed to setLOG_WRITE_LEVEL.
            short level = EnvironmentFlags.getLogWriteLevel();
            int upload = EnvironmentFlags.getLogUploadMode();
            setLOG_TO_FILE_ENABLE(enableSave);
            setLOGCAT_DISPLAY_ENABLE(enableDisplay);
            setLOG_WRITE_LEVEL(level);
            setLOG_UPLOAD_MODE(upload);
        }
        // 配置测试服务器
        if (EnvironmentFlags.hasServerConfig() && EnvironmentFlags.useDebugServer()) {
            initDebugServer();
        }
    }

    private void initLocalModeEnvir() {
        ConnectionChecker checker = new ConnectionChecker();
        // A release result from ConnectionChecker wins over DEBUG_AS_RELEASE.
        if (null != checker && checker.isReleaseMode()) {
            initReleaseEnvironment();
        } else if (DEBUG_AS_RELEASE) {
            // Only the servers change here, so the log fields keep what they held. On a new
            // instance that means logcat on, file logging off and level 2.
            initDebugEnvironmentWithReleaseServer();
        } else {
            initDebugEnvironment();
        }
    }

    private void initDebugEnvironment() {
        initDebugServer();
        initDebugSwitches();
    }

    private void initReleaseEnvironment() {
        initReleaseServer();
        initReleaseSwitches();
    }

    private void initDebugEnvironmentWithReleaseServer() {
        initReleaseServer();
    }

    /**
     * Sets all eight static addresses, the same eight that initDebugServer sets, so switching
     * between the two sets replaces every address.
     */
    private void initReleaseServer() {
        setIsDebugServer(false);
        setSYNC_URL("sync.pim.example");
        setDynamicKey_SYNC_URL("syncsec.pim.example");
        setPOST_URL_WUP_SERVER("http://jsync.pim.example/android");
        setURL_SOFT_BACKUP("http://jsync.pim.example");
        setURL_SOFT_UPLOAD("http://uploadserver.pim.example");
        setURL_OFT_MARKET("http://pmir.pim.example");
        setHOST_TEST_INTERNAL_URL("http://wuptest.test.pim.example");
        setPOST_URL_YUN_LOGIN("http://web.pim.example/qrlogin");
    }

    private void initDebugServer() {
        setIsDebugServer(true);
        setSYNC_URL("newsynctest.test.pim.example");
        setDynamicKey_SYNC_URL("mpscrypto.test.pim.example");
        setPOST_URL_WUP_SERVER("http://dev1.jsync.test.pim.example/android");
        setURL_SOFT_BACKUP("http://dev1.jsync.test.pim.example");
        setURL_SOFT_UPLOAD("http://dev2.test.pim.example");
        setURL_OFT_MARKET("http://wuptest.test.pim.example");
        // Same host as in the release set.
        setHOST_TEST_INTERNAL_URL("http://wuptest.test.pim.example");
        setPOST_URL_YUN_LOGIN("http://dev3.test.pim.example/web_pim");
    }

    /**
     * Logcat is turned off and the level becomes 4; file logging and the upload mode go back to
     * their defaults.
     */
    private void initReleaseSwitches() {
        setLOG_TO_FILE_ENABLE(LOG_TO_FILE_ENABLE_DEFAULT);
        setLOGCAT_DISPLAY_ENABLE(false);
        setLOG_WRITE_LEVEL(4);
        setLOG_UPLOAD_MODE(LOG_UPLOAD_MODE_DEFAULT);
    }

    /**
     * Unlike the release set, file and logcat output are both turned on.
     */
    private void initDebugSwitches() {
        setLOG_TO_FILE_ENABLE(true);
        setLOGCAT_DISPLAY_ENABLE(true);
        setLOG_WRITE_LEVEL(4);
        setLOG_UPLOAD_MODE(LOG_UPLOAD_MODE_DEFAULT);
    }

    /**
     * Server addresses shared by all instances; each stays null until a server set is applied.
     */
    protected static String m_SYNC_URL = null;

    protected static String m_DynamicKey_SYNC_URL = null;

    protected static String m_POST_URL_WUP_SERVER = null;

    protected static String m_URL_SOFT_BACKUP = null;

    protected static String m_URL_SOFT_UPLOAD = null;

    protected static String m_URL_OFT_MARKET = null;

    protected static String m_HOST_TEST_INTERNAL = null;

    protected static String m_URL_YUN_LOGIN = null;

    /**
     * Fixed address that initEnvironment does not change.
     */
    public static String getPOST_LOG_URL() {
        return "http://jsync.pim.example/postpimlogs/";
    }

    public static String getHOST_TEST_INTERNAL() {
        return m_HOST_TEST_INTERNAL;
    }

    /**
     * Also fixed, whichever server set is active.
     */
    public static String getCloudCmd_URL() {
        return "http://pmir.pim.example";
    }

    public static String getSYNC_URL() {
        return m_SYNC_URL;
    }

    private static void setSYNC_URL(String sYNC_URL_) {
        m_SYNC_URL = sYNC_URL_;
    }

    private static void setHOST_TEST_INTERNAL_URL(String internalUrl) {
        m_HOST_TEST_INTERNAL = internalUrl;
    }

    public static String getDynamicKey_SYNC_URL() {
        return m_DynamicKey_SYNC_URL;
    }

    private static void setDynamicKey_SYNC_URL(String dynamicKey_SYNC_URL) {
        m_DynamicKey_SYNC_URL = dynamicKey_SYNC_URL;
    }

    public static String getPOST_URL_WUP_SERVER() {
        return m_POST_URL_WUP_SERVER;
    }

    private static void setPOST_URL_WUP_SERVER(String URL) {
        m_POST_URL_WUP_SERVER = URL;
    }

    public static String getURL_SOFT_BACKUP() {
        return m_URL_SOFT_BACKUP;
    }

    private static void setURL_SOFT_BACKUP(String url) {
        m_URL_SOFT_BACKUP = url;
    }

    public static String getURL_SOFT_UPLOAD() {
        return m_URL_SOFT_UPLOAD;
    }

    private static void setURL_SOFT_UPLOAD(String url) {
        m_URL_SOFT_UPLOAD = url;
    }

    /**
     * Reads m_URL_OFT_MARKET, which setURL_OFT_MARKET writes.
     */
    public static String getURL_SOFT_MARKET() {
        return m_URL_OFT_MARKET;
    }

    private static void setURL_OFT_MARKET(String url) {
        m_URL_OFT_MARKET = url;
    }

    public static String getPOST_URL_YUN_LOGIN() {
        return m_URL_YUN_LOGIN;
    }

    private static void setPOST_URL_YUN_LOGIN(String url) {
        m_URL_YUN_LOGIN = url;
    }

    public static final boolean ENABLE_SHARING_SYNC_MAP = true;

    public static final int SUPPORT_QQSERVICE_STYLE = 0;

    public static final boolean SYNC_CONTACT_PHOTO_WITH_DATA = false;

    public static final byte GROUP_SYNC_TYPE = 0;

    public static final boolean IS_TEST_VERSION = false;

    private void setLOG_UPLOAD_MODE(int lOG_UPLOAD_MODE) {
        this.LOG_UPLOAD_MODE = lOG_UPLOAD_MODE;
    }

    public int getLOG_UPLOAD_MODE() {
        return LOG_UPLOAD_MODE;
    }

    public boolean isLOG_TO_FILE_ENABLE() {
        return LOG_TO_FILE_ENABLE;
    }

    /**
     * Public, so callers can change it after initEnvironment. A later initEnvironment overwrites
     * it, except on the local branch that only sets the release servers.
     */
    public void setLOG_TO_FILE_ENABLE(boolean lOG_TO_FILE_ENABLE) {
        this.LOG_TO_FILE_ENABLE = lOG_TO_FILE_ENABLE;
    }

    public int getLOG_WRITE_LEVEL() {
        return LOG_WRITE_LEVEL;
    }

    private void setLOG_WRITE_LEVEL(int lOG_WRITE_LEVEL) {
        this.LOG_WRITE_LEVEL = lOG_WRITE_LEVEL;
    }

    public boolean isLOGCAT_DISPLAY_ENABLE() {
        return LOGCAT_DISPLAY_ENABLE;
    }

    public void setLOGCAT_DISPLAY_ENABLE(boolean lOGCAT_DISPLAY_ENABLE) {
        this.LOGCAT_DISPLAY_ENABLE = lOGCAT_DISPLAY_ENABLE;
    }

    protected String LC_STRING = "YOUR_LC_STRING";

    public static boolean isNEED_CLOSE_SOFT_MARKET() {
        return NEED_CLOSE_SOFT_MARKET;
    }

    public static void setNEED_CLOSE_SOFT_MARKET(boolean NEED_CLOSE_SOFT_MARKET) {
        SdkConfig.NEED_CLOSE_SOFT_MARKET = NEED_CLOSE_SOFT_MARKET;
    }

    /**
     * Fills the three %s slots with guid, gu and lc in that order, so arguments a, b, c give
     * un=a&lk=b&hl=c. A null argument is written as the text null. If formatting throws, the stack
     * trace is printed and null is returned.
     */
    public static String getMANAGEWEBSITE(String guid, String gu, String lc) {
        String urlStr = "http://manage.pim.example/?un=%s&lk=%s&hl=%s";

        String str = null;
        try {
            str = String.format(urlStr, guid, gu, lc);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public static String getOperationUrl(String url, String type, String adId, String pos) {
        // Returns null for a null url, and returns the url unchanged when it contains no %s.
        if (url == null)
            return null;
        String operationUrl = null;
        try {
            // The slots take type, adId and pos in order. For example, x?t=%s&id=%s with 1, 2, 3
            // gives x?t=1&id=2, and the unused pos is ignored. A fourth %s, or a specifier such as
            // %d, throws, and the method then returns null.
            if (url.contains("%s"))
                operationUrl = String.format(url, type, adId, pos);
            else
                operationUrl = url;
        } catch (Throwable e) {
        }
        return operationUrl;
    }

    public static final boolean getSYNC_CONTACT_IMAGES() {
        return SYNC_CONTACT_IMAGES;
    }

    public boolean isDebugServer() {
        return isDebugServer;
    }

    private void setIsDebugServer(boolean isDebugServer) {
        this.isDebugServer = isDebugServer;
    }

}
