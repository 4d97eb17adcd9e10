/*
 * Registration screen with name, password and email fields and an agreement checkbox that starts
 * checked. The agreement text is built as HTML with a link, and onActivityCreated swaps each URL
 * span for an AgreementLinkSpan. checkInput validates the fields and reports only the first
 * problem. RegisterTask sends the data through LoginHelper.register; on success it shows a toast,
 * finishes every activity in ActivityStack and notifies platformSession of the login. Field text
 * and focus survive a view rebuild through onBeforeRebuild and onAfterRebuild.
 */
package com.tortatix.sdk_178.ui.login;

import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.tortatix.sdk_178.LoginHelper;
import com.tortatix.sdk_178.annotation.Mapping;
import com.tortatix.sdk_178.bean.BaseResult;
import com.tortatix.sdk_178.ui.ActivityStack;
import com.tortatix.sdk_178.ui.BaseFragment;
import com.tortatix.sdk_178.ui.RequestTask;
import com.tortatix.sdk_178.util.StringUtils;
import com.tortatix.sdk_178.util.ToastUtils;
import com.tortatix.sdk_178.util.ViewInjector;

public class RegisterFragment extends BaseFragment
{

    /**
     * Stands in for a URLSpan; only the terms address opens the agreement screen, with that
     * address under "spanUrl", and a tap on any other link does nothing.
     */
    final class AgreementLinkSpan extends ClickableSpan
    {

        @Override
        public final void onClick(View view)
        {
            if (url.equals("http://www.portal.example/TOS.html"))
            {
                Bundle bundle = new Bundle();
                bundle.putString("spanUrl", "http://www.portal.example/TOS.html");
                navigate(ActivityRegister.AGREEMENT_TAG, bundle);
            }
        }

        private String url;

        AgreementLinkSpan(String link)
        {
            url = link;
        }
    }

    /**
     * The constructor takes name, password and email in that order, but LoginHelper.register
     * receives them as email, name, password.
     */
    final class RegisterTask extends RequestTask
    {

        private String name;
        private String password;
        private String email;

        @Override
        protected final BaseResult<?> doInBackground(Void... params)
        {
            return LoginHelper.register(context, email, name, password);
        }

        @Override
        protected final void onSuccess()
        {
            ToastUtils.showToast(context, getLocalizedString("SetUserInfoFragment_register_success"));
            // All stacked activities are finished before notifyLogin; the value 1 is the same one
            // SelectAccountFragment's token login passes.
            ActivityStack.getInstance().finishAll();
            platformSession.notifyLogin(context, 1);
        }

        public RegisterTask(String name, String password, String email)
        {
            super(context, getLocalizedString("SetUserInfoFragment_registering"));
            this.name = name;
            this.password = password;
            this.email = email;
        }
    }


    private boolean emailFocused;
    @Mapping(key="lib_name", value="id")
    EditText nameInput;
    @Mapping(key="lib_password", value="id")
    EditText passwordInput;
    @Mapping(key="lib_email", value="id")
    EditText emailInput;
    @Mapping(key="lib_confirm", value="id")
    private Button registerButton;

    @Mapping(key="lib_check_agreement", value="id")
    CheckBox agreementCheck;  
    @Mapping(key="lib_check_agreement_info", value="id")
    private TextView agreementText;
    private String savedName;
    private String savedPassword;
    private String savedEmail;
    private boolean nameFocused;
    private boolean passwordFocused;

    public RegisterFragment()
    {
    }

    // Shows a toast for the first invalid field and returns false; true when everything is acceptable
    static boolean checkInput(RegisterFragment fragment, String name, String password, String email)
    {
        // Checks run in a fixed order and only the first failure shows a toast: blank fields, name
        // length 2 to 20, password length 6 to 15, email over 45 characters, email format, then
        // the agreement box. For example, name "a" with password "abc" reports only the name
        // length.
        boolean valid = false;
        if (!StringUtils.isBlank(name) && !StringUtils.isBlank(password) && !StringUtils.isBlank(email))
        {
            if (name.length() >= 2 && name.length() <= 20)
            {
                if (password.length() >= 6 && password.length() <= 15)
                {
                    // 45 is the same email length limit SendEmailFragment.checkEmail applies.
                    if (email.length() > 45)
                        ToastUtils.showToast(fragment.context, fragment.getLocalizedString("SendEmailLengthLimit"));
                    else if (!StringUtils.isEmail(email))
                        ToastUtils.showToast(fragment.context, fragment.getLocalizedString("SetUserInfoFragment_12"));
                    else if (!fragment.agreementCheck.isChecked())
                        ToastUtils.showToast(fragment.context, fragment.getLocalizedString("SetUserInfoFragment_agreement_3"));
                    else
                        valid = true;
                } else
                {
                    ToastUtils.showToast(fragment.context, fragment.getLocalizedString("SetUserInfoFragment_13"));
                }
            } else
            {
                ToastUtils.showToast(fragment.context, fragment.getLocalizedString("SetUserInfoFragment_11"));
            }
        } else
        {
            ToastUtils.showToast(fragment.context, fragment.getLocalizedString("SetUserInfoFragment_10"));
        }
        return valid;
    }

