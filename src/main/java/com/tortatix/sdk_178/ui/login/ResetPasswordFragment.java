/*
 * Last step of password recovery: the account and verification code come in the arguments, and the
 * user enters a new password twice. checkPasswords validates the two entries. ResetPasswordTask
 * sends the account, password and code through AccountApi.resetPassword; on success it shows a
 * toast and finishes the host activity. The task reads the fragment's account, password and
 * verifyCode fields when doInBackground runs, so password must be assigned before the task starts.
 * Field text and focus survive a view rebuild.
 */
package com.tortatix.sdk_178.ui.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tortatix.sdk_178.annotation.Mapping;
import com.tortatix.sdk_178.bean.BaseResult;
import com.tortatix.sdk_178.net.AccountApi;
import com.tortatix.sdk_178.ui.BaseFragment;
import com.tortatix.sdk_178.ui.RequestTask;
import com.tortatix.sdk_178.util.ToastUtils;
import com.tortatix.sdk_178.util.ViewInjector;

public class ResetPasswordFragment extends BaseFragment
{

    final class ResetPasswordTask extends RequestTask
    {

        @Override
        protected final void onSuccess()
        {
            ToastUtils.showToast(context, getLocalizedString("PasswordForgotResetPasswordFragment_change_success"));
            getActivity().finish();
        }

        @Override
        protected final BaseResult<?> doInBackground(Void... params)
        {
            return (new AccountApi(context)).resetPassword(account, password, verifyCode);
        }

        public ResetPasswordTask()
        {
            super(context, getLocalizedString("PasswordForgotResetPasswordFragment_5"));
        }
    }


    private String account;
    /**
     * Not assigned in this class; ResetPasswordTask reads it when the request runs.
     */
    String password;
    private String verifyCode;
    @Mapping(key="lib_confirm", value="id")
    private Button confirmButton;
    @Mapping(key="lib_check_pwd", value="id")
    EditText checkPasswordInput;
    @Mapping(key="lib_new_pwd", value="id")
    EditText newPasswordInput;
    private String savedNewPassword;
    private String savedCheckPassword;
    private boolean newPasswordFocused;
    private boolean checkPasswordFocused;

    public ResetPasswordFragment()
    {
    }

    // Both entries must be filled, 6 to 15 characters long and equal; otherwise a toast is shown
    static boolean checkPasswords(ResetPasswordFragment fragment, String newPassword, String confirmPassword)
    {
        // Only confirmPassword's length is tested, but the equality check then bounds newPassword
        // too. Example: "abcdef" twice passes, "abc" twice fails the length rule, and "abcdef"
        // with "abcdeg" reports the mismatch.
        boolean valid = false;
        if (!TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(confirmPassword))
        {
            if (confirmPassword.length() >= 6 && confirmPassword.length() <= 15)
            {
                if (!newPassword.equals(confirmPassword))
                    ToastUtils.showToast(fragment.context, fragment.getLocalizedString("PasswordForgotResetPasswordFragment_4"));
                else
                    valid = true;
            } else
            {
                ToastUtils.showToast(fragment.context, fragment.getLocalizedString("PasswordForgotResetPasswordFragment_3"));
            }
        } else
        {
            ToastUtils.showToast(fragment.context, fragment.getLocalizedString("PasswordForgotResetPasswordFragment_2"));
        }
        return valid;
    }

    @Override
    protected final void readArguments()
    {
        // Without arguments, account and verifyCode stay null.
        if (getArguments() != null)
        {
            account = getArguments().getString("account");
            verifyCode = getArguments().getString("verify_code");
        }
    }

    @Override
    protected final void setTopLayoutVisible(boolean flag)
    {
        super.setTopLayoutVisible(true);
        titleText.setText(getLocalizedString("PasswordForgotResetPasswordFragment_1"));
    }

    @Override
    protected final View createContentView()
    {
        View view = activity.getLayoutInflater().inflate(getResourceId("lib_fragment_reset_password", "layout"), null);
        ViewInjector.injectViews(this, view);
        confirmButton.setOnClickListener(new ResetPasswordClickListener(this));
        return view;
    }

    @Override
    protected final void onBeforeRebuild()
    {
        super.onBeforeRebuild();
        // Empty text is stored as "" so onAfterRebuild skips that field.
        if (!TextUtils.isEmpty(newPasswordInput.getText().toString()))
            savedNewPassword = newPasswordInput.getText().toString();
        else
            savedNewPassword = "";
        newPasswordFocused = newPasswordInput.isFocused();
        if (!TextUtils.isEmpty(checkPasswordInput.getText().toString()))
            savedCheckPassword = checkPasswordInput.getText().toString();
        else
            savedCheckPassword = "";
        checkPasswordFocused = checkPasswordInput.isFocused();
    }

    @Override
    protected final void onAfterRebuild()
    {
        super.onAfterRebuild();
        // The check field requests focus last, so it wins when both flags were set.
        if (!TextUtils.isEmpty(savedNewPassword))
            newPasswordInput.setText(savedNewPassword);
        if (newPasswordFocused)
            newPasswordInput.requestFocus();
        if (!TextUtils.isEmpty(savedCheckPassword))
            checkPasswordInput.setText(savedCheckPassword);
        if (checkPasswordFocused)
            checkPasswordInput.requestFocus();
    }

}
