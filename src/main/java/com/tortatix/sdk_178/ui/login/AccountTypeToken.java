/*
 * Carries the generic type BaseResult<Account> to JsonParser, so ThirdLoginTask gets the login
 * response parsed into an Account.
 */
package com.tortatix.sdk_178.ui.login;

import com.google.gson.reflect.TypeToken;
import com.tortatix.sdk_178.bean.Account;
import com.tortatix.sdk_178.bean.BaseResult;

final class AccountTypeToken extends TypeToken<BaseResult<Account>>
{

    final ThirdLoginTask owner;

    AccountTypeToken(ThirdLoginTask task)
    {
        super();
        owner = task;
    }
}
