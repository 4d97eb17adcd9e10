/*
 * Forwards a tap on a SelectDialog list row to the dialog's listener as the row position, then
 * dismisses the dialog.
 */
package com.tortatix.sdk_178.ui.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/*default*/class ItemClickListener implements OnItemClickListener {
	/*default*/final SelectDialog dialog;

	ItemClickListener(final SelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.listener.onSelect(position);
		dialog.dismiss();
	}
}
