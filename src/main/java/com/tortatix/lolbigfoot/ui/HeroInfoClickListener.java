/*
 * Click handler that logs the click and starts a new HeroLoadTask with true, casting the
 * fragment's context to an Activity.
 */
package com.tortatix.lolbigfoot.ui;

import android.app.Activity;
import android.util.Log;
import android.view.View;

class HeroInfoClickListener implements View.OnClickListener {

    final HeroInfoFragment fragment;

    HeroInfoClickListener(HeroInfoFragment heroInfoFragment) {
        fragment = heroInfoFragment;
    }

    @Override
    public void onClick(View v) {
        Log.e(fragment.logTag, "onclick");
        fragment.new HeroLoadTask((Activity)fragment.context, true).execute();
    }
}
