/*
 * Click handler that posts a reply once the device is online and a Platform178 login exists.
 */
package com.tortatix.lolbigfoot.ui;

import android.view.View;
import android.widget.Toast;

import com.tortatix.lolbigfoot.app.LOLApplication;
import com.tortatix.sdk_178.Platform178;

class ReplySubmitClickListener implements View.OnClickListener {

	final ReplyCommentActivity activity;

	ReplySubmitClickListener(ReplyCommentActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (LOLApplication.isNetworkConnected(activity.context)) {
			// A login type of 0 opens the Platform178 login with the activity's loginListener
			// instead of posting. Any other value starts PostCommentTask. When offline, only a
			// short toast shows.
			if (Platform178.getInstance().getLoginType(activity.context) != 0) {
				activity.new PostCommentTask(activity, true).execute(new String[] {});
			} else {
				Platform178.getInstance().login(activity.context, activity.loginListener, false);
			}
		} else {
			Toast.makeText(activity.context, "请检查网络设置", Toast.LENGTH_SHORT).show();
		}
	}

}
