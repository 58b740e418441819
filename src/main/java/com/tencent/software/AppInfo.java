/*
 * Holds one application's descriptive, download and recommendation data as a mutable bean that can
 * be passed between Android components in a Parcel. Identity is the package name alone: equals and
 * hashCode look only at pkgName, so two entries for the same package with different versions or
 * icons count as equal in sets and maps. The natural ordering sorts by loveScore from highest to
 * lowest. writeToParcel and the Parcel constructor must write and read fields in exactly the same
 * order. setAppInfo copies field references from another instance rather than cloning them.
 */
package com.tencent.software;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;

/**
 * 应用信息
 */

public class AppInfo implements Parcelable,Comparable {

	public static final int STATE_NULL = 0;

	public static final int STATE_NON_INSTALL = 1;//未安装

	public static final int STATE_INSTALLED = 2;//已安装

	public static final int STATE_UPDATE = 3;//可更新

	public static final int STATE_DOWNLOADING = 4;//下载中

	public static final int STATE_DOWNLOAD_FAILURE = 5;//下载失败

	public static final int STATE_BROKEN = 6;//损坏

	public static final int STATE_DOWNLOAD_PAUSE = 7;//暂停

	public static final int RECOMMEND_TYPE_HOT = 0;

	public static final int RECOMMEND_TYPE_RECOMMEND = 1;

	public static final int RECOMMEND_TYPE_NULL = 3;

	public static final int RECOMMEND_MODE_PARALLET = 0;

	public static final int RECOMMEND_MODE_SERIAL = 1;

	/**
	 * Starts as an empty string rather than null, because equals calls pkgName.equals directly on
	 * this side.
	 */
	private String pkgName = "";// 包名

	private String appName = "";// 应用名

	/**
	 * Only a BitmapDrawable icon survives parceling; any other Drawable type is written as absent
	 * and comes back null.
	 */
	private Drawable appIcon; // 应用图标

	private String appPath = ""; // 应用路径

	private String certMD5 = ""; // 应用签名

	private String version = ""; // 应用版本

	private int versionCode; // 版本号

	private String apkFileMd5 = "";

	/**
	 * The only key used by compareTo, where a higher score sorts first.
	 */
	private float loveScore; // 喜爱值

	private boolean isRecommend; // 是否推荐

	/**
	 * AppScanner fills this with the APK file length divided by 1024 and truncated, so 2,500,000
	 * bytes becomes 2441.
	 */
	private long size; // 应用占用空间，单位为K

	/**
	 * Written to a Parcel with writeSerializable, so its keys and values must be Serializable for
	 * parceling to succeed.
	 */
	private HashMap permissions;// 应用权限

	private boolean isSysApp;// 是否系统应用

	private String fileUrl = "";

	private String logoUrl = "";

	private int order = 0;//在列表中顺序位置

	public String software_id = "";

	public int recommendType;

	public int recommendMode;

	private boolean isChecked = false;

	/**
	 * Included in parceling but left out of setAppInfo.
	 */
	private boolean isToBackup = false;
	//软件推荐透传字段
	public String businessStream = "";
	public String cloudExt = "";
	//下载URL列表
	public List allRetryUrlList;
	//推荐文案
	public String recommendWording;

	public String getRecommendWording() {
		return recommendWording;
	}

	public void setRecommendWording(String recommendWording) {
		this.recommendWording = recommendWording;
	}

	public List getAllRetryUrlList() {
		return allRetryUrlList;
	}

	public void setAllRetryUrlList(List allRetryUrlList) {
		this.allRetryUrlList = allRetryUrlList;
	}

	public int getRecommendType() {
		return recommendType;
	}

	public void setRecommendType(int recommendType) {
		this.recommendType = recommendType;
	}

	public int getRecommendMode() {
		return recommendMode;
	}

	public void setRecommendMode(int recommendMode) {
		this.recommendMode = recommendMode;
	}

	public boolean isRecommend() {
		return isRecommend;
	}

	public void setRecommend(boolean isRecommend) {
		this.isRecommend = isRecommend;
	}

