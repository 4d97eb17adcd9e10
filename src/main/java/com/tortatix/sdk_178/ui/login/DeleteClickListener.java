/*
 * Delete-button handler for one account row. It looks up the account at its stored position and
 * asks for confirmation in a dialog, handing the account and position to ConfirmDeleteListener, or
 * closing through CancelDeleteListener.
 */
package com.tortatix.sdk_178.ui.login;

import android.app.AlertDialog;
import android.view.View;

import com.tortatix.sdk_178.bean.Account;
import com.tortatix.sdk_178.resource.ResourceUtil;

final class DeleteClickListener implements View.OnClickListener {
    final AccountAdapter adapter;
    final int position;

    DeleteClickListener(AccountAdapter owner, int position) {
        this.adapter = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Account account = adapter.accounts.get(position);
        String displayName;
        // The name in the message follows the adapter's rule: the user name for 178 accounts and
        // the nickname for every other platform, including temporary accounts.
        switch (account.getPlatform()) {
            case Account.PLATFORM_178:
                displayName = account.getUserName();
                break;
            default:
                displayName = account.getNick();
                break;
        }

        // This is the platform AlertDialog, not com.tortatix.sdk_178.ui.view.AlertDialog. The
        // message is the two alert strings with the name between them.
        AlertDialog.Builder adb = new AlertDialog.Builder(adapter.context);
        adb.setTitle(ResourceUtil.getStringResource(adapter.context, "lib_delete_account_alert"))
                .setMessage(
                        ResourceUtil.getStringResource(adapter.context, "lib_delete_account_alert1")
                                + displayName
                                + ResourceUtil.getStringResource(adapter.context, "lib_delete_account_alert2"))
                .setPositiveButton(
                        ResourceUtil.getStringResource(adapter.context, "lib_delete_account_confirm"),
                        new ConfirmDeleteListener(adapter, account, position))
                .setNegativeButton(
                        ResourceUtil.getStringResource(adapter.context, "lib_delete_account_cancel"),
                        new CancelDeleteListener(adapter));

        // Nothing is deleted here; removal waits for the positive button.
        AlertDialog dialog = adb.create();
        dialog.show();
    }
}
