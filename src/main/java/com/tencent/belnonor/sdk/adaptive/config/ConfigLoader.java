/*
 * Loads, for the current device model and ROM, six text values (contact, group, sms, calllog,
 * utils, edit) from XML. load first tries a private cache file. If that file is missing,
 * unreadable, written for another model or ROM, or stamped with a number other than cache_version,
 * it clears the values. It then picks an asset XML by matching the manufacturer against
 * config.xml, parses that asset's section for this model, and writes a fresh cache. Device
 * identity (model, ROM display, lowercased manufacturer) is read once in the constructor and
 * shared by every parsing step. One XmlPullParser is passed down through helpers that each advance
 * it, so they must run in stream order.
 */
package com.tencent.belnonor.sdk.adaptive.config;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.belnonor.sdk.utils.log.Plog;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * The config loader. <br>
 */
public class ConfigLoader {
    private final static String TAG = "ConfigLoader";

    /**
     * Written into the cache's verson element; a cache whose stored number differs is rebuilt from
     * assets by load.
     */
    public final static int cache_version = 1;
    /**
     * saveDaoCache writes this spelling literally rather than through this constant, so both must
     * stay the same.
     */
    private final static String VERSION_TAG = "verson";

    /**
     * Element holding one model's values; in both cache and assets its first attribute is compared
     * with Build.MODEL.
     */
    private final static String DAO_TAG = "dao";
    private final static String CONTACT_TAG = "contact";
    private final static String GROUP_TAG = "group";
    private final static String SMS_TAG = "sms";
    private final static String CALLLOG_TAG = "calllog";
    private final static String UTILS_TAG = "utils";
    private final static String EDIT_TAG = "edit";
    private final static String ROM_TAG = "rom";
    /**
     * Attribute on a rom element in the asset files, compared with Build.DISPLAY; the cache
     * instead carries the ROM as a rom attribute on dao.
     */
    private final static String ROM_TAG_VALUE_ATTR = "value";

    /**
     * Cache file in the app's private files directory, created by saveDaoCache and read by
     * loadCacheFile.
     */
    private final static String CACHE_FILE_NAME = "adaptive_config_cache.wxm";

    /**
     * Asset whose config elements map a manufacturer substring to the asset file to parse.
     */
    private final static String XML_LIST_FILE_NAME = "config.xml";
    private final static String XML_LIST_TAG = "config";

    /**
     * True only when a cache file was opened and a version was read from it; load treats false as
     * a signal to rebuild from assets.
     */
    private boolean hasFile = false;
    /**
     * -1 means no usable cache: no verson element was read, or the cache's dao element did not
     * match this device.
     */
    private int version = -1;

    private String contactDaoString;
    private String groupDaoString;
    private String smsDaoString;
    private String calllogDaoString;
    private String utilsDaoString;
    private String editDaoString;
    /**
     * Values from a rom element without attributes (the default section); they reach the live
     * fields only if no rom element matches this device's ROM.
     */
    private String pendingContactDaoString;
    private String pendingGroupDaoString;
    private String pendingSmsDaoString;
    private String pendingCalllogDaoString;
    private String pendingUtilsDaoString;
    private String pendingEditDaoString;

    // model in string format
    private String model;
    // rom in string format
    private String rom;
    // manufacturer
    private String manufacturer;

    private Context context;

    /**
     * Milliseconds the last load took; reported only by toString.
     */
    private long durationTime = 0;
    /**
     * Asset file chosen by chooseXmlName and opened by loadDaoFromAssets.
     */
    private String xmlName;

    /**
     * An empty Build.MODEL becomes null, which makes load return without doing anything.
     */
    public ConfigLoader(Context context) {
        this.context = context;
        model = TextUtils.isEmpty(Build.MODEL) ? null : Build.MODEL;

        this.manufacturer = readManufacturer();
        this.rom = readRomDisplay();
    }

