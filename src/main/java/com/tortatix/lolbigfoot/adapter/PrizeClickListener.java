/*
 * Opens the prize detail screen for the tapped prize for a result, passing the prize bean as an
 * extra.
 */
package com.tortatix.lolbigfoot.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tortatix.lolbigfoot.storage.bean.PrizeBean;
import com.tortatix.lolbigfoot.ui.PrizeDesActivity;

class PrizeClickListener implements View.OnClickListener {
    final PrizeAdapter adapter;
    final PrizeBean prize;

    PrizeClickListener(PrizeAdapter adapter, PrizeBean prize) {
        this.adapter = adapter;
        this.prize = prize;
    }

    @Override
    public void onClick(View view) {
        // The adapter's context must be an Activity, because the result-based launch needs one.
        Intent intent = new Intent(this.adapter.context, PrizeDesActivity.class);
        intent.putExtra("prize_bean", this.prize);
        ((Activity) this.adapter.context).startActivityForResult(intent, 100);
    }
}
