/*
 * Holds process-wide SDK state on one singleton: the enabled flag, the AppInfo, the channel, the
 * current account and the two listeners. AppInfo and the account are filled lazily. ensureAppInfo
 * reads SharedPreferences through AppInfoStore, and getAccount reads the current login account
 * from AccountDbManager whenever memory is empty. Login outcomes arrive through notifyLogin, which
 * also acquires or releases NetworkManager locks before calling the registered OnLoginListener.
 * Token-check results go out through notifyValidAccount.
 */
package com.tortatix.sdk_178;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tortatix.sdk_178.bean.AppInfo;
import com.tortatix.sdk_178.bean.Account;
import com.tortatix.sdk_178.cache.MemoryCache;
import com.tortatix.sdk_178.db.AccountDbManager;
import com.tortatix.sdk_178.db.DbConfig;
import com.tortatix.sdk_178.resource.ResourceUtil;
import com.tortatix.sdk_178.ui.login.ActivityStart;
import com.tortatix.lolbigfoot.ui.DisplayUtils;
import com.tortatix.sdk_178.util.Logger;
import com.tortatix.sdk_178.util.NetworkManager;

/**
 * 平台session，记录登录的user信息以及一些回调通知
 */
public class PlatformSession implements PlatformConstants {

    private static final String TAG = PlatformSession.class.getSimpleName();
    private static final PlatformSession INSTANCE = new PlatformSession();

    private boolean enabled = false;
    /**
     * Null until saveAppInfo or a successful ensureAppInfo runs; after that the same object is
     * kept and saveAppInfo updates it in place.
     */
    private AppInfo appInfo;

    private int platform;

    /**
     * Cache of the current account; null means the next getAccount reads it from the database.
     */
    private Account account;

    private Platform178.OnLoginListener loginListener;

    private Platform178.OnValidAccountListener validAccountListener;

    private PlatformSession() {

    }