	public float getLoveScore() {
		return loveScore;
	}

	public void setLoveScore(float loveScore) {
		this.loveScore = loveScore;
	}

	public String getApkFileMd5() {
		return apkFileMd5;
	}

	public void setApkFileMd5(String apkFileMd5) {
		this.apkFileMd5 = apkFileMd5;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public boolean isSysApp() {
		return isSysApp;
	}

	public void setSysApp(boolean isSysApp) {
		this.isSysApp = isSysApp;
	}

	public String getCertMD5() {
		return certMD5;
	}

	public void setCertMD5(String certMD5) {
		this.certMD5 = certMD5;
	}

	public String getPkgName() {
		return pkgName;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public Drawable getAppIcon() {
		return appIcon;
	}

	public void setAppIcon(Drawable appIcon) {
		this.appIcon = appIcon;
	}

	public String getApkPath() {
		return appPath;
	}

	public void setApkPath(String appPath) {
		this.appPath = appPath;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public HashMap getPermissions() {
		return permissions;
	}

	public void setPermissions(HashMap permissions) {
		this.permissions = permissions;
	}

	public String getSoftware_id() {
		return software_id;
	}

	public void setSoftware_id(String software_id) {
		this.software_id = software_id;
	}

	public String getBusinessStream() {
		return businessStream;
	}

	public void setBusinessStream(String businessStream) {
		this.businessStream = businessStream;
	}

	public String getCloudExt() {
		return cloudExt;
	}

	public void setCloudExt(String cloudExt) {
		this.cloudExt = cloudExt;
	}

	/**
	 * @see Object#equals(Object)
	 */
	@Override
	public boolean equals(Object obj) {
		// Another AppInfo is equal when the package names match. A null pkgName on the other
		// object makes the result false, and every other field, including version and icon, is
		// ignored.
		if (this == obj) {
			return true;
		} else if ((obj instanceof AppInfo)) {
			AppInfo app = (AppInfo) obj;
			if (app.getPkgName() != null) {
				return pkgName.equals(app.getPkgName());
			}
		}

		return false;
	}

	/**
	 * @see Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Hashes only pkgName so that it stays consistent with equals; a null name hashes to 0.
		return (null != pkgName) ? pkgName.hashCode() : 0;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public int getOrder() {
		return order;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setToBackup(boolean isToBackup) {
		this.isToBackup = isToBackup;
	}

	public boolean isToBackup() {
		return isToBackup;
	}

	/**
	 * 从输入的AppInfo对象复制字段到当前对象（不含isToBackup）
	 *
	 * @param src
	 */
	public void setAppInfo(AppInfo src) {
		// A null src leaves this object unchanged. The copy is shallow: the icon, the permissions
		// map and the retry URL list become shared with src, so later changes to those objects
		// show in both.
		if (src == null) {
			return;
		}
		this.pkgName = src.pkgName;
		this.appName = src.appName;
		this.appIcon = src.appIcon;
		this.appPath = src.appPath;
		this.certMD5 = src.certMD5;
		this.version = src.version;
		this.versionCode = src.versionCode;
		this.size = src.size;
		this.permissions = src.permissions;
		this.isSysApp = src.isSysApp;
		this.fileUrl = src.fileUrl;
		this.logoUrl = src.logoUrl;
		this.order = src.order;
		this.software_id = src.software_id;
		this.isChecked = src.isChecked;
		this.loveScore = src.loveScore;
		this.apkFileMd5 = src.apkFileMd5;
		this.isRecommend = src.isRecommend;
		this.recommendMode = src.recommendMode;
		this.recommendType = src.recommendType;
		this.software_id = src.software_id;
		this.businessStream = src.businessStream;
		this.cloudExt = src.cloudExt;
		this.allRetryUrlList = src.allRetryUrlList;
		this.recommendWording = src.recommendWording;
	}

	public AppInfo() {
	}

	/**
	 * Orders by loveScore, descending. For example, 0.9 against 0.5 returns -1, so after
	 * Collections.sort the 0.9 app comes first. The argument must be an AppInfo, or the cast
	 * throws ClassCastException.
	 */
	@Override
	public int compareTo(Object another) {
		AppInfo softInfo = (AppInfo) another;
		if (this.loveScore > softInfo.loveScore) {
			return -1;
		} else if (this.loveScore == softInfo.loveScore) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order here is the wire format. The Parcel constructor reads in the same sequence,
	 * so adding or moving a field means changing both methods together.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.pkgName);
		dest.writeString(this.appName);
		// The icon is written as a flag int, followed by the Bitmap only when the flag is 1. A
		// Drawable that is not a BitmapDrawable fails the cast; the exception is caught and 0 is
		// written, so the reader skips the Bitmap.
		if (this.appIcon != null) {
			try {
				BitmapDrawable bdapp = (BitmapDrawable)this.appIcon;
				if (bdapp != null && bdapp.getBitmap() != null) {
					Bitmap src = ((BitmapDrawable)this.appIcon).getBitmap();
					dest.writeInt(1);
					dest.writeParcelable(src, flags);
				} else {
					dest.writeInt(0);
				}
			} catch (Exception e) {
				dest.writeInt(0);
			}
		} else {
			dest.writeInt(0);
		}
		dest.writeString(this.appPath);
		dest.writeString(this.certMD5);
		dest.writeString(this.version);
		dest.writeInt(this.versionCode);
		dest.writeString(this.apkFileMd5);
		dest.writeFloat(this.loveScore);
		dest.writeByte(this.isRecommend ? (byte) 1 : (byte) 0);
		dest.writeLong(this.size);
		dest.writeSerializable(this.permissions);
		dest.writeByte(this.isSysApp ? (byte) 1 : (byte) 0);
		dest.writeString(this.fileUrl);
		dest.writeString(this.logoUrl);
		dest.writeInt(this.order);
		dest.writeString(this.software_id);
		dest.writeInt(this.recommendType);
		dest.writeInt(this.recommendMode);
		dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isToBackup ? (byte) 1 : (byte) 0);
		dest.writeString(businessStream);
		dest.writeString(cloudExt);
		// Written with writeStringList, so the list must hold Strings; the reader rebuilds it with
		// createStringArrayList.
		dest.writeStringList(allRetryUrlList);
		dest.writeString(recommendWording);
	}

	protected AppInfo(Parcel in) {
		this.pkgName = in.readString();
		this.appName = in.readString();
		// A nonzero flag means a Bitmap follows, and it is wrapped in a new BitmapDrawable;
		// otherwise appIcon stays null.
		if (in.readInt() != 0) {
			Bitmap src = (Bitmap) in.readParcelable(this.getClass().getClassLoader());
			this.appIcon = new BitmapDrawable(src);
		}
		this.appPath = in.readString();
		this.certMD5 = in.readString();
		this.version = in.readString();
		this.versionCode = in.readInt();
		this.apkFileMd5 = in.readString();
		this.loveScore = in.readFloat();
		this.isRecommend = in.readByte() != 0;
		this.size = in.readLong();
		// Cast back to HashMap; a null map written by writeSerializable reads back as null.
		this.permissions = (HashMap) in.readSerializable();
		this.isSysApp = in.readByte() != 0;
		this.fileUrl = in.readString();
		this.logoUrl = in.readString();
		this.order = in.readInt();
		this.software_id = in.readString();
		this.recommendType = in.readInt();
		this.recommendMode = in.readInt();
		this.isChecked = in.readByte() != 0;
		this.isToBackup = in.readByte() != 0;
		this.businessStream = in.readString();
		this.cloudExt = in.readString();
		this.allRetryUrlList = in.createStringArrayList();
		this.recommendWording = in.readString();
	}

	/**
	 * Required by the Parcelable contract: Android looks up this static field to rebuild AppInfo
	 * objects and arrays from a Parcel.
	 */
	public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
		@Override
		public AppInfo createFromParcel(Parcel source) {
			return new AppInfo(source);
		}

		@Override
		public AppInfo[] newArray(int size) {
			return new AppInfo[size];
		}
	};
}
