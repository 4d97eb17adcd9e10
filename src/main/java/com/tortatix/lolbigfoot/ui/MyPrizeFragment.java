/*
 * Lists the prizes the signed-in user has redeemed, in a pull-to-refresh list. Unlike the other
 * pager tabs here, loadData starts the fetch. MyPrizeTask asks ApiClient for the user's prizes
 * with the account uid and token. showPrizes then fills MyPrizeAdapter or shows a message in the
 * list footer. Pull, load-more, item-click and cancel handling live in separate listener classes
 * built with this fragment.
 */
package com.tortatix.lolbigfoot.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortatix.lolbigfoot.R;
import com.tortatix.lolbigfoot.adapter.MyPrizeAdapter;
import com.tortatix.lolbigfoot.common.JsonUtils;
import com.tortatix.lolbigfoot.common.ViewPagerFragment;
import com.tortatix.lolbigfoot.network.ApiClient;
import com.tortatix.lolbigfoot.network.LoadingTask;
import com.tortatix.lolbigfoot.storage.model.MyPrizeResponse;
import com.tortatix.lolbigfoot.storage.bean.MyPrizeBean;
import com.tortatix.sdk_178.Platform178;

import java.util.ArrayList;

public class MyPrizeFragment extends ViewPagerFragment {

    Context context;
    private PullToRefreshListView prizeList;
    private MyPrizeAdapter prizeAdapter;
    private TextView emptyText;
    private ArrayList<MyPrizeBean> prizes = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_myprize, container, false);
        context = getActivity();
        initViews(v);
        return v;
    }

    private void initViews(View v) {
        prizeList = (PullToRefreshListView) v.findViewById(R.id.pull_refresh_list);
        prizeList.setOnRefreshListener(new PrizeRefreshListener(this));
        prizeList.setOnLastItemVisibleListener(new PrizeLoadMoreListener(this));
        ListView actualListView = prizeList.getRefreshableView();
        prizeAdapter = new MyPrizeAdapter(context);
        actualListView.setAdapter(prizeAdapter);
        // The footer's text view doubles as the status message. Because it is added with
        // isSelectable false, tapping it does not reach the item click listener.
        View footerView = LayoutInflater.from(context).inflate(R.layout.footview_list, null);
        emptyText = (TextView) footerView.findViewById(R.id.foot_text);
        actualListView.addFooterView(footerView, null, false);
        // Only a pull down from the top refreshes; reaching the end of the list goes through the
        // last-item-visible listener instead.
        prizeList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        actualListView.setOnItemClickListener(new PrizeItemClickListener(this));
    }

    @Override
    public void loadData() {
        new MyPrizeTask((Activity) context, true).execute();
    }

    class MyPrizeTask extends LoadingTask<Void, Void, MyPrizeResponse> {

        @Override
        protected MyPrizeResponse doInBackground(Void... params) {
            return loadPrizes(params);
        }

        @Override
        protected void onPostExecute(MyPrizeResponse result) {
            showPrizes(result);
        }

        public MyPrizeTask(Activity context, boolean suppressException) {
            super(context, new PrizeCancelListener(MyPrizeFragment.this), true, true, suppressException);
        }

        @Override
        protected void onPreExecute() {
            // The previous message is cleared before each request, so an old text is not left
            // above fresh results.
            emptyText.setVisibility(View.GONE);
            emptyText.setText("");
            super.onPreExecute();
        }

        protected MyPrizeResponse loadPrizes(Void... param) {
            MyPrizeResponse response = null;
            try {
                // Any exception here, from the account lookup, the network or the JSON parsing,
                // leaves response null.
                String uid = String.valueOf(Platform178.getInstance().getAccount(context).getUserId());
                String token = Platform178.getInstance().getAccount(context).getToken();
                ApiClient client = new ApiClient();
                String responseData = client.getMyPrize(uid, token);
                response = JsonUtils.fromJson(responseData, MyPrizeResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        protected void showPrizes(MyPrizeResponse response) {
            // A null response shows the not-logged-in text. A code other than "0", or an empty
            // prize list, shows the no-redeemed-prizes text. The adapter is cleared only when a
            // response arrived, so a null result keeps the old rows.
            if (response != null) {
                prizeAdapter.clearPrizes();
                if (TextUtils.equals(response.getCode(), "0")) {
                    if (response.getResult().getPrizes().size() != 0) {
                        prizeAdapter.addPrizes(response.getResult().getPrizes());
                    } else {
                        emptyText.setText("您还未兑换任何奖品");
                        emptyText.setVisibility(View.VISIBLE);
                    }
                } else {
                    emptyText.setText("您还未兑换任何奖品");
                    emptyText.setVisibility(View.VISIBLE);
                }
            } else {
                emptyText.setText("当前处于未登录状态");
                emptyText.setVisibility(View.VISIBLE);
            }
            // The refresh completes on every branch, before the base post-execute step.
            prizeList.onRefreshComplete();
            super.onPostExecute(response);
        }
    }
}
