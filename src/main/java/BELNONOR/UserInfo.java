/*
 * Holds a device and client profile as a JCE struct and converts it to and from the tagged binary
 * format. writeTo emits each field under a fixed tag from 0 to 22, and readFrom reads the same
 * tags back. The two methods must keep identical tag numbers and value types for a round trip to
 * work. Only tag 0 is required when reading; every other tag is optional.
 */
package BELNONOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UserInfo extends JceStruct
{
	
    public String guid = "";
	
    public String qua = "";
	
    public String imei = "";
	
    public String imsi = "";
	
    public String mac = "";
	
    public String androidId = "";
	
    public String phoneModel = "";
	
    public int osVersion = 0;
	
    public int sdkVersion = 0;
	
    public ProductVersion productVersion = null;
	
    public String channel = "";
	
    public String deviceBrand = "";
	
    public int cpuCount = 0;
	
    public int memorySize = 0;
	
    public int screenWidth = 0;
	
    public int screenHeight = 0;
	
    public String userAccount = "";
	
    public short locationType = 0;
	
    public double latitude = 0;
	
    public double longitude = 0;
	
    public String location = "";
	
    public int accessType = 0;
	
    public String sessionKey = "";
	
    static int defaultLevel = 0;
	
    static int defaultFlag = 0;

    static ProductVersion defaultProductVersion = new ProductVersion();

    static int defaultCount = 0;

    /**
     * Writes tags in ascending order. Numeric fields are always written. Every string or struct
     * field except guid is written only when non-null, so a null value leaves its tag out of the
     * stream.
     */
    public void writeTo(JceOutputStream ojce)
    {
        ojce.write(guid, 0);
        if (null != qua)
            ojce.write(qua, 1);
        if (null != imei)
            ojce.write(imei, 2);
        if (null != imsi)
            ojce.write(imsi, 3);
        if (null != mac)
            ojce.write(mac, 4);
        if (null != androidId)
            ojce.write(androidId, 5);
        if (null != phoneModel)
            ojce.write(phoneModel, 6);
        ojce.write(osVersion, 7);
        ojce.write(sdkVersion, 8);
        if (null != productVersion)
            ojce.write(productVersion, 9);
        if (null != channel)
            ojce.write(channel, 10);
        if (null != deviceBrand)
            ojce.write(deviceBrand, 11);
        ojce.write(cpuCount, 12);
        ojce.write(memorySize, 13);
        ojce.write(screenWidth, 14);
        ojce.write(screenHeight, 15);
        if (null != userAccount)
            ojce.write(userAccount, 16);
        ojce.write(locationType, 17);
        ojce.write(latitude, 18);
        ojce.write(longitude, 19);
        if (null != location)
            ojce.write(location, 20);
        ojce.write(accessType, 21);
        if (null != sessionKey)
            ojce.write(sessionKey, 22);
    }
	
    /**
     * guid is read with the required flag, so the stream reports an error if tag 0 is missing.
     * Every other read passes false, so an absent tag does not stop decoding.
     */
    public void readFrom(JceInputStream jcein)
    {
        guid = jcein.readString(0, true);
        qua = jcein.readString(1, false);
        imei = jcein.readString(2, false);
        imsi = jcein.readString(3, false);
        mac = jcein.readString(4, false);
        androidId = jcein.readString(5, false);
        phoneModel = jcein.readString(6, false);
        // For numeric tags the current field value is passed as the fallback. If tag 7 is absent,
        // osVersion keeps what it held before the call, which is 0 for a new object.
        osVersion = jcein.read(osVersion, 7, false);
        sdkVersion = jcein.read(sdkVersion, 8, false);
        // defaultProductVersion only gives the stream the struct type expected at tag 9. The
        // decoded result is cast back to ProductVersion and stored in the instance field.
        productVersion = (ProductVersion) jcein.read(defaultProductVersion, 9, false);
        channel = jcein.readString(10, false);
        deviceBrand = jcein.readString(11, false);
        cpuCount = jcein.read(cpuCount, 12, false);
        memorySize = jcein.read(memorySize, 13, false);
        screenWidth = jcein.read(screenWidth, 14, false);
        screenHeight = jcein.read(screenHeight, 15, false);
        userAccount = jcein.readString(16, false);
        locationType = jcein.read(locationType, 17, false);
        latitude = jcein.read(latitude, 18, false);
        longitude = jcein.read(longitude, 19, false);
        location = jcein.readString(20, false);
        accessType = jcein.read(accessType, 21, false);
        sessionKey = jcein.readString(22, false);
    }
    
}
