/*
 * Supplies rows for the saved-account dropdown, each showing a platform icon, a display name and a
 * delete button for one Account. Child views are found once per inflated row and cached in a
 * ViewHolder stored as the row's tag. Deletion runs through DeleteClickListener and
 * ConfirmDeleteListener, which read this adapter's package-visible context, accounts and listener
 * fields directly and report a confirmed removal to the OnAccountRemovedListener.
 */
package com.tortatix.sdk_178.ui.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortatix.sdk_178.bean.Account;
import com.tortatix.sdk_178.resource.ResourceUtil;

import java.util.List;

public final class AccountAdapter extends BaseAdapter {
	Context context;
	private LayoutInflater inflater;
	/**
	 * Shared, not copied: ConfirmDeleteListener removes entries from this list in place.
	 */
	List<Account> accounts;
	OnAccountRemovedListener listener;

	public AccountAdapter(Context context, List<Account> accounts) {
		this.context = context;
		this.accounts = accounts;
		inflater = LayoutInflater.from(this.context);
	}

	public final void setOnAccountRemovedListener(OnAccountRemovedListener l) {
		this.listener = l;
	}

	public final void setAccounts(List<Account> accounts) {
		this.accounts = accounts;
		// A null list is allowed here for counting, and getCount then reports zero rows.
		this.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return accounts == null || accounts.size() == 0 ? 0 : accounts.size();
	}

	@Override
	public final Object getItem(int position) {
		return accounts.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are positions, so they shift when an earlier entry is removed.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A recycled row already carries its ViewHolder, so the resource lookups and findViewById
		// calls happen only when a row is inflated.
		if (convertView == null) {
			convertView = inflater.inflate(
					ResourceUtil.getResourceId(context, "lib_item_myaccount", "layout"), null);
			holder = new ViewHolder();
			holder.accountItem = (RelativeLayout) convertView
					.findViewById(ResourceUtil.getResourceId(context, "lib_account_item", "id"));
			holder.nameText = (TextView) convertView
					.findViewById(ResourceUtil.getResourceId(context, "lib_name", "id"));
			holder.deleteButton = (ImageView) convertView
					.findViewById(ResourceUtil.getResourceId(context, "lib_delete", "id"));
            holder.platformTip = (ImageView)convertView.findViewById(ResourceUtil.getResourceId(context, "lib_platform_tip", "id"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final Account account = accounts.get(position);
        // Temporary accounts reuse the 178 icon but show the nickname; only 178 accounts show the
        // user name.
        switch (account.getPlatform()){
            case Account.PLATFORM_TEMP:
                holder.platformTip.setImageResource(ResourceUtil.getResourceId(context, "lib_platform_tip_178", "drawable"));
                holder.nameText.setText(account.getNick());
                break;
            case Account.PLATFORM_178:
                holder.platformTip.setImageResource(ResourceUtil.getResourceId(context, "lib_platform_tip_178", "drawable"));
                holder.nameText.setText(account.getUserName());
                break;
            case Account.PLATFORM_SINA:
                holder.platformTip.setImageResource(ResourceUtil.getResourceId(context, "lib_platform_tip_sina", "drawable"));
                holder.nameText.setText(account.getNick());
                break;
            case Account.PLATFORM_QQ:
                holder.platformTip.setImageResource(ResourceUtil.getResourceId(context, "lib_platform_tip_qq", "drawable"));
                holder.nameText.setText(account.getNick());
                break;
            default:
                break;
        }

		// The listener is set again on every bind, so a recycled row's button deletes the position
		// that row now shows.
		holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));

		return convertView;
	}

	/**
	 * Called after the entry has been removed from the list and the adapter refreshed.
	 */
	public interface OnAccountRemovedListener {
		public void onAccountRemoved(Account account);
	}

	static final class ViewHolder {
		RelativeLayout accountItem;
        ImageView platformTip;
		TextView nameText;
		ImageView deleteButton;
	}
}