    @Override
    protected final void setTopLayoutVisible(boolean flag)
    {
        super.setTopLayoutVisible(true);
        titleText.setText(getLocalizedString("SetUserInfoFragment_1"));
    }

    @Override
    protected final View createContentView()
    {
        View view = activity.getLayoutInflater().inflate(getResourceId("lib_fragment_set_user_info", "layout"), null);
        ViewInjector.injectViews(this, view);
        // Because the box starts checked, the agreement check in checkInput fails only after the
        // user unticks it.
        agreementCheck.setChecked(true);
        // The HTML puts the localized, coloured link text between two localized parts; the anchor
        // becomes a URLSpan that onActivityCreated replaces.
        agreementText.setText(Html.fromHtml(getLocalizedString("SetUserInfoFragment_agreement_1") + "<a href='" + "http://www.portal.example/TOS.html" + "'><font color =" + "'" + "#4b89b9" + "'>" + getLocalizedString("SetUserInfoFragment_agreement_4") + "</font></a>" + getLocalizedString("SetUserInfoFragment_agreement_2")));
        // Without LinkMovementMethod, taps on the spans would not reach their onClick.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        registerButton.setOnClickListener(new RegisterSubmitListener(this));
        return view;
    }

    @Override
    protected final void onBeforeRebuild()
    {
        super.onBeforeRebuild();
        // Each field stores "" when empty, and onAfterRebuild then leaves that field untouched.
        if (!TextUtils.isEmpty(nameInput.getText().toString()))
            savedName = nameInput.getText().toString();
        else
            savedName = "";
        nameFocused = nameInput.isFocused();
        if (!TextUtils.isEmpty(passwordInput.getText().toString()))
            savedPassword = passwordInput.getText().toString();
        else
            savedPassword = "";
        passwordFocused = passwordInput.isFocused();
        if (!TextUtils.isEmpty(emailInput.getText().toString()))
            savedEmail = emailInput.getText().toString();
        else
            savedEmail = "";
        emailFocused = emailInput.isFocused();
    }

    @Override
    protected final void onAfterRebuild()
    {
        super.onAfterRebuild();
        // Focus is requested in name, password, email order, so the last flagged field ends up
        // focused.
        if (!TextUtils.isEmpty(savedName))
            nameInput.setText(savedName);
        if (nameFocused)
            nameInput.requestFocus();
        if (!TextUtils.isEmpty(savedPassword))
            passwordInput.setText(savedPassword);
        if (passwordFocused)
            passwordInput.requestFocus();
        if (!TextUtils.isEmpty(savedEmail))
            emailInput.setText(savedEmail);
        if (emailFocused)
            emailInput.requestFocus();
    }

    @Override
    public void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        // replace the plain links so the agreement opens inside the SDK
        Spannable spannable = (Spannable)agreementText.getText();
        // The Spannable cast relies on the movement method set in createContentView, which makes
        // the TextView keep its text as Spannable.
        URLSpan urlSpans[] = spannable.getSpans(0, spannable.length(), URLSpan.class);
        int count = urlSpans.length;
        for (int i = 0; i < count; i++)
        {
            URLSpan urlspan = urlSpans[i];
            // Bounds are read before the span is removed, so the new span covers exactly the same
            // characters.
            int start = spannable.getSpanStart(urlspan);
            int end = spannable.getSpanEnd(urlspan);
            spannable.removeSpan(urlspan);
            spannable.setSpan(new AgreementLinkSpan(urlspan.getURL()), start, end, 0);
        }

        // Setting the edited text back makes the view show the swapped spans.
        agreementText.setText(spannable);
    }
}
