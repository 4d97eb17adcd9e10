/*
 * Verification step of password recovery built on VerificationFragment: sendAuthCode requests a
 * code through AccountApi.findPassword, verifyAuthCode checks it with checkPasswordVerifyCode, and
 * onVerified passes the account and code on under the keys ResetPasswordFragment reads.
 */
package com.tortatix.sdk_178.ui.login;

import android.os.Bundle;
import android.text.TextUtils;

import com.tortatix.sdk_178.bean.BaseResult;
import com.tortatix.sdk_178.net.AccountApi;
import com.tortatix.sdk_178.ui.VerificationFragment;

public class VerifyCodeFragment extends VerificationFragment
{


    public VerifyCodeFragment()
    {
    }

    @Override
    protected final BaseResult<?> sendAuthCode(String account)
    {
        AccountApi accountApi = new AccountApi(context);
        // An empty account returns null without sending any request.
        if (TextUtils.isEmpty(account))
            return null;
        else
            return accountApi.findPassword(account);
    }

    @Override
    protected final BaseResult verifyAuthCode(String account, String code)
    {
        return (new AccountApi(context)).checkPasswordVerifyCode(account, code);
    }

    @Override
    protected final void setTopLayoutVisible(boolean flag)
    {
        super.setTopLayoutVisible(true);
        titleText.setText(getLocalizedString("FindPassworld"));
    }

    @Override
    protected final void onVerified(String account, String code)
    {
        Bundle bundle = new Bundle();
        bundle.putString("account", account);
        bundle.putString("verify_code", code);
        navigate("PASSWORD_FORGOT_RESET_PASSWORD_FRAGMENT", bundle);
    }
}