    /**
     * Reads Build.DISPLAY by reflection. A null or empty value becomes the literal "UNKOWN". Any
     * reflection failure is logged and yields null, which later disables exact ROM matching in
     * parseRomSection and is written to the cache as "null".
     */
    private String readRomDisplay() {
        String display = null;
        try {
            Class<?> android_os_Build = Class.forName("android.os.Build");
            Field display_field = android_os_Build.getDeclaredField("DISPLAY");
            display = (String) display_field.get(android_os_Build);
            if (display == null || display.equals("")) {
                display = "UNKOWN";
            }
        } catch (ClassNotFoundException e) {
            Plog.e(TAG, "getRomMessage():" + e.toString());
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            Plog.e(TAG, "getRomMessage():" + e.toString());
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            Plog.e(TAG, "getRomMessage():" + e.toString());
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Plog.e(TAG, "getRomMessage():" + e.toString());
            e.printStackTrace();
        } catch (Exception e) {
            Plog.e(TAG, "getRomMessage():" + e.toString());
            e.printStackTrace();
        }
        return display;
    }

    /**
     * Reads the static Build.MANUFACTURER by reflection; the argument to get is ignored for static
     * fields. The result is lowercased with Locale.US so it can be matched against lowercased
     * config values. Any failure gives null, which keeps the default asset.
     */
    private String readManufacturer() {
        String _manufacturer = null;
        try {
            Class<?> android_os_Build = Class.forName("android.os.Build");
            Field m_f = android_os_Build.getField("MANUFACTURER");
            _manufacturer = (String) m_f.get(_manufacturer);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (_manufacturer == null) {
            return null;
            
        } else {
            return _manufacturer.toLowerCase(Locale.US);
        }
    }

    /**
     * load the config <br>
     */
    public void load() {
        // Without a model nothing can be matched, so all values stay as they are.
        if (model == null) {
            return;
        }

        // for count the duration
        long startTimeMills = System.currentTimeMillis();

        // A missing cache file on first launch makes openFileInput throw FileNotFoundException;
        // catching it here simply leads to a rebuild below.
        try {
            loadCacheFile();
        } catch (Exception e) {
            hasFile = false;
            Plog.e(TAG, "start2ParseXML()" + e.toString());
        }

        // no usable cache: rebuild from the assets and write a new cache
        if (!hasFile || version != ConfigLoader.cache_version) {
            // Clearing first stops values partly read from a rejected cache from surviving when
            // the asset has no section for this model.
            clearDaoStrings();
            loadDaoFromAssets();
            // Runs even when the assets had no section for this model; the next load then finds a
            // matching cache with an empty dao element and skips the asset scan.
            saveDaoCache();
        }

        // for count the duration
        long endTimeMills = System.currentTimeMillis();
        durationTime = endTimeMills - startTimeMills;
    }

    /**
     * Serialises the current values as cache XML: a verson element with cache_version, then a dao
     * element with the model and rom attributes that parseCache matches on, and one child per
     * non-empty value. Empty or null values get no element, so they read back as null. Errors are
     * logged, not thrown.
     */
    private void saveDaoCache() {
        FileOutputStream fos = null;
        try {
            StringBuilder buffer = new StringBuilder();
            buffer.append("<?xml version=\"1.0\" encoding=\"utf-8\"?> \n");

            buffer.append("<verson").append(" num=\"").append(ConfigLoader.cache_version).append("\"></verson> \n");
            buffer.append("<!-- please do not delete this file, this file can let your app launching very fast --> \n");

            // A null rom is appended as the text "null"; parseCache compares against
            // String.valueOf(rom), so the same device still matches its own cache.
            buffer.append("<dao").append(" model").append(" = \"").append(model).append("\"")
                    .append(" rom").append(" = \"").append(rom).append("\"> \n");
            if (!TextUtils.isEmpty(contactDaoString)) {
                buffer.append("<contact>").append(contactDaoString).append("</contact> \n");
            }

            if (!TextUtils.isEmpty(groupDaoString)) {
                buffer.append("<group>").append(groupDaoString).append("</group> \n");
            }

            if (!TextUtils.isEmpty(smsDaoString)) {
                buffer.append("<sms>").append(smsDaoString).append("</sms> \n");
            }

            if (!TextUtils.isEmpty(calllogDaoString)) {
                buffer.append("<calllog>").append(calllogDaoString).append("</calllog> \n");
            }

            if (!TextUtils.isEmpty(utilsDaoString)) {
                buffer.append("<utils>").append(utilsDaoString).append("</utils> \n");
            }

            if (!TextUtils.isEmpty(editDaoString)) {
                buffer.append("<edit>").append(editDaoString).append("</edit> \n");
            }

            buffer.append("</dao>");
            // MODE_PRIVATE replaces any earlier cache file rather than appending to it.
            fos = context.openFileOutput(CACHE_FILE_NAME, Context.MODE_PRIVATE);

            // If UTF-8 encoding throws, the platform default charset is used instead.
            try {
                byte[] temp = buffer.toString().getBytes("UTF-8");
                fos.write(temp);
            } catch (Exception e) {
                byte[] temp = buffer.toString().getBytes();
                fos.write(temp);
                Plog.e(TAG, "daoString2LocalFile():" + e.toString());
            }

            fos.flush();
        } catch (Throwable e) {
            Plog.e(TAG, "daoString2LocalFile():" + e.toString());
        } finally {
            try {
                if (fos != null) {

                    fos.close();
                }
            } catch (IOException e1) {
                Plog.e(TAG, "daoString2LocalFile():" + e1.toString());
            }
        }
    }

    /**
     * Opens the cache and lets parseCache fill version and the live values. When the file is
     * absent, openFileInput throws, and the caller handles that.
     */
    private void loadCacheFile() throws IOException {
        FileInputStream is = context.openFileInput(CACHE_FILE_NAME);

        if (is != null) {
            hasFile = true;
            parseCache(is);
        } else {
            hasFile = false;
            version = -1;
        }

        // parseCache resets version to -1 when no dao element matches, and version also stays -1
        // when no verson element was read; either way the cache counts as absent.
        if (version == -1) {
            hasFile = false;
        }

        Plog.i(TAG, " initFile hasFile? -> " + hasFile);
    }

    /**
     * Promotes the default-rom values. Every live field is overwritten, so a category the default
     * section lacks becomes null.
     */
    private void commitPendingDao() {
        contactDaoString = pendingContactDaoString;
        groupDaoString = pendingGroupDaoString;
        smsDaoString = pendingSmsDaoString;
        calllogDaoString = pendingCalllogDaoString;
        utilsDaoString = pendingUtilsDaoString;
        editDaoString = pendingEditDaoString;
    }

    /**
     * Resets both the live and pending sets, so no value from an earlier parse can be committed
     * later.
     */
    private void clearDaoStrings() {
        contactDaoString = null;
        groupDaoString = null;
        smsDaoString = null;
        calllogDaoString = null;
        utilsDaoString = null;
        editDaoString = null;

        pendingContactDaoString = null;
        pendingGroupDaoString = null;
        pendingSmsDaoString = null;
        pendingCalllogDaoString = null;
        pendingUtilsDaoString = null;
        pendingEditDaoString = null;
    }

    /**
     * Starts from adaptive_config_default.xml and consults config.xml only when a manufacturer
     * could be read.
     */
    private void chooseXmlName() {
        xmlName = "adaptive_config_default.xml";
        if (manufacturer != null) {
            findXmlNameForManufacturer();
        }

        Plog.i(TAG, "manufacturer = " + manufacturer + "||  xmlName = " + xmlName);

    }

    /**
     * Scans config.xml for the first config element whose first attribute, lowercased, occurs
     * inside the manufacturer. For example, an attribute "abc" matches manufacturer "abc mobile".
     * That element's trimmed text replaces xmlName. A match with empty text keeps the default but
     * still ends the scan. Failures are logged and keep the default.
     */
    private void findXmlNameForManufacturer() {
        InputStream is = null;
        XmlPullParserFactory factory;
        XmlPullParser parser;
        InputStreamReader reader = null;
        try {
            is = context.getAssets().open(XML_LIST_FILE_NAME);
            factory = XmlPullParserFactory.newInstance();
            parser = factory.newPullParser();
            if (is == null) {
                return;
            }

            // If UTF-8 input cannot be set, the parser falls back to a reader using the platform
            // default charset.
            try {
                parser.setInput(is, "UTF-8");
            } catch (Exception e) {
                reader = new InputStreamReader(is);
                parser.setInput(reader);
                Plog.e(TAG, "parseXMLName():" + e.toString());
            }
            int eventType = parser.getEventType();

            // 1 is XmlPullParser.END_DOCUMENT, so the loop runs to the end of the asset unless a
            // match returns early.
            while (1 != eventType) {
                switch (eventType) {
                    case XmlPullParser.START_TAG: {
                        if (XML_LIST_TAG.equals(parser.getName())) {
                            // The attribute is taken by position, whatever its name.
                            String value = parser.getAttributeValue(0).toLowerCase(Locale.US);
                            // Empty values are skipped because indexOf("") returns 0, which would
                            // match every manufacturer.
                            if (!TextUtils.isEmpty(value) && manufacturer.indexOf(value) != -1) {
                                String nodeText = readNodeText(parser);
                                if (!TextUtils.isEmpty(nodeText)) {
                                    xmlName = nodeText;
                                    nodeText = null;
                                }
                                return;
                            }
                        }
                        break;
                    }
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            Plog.e(TAG, "parseXMLName()" + e.toString());
        } catch (Exception e) {
            Plog.e(TAG, "parseXMLName()" + e.toString());
        } finally {
            try {
                if (null != reader) {
                    reader.close();
                }
                if (is != null) {
                    is.close();
                }

            } catch (IOException e1) {
                Plog.e(TAG, "parseXMLName():" + e1.toString());
            }

            factory = null;
            parser = null;
            is = null;
            reader = null;
        }
    }

    /**
     * Picks the asset and advances the parser to the first dao element whose first attribute
     * equals Build.MODEL exactly, case included. It then hands the parser, still on that start
     * tag, to parseRomSection. If no dao matches, the values stay as load cleared them.
     */
    private void loadDaoFromAssets() {
        chooseXmlName();
        InputStream is = null;
        XmlPullParserFactory factory;
        XmlPullParser parser;
        InputStreamReader reader = null;
        try {
            is = context.getAssets().open(xmlName);
            factory = XmlPullParserFactory.newInstance();
            parser = factory.newPullParser();
            if (is == null) {
                return;
            }

            try {
                parser.setInput(is, "UTF-8");
            } catch (Exception e) {
                reader = new InputStreamReader(is);
                parser.setInput(reader);
                Plog.e(TAG, "parse()" + e.toString());
            }
            int eventType = parser.getEventType();
            boolean romAvailable = false;

            while (1 != eventType) {
                switch (eventType) {
                    case XmlPullParser.START_TAG: {
                        // The break only leaves the switch; the romAvailable check below then
                        // leaves the loop before next is called, so the parser stays on the dao
                        // start tag.
                        if (DAO_TAG.equals(parser.getName()) && model.equals(parser.getAttributeValue(0))) {
                            romAvailable = true;
                            break;
                        }
                        break;
                    }
                }
                if (romAvailable) {
                    break;
                }
                eventType = parser.next();
            }

            if (romAvailable) {
                parseRomSection(parser);
            }

        } catch (XmlPullParserException e) {
            Plog.e(TAG, "parse():" + e.toString());
        } catch (Exception e) {
            Plog.e(TAG, "parse():" + e.toString());
        } finally {
            try {
                if (null != reader) {
                    reader.close();
                }
                if (is != null) {
                    is.close();
                }

            } catch (IOException e1) {
                Plog.e(TAG, "parse():" + e1.toString());
            }

            factory = null;
            parser = null;
            is = null;
            reader = null;
        }
    }

    /**
     * Walks the cache, recording the verson number, and stops at a dao element whose model and rom
     * attributes both equal this device's. That element's children are read straight into the live
     * fields. Because the scan stops at the dao, version is set only when a verson element comes
     * before it, which is the order saveDaoCache writes.
     */
    private void parseCache(InputStream cacheInputStream) {
        XmlPullParser parser;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            parser = factory.newPullParser();
            try {
                parser.setInput(cacheInputStream, "UTF-8");
            } catch (Exception e) {
                parser.setInput(new InputStreamReader(cacheInputStream));
                Plog.e(TAG, "parse():" + e.toString());
            }
            int eventType = parser.getEventType();
            boolean romAvailable = false;
            String tagname = null;
            while (1 != eventType) {
                switch (eventType) {
                    case XmlPullParser.START_TAG: {
                        tagname = parser.getName();
                        // model is read as the first attribute and rom by name, matching the
                        // attribute order saveDaoCache writes.
                        if (DAO_TAG.equals(tagname) && model.equals(parser.getAttributeValue(0))
                                && String.valueOf(rom).equals(parser.getAttributeValue(null, ROM_TAG))) {
                            romAvailable = true;
                            tagname = null;
                            break;
                        }

                        if (VERSION_TAG.equals(tagname)) {
                            try {
                                // An unparsable number leaves version unchanged and is only
                                // logged.
                                version = Integer.parseInt(parser.getAttributeValue(0));
                            } catch (Exception e) {
                                Plog.e(TAG, "parse():" + e.toString());
                            }
                        }
                        tagname = null;
                        break;
                    }
                }
                if (romAvailable) {
                    break;
                }
                eventType = parser.next();
            }

            if (romAvailable) {
                // With endTagName set to dao, reading stops at the cache's closing dao element.
                parseDaoSection(parser, false, DAO_TAG);
            } else {
                // the cache was written for another model or rom
                version = -1;
            }

        } catch (XmlPullParserException e) {
            Plog.e(TAG, "parse():" + e.toString());
        } catch (Exception e) {
            Plog.e(TAG, "parse():" + e.toString());
        } finally {
            try {
                if (cacheInputStream != null) {
                    cacheInputStream.close();
                }
            } catch (IOException e) {
                Plog.e(TAG, "parse():" + e.toString());
            }
            cacheInputStream = null;
            parser = null;
        }
    }

    /**
     * Reads the children of one dao element in the assets. A rom element with no attributes is the
     * default and fills the pending fields. A rom element whose value equals Build.DISPLAY fills
     * the live fields directly. After the closing dao tag, pending values are committed only if no
     * exact ROM matched. Example: with a default rom and a rom value="X", a device whose DISPLAY
     * is X keeps X's values, and any other device gets the defaults.
     */
    private void parseRomSection(XmlPullParser parser) throws XmlPullParserException, IOException {
        int eventType = parser.next();
        // Clearing here also resets the pending fields, so defaults cannot leak in from an earlier
        // parse.
        clearDaoStrings();
        boolean romCanParse = true;
        boolean romFound = false;
        boolean defaultRomFound = false;
        // A null ROM (reflection failed) skips exact matching, so only the default section can
        // apply.
        if (TextUtils.isEmpty(rom)) {
            romCanParse = false;
        }
        daoLoop:
        while (1 != eventType) {
            switch (eventType) {
                case XmlPullParser.START_TAG: {
                    if (ROM_TAG.equals(parser.getName())) {
                        if (parser.getAttributeCount() == 0) {
                            // it is default rom, take it to pending
                            defaultRomFound = true;
                            // parseDaoSection consumes events up to this rom's end tag, so the
                            // loop resumes after that section.
                            parseDaoSection(parser, true, ROM_TAG);
                        } else {
                            // Several matching rom elements are applied in order; each overwrites
                            // only the categories it contains.
                            if (romCanParse && rom.equals(parser.getAttributeValue(null, ROM_TAG_VALUE_ATTR))) {
                                romFound = true;
                                parseDaoSection(parser, false, ROM_TAG);
                            }
                        }
                    }
                    break;
                }
                case XmlPullParser.END_TAG: {
                    // Other end tags are ignored. Only the closing dao ends the search, so dao
                    // elements for other models that follow are never read.
                    if (DAO_TAG.equals(parser.getName())) {
                        break daoLoop;
                    }
                    break;
                }
            }
            eventType = parser.next();
        }
        if (!romFound && defaultRomFound) {
            commitPendingDao();
        }
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("model=")
                .append(model)
                .append("--")
                .append("rom=")
                .append(rom == null ? "UNKNOW" : rom)
                .append("--")
                .append("manufacturer=")
                .append(manufacturer)
                .append("--")
                .append("contactDaoString=")
                .append(contactDaoString)
                .append("--")
                .append("groupDaoString=")
                .append(groupDaoString)
                .append("--")
                .append("sMSDaoString=")
                .append(smsDaoString)
                .append("--")
                .append("calllogDaoString=")
                .append(calllogDaoString)
                .append("--")
                .append("utilsDaoString=")
                .append(utilsDaoString)
                .append("--")
                .append("editDaoString=")
                .append(editDaoString)
                .append("--")
                .append("verson=")
                .append(version)
                .append("--")
                .append("durationTime=")
                .append(durationTime);
        return buffer.toString();
    }

    /**
     * Reads child elements until an end tag named endTagName. Each known category's text goes
     * either into its pending field or through its setter. Unknown elements are ignored, and a
     * category missing from the section leaves its field as it was. A category element with no
     * text yields null, which overwrites any earlier value.
     */
    private final void parseDaoSection(XmlPullParser parser, boolean pending, String endTagName)
            throws XmlPullParserException, IOException {
        // Without a target end tag, the parser is left where it is and nothing is read.
        if (TextUtils.isEmpty(endTagName)) {
            return;
        }
        int eventType = parser.next();
        String nodeText = null;
        while (1 != eventType) {
            switch (eventType) {
                case XmlPullParser.START_TAG: {
                    if (CONTACT_TAG.equals(parser.getName())) {
                        nodeText = readNodeText(parser);
                        if (pending) {
                            pendingContactDaoString = nodeText;
                        } else {
                            setContactDaoString(nodeText);
                        }
                        break;
                    }
                    if (GROUP_TAG.equals(parser.getName())) {
                        nodeText = readNodeText(parser);
                        if (pending) {
                            pendingGroupDaoString = nodeText;
                        } else {
                            setGroupDaoString(nodeText);
                        }
                        break;
                    }
                    if (SMS_TAG.equals(parser.getName())) {
                        nodeText = readNodeText(parser);
                        if (pending) {
                            pendingSmsDaoString = nodeText;
                        } else {
                            setSmsDaoString(nodeText);
                        }
                        break;
                    }
                    if (CALLLOG_TAG.equals(parser.getName())) {
                        nodeText = readNodeText(parser);
                        if (pending) {
                            pendingCalllogDaoString = nodeText;
                        } else {
                            setCalllogDaoString(nodeText);
                        }
                        break;
                    }
                    if (UTILS_TAG.equals(parser.getName())) {
                        nodeText = readNodeText(parser);
                        if (pending) {
                            pendingUtilsDaoString = nodeText;
                        } else {
                            setUtilsDaoString(nodeText);
                        }
                        break;
                    }
                    if (EDIT_TAG.equals(parser.getName())) {
                        nodeText = readNodeText(parser);
                        if (pending) {
                            pendingEditDaoString = nodeText;
                        } else {
                            setEditDaoString(nodeText);
                        }
                        break;
                    }
                    break;
                }
                case XmlPullParser.END_TAG: {
                    // Category elements use other names, so the first end tag with this name is
                    // the section's own closing tag.
                    if (parser.getName().equals(endTagName)) {
                        nodeText = null;
                        return;
                    }
                    break;
                }
            }
            eventType = parser.next();
            // Reset per event so one category's text is never reused for the next element.
            nodeText = null;
        }
    }

    /**
     * Advances one event and returns the trimmed text if that event is text. An empty element,
     * whose next event is its end tag, yields null, as does any parse error, which is logged.
     * Whitespace-only text yields "", which callers treat like null through TextUtils.isEmpty.
     */
    private final String readNodeText(XmlPullParser parser) {
        try {
            int typeId = parser.next();
            if (XmlPullParser.TEXT == typeId && parser.getText() != null) {
                return parser.getText().trim();
            } else {
                return null;
            }
        } catch (Exception e) {
            Plog.e(TAG, "getNodeText():" + e.toString());
        }
        return null;
    }

    /**
     * Gets utils dao string. <br>
     * 
     * @return the utils dao string
     */
    public String getUtilsDaoString() {
        // Null until load finds a section with a utils element for this device, or when the chosen
        // section has none.
        return utilsDaoString;
    }

    /**
     * Sets edit dao string. <br>
     * 
     * @param editDaoString the edit dao string
     */
    public void setEditDaoString(String editDaoString) {
        // Also called by parseDaoSection for non-pending sections, so a value set here before load
        // may be replaced or cleared by it.
        this.editDaoString = editDaoString;
    }

    /**
     * Sets utils dao string. <br>
     * 
     * @param utilsDaoString the utils dao string
     */
    public void setUtilsDaoString(String utilsDaoString) {
        this.utilsDaoString = utilsDaoString;
    }

    /**
     * Gets contact dao string. <br>
     * 
     * @return the contact dao string
     */
    public String getContactDaoString() {
        // Reflects the exact-ROM section when one matched, otherwise the default rom section;
        // pending values are never returned directly.
        return contactDaoString;
    }

    /**
     * Sets contact dao string. <br>
     * 
     * @param contactDaoString the contact dao string
     */
    public void setContactDaoString(String contactDaoString) {
        this.contactDaoString = contactDaoString;
    }

    /**
     * Gets group dao string. <br>
     * 
     * @return the group dao string
     */
    public String getGroupDaoString() {
        return groupDaoString;
    }

    /**
     * Sets group dao string. <br>
     * 
     * @param groupDaoString the group dao string
     */
    public void setGroupDaoString(String groupDaoString) {
        this.groupDaoString = groupDaoString;
    }

    /**
     * Gets sms dao string. <br>
     * 
     * @return the sms dao string
     */
    public String getSmsDaoString() {
        return smsDaoString;
    }

    /**
     * Sets sms dao string. <br>
     * 
     * @param smsDaoString the sms dao string
     */
    public void setSmsDaoString(String smsDaoString) {
        this.smsDaoString = smsDaoString;
    }

    /**
     * Gets calllog dao string. <br>
     * 
     * @return the calllog dao string
     */
    public String getCalllogDaoString() {
        // Like the other getters, returns whatever the last cache read, asset parse or setter call
        // stored, with no copy or validation.
        return calllogDaoString;
    }

    /**
     * Sets calllog dao string. <br>
     * 
     * @param calllogDaoString the calllog dao string
     */
    public void setCalllogDaoString(String calllogDaoString) {
        this.calllogDaoString = calllogDaoString;
    }

}
