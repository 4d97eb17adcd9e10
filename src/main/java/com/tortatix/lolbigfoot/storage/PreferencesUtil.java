/*
 * Wraps the private SharedPreferences file "lolbigfoot" behind a singleton whose preferences and
 * editor live in static fields. getInstance must first be called with a non-null Context; it opens
 * the file and editor once. Every accessor then reads through the shared preferences and writes
 * through the shared editor with a synchronous commit. The stored values cover a first-launch
 * flag, the coin count, login details and a last like time.
 */
package com.tortatix.lolbigfoot.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

public class PreferencesUtil {
	
	private static final String TAG = "SharedPreferencesUtil";
	private static SharedPreferences preferences;
	private static SharedPreferences.Editor editor;
	private static Context context;
	private static PreferencesUtil instance = new PreferencesUtil();
	
	public static ArrayList<String> history = new ArrayList<String>();
	
	private final String userNameKey = "userName";
	private final String passwordKey = "password";
	private final String savePasswordKey = "isSavePassword";
	private final String clickLikeTimeKey = "click_like_time";
	
	private PreferencesUtil() {
		if(context != null){
			preferences = context.getSharedPreferences("lolbigfoot", Context.MODE_PRIVATE);
			editor = preferences.edit();
		}
	}
	
	public static PreferencesUtil getInstance(Context context) {
		// Keeps the application context, not the caller's; a null argument clears it but leaves
		// already opened preferences in place.
		PreferencesUtil.context = context == null ? null : context.getApplicationContext();
		// Opened once and then reused; if no call ever passes a context, every accessor fails on
		// the null fields.
		if(preferences == null && context != null){
			preferences = context.getSharedPreferences("lolbigfoot", Context.MODE_PRIVATE);
			editor = preferences.edit();
		}
		return instance;
	}
	
	protected String getPreference(String key) {
		return preferences.getString(key, "");
	}

	protected void setPreference(String key, String value) {
		editor.putString(key, value);
		editor.commit();
	}
	
	public void markFirstComeShown() {
		setPreference("first_come_index", "NO");
	}
	
	public boolean isFirstComeShown() {
		// True until markFirstComeShown stores "NO", including when the key was never written.
		return !TextUtils.equals(getPreference("first_come_index"), "NO");
	}
	
	public void setFirstComeDetail(String data) {
		setPreference("first_come_dtail", data);
		Log.e(TAG, getFirstComeDetail());
	}
	
	public String getFirstComeDetail() {
		return getPreference("first_come_dtail");
	}
	
	public void setCoinCount(String coinCount) {
		setPreference("coin_count", coinCount);
	}
	
	public String getCoinCount() {
		return getPreference("coin_count");
	}
	
	public void setShowFree(String count) {
		editor.putString("SHOWFREE", count);
		editor.commit();
	}

	public String getShowFree() {
		Log.e(TAG, preferences.getString("SHOWFREE", ""));
		return preferences.getString("SHOWFREE", "");
	}
	
	public void setUserName(String userName) {
		editor.putString(userNameKey, userName);
		editor.commit();
	}

	public String getUserName() {
		return preferences.getString(userNameKey, "");
	}
	
	public void saveCredentials(String userName, String password) {
		editor.putString(userNameKey, userName);
		editor.putString(passwordKey, password);
		editor.commit();
	}

	/**
	 * 
	 * @return string[] {userName, password}
	 */
	public String[] getCredentials() {
		// Index 0 is the user name and index 1 the password; each falls back to empty when absent.
		return new String[] {preferences.getString(userNameKey, ""), preferences.getString(passwordKey, "")};
	}
	
	public void clearPassword() {
		editor.remove(passwordKey);
		editor.commit();
	}
	
	public boolean isPasswordSaved() {
		return preferences.getBoolean(savePasswordKey, false);
	}
	
	public void setSavePassword(boolean isSave){
		editor.putBoolean(savePasswordKey, isSave);
		editor.commit();
	}
	
	/**
	 * One commit writes the flag, name and password together; with isSave false, any earlier
	 * password is removed instead.
	 */
	public void saveLoginInfo(boolean isSave, String userName, String password) {
		editor.putBoolean(savePasswordKey, isSave);
		editor.putString(userNameKey, userName);
		
		if(isSave) {
			editor.putString(passwordKey, password);
		}else{
			editor.remove(passwordKey);
		}
		
		editor.commit();
	}

	public void clearAll() {
		if(editor != null){
			// Removes every key in the file, credentials and first-launch flag included.
			editor.clear();
			editor.commit();
		}
	}
	
	public Long getClickLikeTime(){
		return preferences.getLong(clickLikeTimeKey,0);
	}
	
	public void setClickLikeTime(Long time){
		// The Long is unboxed here, so a null argument throws.
		editor.putLong(clickLikeTimeKey, time);
		editor.commit();
	}
}
