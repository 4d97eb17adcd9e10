package com.tortatix.sdk_178.diagnostics;

/**
 * Plain holder written by DeviceInfoCollector; it has setters only.
 */
public final class DeviceInfo {

	private String carrier; // the cell phone provider
	private String imei; // imei of the device
	private String imsi; // imsi of the sim card
	private String macAddress; // wifi mac address
	private String androidId; // global id for android device
	private String model; // device model
	private String osVersion; // operating system version
	/**
	 * DeviceInfoCollector fills this with the Wi-Fi or mobile IP address. It stays null on other
	 * network types.
	 */
	private String ipAddress; // ip address
	private String appVersion; // application version
	/**
	 * retryCount is set only by reset, which puts it back to 0.
	 */
	private int retryCount;
	private String resolution;
	private String networkType;
	/**
	 * phoneNumber stays null unless the collector finds a line number of at least 11 characters.
	 */
	private String phoneNumber;

	public final void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public final void setImei(String imei) {
		this.imei = imei;
	}

	public final void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public final void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public final void setAndroidId(String androidId) {
		this.androidId = androidId;
	}

	public final void setModel(String model) {
		this.model = model;
	}

	public final void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public final void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public final void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public final void reset() {
		retryCount = 0;
	}

	public final void setResolution(String res) {
		this.resolution = res;

	}

	public final void setNetworkType(String networkType) {
		this.networkType = networkType;

	}

	public final void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

}
