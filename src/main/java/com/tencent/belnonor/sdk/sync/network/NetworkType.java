/*
 * Classifies the device's active connection into a short code, using the connectivity and
 * telephony services of the application context. A missing service or a missing active network
 * yields 1. Otherwise, a non-Wi-Fi network type goes through mapNetworkType.
 */
package com.tencent.belnonor.sdk.sync.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.tencent.belnonor.sdk.utils.BelnoNorUtils;

public class NetworkType {

	// Returns 1 for Wi-Fi or an unknown network, 2 for a 2G network and 3 for a 3G network.
	public static short getNetworkGeneration() {
		ConnectivityManager connectivity = (ConnectivityManager) BelnoNorUtils.APPLICATION_CONTEXT
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			return 1;
		}
		
		TelephonyManager teleManager = (TelephonyManager) BelnoNorUtils.APPLICATION_CONTEXT
				.getSystemService(Context.TELEPHONY_SERVICE);
		if(teleManager == null){
			return 1;
		}

		NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
		if (networkInfo == null) {
			return 1;
		}
		// Wi-Fi is checked before the radio, so a device on Wi-Fi reports 1 whatever its mobile
		// network type is.
		if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			return 1;
		}
		return mapNetworkType(teleManager.getNetworkType());
	}

	/**
	 * CDMA, EDGE and GPRS give 2; HSDPA, UMTS, EVDO_0 and EVDO_A give 3. UNKNOWN and every other
	 * type fall to 1.
	 */
	private static short mapNetworkType(int networkType) {
		switch (networkType) {
		case TelephonyManager.NETWORK_TYPE_CDMA:
			return 2;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			return 2;
		case TelephonyManager.NETWORK_TYPE_GPRS:
			return 2;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			return 3;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			return 3;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			return 3;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			return 3;
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			return 1;
		default:
			return 1;
		}
	}

}
