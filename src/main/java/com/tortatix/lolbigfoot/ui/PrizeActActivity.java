/*
 * Hosts two pager pages under a pair of tab buttons: the prize catalogue at index 0 and the user's
 * redeemed prizes at index 1. The screen also has a back button and an activities button. A single
 * TabClickListener serves all four buttons and switches on view id. The tab buttons move the pager
 * and swap their text colors and check/uncheck backgrounds. A result for request code 100
 * refreshes the catalogue's balance line.
 */
package com.tortatix.lolbigfoot.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortatix.lolbigfoot.R;
import com.tortatix.lolbigfoot.adapter.PrizeListAdapter;

import java.util.ArrayList;
import java.util.List;

public class PrizeActActivity extends FragmentActivity {
    ViewPager viewPager;
    RelativeLayout backButton;
    TextView prizeListTab, myPrizeTab;
    LinearLayout activitiesButton;

    PrizeFragment prizeListFragment;
    MyPrizeFragment myPrizeFragment;
    /**
     * The order of this list sets the page indexes: setCurrentItem(0) and setCurrentItem(1) assume
     * prizeListFragment is added first.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android rejects window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.prize_act);
        findViews();
        bindListeners();
    }

    private void bindListeners() {
        TabClickListener tabclickListener = new TabClickListener();
        backButton.setOnClickListener(tabclickListener);
        activitiesButton.setOnClickListener(tabclickListener);
        prizeListTab.setOnClickListener(tabclickListener);
        myPrizeTab.setOnClickListener(tabclickListener);
        // Swipes between pages are reported to a separate listener, not to TabClickListener.
        viewPager.setOnPageChangeListener(new PrizeActPageChangeListener(this));
    }

    private void findViews() {
        backButton = (RelativeLayout) findViewById(R.id.bt_back);
        activitiesButton = (LinearLayout) findViewById(R.id.bt_activies);
        prizeListTab = (TextView) findViewById(R.id.bt_prize_list);
        myPrizeTab = (TextView) findViewById(R.id.bt_my_prize);
        viewPager = (ViewPager) findViewById(R.id.prize_viewpager);
        prizeListFragment = new PrizeFragment();
        myPrizeFragment = new MyPrizeFragment();
        fragments.add(prizeListFragment);
        fragments.add(myPrizeFragment);
        viewPager.setAdapter(new PrizeListAdapter(getSupportFragmentManager(), fragments));
    }

    class TabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_back:
                    PrizeActActivity.this.finish();
                    break;
                case R.id.bt_activies:
                    Intent intent = new Intent(PrizeActActivity.this, ActListActivity.class);
                    startActivity(intent);
                    break;
                case R.id.bt_prize_list:
                    viewPager.setCurrentItem(0);
                    // The selected tab gets the action-bar color and a checked background, and the
                    // other tab gets white text and an unchecked background. The bt_my_prize case
                    // mirrors this.
                    prizeListTab.setTextColor(getResources().getColor(R.color.actionbar_bg));
                    myPrizeTab.setTextColor(Color.WHITE);
                    prizeListTab.setBackgroundResource(R.drawable.left_button_check);
                    myPrizeTab.setBackgroundResource(R.drawable.right_button_uncheck);
                    break;
                case R.id.bt_my_prize:
                    viewPager.setCurrentItem(1);
                    prizeListTab.setTextColor(Color.WHITE);
                    myPrizeTab.setTextColor(getResources().getColor(R.color.actionbar_bg));
                    prizeListTab.setBackgroundResource(R.drawable.left_button_uncheck);
                    myPrizeTab.setBackgroundResource(R.drawable.right_button_check);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Here a result only makes the catalogue reread its cached balance. refreshBalance does
        // nothing if that fragment's view has not been created yet.
        if (requestCode == 100)
            prizeListFragment.refreshBalance();
    }
}
