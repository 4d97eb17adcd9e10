/*
 * Public entry point that games call. init must run first: it stores the app id, key and channel
 * in PlatformSession and SharedPreferences, configures PayManager, and sets up diagnostics, the
 * cache and the database directory. login runs AutoLoginTask, whose background step asks
 * LoginHelper for a short result of 1, 2 or 3. Back on the UI thread, 1 is reported as
 * STATE_LOGIN_SUCCESS to the OnLoginListener kept in PlatformSession, and anything else opens the
 * account selection screen. Token checks, logout and payment all read the current account from
 * PlatformSession, while the package-private loggingIn flag, shared with DialogCancelListener,
 * blocks a second login while one runs.
 */
package com.tortatix.sdk_178;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.tortatix.sdk_178.bean.Account;
import com.tortatix.sdk_178.bean.BaseResult;
import com.tortatix.sdk_178.db.AccountDbManager;
import com.tortatix.sdk_178.diagnostics.CrashHandler;
import com.tortatix.sdk_178.diagnostics.DeviceInfoCollector;
import com.tortatix.sdk_178.net.AccountApi;
import com.tortatix.sdk_178.pay.PayManager;
import com.tortatix.sdk_178.pay.model.Order;
import com.tortatix.sdk_178.resource.ResourceUtil;
import com.tortatix.sdk_178.ui.login.ActivityStart;
import com.tortatix.sdk_178.util.DialogFactory;
import com.tortatix.sdk_178.util.Logger;
import com.tortatix.sdk_178.util.NetworkManager;
import com.tortatix.sdk_178.util.StringUtils;

/**
 * 178SDK的统一接口
 */
public class Platform178 implements PlatformConstants, PlatformTag {

    private static final Platform178 INSTANCE = new Platform178();
    /**
     * Set in the AutoLoginTask constructor and cleared either in its onPostExecute or by
     * DialogCancelListener.
     */
    boolean loggingIn;
    private static final String TAG = "Platform178";


    private Platform178() {

    }

    /**
     * 获取178SDK单例
     *
     * @return 178SDK实例
     */
    public static Platform178 getInstance() {
        return INSTANCE;
    }


    /**
     * 初始化平台
     *
     * <pre>
     * 在进行登录之前，必须先调用这个方法。
     * </pre>
     *
     * @param context 上下文
     * @param appId   应用id
     * @param appKey  应用密钥
     * @param channel 渠道id
     */
    public void init(Context context, int appId, String appKey, int channel) {
        // Only the context is checked; appKey is stored as given.
        if (context == null) {
            throw new IllegalArgumentException("context is null!");
        }

        // Saving app info here lets a later login recover it from preferences through
        // ensureAppInfo, even in a new process.
        PlatformSession.getInstance().saveAppInfo(context, appId, appKey, channel);
        PayManager.getInstance().setAppInfo(appId, appKey, channel);

        DeviceInfoCollector.getInstance().collect(context);
        CrashHandler.getInstance().register(context);
        // PlatformSession.init sets up MemoryCache and points DbConfig at the directory chosen by
        // DirectoryHelper.
        PlatformSession.getInstance().init(context);
    }

    /**
     * 是否启用平台
     *
     * @param enabled <code>false</code> 不启用平台， <code>true</code>, 启用平台。
     */
    public void setEnabled(boolean enabled) {
        PlatformSession.getInstance().setEnabled(enabled);
        // The same flag also switches PayManager's debug setting.
        PayManager.getInstance().setDebug(enabled);
    }

    /**
     * 是否启用了178SDK
     *
     * @return 是返回 <code>true</code>, 否者返回 <code>false</code>
     */
    public boolean isEnabled() {
        return PlatformSession.getInstance().isEnabled();
    }

    /**
     * 打开或关闭日志.
     *
     * @param enabled true则开启日志输出, false关闭日志输出
     */
    public void setDebugMode(boolean enabled) {
        Logger.setEnabled(enabled);
        // Keeps the SDK logger and the payment module's logging in the same state.
        PayManager.getInstance().setLogEnabled(enabled);
    }


    /**
     * 获取当前的登录方式
     *
     * @param context
     * @return 登录方式
     */
    public int getLoginType(Context context) {
        return PlatformSession.getInstance().getLoginType(context);
    }


    /**
     * 设置所使用的平台
     *
     * @param channel Channel id
     */
    public void setPlatform(int channel) {
        // The channel goes to both the session and PayManager, so login and payment use the same
        // value.
        PlatformSession.getInstance().setPlatform(channel);
        PayManager.getInstance().setPlatform(channel);
    }

    /**
     * 获取当前使用的平台
     *
     * @return 返回Channel id
     */
    public int getPlatform() {
        return PlatformSession.getInstance().getPlatform();
    }




    /*********************************
     * 登录接口
     *********************************/
    /**
     * 设置登陆监听
     *
     * @param listener <code>OnLoginListener</code>
     */
    public void setLoginListener(Platform178.OnLoginListener listener) {
        PlatformSession.getInstance().setLoginListener(listener);
    }

