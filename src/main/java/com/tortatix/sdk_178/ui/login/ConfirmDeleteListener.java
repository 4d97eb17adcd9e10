/*
 * Runs when deletion is confirmed: it removes the account's stored data, drops its row at the
 * captured position, redraws the list and notifies the adapter's listener.
 */
package com.tortatix.sdk_178.ui.login;

import android.content.DialogInterface;

import com.tortatix.sdk_178.AppInfoStore;
import com.tortatix.sdk_178.bean.Account;
import com.tortatix.sdk_178.db.AccountDbManager;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    final AccountAdapter adapter;
    final Account account;
    final int position;

    ConfirmDeleteListener(AccountAdapter owner, Account account, int position) {
        this.adapter = owner;
        this.account = account;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 非启动新游戏的临时账号需要从数据库中删除相应数据，然后删除控件项
        if (account.getPlatform() == Account.PLATFORM_TEMP){
            // A temporary account is removed by clearing the is_temp_account_show flag instead of
            // deleting a database row.
            AppInfoStore.getInstance().clearFlag(adapter.context, "is_temp_account_show");
        }else{
            AccountDbManager manager = AccountDbManager.getInstance(adapter.context);
            manager.deleteAccount(account.getUserId());
        }
        // Removal is by index, so position must still point at this account. The adapter is
        // refreshed before the listener runs, so the listener sees the shortened list.
        adapter.accounts.remove(position);
        adapter.notifyDataSetChanged();
        adapter.listener.onAccountRemoved(account);
        dialog.dismiss();
    }
}
