// Stand-in for the Youmi offers wall: showing the wall opens nothing.
package net.youmi.android.offers;

import android.content.Context;

public class OffersManager {

    private static final OffersManager INSTANCE = new OffersManager();

    public static OffersManager getInstance(Context context) {
        return INSTANCE;
    }

    public static void setUsingServerCallBack(boolean usingServerCallBack) {
    }

    public void onAppLaunch() {
    }

    public void onAppExit() {
    }

    public void setCustomUserId(String userId) {
    }

    public void showOffersWall() {
    }
}
