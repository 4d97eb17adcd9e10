/*
 * Gson type token that makes the login reply parse into a BaseResult carrying an Account.
 */
package com.tortatix.sdk_178.net;

import com.google.gson.reflect.TypeToken;
import com.tortatix.sdk_178.bean.Account;
import com.tortatix.sdk_178.bean.BaseResult;

final class LoginTypeToken extends TypeToken<BaseResult<Account>> {

    final AccountApi api;

    LoginTypeToken(AccountApi api) {
        this.api = api;
    }
}
