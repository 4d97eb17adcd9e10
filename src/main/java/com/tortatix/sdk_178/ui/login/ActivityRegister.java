/*
 * Registration host activity that maps a tag to one of five fragments: send email, register, code
 * verification, password reset or agreement. start passes only the tag, so readIntent falls back
 * to fragment type 0 and update account type -1. showFragment adds both numbers to the shared
 * argument bundle only for SEND_EMAIL_FRAGMENT. Both numbers are carried across recreation through
 * the saved state.
 */
package com.tortatix.sdk_178.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.tortatix.sdk_178.ui.BaseActivity;

public class ActivityRegister extends BaseActivity {

	private String fragmentTag;
	public static final String REGISTER_TAG = RegisterFragment.class.getSimpleName();
	public static final String AGREEMENT_TAG = AgreementFragment.class.getSimpleName();
	private int fragmentType;
	private int updateAccountType;
	/**
	 * This bundle is reused across showFragment calls; putInt replaces any earlier value stored
	 * under the same key.
	 */
	Bundle fragmentArgs = new Bundle();

	public static void start(Context context, String tag) {
		Intent intent = new Intent(context, ActivityRegister.class);
		intent.putExtra("fragmentTag", tag);
		context.startActivity(intent);
	}

	@Override
	protected final Class<? extends Fragment> getFragmentClass(String tag) {
		Class<? extends Fragment> clazz = null;
		if ("SEND_EMAIL_FRAGMENT".equals(tag)) {
			clazz = SendEmailFragment.class;
		} else if (REGISTER_TAG.equals(tag)) {
			clazz = RegisterFragment.class;
		} else if ("PASSWORD_FORGOT_VERIFICATION_FRAGMENT".equals(tag)) {
			clazz = VerifyCodeFragment.class;
		} else if ("PASSWORD_FORGOT_RESET_PASSWORD_FRAGMENT".equals(tag)) {
			clazz = ResetPasswordFragment.class;
		}else if (AGREEMENT_TAG.equals(tag)) {
			clazz = AgreementFragment.class;
		}
		// Any other tag yields null.
		return clazz;
	}

	@Override
	protected final void showFragment() {
		if ("SEND_EMAIL_FRAGMENT".equals(this.fragmentTag)) {
			this.fragmentArgs.putInt("extra_fragment_type", this.fragmentType);
			this.fragmentArgs.putInt("update_temp_account_type",
					this.updateAccountType);
		}
		showFragment(this.fragmentTag, this.fragmentArgs);
	}

	@Override
	protected final void readIntent(Intent intent) {
		this.fragmentTag = intent.getStringExtra("fragmentTag");
		this.fragmentType = intent.getIntExtra("extra_fragment_type", 0);
		this.updateAccountType = intent.getIntExtra("update_temp_account_type",
				-1);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// getInt returns 0 for a missing key, so an absent update account type reads as 0 here
		// rather than readIntent's -1.
		this.fragmentType = savedInstanceState.getInt("extra_fragment_type");
		this.updateAccountType = savedInstanceState
				.getInt("update_temp_account_type");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// The keys match the intent extras, so the saved values use the same names that readIntent
		// reads.
		outState.putInt("extra_fragment_type", this.fragmentType);
		outState.putInt("update_temp_account_type", this.updateAccountType);
	}
}