    /**
     * 登录，并启用自动登录
     *
     * @param context
     * @param listener <code>OnLoginListener</code>
     */
    public void login(Context context, Platform178.OnLoginListener listener) {
        // Passing true means a stored token is tried before any screen is shown.
        login(context, listener, true);
    }

    /**
     * 登录
     *
     * @param context
     * @param autoLogin true启动自动登录帐号， false则不启用
     */
    public void login(Context context, boolean autoLogin) {
        login(context, null, autoLogin);
    }



    /**
     * 不自动登录帐号，直接检查历史帐号
     *
     * @param context
     */
    public void loginAutomatically(Context context) {
        // Passes false, so no stored token is tried and only the saved account list is checked;
        // unlike login(), it neither checks app info nor changes the listener.
        startLogin(context, false);
    }

    /**
     * 登录接口
     * @param context
     */
    public void loginDefault(Context context) {
        login(context, null, true);
    }

    /**
     * 登录接口
     * @param context
     * @param listener <code>OnLoginListener</code>, <code>null</code> 则保留原有监听
     * @param autoLogin true启动自动登录帐号，false则不启用
     */
    public void login(Context context, Platform178.OnLoginListener listener, boolean autoLogin) {
        // 防止重复登录
        if (loggingIn) {
            // While a login is in progress, further calls return without any callback.
            return;
        }

        // A null listener keeps whichever listener was registered before.
        PlatformSession.getInstance().setLoginListener(listener);

        // ensureAppInfo loads from preferences when memory is empty, so this fails only when no
        // app info was ever saved by init.
        if (!PlatformSession.getInstance().ensureAppInfo(context)) {
            Toast.makeText(context, ResourceUtil.getStringResource(context, "lib_init_app_error"), Toast.LENGTH_LONG).show();
            // After the toast, the listener still receives STATE_ERROR.
            PlatformSession.getInstance().notifyLogin(context, STATE_ERROR);

        } else {
            startLogin(context, autoLogin);
        }
    }

    /**
     * 检查当前登录的帐号
     *
     * @param context
     * @param listener <code>OnValidAccountListener</code>
     */
    public void checkValidAccount(Context context, OnValidAccountListener listener) {
        // As with the login listener, a null listener keeps the previous one.
        PlatformSession.getInstance().setValidAccountListener(listener);
        if (!PlatformSession.getInstance().ensureAppInfo(context)) {
            Toast.makeText(context, ResourceUtil.getStringResource(context, "lib_init_app_error"), Toast.LENGTH_LONG).show();
            PlatformSession.getInstance().notifyValidAccount(null);

        } else {
            // The token check runs off the UI thread, and the listener is called later from
            // onPostExecute.
            new TokenCheckTask(context).execute();
        }
    }

    /**
     * 获取当前登录的用户帐号
     *
     * @param context
     * @return <code>Account</code>
     */
    public Account getAccount(Context context) {
        return PlatformSession.getInstance().getAccount(context);
    }

    /**
     * 设置是否启用自动登陆
     *
     * @param context
     * @param enabled
     */
    public void setAutoLoginEnabled(Context context, boolean enabled) {
        // Enabling or disabling auto login is handed entirely to NetworkManager; nothing in this
        // class reads it back.
        NetworkManager.getInstance(context).setEnabled(enabled);
    }

    /**
     * 显示欢迎提示
     *
     * @param context
     */
    public void showWelcomeToast(Context context) {
        PlatformSession.getInstance().showWelcomeToast(context);
    }

    /**
     * 注销当前帐号
     *
     * @param context
     */
    public void logoutAccount(Context context) {
        Account account = getAccount(context);
        if (account != null) {
            // The database marks the account logged out and the session forgets it; listeners then
            // get state 5, which also releases NetworkManager's locks.
            PlatformSession.getInstance().clearAccount(context, account);
            // 5: 登出
            PlatformSession.getInstance().notifyLogin(context, 5);
        }
    }

    /*****************************************
     * 支付接口
     *****************************************/

    /**
     * 游戏支付接口
     *
     * @param context
     * @param order 订单详细信息
     */
    public void pay(Context context, Order order) {
        // getAccount reads the database when the session is empty, so a pay call in a new process
        // still finds the current login account.
        Account account = getAccount(context);
        // 需要先检查账号登录状态以及是否初始化
        if (account == null || PlatformSession.getInstance().getAppInfo(context) == null
                || order == null) {
            // Only a missing login is shown to the user; missing app info or a missing order is
            // just logged.
            if (account == null) {
                Toast.makeText(context, ResourceUtil.getStringResource(context, "lib_no_user_login"), Toast.LENGTH_LONG).show();
            }
            Logger.errorTagged(TAG, "not login or no AppInfo or no Order");
            return;
        }

        // The callbacks let PayManager log the account out when it reports an invalid token, and
        // report STATE_HIDDEN when it closes.
        PayManager.getInstance().startPay(context,
                order, account.getUserId(), account.getToken(),
                new PayLogoutCallback(this, context),
                new PayHiddenCallback(this, context));
    }

