/*
 * Receives Platform178 login results for the HeroGridActivity given at construction. A success
 * turns its menu back on and reloads the heroes in myHeroFragment, and a failure shows a short
 * toast on the activity's context.
 */
package com.tortatix.lolbigfoot.ui;

import android.widget.Toast;

import com.tortatix.sdk_178.Platform178;

class HeroGridActivityLoginListener implements Platform178.OnLoginListener {

    final HeroGridActivity activity;

    HeroGridActivityLoginListener(HeroGridActivity act) {
        activity = act;
    }

    @Override
    public void onLogin(int code) {
        // Code 1 re-enables the menu and refreshes myHeroFragment. Code 2 shows a failure toast,
        // and other codes do nothing.
        switch (code) {
            case 1:
                activity.setMenuEnabled(true);
                activity.myHeroFragment.refreshHeroes();
                break;
            case 2:
                Toast.makeText(activity.context, "登录失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
