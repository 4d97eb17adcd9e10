/*
 * Holds the app's constant keys, labels and codes, and reads and writes a private properties file
 * of string settings (cookie, access token and secret, expiry) through a singleton bound to the
 * first Context it receives. Every setter and remover reloads the whole file, changes the loaded
 * Properties and writes the whole set back, so each call is one full read-modify-write with no
 * caching between calls. When the file is missing or cannot be read, the load yields an empty
 * Properties, so getters then return null. The image-loading flag is read from the default
 * SharedPreferences instead, a store separate from this file.
 */
package com.tortatix.lolbigfoot.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tortatix.lolbigfoot.common.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 *
 * <pre>
 * App配置信息。
 * 管理配置项的key及配置文件的读写。
 * </pre>
 */
public class AppConfig
{
	/*-------------------------------------
	 * 宏定义
	 */

	/**
	 * 开关：开
	 */
	public static final boolean FLAG_ON = true;

	/**
	 * 开关：关
	 */
	public static final boolean FLAG_OFF = false;

	public static final String VALUE_ZERO = "0";

	public static final String VALUE_ONE = "1";

	public static final String MODE_ZERO = "0";

	public static final String MODE_ONE = "1";

	/**
	 * 英雄角色筛选全部
	 */
	public static final String HERO_ROLE_ALL = "全部";

	/**
	 * 英雄角色筛选战士
	 */
	public static final String HERO_ROLE_FIGHTER = "战士";

	/**
	 * 英雄角色筛选法师
	 */
	public static final String HERO_ROLE_MAGE = "法师";

	/**
	 * 英雄角色筛选刺客
	 */
	public static final String HERO_ROLE_ASSASSIN = "刺客";

	/**
	 * 英雄角色筛选射手
	 */
	public static final String HERO_ROLE_MARKSMAN = "射手";

	/**
	 * 英雄角色筛选辅助
	 */
	public static final String HERO_ROLE_SUPPORT = "辅助";

	/**
	 * 英雄角色筛选坦克
	 */
	public static final String HERO_ROLE_TANK = "坦克";


	/**
	 * 唯一ID值的key
	 */
	public static final String UNIQUE_ID_KEY = "APP_UNIQUEID";

	/**
	 * cookie的key
	 */
	public static final String COOKIE_KEY = "cookie";

	/**
	 * access token的key
	 */
	public static final String ACCESS_TOKEN_KEY = "accessToken";

	/**
	 * access secret的key
	 */
	public static final String ACCESS_SECRET_KEY = "accessSecret";

	/**
	 * expiresIn的key
	 */
	public static final String EXPIRES_IN_KEY = "expiresIn";

	/**
	 * 性能配置-是否加载图片：值为Flag
	 */
	public static final String PERF_LOAD_IMAGE_KEY = "perf_loadimage";

	/**
	 * 性能配置-滚动
	 */
	public static final String PERF_SCROLL_KEY = "perf_scroll";

	/**
	 * 性能配置-HTTPS登录
	 */
	public static final String PERF_HTTPS_LOGIN_KEY = "perf_httpslogin";

	/**
	 * 性能配置-语音
	 */
	public static final String PERF_VOICE_KEY = "perf_voice";

	public static final String PERF_CHECKUP_KEY = "perf_checkup";

	/*-------------------------------------
	 * 成员变量
	 */
	// 单例模式
	private static AppConfig instance;
	// Context
	private Context appContext;
	// 配置文件目录及名称
	private static final String CONFIG_FILE_NAME = "config";

	/*-------------------------------------
	 * 单例模式
	 */

	public static AppConfig getInstance(Context context)
	{
		// Only the first call builds the instance and keeps its Context; later calls return that
		// same object and ignore the Context they pass, so the first caller's Context is used for
		// every file access.
		if (instance == null)
		{
			instance = new AppConfig();
			instance.appContext = context;
		}
		return instance;
	}

