/*
 * Shows the prize catalogue in a pull-to-refresh grid, with the user's point balance above it. The
 * catalogue loads through PrizeListTask when the view is created and again through the refresh
 * listener; loadData is empty. The balance comes from PreferencesUtil's cached coin count, not
 * from the catalogue request. PrizeActActivity asks for it again through refreshBalance.
 */
package com.tortatix.lolbigfoot.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.tortatix.lolbigfoot.R;
import com.tortatix.lolbigfoot.adapter.PrizeAdapter;
import com.tortatix.lolbigfoot.app.LOLApplication;
import com.tortatix.lolbigfoot.common.JsonUtils;
import com.tortatix.lolbigfoot.common.ViewPagerFragment;
import com.tortatix.lolbigfoot.network.ApiClient;
import com.tortatix.lolbigfoot.network.LoadingTask;
import com.tortatix.lolbigfoot.storage.PreferencesUtil;
import com.tortatix.lolbigfoot.storage.model.PrizeResponse;

public class PrizeFragment extends ViewPagerFragment {
    Context context;
    private GridView gridView;
    private PullToRefreshGridView prizeGrid;
    private TextView balanceText;
    private PrizeAdapter prizeAdapter;

    /**
     * Does nothing until balanceText is set. An empty user id hides the line. A signed-in user
     * with an empty cached count gets the failure text. Otherwise, a count of 120 shows
     * 您当前余额：120积分.
     */
    public void refreshBalance() {
        if (balanceText != null) {
            if (!LOLApplication.getUserIdString(context).equals("")) {
                if (!PreferencesUtil.getInstance(context).getCoinCount().equals("")) {
                    balanceText.setText("您当前余额：" + PreferencesUtil.getInstance(context).getCoinCount() + "积分");
                } else {
                    balanceText.setText("当前积分获取失败");
                }
            } else {
                balanceText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_prizelist, container, false);
        context = getActivity();
        initViews(v);
        new PrizeListTask((Activity) context, true).execute();
        return v;
    }

    private void initViews(View v) {
        balanceText = (TextView) v.findViewById(R.id.tv_mybalance);
        // The balance is filled from cached preferences at once, independently of the catalogue
        // request.
        refreshBalance();
        prizeGrid = (PullToRefreshGridView) v.findViewById(R.id.prize_grid);
        prizeGrid.setOnRefreshListener(new PrizeFragmentRefreshListener(this));
        prizeAdapter = new PrizeAdapter(context);
        gridView = prizeGrid.getRefreshableView();
        // The ColorDrawable(0) selector is transparent, so tapped cells show no highlight.
        gridView.setSelector(new ColorDrawable(0));
        gridView.setAdapter(prizeAdapter);
    }

    @Override
    public void loadData() {
    }

    class PrizeListTask extends LoadingTask<Void, Void, PrizeResponse> {

        @Override
        protected PrizeResponse doInBackground(Void... params) {
            return loadPrizes(params);
        }

        @Override
        protected void onPostExecute(PrizeResponse result) {
            showPrizes(result);
        }

        public PrizeListTask(Activity context, boolean suppressException) {
            super(context, new PrizeFragmentCancelListener(PrizeFragment.this), true, true, suppressException);
        }

        protected PrizeResponse loadPrizes(Void... param) {
            PrizeResponse response = null;
            try {
                // This request needs no account; any exception leaves the response null.
                ApiClient client = new ApiClient();
                String responseData = client.getPrizeList();
                response = JsonUtils.fromJson(responseData, PrizeResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        protected void showPrizes(PrizeResponse response) {
            // Only a response with code "0" clears the grid, so a failed load keeps the prizes
            // already shown. A null result or null prize list after a "0" code leaves the grid
            // empty.
            if (response != null && TextUtils.equals(response.getCode(), "0")) {
                prizeAdapter.clearPrizes();
                if (response.getResult() != null && response.getResult().getPrizes() != null) {
                    prizeAdapter.addPrizes(response.getResult().getPrizes());
                }
            }
            // The pull indicator ends on every outcome, before the base post-execute step.
            prizeGrid.onRefreshComplete();
            super.onPostExecute(response);
        }
    }
}
