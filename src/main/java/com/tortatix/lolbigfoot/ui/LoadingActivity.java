/*
 * Splash screen: runs full-screen without a title bar, starts the ad and offer-wall SDKs, and
 * posts MSG_START to LoadingHandler with a 2000 ms delay. openHeroGrid opens HeroGridActivity and
 * finishes the splash so back does not return to it. onDestroy removes a still-pending MSG_START.
 */
package com.tortatix.lolbigfoot.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import cn.dm.android.DMOfferWall;

import com.tortatix.lolbigfoot.R;

import net.youmi.android.AdManager;
import net.youmi.android.offers.OffersManager;

public class LoadingActivity extends Activity {

    private static final String LOG_TAG = "StartActivity";
    private static final String DM_APP_KEY = "YOUR_DOMOB_APP_KEY";
    
    private Context context;

    private static final int MSG_START = 1;

    /**
     * The handler is given this activity.
     */
    private Handler handler = new LoadingHandler(this);

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_loading);
        // Must run before the SDK calls below, because it assigns the context field they use.
        scheduleStart((Context) this);
        
        DMOfferWall.getInstance(context);
        DMOfferWall.init(context, DM_APP_KEY);
        AdManager.getInstance(context).init("YOUR_YOUMI_APP_ID", "YOUR_YOUMI_APP_SECRET", true);
        OffersManager.getInstance(context).onAppLaunch();
    }

    private void scheduleStart(Context context) {
        this.context = context;
        // Delay in milliseconds; the message goes to LoadingHandler.
        handler.sendEmptyMessageDelayed(MSG_START, 2000);
    }

    final void openHeroGrid() {
        Intent intent = new Intent();
        intent.setClass(this, HeroGridActivity.class);
        this.startActivity(intent);
        // Finishing removes the splash from the back stack.
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // A splash left before its two seconds opens nothing later.
        handler.removeMessages(MSG_START);
        super.onDestroy();
    }


}