    /**
     * 获取单例
     *
     * @return
     */
    public static PlatformSession getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化缓存与数据库路径
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        // Static; Platform178.init calls it after saving the app info.
        MemoryCache.init(context);
        // The database directory is whatever DirectoryHelper returns at this moment: external
        // storage if it is mounted at init time.
        DbConfig.setDbDir(DirectoryHelper.getStoragePath(context));
    }

    /**
     * 获取app信息
     *
     * @param context 上下文
     */
    public final AppInfo getAppInfo(Context context) {
        // Can still return null when app info was never saved.
        ensureAppInfo(context);
        return appInfo;
    }

    /**
     * 设置平台
     *
     * @param channel Channel id
     */
    public final void setPlatform(int channel) {
        this.platform = channel;
    }

    /**
     * 通知登录
     *
     * @param context 上下文
     * @param state   状态
     */
    public final void notifyLogin(Context context, int state) {

        switch (state) {
            case STATE_LOGIN_SUCCESS:
                Logger.debugTagged(TAG, "ResponseCode.PLATFORM_LOGIN_SUCCES");
                // A successful login acquires the NetworkManager locks and logout (5) releases
                // them; other states leave them alone.
                NetworkManager.getInstance(context).acquireLocks();
                break;

            // 5: 登出
            case 5:
                Logger.debugTagged(TAG, "ResponseCode.PLATFORM_LOGOUT");
                NetworkManager.getInstance(context).releaseLocks();
                break;

            default:
                Logger.debugTagged(TAG, "Default");
        }
        // Every state, including 5 and STATE_HIDDEN, reaches the same listener; with no listener
        // the event is only logged.
        if (loginListener != null) {
            loginListener.onLogin(state);

        } else {
            Logger.errorTagged(TAG, "OnLoginListener is null");
        }
    }

    /**
     * 保存App信息
     *
     * @param context   上下文
     * @param appId     应用id
     * @param appKey    应用key
     * @param channelId 渠道id
     */
    public final void saveAppInfo(Context context, int appId, String appKey, int channelId) {
        // An existing AppInfo object is updated in place, so anyone holding it sees the new
        // values.
        if (appInfo == null) {
            appInfo = new AppInfo();
        }

        appInfo.setAppId(appId);
        appInfo.setAppKey(appKey);
        appInfo.setChannelId(channelId);
        // Persisting here is what lets ensureAppInfo recover the values in a later process.
        AppInfoStore.getInstance().saveAppInfo(context, appInfo);
    }

    /**
     * 清除当前帐号：更新数据库并清空session中的帐号
     *
     * @param context 上下文
     * @param account 帐号信息
     */
    public final void clearAccount(Context context, Account account) {

        // 数据库修改
        AccountDbManager.getInstance(context).setAccountLogout(account);

        // Clearing the cache makes the next getAccount read the current login account from the
        // database again.
        this.account = null;
    }

    /**
     * 设置登录帐号信息
     *
     * @param account 请求结果中获取的帐号
     */
    public final void setAccount(Account account) {
        this.account = account;
    }

    /**
     * 设置登录监听
     *
     * @param listener 监听
     */
    public final void setLoginListener(Platform178.OnLoginListener listener) {
        // Null is ignored, so a listener can be replaced but never removed.
        if (listener != null) {
            loginListener = listener;
        }
    }

    /**
     * 设置帐号监听
     *
     * @param listener 监听
     */
    public final void setValidAccountListener(Platform178.OnValidAccountListener listener) {
        if (listener != null) {
            validAccountListener = listener;
        }
    }

    /**
     * 设置是否启用
     * @param enabled <code>true</code>启用，<code>false</code>不启用
     */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 获取是否启用
     * @return 是返回 <code>true</code>, 否者返回 <code>false</code>
     */
    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * 获取Channel id
     * @return Channel id
     */
    public final int getPlatform() {
        return platform;
    }

    /**
     * 获取app id
     *
     * @param context 上下文
     */
    public final int getAppId(Context context) {
        // Without app info the id is 0, and getAppKey below returns the empty string.
        return ensureAppInfo(context) ? appInfo.getAppId() : 0;
    }

    /**
     * 获取app key
     *
     * @param context 上下文
     */
    public final String getAppKey(Context context) {
        return ensureAppInfo(context) ? appInfo.getAppKey() : "";
    }

    /**
     * Called from TokenCheckTask.onPostExecute with the renewed account or null; with no listener
     * the result is only logged.
     */
    public final void notifyValidAccount(Account account) {
        if (validAccountListener != null) {
            validAccountListener.onValidAccount(account);

        } else {
            Logger.errorTagged(TAG, "OnValidAccountListener is null");
        }
    }

    /**
     * 确保app信息非空，为空时从本地存储读取
     *
     * @param context 上下文
     * @return 有app信息返回<code>true</code>, 否则 <code>false</code>
     */
    public final boolean ensureAppInfo(Context context) {
        // A null context returns false without touching appInfo.
        if (context == null) {
            Logger.errorTagged(TAG, "context is null");
            return false;
        } else {
            if (appInfo == null) {
                // loadAppInfo returns null when nothing was saved, so later calls try the
                // preferences again.
                appInfo = AppInfoStore.getInstance().loadAppInfo(context);
            }
            return appInfo != null;
        }
    }

    /**
     * 获取当前登录的用户帐号
     *
     * @param context
     * @return <code>Account</code>
     */
    public final synchronized Account getAccount(Context context) {
        // The method is synchronized, so background tasks and the UI thread cannot interleave the
        // cache check and the database fill.
        if (account == null) {
            account = AccountDbManager.getInstance(context).getCurrentLoginAccount();
        }

        // The value passed to Account.newAccount is null when the database has no current login
        // account.
        return Account.newAccount(account);
    }

    /**
     * 获取平台登录方式
     *
     * @param context
     * @return 登录方式
     */
    public final int getLoginType(Context context) {
        int type = Account.NOT_LOGIN;
        Account account = getAccount(context);

        if (account != null) {

            // Example: a guest account on PLATFORM_TEMP gives GUEST_LOGIN; 178, Sina and QQ
            // accounts give ACCOUNT_LOGIN; any other platform stays NOT_LOGIN, the same as having
            // no account.
            switch (account.getPlatform()) {
                case Account.PLATFORM_TEMP:
                    type = Account.GUEST_LOGIN;
                    break;

                case Account.PLATFORM_178:
                case Account.PLATFORM_SINA:
                case Account.PLATFORM_QQ:
                    type = Account.ACCOUNT_LOGIN;
                    break;

                default:
                    break;
            }
        }

        return type;
    }

    /**
     * 用户退出登陆
     *
     * @param context
     */
    public final void logout(Context context) {
        Account account = getAccount(context);

        // A user id of zero or less counts as not logged in, and nothing happens, not even a
        // callback.
        if (account != null && account.getUserId() > 0) {
            clearAccount(context, account);
            // The selection screen opens before the listener hears state 5.
            ActivityStart.startSelectAccount(context);
            notifyLogin(context, 5);
        }
    }

    /**
     * 方法用于触发HIDE事件
     *
     * @param context
     */
    public final void onHidden(Context context) {
        Logger.verbose(TAG, "platformHidden");
        // Called by PayHiddenCallback when the payment module closes.
        notifyLogin(context, STATE_HIDDEN);
    }

    /**
     * 弹出welcome提示
     *
     * @param context
     */
    public final void showWelcomeToast(Context context) {
        Account account = PlatformSession.getInstance().getAccount(context);
        if (null != account) {

            // The layout, view id and style are looked up by name at run time through ResourceUtil
            // and getIdentifier, and the nickname is shown as is.
            String nick = account.getNick();
            View contentView = LayoutInflater.from(context)
                    .inflate(ResourceUtil.getResourceId(context, "lib_welcome_toast", "layout"), null);

            TextView welcome = (TextView) contentView.findViewById(context.getResources().getIdentifier("lib_welcome", "id", context.getPackageName()));
            welcome.setText(nick);

            final Dialog toast = new Dialog(context, ResourceUtil.getResourceId(context, "LibLoadingDialog", "style"));
            toast.setCancelable(true);
            toast.setCanceledOnTouchOutside(true);
            toast.setContentView(contentView);

            WindowManager.LayoutParams params = toast.getWindow().getAttributes();
            // Pinned to the top centre, 30 dp down and 50 dp high.
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            params.y = DisplayUtils.dpToPx(context, 30);
            params.height = DisplayUtils.dpToPx(context, 50);

            DisplayMetrics dm = context.getResources().getDisplayMetrics();

            // In landscape the width is a fixed 330 dp; in portrait it is capped by the shorter
            // screen side, so a screen narrower than 330 dp gets a dialog exactly as wide as the
            // screen.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // horizontal
                params.width = DisplayUtils.dpToPx(context, 330);
            } else {
                // vertical
                params.width = Math.min(Math.min(dm.widthPixels,
                        dm.heightPixels), DisplayUtils.dpToPx(context, 330));
            }

            toast.getWindow().setAttributes(params);
            toast.show();
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one; the dialog closes after 3000 ms unless the user dismisses it first.
            new Handler().postDelayed(new DismissRunnable(this, toast), 3000);
        }
    }
}