    /***********************************************************
     * 事件处理
     */
    /**
     * 网络可用时开始登录
     *
     * @param context
     * @param autoLogin
     */
    private void startLogin(Context context, boolean autoLogin) {

        // Without a network connection nothing starts and no callback is made; loggingIn is left
        // as it was, because it is only set when a task is constructed.
        if (NetworkManager.getInstance(context).checkNetwork()) {
            new AutoLoginTask(context, autoLogin).execute();
        }
    }




    /**
     * 处理登录结果
     *
     * @param context
     * @param statusCode 登陆状态码
     */
    private void handleLoginResult(Context context, int statusCode) {
        // Example: autoLogin returning 1 reports STATE_LOGIN_SUCCESS, while 2 or 3 opens the
        // account selection screen instead.
        if (statusCode == 1) {
            Logger.debugTagged(TAG, "Constant.LOGIN_SUCCESS");
            PlatformSession.getInstance().notifyLogin(context, STATE_LOGIN_SUCCESS);

        } else {
            // 跳转选择帐号界面
            ActivityStart.start(context, "SELECT_ACCOUNT_FRAGMENT");
        }
    }

    /**
     * 检查token是否有效
     */
    private final class TokenCheckTask extends AsyncTask<Integer, Void, Short> {

        private Context context;

        public TokenCheckTask(Context context) {
            this.context = context;
        }

        @Override
        protected final Short doInBackground(Integer[] params) {
            // Follows the same quick-login rules as LoginHelper.autoLogin: code 0 saves the
            // renewed account and answers 1, 10010 keeps the stored token, and any other code
            // removes it; with no token the answer is 0 and no request is sent.
            Account account = AccountDbManager.getInstance(context).getCurrentLoginAccount();
            AccountApi api = new AccountApi(context);
            // 是否有保存的account
            if (account != null && !StringUtils.isEmpty(account.getToken())) {
                BaseResult<Account> baseResult = api.quickLogin(account.getUserName(),
                        account.getToken());
                // 是否有效
                if (baseResult.getCode() == 0) {
                    baseResult.getResult().setPlatform(account.getPlatform());
                    AccountHelper.getInstance().saveAccount(context, baseResult.getResult());
                    return (short) 1;
                } else if (baseResult.getCode() != 10010) {
                    AccountHelper.getInstance().removeAccount(context, account);
                }
            }
            return (short) 0;
        }

        @Override
        protected final void onPostExecute(Short statusCode) {
            super.onPostExecute(statusCode);
            // A 0 result, or any value other than 1, gives the listener null.
            switch (statusCode) {
                case 1:
                    // saveAccount has already put the renewed account into the session, so
                    // getAccount returns it without a database read.
                    PlatformSession.getInstance().notifyValidAccount(getAccount(context));
                    break;
                default:
                    PlatformSession.getInstance().notifyValidAccount(null);
                    break;
            }
        }

    }

    /**
     * 自动登陆任务类
     */
    final class AutoLoginTask extends AsyncTask<Integer, Void, Short> {

        /**
         * Package-visible because DialogCancelListener reads the context and dialog to dismiss the
         * dialog and report the cancel.
         */
        Context context;

        Dialog dialog;

        private boolean autoLogin;

        public AutoLoginTask(Context context, boolean autoLogin) {
            this.context = context;
            this.autoLogin = autoLogin;
            // Set here rather than in onPreExecute, so the flag is raised as soon as the task
            // object exists.
            loggingIn = true;
        }

        @Override
        protected final Short doInBackground(Integer[] params) {
            // 直接登陆
            if (autoLogin) {
                // Runs on the background thread, so the network calls inside LoginHelper stay off
                // the UI thread.
                return LoginHelper.getInstance().autoLogin(context);

            } else {
                // Without auto login no request is sent; the result can only be 2 or 3, so the
                // selection screen always opens.
                return LoginHelper.getInstance().checkAccountsExist(context);
            }
        }

        @Override
        protected final void onPostExecute(Short statusCode) {
            super.onPostExecute(statusCode);
            // The dialog exists only for auto login, because onPreExecute creates it only then.
            if (autoLogin && dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            handleLoginResult(context, statusCode);
            // Cleared after the result is handled, so a login started from inside the listener
            // callback is still rejected.
            loggingIn = false;
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            if (autoLogin) {
                // Created on the UI thread before the background work starts, with
                // DialogCancelListener attached to its cancel action.
                if (dialog == null) {
                    dialog = DialogFactory.createLoadingDialog(context, "正在自动登录...",
                            new DialogCancelListener(this));
                }

                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
            }
        }

    }


    /**
     * 登陆回调接口
     */
    public interface OnLoginListener {
        /**
         * 登录回调
         *
         * @param statusCode 登陆状态码
         */
        public void onLogin(int statusCode);
    }

    /**
     * 有效帐号回调接口
     */
    public interface OnValidAccountListener {
        /**
         * 返回有效帐号接口
         *
         * @param account
         */
        public void onValidAccount(Account account);
    }
}
