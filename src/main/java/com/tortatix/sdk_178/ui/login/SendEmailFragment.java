/*
 * First step of password recovery: the user enters an email address, checkEmail validates it, and
 * SendEmailTask sends it to AccountApi.findPassword. On success the address goes in a bundle under
 * "account" to the verification fragment's tag. The field's hint depends on the
 * update_temp_account_type argument. The typed text and focus survive a view rebuild through
 * onBeforeRebuild and onAfterRebuild.
 */
package com.tortatix.sdk_178.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tortatix.sdk_178.annotation.Mapping;
import com.tortatix.sdk_178.bean.BaseResult;
import com.tortatix.sdk_178.net.AccountApi;
import com.tortatix.sdk_178.ui.BaseFragment;
import com.tortatix.sdk_178.ui.RequestTask;
import com.tortatix.sdk_178.util.StringUtils;
import com.tortatix.sdk_178.util.ToastUtils;
import com.tortatix.sdk_178.util.ViewInjector;

public class SendEmailFragment extends BaseFragment
{

    final class SendEmailTask extends RequestTask
    {

        private String email;

        @Override
        protected final void onSuccess()
        {
            Bundle bundle = new Bundle();
            bundle.putString("account", email);
            navigate("PASSWORD_FORGOT_VERIFICATION_FRAGMENT", bundle);
        }

        @Override
        protected final BaseResult<?> doInBackground(Void... params)
        {
            return (new AccountApi(context)).findPassword(email);
        }

        public SendEmailTask(String address)
        {
            super(context, getLocalizedString("SendEmailDoing"));
            email = address;
        }
    }


    private int fragmentType;
    private int tempAccountType;
    @Mapping(key="lib_confirm", value="id")
    private Button confirmButton;
    private boolean accountFocused;
    private String savedAccount;

    @Mapping(key="lib_account", value="id")
    EditText accountInput;

    public SendEmailFragment()
    {
    }

    // Shows a toast and returns false when the address is empty, too long or malformed
    static boolean checkEmail(SendEmailFragment fragment, String email)
    {
        // Checks run in order, empty, longer than 45 characters, then format, and only the first
        // failure shows a toast. For example, a 50-character address gets the length toast even if
        // it is also malformed.
        boolean valid = false;
        if (TextUtils.isEmpty(email))
            ToastUtils.showToast(fragment.context, fragment.getLocalizedString("SendEmailNotNull"));
        else if (email.length() > 45)
            ToastUtils.showToast(fragment.context, fragment.getLocalizedString("SendEmailLengthLimit"));
        else if (StringUtils.isEmail(email))
            valid = true;
        else
            ToastUtils.showToast(fragment.context, fragment.getLocalizedString("SendEmailFormatError"));
        return valid;
    }

    @Override
    protected final void readArguments()
    {
        disableViewReuse();
        if (getArguments() != null)
        {
            // getInt returns 0 for a missing key, so absent values read as 0.
            fragmentType = getArguments().getInt("extra_fragment_type");
            tempAccountType = getArguments().getInt("update_temp_account_type");
        }
    }

    @Override
    protected final void setTopLayoutVisible(boolean flag)
    {
        super.setTopLayoutVisible(true);
        titleText.setText(getLocalizedString("FindPassworld"));
    }

    @Override
    protected final View createContentView()
    {
        View view = activity.getLayoutInflater().inflate(getResourceId("lib_fragment_send_email", "layout"), null);
        ViewInjector.injectViews(this, view);
        // 0 and 1 choose a hint and other values keep the layout's hint; a missing argument or
        // bundle leaves tempAccountType at 0, so the first hint applies.
        switch (tempAccountType)
        {
        default:
            break;

        case 0:
            accountInput.setHint(getLocalizedString("SendEmailOrPhoneFragment_6"));
            break;

        case 1:
            accountInput.setHint(getLocalizedString("SendEmailOrPhoneFragment_5"));
            break;
        }
        confirmButton.setOnClickListener(new ForgotPasswordClickListener(this));
        return view;
    }

    @Override
    protected final void onBeforeRebuild()
    {
        super.onBeforeRebuild();
        // Empty text is stored as "" so onAfterRebuild skips restoring it.
        if (!TextUtils.isEmpty(accountInput.getText().toString()))
            savedAccount = accountInput.getText().toString();
        else
            savedAccount = "";
        accountFocused = accountInput.isFocused();
    }

    @Override
    protected final void onAfterRebuild()
    {
        super.onAfterRebuild();
        if (!TextUtils.isEmpty(savedAccount))
            accountInput.setText(savedAccount);
        if (accountFocused)
            accountInput.requestFocus();
    }

}
