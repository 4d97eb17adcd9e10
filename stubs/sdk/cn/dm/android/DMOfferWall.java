// Stand-in for the Domob offer wall: showing the wall opens nothing.
package cn.dm.android;

import android.content.Context;

public class DMOfferWall {

    private static final DMOfferWall INSTANCE = new DMOfferWall();

    public static DMOfferWall getInstance(Context context) {
        return INSTANCE;
    }

    public static void init(Context context, String appKey) {
    }

    public void setUserId(String userId) {
    }

    public void showOfferWall(Context context) {
    }
}
