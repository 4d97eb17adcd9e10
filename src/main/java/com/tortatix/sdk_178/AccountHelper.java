/*
 * Keeps the in-memory session and the account database in step when an account logs in or is
 * removed. Saving marks the account as the current login, puts it into PlatformSession and writes
 * it through AccountDbManager. Removing strips the token, swaps the account into the session only
 * when it is the database's current account, and then marks it logged out in the database.
 */
package com.tortatix.sdk_178;

import android.content.Context;

import com.tortatix.sdk_178.bean.Account;
import com.tortatix.sdk_178.db.AccountDbManager;

/**
 * 帐号保存与删除的辅助类
 */
public final class AccountHelper {

    /**
     * Every method is static, so the instance holds no state and only serves getInstance() call
     * sites.
     */
    private static final AccountHelper INSTANCE = new AccountHelper();

    private AccountHelper() {

    }

    /**
     * 从数据库获取最近一次登录的帐号
     *
     * @param context
     * @return 返回 <code>Account</code>, 如果有值，或者返回<code>null</code>
     */
    public static Account getAccount(Context context) {
        return AccountDbManager.getInstance(context).getLastLoginAccount();
    }

    /**
     * 获取接口单例
     *
     * @return
     */
    public static AccountHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 保存当前登录帐号，并声明其为当前登录帐号
     *
     * @param context
     * @param account 待保存帐号
     */
    public static void saveAccount(Context context, Account account) {
        // The flag is set before the session and database writes, so both receive the account
        // already marked as current.
        account.setIsCurrentLoginAccount(Account.IS_CURRENT_LOGIN_ACCOUNT_TRUE);
        PlatformSession.getInstance().setAccount(account);
        AccountDbManager.getInstance(context).updateAccount(account);
    }

    /**
     * 删除账号
     *
     * @param context 上下文
     * @param account 待删除账号
     */
    public static void removeAccount(Context context, Account account) {
        // 去除token
        if (null != account) {
            // The token is blanked on the caller's own object, so every holder of that reference
            // sees it without a token afterwards.
            account.setToken("");

            Account lastLoginAccount = AccountDbManager.getInstance(context).getCurrentLoginAccount();

            // Removing a saved account other than the current one leaves the session untouched.
            if (null != lastLoginAccount && account.getUserId() == lastLoginAccount.getUserId()) {
                PlatformSession.getInstance().setAccount(account);
            }

            // 更新数据库
            AccountDbManager.getInstance(context).setAccountLogout(account);
        }
    }
}
