/*
 * On submit, trims the entered email and runs SendEmailTask only if checkEmail accepts it and the
 * network check passes. The network is checked only after the email is found valid.
 */
package com.tortatix.sdk_178.ui.login;

import android.view.View;

import com.tortatix.sdk_178.util.NetworkManager;

/**
 * 发送邮件界面的提交按钮处理
 */
final class ForgotPasswordClickListener implements View.OnClickListener{
	final SendEmailFragment fragment;
	ForgotPasswordClickListener(SendEmailFragment fragment){
		this.fragment=fragment;
	}
	
	public final void onClick(View view) {
		String email = this.fragment.accountInput.getText().toString().trim();
		if ((SendEmailFragment.checkEmail(this.fragment, email)) 
				&& (NetworkManager.getInstance(this.fragment.context).checkNetwork())){
			fragment.new SendEmailTask(email).execute();
		}
	}
}