	/**
	 * <pre>
	 * 获取默认的SharedPreferences。
	 * </pre>
	 */
	public static SharedPreferences getPreferences(Context context)
	{
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * <pre>
	 * 是否加载图片。默认是加载图片。
	 * </pre>
	 */
	public static boolean isLoadImageEnabled(Context context)
	{
		// Reads the default SharedPreferences, not the properties file; with no stored value for
		// perf_loadimage the result is true.
		return getPreferences(context).getBoolean(PERF_LOAD_IMAGE_KEY, true);
	}

	/*-------------------------------------
	 * getter/setter
	 */

	/**
	 * <pre>
	 * 取得cookie信息。
	 * </pre>
	 *
	 * @return cookie串或null。
	 */
	public String getCookie()
	{
		return getConfigValue(AppConfig.COOKIE_KEY);
	}

	/**
	 * <pre>
	 * 设置access token。
	 * </pre>
	 *
	 * @param access
	 */
	public void setAccessToken(String access)
	{
		setConfigValue(AppConfig.ACCESS_TOKEN_KEY, access);
	}

	/**
	 * <pre>
	 * 取得access token，未设置则返回null。
	 * </pre>
	 *
	 * @return 已设置的access token或null。
	 */
	public String getAccessToken()
	{
		return getConfigValue(AppConfig.ACCESS_TOKEN_KEY);
	}

	/**
	 * <pre>
	 * 设置access secret。
	 * </pre>
	 *
	 * @param secret
	 */
	public void setAccessSecret(String secret)
	{
		setConfigValue(AppConfig.ACCESS_SECRET_KEY, secret);
	}

	/**
	 * <pre>
	 * 取得access secret，未设置则返回null。
	 * </pre>
	 *
	 * @return 已设置的access secret或null。
	 */
	public String getAccessSecret()
	{
		return getConfigValue(AppConfig.ACCESS_SECRET_KEY);
	}

	/**
	 * <pre>
	 * 设置expiresIn。
	 * </pre>
	 *
	 * @param expiresIn
	 */
	public void setExpiresIn(long expiresIn)
	{
		// The literal equals EXPIRES_IN_KEY; the long is stored as decimal text, e.g. 3600 becomes
		// "3600".
		setConfigValue("expiresIn", String.valueOf(expiresIn));
	}

	/**
	 * <pre>
	 * 获取expiresIn
	 * </pre>
	 */
	public long getExpiresIn()
	{
		// Parsing of the stored text, including the case where the key is absent and
		// getConfigValue gives null, is left to StreamUtils.parseLong.
		return StreamUtils.parseLong(getConfigValue("expiresIn"));
	}

	/*-------------------------------------
	 * 成员方法
	 */

	/**
	 * <pre>
	 * 读取并取得指定名称的配置项的值。
	 * </pre>
	 *
	 * @param key 配置项的名称
	 * @return 指定名称的配置项的值，如果没有结果，返回null。
	 */
	public String getConfigValue(String key)
	{
		String value = null;
		// Each lookup reopens and reparses the file, so the next call sees a value written by
		// setConfigValue.
		Properties properties = loadProperties();
		if (properties != null)
		{
			value = properties.getProperty(key);
		}
		return value;
	}

	/**
	 * <pre>
	 * 加载配置信息。
	 * </pre>
	 */
	public Properties loadProperties()
	{
		FileInputStream stream = null;
		Properties properties = new Properties();
		try
		{
			// getDir creates the private directory if needed; the file inside it is also named
			// config, which is the same path saveProperties writes.
			File dir = appContext.getDir(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
			stream = new FileInputStream(dir.getPath() + File.separator + AppConfig.CONFIG_FILE_NAME);
			// Any failure here, such as the file not existing before the first save, is caught and
			// leaves properties empty rather than null.
			properties.load(stream);
		}
		catch (Exception e)
		{
		}
		finally
		{
			try
			{
				stream.close();
			}
			catch (Exception e)
			{
			}
		}
		// The returned object is a fresh copy of the file on each call; changing it has no effect
		// on the file until it is written back through updateProperties or a setter.
		return properties;
	}

	/**
	 * <pre>
	 * 存储配置信息。
	 * </pre>
	 */
	private void saveProperties(Properties properties)
	{
		FileOutputStream stream = null;
		try
		{
			File dir = appContext.getDir(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
			File conf = new File(dir, CONFIG_FILE_NAME);
			// FileOutputStream truncates the file, so store must write the complete key set, not
			// just the changed keys; callers pass everything they want kept.
			stream = new FileOutputStream(conf);
			properties.store(stream, null);
			stream.flush();
		}
		catch (Exception e)
		{
			// Write failures are printed and not rethrown, so setters return normally either way.
			e.printStackTrace();
		}
		finally
		{
			try
			{
				stream.close();
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * <pre>
	 * 更新配置项。
	 * </pre>
	 *
	 * @param properties
	 */
	public void updateProperties(Properties properties)
	{
		Properties stored = loadProperties();
		// Keys in the argument overwrite stored keys of the same name, and stored keys absent from
		// the argument are kept, e.g. stored {a=1,b=2} plus {b=3} saves {a=1,b=3}.
		stored.putAll(properties);
		saveProperties(stored);
	}

	/**
	 * <pre>
	 * 设置指定key的Config值。
	 * </pre>
	 *
	 * @param key
	 * @param value
	 */
	public void setConfigValue(String key, String value)
	{
		Properties ps = loadProperties();
		// Properties.setProperty rejects a null key or value with NullPointerException under
		// Hashtable rules, so setAccessToken(null) throws before anything is saved;
		// removeConfigValues is the way to clear a key.
		ps.setProperty(key, value);
		saveProperties(ps);
	}

	/**
	 * <pre>
	 * 清除指定key的数据。
	 * </pre>
	 *
	 * @param keys 要清除数据的key们。
	 */
	public void removeConfigValues(String... keys)
	{
		Properties ps = loadProperties();
		for (String key : keys)
		{
			// Removing a key that is not present does nothing, and the file is rewritten once
			// after all keys rather than once per key.
			ps.remove(key);
		}
		saveProperties(ps);
	}

	public static final String LOLBAR_API_URL = "http://forum.example/api/lol/";
	public static final String LOLGL_API_URL = "http://guide.example/api/lolgl/";

	/**
	 * Holds the same string as LOLBAR_API_URL.
	 */
	public static final String LOLBAR_API_URL_ALT = "http://forum.example/api/lol/";

	/**
	 * 请求失败状态码：服务器端资源不存在
	 */
	public static final int HTTP_NOT_FOUND = 404;

	/**
	 * 请求失败提示信息
	 */
	public static final String MESSAGE_CHECK_NETWORK = "请检查网络设置";
	public static final String MESSAGE_LOAD_FAILED = "数据加载失败请点击重新获取";

	/**
	 * hint的key
	 */
	public static final String SET_HINT_KEY = "sethint";

	/**
	 * <pre>
	 * 视图中默认PageSize。
	 * </pre>
	 */
	public static final String PAGE_SIZE = "15";

	/*-------------------------------------
	 * 加载状态宏定义
	 */

	public static final int MSG_LOAD_START = 100;

	public static final int MSG_LOAD_DONE = 101;

	public static final int MSG_LOAD_FAILED = 102;

	public static final String MODIFIED_KEY = "modified";

	/*-------------------------------------
	 * 各个界面的几个重要宏定义
	 */

	public static final int PAGE_TYPE_0 = 0;
	public static final int PAGE_TYPE_1 = 1;
	public static final int PAGE_TYPE_2 = 2;

	// 查看模式0
	public static final int VIEW_MODE_0 = 0;

	// 查看模式1
	public static final int VIEW_MODE_1 = 1;

	/*-------------------------------------
	 * 筛选类型
	 */

	public static final int FILTER_TYPE_0 = 0;

	public static final int FILTER_TYPE_1 = 1;

	public static final int FILTER_TYPE_2 = 2;

	public static final int FILTER_TYPE_3 = 3;

	public static final int FILTER_TYPE_4 = 4;

	public static final int FILTER_TYPE_5 = 5;

	public static final int FILTER_TYPE_6 = 6;

	public static final int FILTER_TYPE_7 = 7;

	public static final int FILTER_TYPE_OTHER = 99;

}
