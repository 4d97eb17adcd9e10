/*
 * Application subclass that keeps a static handle to itself and static string caches, all created
 * in onCreate, plus a shared list of item codes that its methods edit in place. It also offers
 * helpers for network state, ringer mode, SDK level, package info and the logged-in user id.
 * getInstance and the static caches are null until onCreate has run.
 */
package com.tortatix.lolbigfoot.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.tortatix.lolbigfoot.common.StreamUtils;
import com.tortatix.lolbigfoot.common.ToastUtil;
import com.tortatix.sdk_178.Platform178;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 
 * <pre>
 * 全局Applicaiton，维护全局变量，方便全局变量的获取。
 * </pre>
 */
public class LOLApplication extends Application
{
	// 全局唯一实例
	private static LOLApplication instance;
	// Item列表
	private ArrayList<String> itemList;
	public static HashMap<String, String> stringCache;
	public static HashSet<String> stringSet;

	public static boolean sessionFlag = false; 
	/*-------------------------------------
	 * 网络类型
	 */

	public static final int NETWORK_TYPE_WIFI = 0x01;
	public static final int NETWORK_TYPE_MOBILE = 0x02;
	public static final int NETWORK_TYPE_CMNET = 0x03;

	/*-------------------------------------
	 * 重写Application的方法
	 */

	@Override
	public void onCreate()
	{
		super.onCreate();
		itemList = new ArrayList<String>();
		stringCache = new HashMap<String, String>();
		stringSet = new HashSet<String>();
		instance = this;
	}

	/*-------------------------------------
	 * getter/setter
	 */

	public static LOLApplication getInstance()
	{
		return instance;
	}

	/**
	 * Copies into the existing list rather than replacing it, so list references returned earlier
	 * by getItemList stay current.
	 */
	public void setItemList(ArrayList<String> itemList)
	{
		this.itemList.clear();
		this.itemList.addAll(itemList);
	}

	public void clearItems()
	{
		this.itemList.clear();
	}

	public ArrayList<String> getItemList()
	{
		return itemList;
	}

	public void addItem(String item_code)
	{
		itemList.add(item_code);
	}

	public void removeItem(String item_code)
	{
		itemList.remove(item_code);
	}

	public static String stripSuffix(String src)
	{
		// Cuts at the first f: "12f3" gives "12", "f5" gives "", and a string without f comes back
		// unchanged.
		if (src.contains("f"))
		{
			return src.substring(0, src.indexOf("f"));
		}
		return src;
	}

	public static String joinItems(List<String> items)
	{
		if (items != null && items.size() > 0)
		{
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < items.size(); i++)
			{
				sb.append(stripSuffix(items.get(i))).append(",");
			}

			// Drops the trailing comma appended after the last item, e.g. ["1f","2"] gives "1,2";
			// a null or empty list yields null, not an empty string.
			return sb.substring(0, sb.lastIndexOf(","));
		}
		return null;
	}

	/*-------------------------------------
	 * 功能方法
	 */
	/**
	 * <pre>
	 * 判断手机是否是响铃模式。
	 * </pre>
	 */
	public boolean isRingerNormal()
	{
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		return audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
	}

	/**
	 * <pre>
	 * 检查网络可用性。
	 * </pre>
	 * 
	 * @return true：网络可用，false：网络不可用。
	 */
	public static boolean isNetworkConnected(Context context)
	{
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		return info != null && info.isConnectedOrConnecting();
	}

	/**
	 * <pre>
	 * 检查网络是否可用。
	 * </pre>
	 */
	public boolean isNetworkAvailable()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo;
		if (connectivityManager != null)  
		{
			networkInfo = connectivityManager.getActiveNetworkInfo();
			// Unlike isNetworkConnected, this also guards against a null ConnectivityManager; a
			// network that is still connecting counts as available.
			return networkInfo == null ? false : networkInfo.isConnectedOrConnecting();
		}
		return false;
	}

	/**
	 * <pre>
	 * 网络不可用时显示网络错误提示。
	 * </pre>
	 * 
	 * @return true：网络不可用。
	 */
	public static boolean showNetworkErrorIfOffline(Context context)
	{
		boolean offline = false;
		if (!isNetworkConnected(context))
		{
			offline = true;
			// Returns true after showing the toast, so callers can stop their work when the result
			// is true.
			ToastUtil.showToast(context, AppConfig.MESSAGE_CHECK_NETWORK);
		}
		return offline;
	}

	/**
	 * <pre>
	 * 获取用户ID字符串，如果未登录返回空字符串。
	 * </pre>
	 */
	public static String getUserIdString(Context context)
	{
		// Login type 0 yields an empty string; any other type reads the user id from the
		// Platform178 account.
		if (Platform178.getInstance().getLoginType(context) == 0)
		{
			return "";
		}
		return String.valueOf(Platform178.getInstance().getAccount(context).getUserId());
	}

	/**
	 * 返回当前网络类型
	 */
	public int getNetworkType()
	{
		int netType = 0;
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo == null)  
		{
			// The value 0 means no active network; it is also returned for mobile links whose
			// extra info StreamUtils.isEmpty reports as empty, and for types other than mobile or
			// Wi-Fi.
			return netType;
		}
		int nType = networkInfo.getType();
		if (nType == ConnectivityManager.TYPE_MOBILE)
		{
			String extraInfo = networkInfo.getExtraInfo();
			if (!StreamUtils.isEmpty(extraInfo))
			{
				// The match ignores case: extra info "CMNET" gives NETWORK_TYPE_CMNET (3), while
				// any other non-empty name, such as "3gnet", gives NETWORK_TYPE_MOBILE (2).
				if (extraInfo.toLowerCase().equals("cmnet"))
				{
					netType = NETWORK_TYPE_CMNET;
				} else {
					netType = NETWORK_TYPE_MOBILE;
				}
			}
		} else if (nType == ConnectivityManager.TYPE_WIFI)
		{
			netType = NETWORK_TYPE_WIFI;
		}
		return netType;
	}

	public static boolean isSdkAtLeast(int sdkVersionCode)
	{
		// For example, on a device at API 21, isSdkAtLeast(19) is true and isSdkAtLeast(23) is
		// false.
		return Build.VERSION.SDK_INT >= sdkVersionCode;
	}

	public PackageInfo getPackageInfo()
	{
		PackageInfo info = null;
		try
		{
			info = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace(System.err);
		}
		// Never returns null: when the lookup fails, a blank PackageInfo is returned whose fields
		// hold their defaults, such as a null versionName and a versionCode of 0.
		if (info == null)
		{
			info = new PackageInfo();
		}
		return info;
	}
}
