/*
 * Screen for entering a code sent to an account; subclasses supply how the code is sent and
 * checked, and what happens once it is verified. The account comes from the arguments. Building
 * the view starts the resend countdown with the button disabled, and a resend starts it again
 * along with a new send. Confirm runs VerifyCodeTask, whose success calls onVerified and whose
 * failure shows a toast.
 */
package com.tortatix.sdk_178.ui;

import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tortatix.sdk_178.annotation.Mapping;
import com.tortatix.sdk_178.bean.BaseResult;
import com.tortatix.sdk_178.util.ToastUtils;
import com.tortatix.sdk_178.util.ViewInjector;

public abstract class VerificationFragment extends BaseFragment {

	@Mapping(key = "lib_verification_code", value = "id")
	EditText codeInput;

	@Mapping(key = "lib_confirm", value = "id")
	private Button confirmButton;

	@Mapping(key = "lib_again_send", value = "id")
	Button resendButton;

	@Mapping(key = "lib_email_send", value = "id")
	private TextView emailText;

	/**
	 * Shared by CountdownTask and ResendClickListener to post the countdown runs.
	 */
	Handler handler = new Handler();
	/**
	 * One instance, so every start reuses the same remaining-seconds counter.
	 */
	Runnable countdownTask = new CountdownTask(this);
	protected String account;

	final class SendCodeTask extends RequestTask {
		public SendCodeTask() {
			// Passes an empty message and a false flag, unlike VerifyCodeTask, which passes only a
			// message.
			super(context, "", false);
		}

		@Override
		protected final BaseResult<?> doInBackground(Void... params) {
			return sendAuthCode(account);
		}

	}

	final class VerifyCodeTask extends RequestTask {
		private String code;

		public VerifyCodeTask(String code) {
			super(context, "正在验证验证码...");
			this.code = code;
		}

		@Override
		protected final void onSuccess() {
			onVerified(account, code);
		}

		@Override
		protected final void onFailure(BaseResult<?> result) {
			ToastUtils.showToast(context, "验证失败，请检查验证码！");
		}

		@Override
		protected final BaseResult<?> doInBackground(Void... params) {
			return verifyAuthCode(account, code);
		}
	}

	protected abstract BaseResult<?> sendAuthCode(String account);

	protected abstract void onVerified(String account, String code);

	protected abstract BaseResult<?> verifyAuthCode(String account, String code);

	@Override
	protected final void readArguments() {
		if (getArguments() != null) {
			// Without arguments, account stays null.
			account = getArguments().getString("account");
		}
	}

	@Override
	protected final View createContentView() {
		View root = activity.getLayoutInflater().inflate(
				getResourceId("lib_fragment_verification", "layout"), null);
		ViewInjector.injectViewsWithSuper(this, root);
		// The localized prefix is followed by the account inside a coloured font tag, which
		// Html.fromHtml parses.
		emailText.setText(Html.fromHtml(String.format(
				getLocalizedString("lib_send_authcode_success")
						+ "<font color = '#1c8c74'>%s</font>", account)));
		resendButton.setOnClickListener(new ResendClickListener(this));
		confirmButton.setOnClickListener(new VerifyClickListener(this));
		resendButton.setEnabled(false);
		handler.postDelayed(countdownTask, 0);

		return root;
	}
}
