/*
 * Gson type token for BaseResult with an untyped payload, used for the verify-code check reply.
 */
package com.tortatix.sdk_178.net;

import com.google.gson.reflect.TypeToken;
import com.tortatix.sdk_178.bean.BaseResult;

final class CheckVcodeTypeToken extends TypeToken<BaseResult<Object>> {

    final AccountApi api;

    CheckVcodeTypeToken(AccountApi api) {
        this.api = api;
    }
}
