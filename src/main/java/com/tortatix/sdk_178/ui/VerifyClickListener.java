/*
 * Reads and trims the typed code. An empty result shows a toast; otherwise VerifyCodeTask runs
 * only when the network check passes, and with no network the click has no visible effect.
 */
package com.tortatix.sdk_178.ui;

import android.view.View;

import com.tortatix.sdk_178.util.NetworkManager;
import com.tortatix.sdk_178.util.StringUtils;
import com.tortatix.sdk_178.util.ToastUtils;

final class VerifyClickListener implements View.OnClickListener {
	final VerificationFragment host;

	VerifyClickListener(VerificationFragment host) {
		this.host = host;
	}

	@Override
	public final void onClick(View view) {
		String code = host.codeInput.getText().toString().trim();

		if (!StringUtils.isEmpty(code)) {
			if (NetworkManager.getInstance(host.context).checkNetwork()) {
				host.new VerifyCodeTask(code)
						.execute();
			}
		} else {
			ToastUtils.showToast(host.context, "您输入的验证码为空");
		}
	}
}
