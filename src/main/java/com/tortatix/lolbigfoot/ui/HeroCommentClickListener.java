/*
 * Click handler for sending a hero comment. With a network connection it checks the Platform178
 * login type, then either starts the fragment's PostCommentTask or opens the Platform178 login,
 * whose result goes to a LoginFragmentListener. Without a connection it shows a short toast asking
 * the user to check network settings.
 */
package com.tortatix.lolbigfoot.ui;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.tortatix.lolbigfoot.app.LOLApplication;
import com.tortatix.lolbigfoot.util.LoginFragmentListener;
import com.tortatix.sdk_178.Platform178;

class HeroCommentClickListener implements View.OnClickListener {

    final HeroCommentFragment fragment;

    HeroCommentClickListener(HeroCommentFragment heroCommentFragment) {
        fragment = heroCommentFragment;
    }

    @Override
    public void onClick(View v) {

        if (LOLApplication
                .isNetworkConnected(fragment.activity)) {
            // Logs the login type at error level for tracing; it does not change the flow.
            Log.e(fragment.TAG, Platform178
                    .getInstance().getLoginType(fragment.activity)
                    + "");
            // A login type of 0 is treated as not logged in; any other value goes straight to
            // posting.
            if (Platform178
                    .getInstance().getLoginType(fragment.activity) != 0) {

                // PostCommentTask is an inner class, so it is created through the fragment
                // instance; the context must be an Activity for the cast.
                fragment.new PostCommentTask((Activity) fragment.activity, true)
                        .execute();

            } else {
                Platform178
                        .getInstance().login(
                                fragment.activity,
                                new LoginFragmentListener(fragment.activity), false);

            }

        } else {
            Toast.makeText(fragment.activity, "请检查网络设置",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
