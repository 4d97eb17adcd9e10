/*
 * Reacts to a deleted account on the selection screen: it clears the shown selection if the
 * deleted account was the current one, then rebuilds the dropdown while accounts remain or closes
 * it when none are left.
 */
package com.tortatix.sdk_178.ui.login;

import com.tortatix.sdk_178.bean.Account;

final class AccountRemovedHandler implements AccountAdapter.OnAccountRemovedListener {
    final SelectAccountFragment fragment;

    AccountRemovedHandler(SelectAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAccountRemoved(Account account) {
        if (fragment.currentAccount != null && fragment.currentAccount.getUserId() == account.getUserId()) {
            fragment.updatePlatformTip();
            fragment.nameText.setText("");
            fragment.currentAccount = null;
        }
        if (fragment.accounts != null && fragment.accounts.size() != 0) {
            // 重新生成下拉列表
            SelectAccountFragment.toggleAccountPopup(fragment);
            // The popup is toggled a second time only when the first toggle left it hidden.
            if (!fragment.accountPopUp.isShowing()) {
                SelectAccountFragment.toggleAccountPopup(fragment);
            }
        } else {
            // 去掉原有的列表
            fragment.accountPopUp.dismissPopup();
        }
    }
}
