/*
 * Handles a tap in the account dropdown: the tapped position indexes fragment.accounts, that
 * account becomes the current one, its name is refreshed and the popup closes.
 */
package com.tortatix.sdk_178.ui.login;

import android.view.View;
import android.widget.AdapterView;

final class AccountItemClickListener implements AdapterView.OnItemClickListener {
	final SelectAccountFragment fragment;
	
    AccountItemClickListener(SelectAccountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {
		if (fragment.accounts != null) {
			fragment.currentAccount = fragment.accounts.get(position);
			fragment.refreshName();
			fragment.accountPopUp.dismissPopup();
		}
	}
}
