/*
 * Performs the network login flows against AccountApi and records their outcome locally. Each flow
 * returns the server's BaseResult unchanged. On code 0 the returned account is given a platform
 * and saved through AccountHelper, which makes it the current account in both the session and the
 * database. autoLogin and checkAccountsExist run on a background thread from
 * Platform178.AutoLoginTask and return a short: 1 when a stored token was renewed, 2 when saved
 * accounts exist, and 3 when none do.
 */
package com.tortatix.sdk_178;

import android.content.Context;
import android.text.TextUtils;

import com.tortatix.sdk_178.bean.Account;
import com.tortatix.sdk_178.bean.BaseResult;
import com.tortatix.sdk_178.db.AccountDbManager;
import com.tortatix.sdk_178.net.AccountApi;

import java.util.List;

public final class LoginHelper {


    private static final LoginHelper INSTANCE = new LoginHelper();

    private LoginHelper() {

    }

    /**
     * 使用已保存帐号的token进行登录
     *
     * @param context 上下文
     * @param account 已保存的帐号
     * @return 登录结果
     */
    public static BaseResult<Account> loginWithToken(Context context, Account account) {

        BaseResult<Account> baseResult;

        // With no token, no request is sent; the result is built locally with code 16, the same
        // code that on the server path leads to removing the account.
        if (TextUtils.isEmpty(account.getToken())) {
            baseResult = new BaseResult<Account>();
            baseResult.setCode(16);

        } else {
            baseResult = new AccountApi(context).quickLogin(account.getUserName(),
                    account.getToken());

            if (0 == baseResult.getCode()) {
                if (null != baseResult.getResult()) {
                    // The platform is taken from the stored account and set on the server's
                    // account before it is saved.
                    baseResult.getResult().setPlatform(account.getPlatform());
                    AccountHelper.getInstance().saveAccount(context, baseResult.getResult());
                }

            } else if (16 == baseResult.getCode()) {
                // The account stays in the list, but its token is cleared and it is marked logged
                // out.
                AccountHelper.getInstance().removeAccount(context, account);
            }
        }

        return baseResult;
    }

    /**
     * 帐号密码登录
     *
     * @param context  上下文
     * @param username 用户名
     * @param password 密码
     * @return
     */
    public static BaseResult<Account> loginWithPassword(Context context, String username,
                                                        String password) {

        BaseResult<Account> baseResult = new AccountApi(context).login(username, password);

        if (0 == baseResult.getCode()) {
            Account account = baseResult.getResult();
            // Password and registration logins are always recorded as PLATFORM_178 accounts.
            account.setPlatform(Account.PLATFORM_178);
            AccountHelper.getInstance().saveAccount(context, account);
        }

        return baseResult;
    }

    /**
     * 注册并登录
     *
     * @param context  上下文
     * @param email    邮箱
     * @param nickname 昵称
     * @param password 密码
     * @return
     */
    public static BaseResult<Account> register(Context context, String email,
                                               String nickname, String password) {

        BaseResult<Account> baseResult = new AccountApi(context).register(email, nickname, password);

        if (0 == baseResult.getCode()) {
            Account account = baseResult.getResult();
            account.setPlatform(Account.PLATFORM_178);
            AccountHelper.getInstance().saveAccount(context, account);
        }

        return baseResult;
    }

    /**
     * 获取单例
     *
     * @return
     */
    public static LoginHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 自动登录
     *
     * @param context
     */
    public static Short autoLogin(Context context) {
        // The starting point is the account the database marks as current, not the session's
        // in-memory account.
        Account account = AccountDbManager.getInstance(context).getCurrentLoginAccount();
        BaseResult<Account> baseResult;
        boolean hasNewToken = false;

        AccountApi api = new AccountApi(context);

        if (account != null && !TextUtils.isEmpty(account.getToken())) {
            baseResult = api.quickLogin(account.getUserName(), account.getToken());

            if (0 == baseResult.getCode()) {
                // The stored account goes into the session first; saveAccount below replaces it
                // with the server's account when one came back.
                PlatformSession.getInstance().setAccount(account);
                Account resultAccount = baseResult.getResult();

                if (resultAccount != null) {
                    resultAccount.setPlatform(account.getPlatform());
                    // 保存用户登录信息到数据库中，并设置为当前登录用户，同时更新session中的用户信息
                    AccountHelper.getInstance().saveAccount(context, baseResult.getResult());
                    // With code 0 but no account in the result, hasNewToken stays false and the
                    // outcome falls through to checkAccountsExist.
                    hasNewToken = true;
                }

            } else if (10010 != baseResult.getCode()) {
                // Every failure except 10010 drops the stored token, so the next autoLogin skips
                // the quick login; with 10010 the token is kept and is tried again next time.
                AccountHelper.getInstance().removeAccount(context, account);
            }

            if (hasNewToken) {
                return (short) 1;
            }
        }

        // Also reached when there is no current account or it has no token.
        return checkAccountsExist(context);
    }

    /**
     * 检查是否存在有历史帐号列表
     *
     * @return 有记录帐号返回 2，否则返回 3
     */
    public static Short checkAccountsExist(Context context) {
        List<Account> list = AccountDbManager.getInstance(context).getAccountList();

        // Example: two saved accounts give 2, which Platform178.handleLoginResult treats like 3 by
        // opening the account selection screen.
        if (list != null && !list.isEmpty()) {
            return (short) 2;

        } else {
            return (short) 3;
        }
    }
}
