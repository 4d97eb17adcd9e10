/*
 * Gathers device, SIM, network and display details into one DeviceInfo on the first collect call
 * and keeps it in the singleton; later calls only replace the stored Context. Each identifier is
 * normalized before it is set: placeholders become empty strings, the MAC loses its colons, an
 * unusable Android id is replaced by a random one, the Wi-Fi IP is rebuilt from its packed int,
 * and the phone number keeps its last 11 characters.
 */
package com.tortatix.sdk_178.diagnostics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.tortatix.sdk_178.util.NetworkManager;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class DeviceInfoCollector {

    private Context context;
    private DeviceInfo deviceInfo;

    private static final DeviceInfoCollector INSTANCE = new DeviceInfoCollector();

    public static DeviceInfoCollector getInstance() {
        return INSTANCE;
    }

    private DeviceInfoCollector() {
    }

    public final void collect(Context c) {
        this.context = c;
        DeviceInfo di = deviceInfo;
        try {
            if (di == null) {
                PackageInfo pi = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
                di = new DeviceInfo();
                // Assigned before the fields are filled, so if a later step throws, the partly
                // filled object stays and later calls skip collection.
                deviceInfo = di;

                di.setAppVersion(pi.versionName);

                String imei = ((TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE))
                        .getDeviceId();
                // Empty, all-zero fifteen-digit and "0" values become ""; anything else is
                // lowercased.
                if (TextUtils.isEmpty(imei) || imei.equals("000000000000000") || imei.equals("0")) {
                    imei = "";
                } else {
                    imei = imei.toLowerCase();
                }
                di.setImei(imei);

                String imsi = ((TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE))
                        .getSubscriberId();
                if (TextUtils.isEmpty(imsi) || imsi.equals("000000000000000") || imsi.equals("0")) {
                    imsi = "";
                } else {
                    imsi = imsi.toLowerCase();
                }
                di.setImsi(imsi);

                WifiManager wm = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
				// A null WifiManager gives "", but getConnectionInfo() is then used without a null
				// check.
				String macAddress = wm == null ? "" : wm.getConnectionInfo().getMacAddress();
				if (TextUtils.isEmpty(macAddress)) {
					macAddress = "";
				} else {
					// Colons are removed and letters uppercased, so "a1:b2" becomes "A1B2"; a
					// string made only of colons becomes "".
					macAddress = macAddress.replace(":", "");
                    if (TextUtils.isEmpty(macAddress)) {
                        macAddress = "";
                    } else {
                        macAddress = macAddress.toUpperCase();
                    }
				}
				di.setMacAddress(macAddress);

				String androidId = Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
				// The replacement is 64 random bits in hex. It is not stored, so it changes with
				// each process, and since leading zeros are dropped it can be shorter than 16
				// digits.
				if (androidId == null || androidId.equals("9774d56d682e549c") || androidId.length() < 15) {
					androidId = new BigInteger(64, new SecureRandom()).toString(16);
				}
				di.setAndroidId(androidId);
				di.setModel(Build.MODEL);
				di.setOsVersion(Build.VERSION.RELEASE);
				di.reset();

				DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();

				di.setResolution(metrics.widthPixels + "X" + metrics.heightPixels);
				if (NetworkManager.getInstance(this.context).getActiveNetworkType() == ConnectivityManager.TYPE_WIFI) {
					WifiManager wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
					String ip = "no wifi";
					if (wifiManager != null && wifiManager.getConnectionInfo() != null) {
						int ipAddress = wifiManager.getConnectionInfo().getIpAddress();

						int offset = 0xff;
						// 取各个字节
						ip = (ipAddress & offset) + "." + ((ipAddress >> 8) & offset) + "."
								+ ((ipAddress >> 16) & offset) + "." + ((ipAddress >> 24) & offset);
					}
					di.setIpAddress(ip);
					di.setNetworkType("wifi");
				} else if (NetworkManager.getInstance(this.context).getActiveNetworkType() == ConnectivityManager.TYPE_MOBILE) {
					// On a mobile network NetworkManager supplies the address; for any other
					// network type the IP stays unset.
					String localIpAddress = NetworkManager.getLocalIpAddress();
					di.setIpAddress(localIpAddress);
					di.setNetworkType("cell");
				} else {
					di.setNetworkType("other");
				}
				TelephonyManager manager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
				// Maps the SIM operator code to "cm" for three codes, to "cu" or "ct" for one code
				// each, and to "other" for anything else.
				String carrierName = ((manager.getSimOperator().equals("46000")
						|| manager.getSimOperator().equals("46002") || manager.getSimOperator().equals("46007")) ? "cm"
								: manager.getSimOperator().equals("46001") ? "cu"
										: manager.getSimOperator().equals("46003") ? "ct" : "other");
				di.setCarrier(carrierName);

				TelephonyManager tm = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
				String mobileNumber = tm.getLine1Number();
				String phoneNumber = null;
				// Numbers shorter than 11 characters leave the phone number unset; a 14-character
				// number keeps its last 11 and drops the first 3.
				if (!TextUtils.isEmpty(mobileNumber) && mobileNumber.length() >= 11) {
					phoneNumber = mobileNumber.substring(mobileNumber.length() - 11);
				}
				if (phoneNumber != null) {
					di.setPhoneNumber(phoneNumber);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			// Only a missing package is caught here; any other exception reaches the caller.
			e.printStackTrace();
		}
	}

}
