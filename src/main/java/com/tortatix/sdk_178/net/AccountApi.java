/*
 * Client for the account web endpoints. Each public method fills an insertion-ordered parameter
 * map and hands it to executeRequest; some methods first AES-encrypt and Base64-encode a password
 * with a key cut from the app key. executeRequest signs the parameters with MD5 and appends the
 * signature, app id and timestamp. It then sends the request through UrlConnectionClient as form
 * parameters and parses the JSON reply with the given Gson type token. Network and parse failures
 * come back as an empty BaseResult, while a missing app key makes the password methods return
 * null.
 */
package com.tortatix.sdk_178.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.reflect.TypeToken;
import com.tortatix.sdk_178.PlatformSession;
import com.tortatix.sdk_178.bean.Account;
import com.tortatix.sdk_178.bean.BaseResult;
import com.tortatix.sdk_178.util.AesUtil;
import com.tortatix.sdk_178.util.Logger;
import com.tortatix.sdk_178.util.Md5Util;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class AccountApi {

    private final static String TAG = AccountApi.class.getSimpleName();

    private Context appContext;
    private UrlConnectionClient httpClient;

    public AccountApi(Context context) {
        // With a null context both fields stay unset; otherwise only the application context is
        // kept.
        if (context != null) {
            appContext = context.getApplicationContext();
            httpClient = new UrlConnectionClient();
        }
    }

    private <T> BaseResult<T> executeRequest(String actionUrl, Map<String, String> map, TypeToken<BaseResult<T>> typeToken) {
        // Default returned when the response is empty or fails to parse, so callers get a non-null
        // object carrying no data.
        BaseResult<T> result = new BaseResult();
        int appId = PlatformSession.getInstance().getAppId(appContext);
        // Whole seconds.
        long t = System.currentTimeMillis() / 1000;
        // signature over app id, parameter values, timestamp and app key
        StringBuilder sb = new StringBuilder();
        sb.append(appId);
        // Values are joined with no separators in the map's iteration order, so parameter order
        // decides the signature; for example appId 7, values "a" and "b", t 1000 and app key K
        // give "7ab1000K".
        for (Map.Entry<String, String> entry : map.entrySet()) {
            sb.append(entry.getValue());
        }
        sb.append(t).append(PlatformSession.getInstance().getAppKey(appContext));
        String sign = Md5Util.md5(sb.toString());
        // These three entries are added after hashing, so they are not part of the concatenated
        // values; app id and t enter the hash separately.
        map.put("sign", sign);
        map.put("app_id", String.valueOf(appId));
        map.put("t", String.valueOf(t));
        HttpRequest request = new HttpRequest(appContext, actionUrl, map);
        request.setHeaders(new HashMap<String, String>());
        // The encoder drops empty values, and an empty value adds nothing to the signed string
        // either, so both sides stay consistent.
        request.setEncoder(new FormParamEncoder(this, "UTF-8"));
        String response = httpClient.execute(request);
        if (!TextUtils.isEmpty(response)) {
            try {
                // Parse errors are only logged, and the empty default result is returned.
                result = JsonParser.parse(response, typeToken);
            } catch (Exception e) {
                Logger.debugTagged(TAG, "getBaseResultWithBean " + e.getMessage());
            }
        }
        return result;
    }

    // the last 16 characters of the app key are used as the password encryption key
    private String getEncryptKey() {
        String key = PlatformSession.getInstance().getAppKey(appContext);
        // Assumes the key has at least 16 characters; for a 32-character key this yields
        // characters 16 to 31.
        return TextUtils.isEmpty(key) ? null : key.substring(key.length() - 16, key.length());
    }

    public final BaseResult findPassword(String email) {
        Map<String, String> map = new LinkedHashMap<String, String>(10);
        map.put("email", email);
        return executeRequest("http://passport.gameportal.example/app_api.php?_act=findPwd", map, new FindPwdTypeToken(this));
    }

    public final BaseResult<Account> login(String email, String password) {
        String encryptKey = getEncryptKey();
        // No usable app key means no request is sent.
        if (TextUtils.isEmpty(encryptKey)) {
            return null;
        }
        // NO_WRAP keeps the Base64 text on one line, so it forms a single form value.
        password = Base64.encodeToString(AesUtil.encrypt(password, encryptKey), Base64.NO_WRAP);
        Map<String, String> map = new LinkedHashMap<String, String>(10);
        map.put("email", email);
        map.put("password", password);
        return executeRequest("http://passport.gameportal.example/app_api.php?_act=login", map, new LoginTypeToken(this));
    }

    public final BaseResult<Account> register(String email, String nickname, String password) {
        String encryptKey = getEncryptKey();
        if (TextUtils.isEmpty(encryptKey)) {
            return null;
        }
        password = Base64.encodeToString(AesUtil.encrypt(password, encryptKey), Base64.NO_WRAP);
        Map<String, String> map = new LinkedHashMap<String, String>(10);
        map.put("email", email);
        map.put("nickname", nickname);
        map.put("password", password);
        return executeRequest("http://passport.gameportal.example/app_api.php?_act=register", map, new RegisterTypeToken(this));
    }

    /**
     * Sends a stored access token instead of a password, so no encryption key is needed.
     */
    public final BaseResult<Account> quickLogin(String email, String accessToken) {
        Map<String, String> map = new LinkedHashMap<String, String>(10);
        map.put("email", email);
        map.put("access_token", accessToken);
        return executeRequest("http://passport.gameportal.example/app_api.php?_act=quicklogin", map, new QuickLoginTypeToken(this));
    }

    public final BaseResult resetPassword(String email, String password, String verifyCode) {
        String encryptKey = getEncryptKey();
        if (TextUtils.isEmpty(encryptKey)) {
            return null;
        }
        password = Base64.encodeToString(AesUtil.encrypt(password, encryptKey), Base64.NO_WRAP);
        Map<String, String> map = new LinkedHashMap<String, String>(10);
        map.put("email", email);
        // The encrypted password is sent under new_password here, not password.
        map.put("new_password", password);
        map.put("verify_code", verifyCode);
        return executeRequest("http://passport.gameportal.example/app_api.php?_act=resetPwd", map, new ResetPwdTypeToken(this));
    }

    public final BaseResult checkPasswordVerifyCode(String email, String verifyCode) {
        Map<String, String> map = new LinkedHashMap<String, String>(10);
        map.put("email", email);
        map.put("verify_code", verifyCode);
        return executeRequest("http://passport.gameportal.example/app_api.php?_act=checkPwdVcode", map, new CheckVcodeTypeToken(this));
    }
}
