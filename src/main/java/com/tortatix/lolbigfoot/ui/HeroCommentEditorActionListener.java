/*
 * Keyboard action handler for the comment input. Only the IME send action is handled, and it runs
 * the same network, login and posting checks as HeroCommentClickListener. Afterwards it clears the
 * input's focus and hides the keyboard.
 */
package com.tortatix.lolbigfoot.ui;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.tortatix.lolbigfoot.app.LOLApplication;
import com.tortatix.lolbigfoot.util.LoginFragmentListener;
import com.tortatix.sdk_178.Platform178;

class HeroCommentEditorActionListener implements TextView.OnEditorActionListener {

    final HeroCommentFragment fragment;

    HeroCommentEditorActionListener(HeroCommentFragment heroCommentFragment) {
        fragment = heroCommentFragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId,
                                  KeyEvent event) {
        // Any other action returns false, so the editor's default handling still applies.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            if (LOLApplication
                    .isNetworkConnected(fragment.activity)) {
                Log.e(fragment.TAG, Platform178
                        .getInstance().getLoginType(fragment.activity)
                        + "");
                // Type 0 opens the Platform178 login instead of posting, so nothing is sent on
                // this press.
                if (Platform178
                        .getInstance().getLoginType(fragment.activity) != 0) {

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

            // Focus is dropped and the keyboard hidden on every send action, even when no post
            // started because the network was down or login was needed.
            fragment.commentInput.clearFocus();
            fragment.hideKeyboard();

            // Returning true marks the send action as consumed.
            return true;
        }
        return false;
    }
}
