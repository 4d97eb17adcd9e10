package com.tortatix.sdk_178.ui.login;

import android.view.View;

import com.tortatix.sdk_178.bean.Account;
import com.tortatix.sdk_178.util.NetworkManager;
import com.tortatix.sdk_178.util.ToastUtils;

final class LoginClickListener implements View.OnClickListener {
    final SelectAccountFragment fragment;

    LoginClickListener(SelectAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // With a selected account, login starts only when the network check passes.
        if (fragment.currentAccount != null) {
            if (NetworkManager.getInstance(fragment.context).checkNetwork()) {
                fragment.new SelectAccountLoginTask().execute();
            }
        } else {
            // If saved accounts exist but none is chosen, the user is prompted to pick one. With
            // none saved, the login fragment opens for platform 0.
            if (fragment.accounts != null && !fragment.accounts.isEmpty()) {
                ToastUtils.showToast(fragment.context, fragment.getLocalizedString("SelectAccountFragment_1"));
            } else {
                // 没有登陆过账号
                fragment.openLoginFragment(Account.PLATFORM_178);
            }
        }
    }
}
