/*
 * Handles the button result of the Umeng update dialog: status 5 leaves the activity open, and any
 * other status finishes HeroGridActivity.
 */
package com.tortatix.lolbigfoot.ui;

import com.umeng.update.UmengDialogButtonListener;

class HeroGridUpdateDialogListener implements UmengDialogButtonListener {

    final HeroGridActivity activity;

    HeroGridUpdateDialogListener(HeroGridActivity act) {
        activity = act;
    }

    @Override
    public void onClick(int status) {
        switch (status) {
            case 5:
                break;
            default:
                activity.finish();
                break;
        }
    }
}
