/*
 * Runnable that handles a third-party login response given as a JSON string. It parses the
 * response into a BaseResult of Account; on code 0 it stamps the account with the fragment's
 * platform, saves it through AccountHelper and marks the activity result OK, and on any other
 * outcome it shows a failure toast. Both paths end with FragmentLoginThird.stopAndFinish.
 */
package com.tortatix.sdk_178.ui.login;

import android.app.Activity;

import com.tortatix.sdk_178.AccountHelper;
import com.tortatix.sdk_178.bean.Account;
import com.tortatix.sdk_178.bean.BaseResult;
import com.tortatix.sdk_178.net.JsonParser;
import com.tortatix.sdk_178.util.Logger;
import com.tortatix.sdk_178.util.ToastUtils;

final class ThirdLoginTask
    implements Runnable
{

    final String json;
    final FragmentLoginThird fragment;

    ThirdLoginTask(FragmentLoginThird owner, String response)
    {
        fragment = owner;
        json = response;
    }

    @Override
    public final void run()
    {
        // A parse exception is only logged, and this fresh BaseResult is what gets checked
        // afterwards.
        BaseResult result = new BaseResult();
            try
            {
                result = JsonParser.parse(json, new AccountTypeToken(this));
            }
            catch(Exception e) {
                Logger.debugTagged("FragmentLoginThird","ObjectForJS:" + e.getMessage());
            }
        if (result != null && result.getCode() == 0)
        {
            Account account = (Account)result.getResult();
            account.setPlatform(fragment.platform);
            AccountHelper.saveAccount(fragment.context, account);
            // RESULT_OK is set only on success, before the login is finished.
            fragment.getActivity().setResult(Activity.RESULT_OK);
            FragmentLoginThird.stopAndFinish(fragment);
        } else
        {
            ToastUtils.showToast(fragment.context, fragment.getLocalizedString("ThirdLoginFragment_4"));
            FragmentLoginThird.stopAndFinish(fragment);
        }
    }
}
