/*
 * Password login screen: it inflates the form, injects the mapped views and wires the register,
 * forgot-password and login controls to listeners. LocalLoginTask calls
 * LoginHelper.loginWithPassword in doInBackground and, on success, marks the host activity's
 * result as OK and closes it. An account name passed in the arguments pre-fills the account field.
 * Before a view rebuild, onBeforeRebuild copies field text and focus into fields, and
 * onAfterRebuild puts them back, so the two must run in that order.
 */
package com.tortatix.sdk_178.ui.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tortatix.sdk_178.LoginHelper;
import com.tortatix.sdk_178.annotation.Mapping;
import com.tortatix.sdk_178.bean.BaseResult;
import com.tortatix.sdk_178.ui.BaseFragment;
import com.tortatix.sdk_178.ui.RequestTask;
import com.tortatix.sdk_178.util.ViewInjector;

public class LocalLoginFragment extends BaseFragment
{

    /**
     * The account and password are fixed when the task is built, so edits to the fields after
     * submitting do not change the request.
     */
    final class LocalLoginTask extends RequestTask
    {

        private String account;
        private String password;

        @Override
        protected final void onSuccess()
        {
            // RESULT_OK tells the caller the login succeeded before the host closes.
            getActivity().setResult(Activity.RESULT_OK);
            finishHostActivity();
        }

        @Override
        protected final BaseResult<?> doInBackground(Void... params)
        {
            return LoginHelper.loginWithPassword(context, account, password);
        }

        public LocalLoginTask(Context context, String account, String password)
        {
            super(context, getLocalizedString("LocalLoginFragment_3"));
            this.account = account;
            this.password = password;
        }
    }


    @Mapping(key="lib_password", value="id")
    EditText passwordInput;
    @Mapping(key="lib_register", value="id")
    private Button registerButton;
    @Mapping(key="lib_forget_password", value="id")
    private TextView forgetPasswordLink;

    @Mapping(key="lib_login_button", value="id")
    private Button loginButton;
    @Mapping(key="lib_account", value="id")
    EditText accountInput;

    /**
     * Text and focus held between onBeforeRebuild and onAfterRebuild; savedAccount also carries
     * the account from the arguments into the first view.
     */
    private String savedAccount;
    private String savedPassword;
    private boolean accountFocused;
    private boolean passwordFocused;

    public LocalLoginFragment()
    {
    }

    @Override
    protected final void readArguments()
    {
        disableViewReuse();
        if (getArguments() != null)
            savedAccount = getArguments().getString("account");
    }

    @Override
    protected final void setTopLayoutVisible(boolean flag)
    {
        // The flag is ignored: the top bar is always shown, with the password-login title.
        super.setTopLayoutVisible(true);
        titleText.setText(getLocalizedString("LocalLoginFragment_1"));
    }

    @Override
    protected final View createContentView()
    {
        View view = activity.getLayoutInflater().inflate(getResourceId("lib_fragment_local_login", "layout"), null);
        ViewInjector.injectViews(this, view);
        // A null or empty account leaves the field as the layout defines it.
        if (!TextUtils.isEmpty(savedAccount))
            accountInput.setText(savedAccount);
        // The forgot-password text is drawn as an underlined link.
        forgetPasswordLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        forgetPasswordLink.setOnClickListener(new SendEmailClickListener(this));
        registerButton.setOnClickListener(new RegisterClickListener(this));
        loginButton.setOnClickListener(new LocalLoginSubmitListener(this));
        return view;
    }

    @Override
    protected final void onBeforeRebuild()
    {
        // Empty text is stored as "" rather than null, and onAfterRebuild then skips restoring
        // that field.
        if (!TextUtils.isEmpty(accountInput.getText()))
            savedAccount = accountInput.getText().toString();
        else
            savedAccount = "";
        accountFocused = accountInput.isFocused();
        if (!TextUtils.isEmpty(passwordInput.getText()))
            savedPassword = passwordInput.getText().toString();
        else
            savedPassword = "";
        passwordFocused = passwordInput.isFocused();
    }

    @Override
    protected final void onAfterRebuild()
    {
        // Text is restored before focus; if both focus flags were set, the password field requests
        // focus last and so ends up with it.
        if (!TextUtils.isEmpty(savedAccount))
            accountInput.setText(savedAccount);
        if (accountFocused)
            accountInput.requestFocus();
        if (!TextUtils.isEmpty(savedPassword))
            passwordInput.setText(savedPassword);
        if (passwordFocused)
            passwordInput.requestFocus();
    }

}
