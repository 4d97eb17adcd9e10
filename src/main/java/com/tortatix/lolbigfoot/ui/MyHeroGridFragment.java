/*
 * Shows the current user's selected heroes in a pull-to-refresh grid and keeps the shared set of
 * collected strategy ids in step with the server. HeroListTask reads the hero list from the local
 * SelectedHeroManager store off the UI thread and fills the adapter. HeroSyncThread fetches the
 * user's collect list over the network, adds it to LOLApplication.stringSet and mirrors it into
 * CollectStratStore. Both start together when the view is created and again from refreshHeroes.
 * The last grid cell acts as the add-hero tile.
 */
package com.tortatix.lolbigfoot.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.tortatix.lolbigfoot.R;
import com.tortatix.lolbigfoot.adapter.SelectedHeroGridAdapter;
import com.tortatix.lolbigfoot.app.LOLApplication;
import com.tortatix.lolbigfoot.common.JsonUtils;
import com.tortatix.lolbigfoot.common.ViewPagerFragment;
import com.tortatix.lolbigfoot.network.ApiClient;
import com.tortatix.lolbigfoot.network.LoadingTask;
import com.tortatix.lolbigfoot.storage.DatabaseHelper;
import com.tortatix.lolbigfoot.storage.model.SelectedHeroListData;
import com.tortatix.lolbigfoot.storage.model.StringListResponse;
import com.tortatix.lolbigfoot.storage.bean.SelectedHeroBean;
import com.tortatix.lolbigfoot.storage.hero.CollectStratStore;
import com.tortatix.lolbigfoot.storage.hero.SelectedHeroManager;
import com.tortatix.lolbigfoot.util.ViewInject;
import com.tortatix.lolbigfoot.util.ViewInjector;
import com.tortatix.sdk_178.Platform178;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.http.HttpException;

public class MyHeroGridFragment extends ViewPagerFragment implements AdapterView.OnItemClickListener {

    Context context;

    @ViewInject(id = R.id.myHeroGrid)
    PullToRefreshGridView heroGridView;

    SelectedHeroGridAdapter heroAdapter;

    /**
     * Holds the most recently constructed HeroListTask; each new task's constructor overwrites it.
     */
    HeroListTask heroTask;

    /**
     * Ids of the type-1 heroes from the last non-empty load, cut at the first "f". They go to the
     * adapter as removed ids and to AddHeroGridActivity as idList.
     */
    private ArrayList<String> heroIds = new ArrayList<>();

    @ViewInject(id = R.id.nodata_layout)
    private RelativeLayout emptyLayout;

    private Platform178.OnLoginListener loginListener = new HeroGridLoginListener(this);

    private SelectedHeroManager heroStorage;

    /**
     * Local copy of the collect list. HeroSyncThread rewrites it after a good response and reads
     * it back when the request fails.
     */
    private CollectStratStore heroListStorage;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_myhero, container, false);
        ViewInjector.inject(this, v);
        context = getActivity();
        // Both stores share this one DatabaseHelper.
        DatabaseHelper helper = new DatabaseHelper(context);
        heroStorage = new SelectedHeroManager(context, helper);
        heroListStorage = new CollectStratStore(context, helper);
        heroGridView = (PullToRefreshGridView) v.findViewById(R.id.myHeroGrid);
        heroGridView.setOnRefreshListener(new MyHeroRefreshListener(this));
        heroAdapter = new SelectedHeroGridAdapter(context);
        // The adapter and click listener go on the inner GridView that PullToRefreshGridView
        // wraps. The ColorDrawable(0) selector is fully transparent, so taps show no highlight.
        GridView actualGridView = heroGridView.getRefreshableView();
        actualGridView.setSelector(new ColorDrawable(0));
        actualGridView.setAdapter(heroAdapter);
        actualGridView.setOnItemClickListener(this);
        emptyLayout.setOnClickListener(new HeroGridLoadClickListener(this));
        // Load and sync start in parallel on every view creation. This path passes "1",
        // refreshHeroes passes "0", and both go unchanged to loadSelectedHeroes.
        new HeroListTask((Activity) context, true).execute("1");
        new HeroSyncThread().start();
        return v;
    }

    @Override
    public void loadData() {
    }

    /**
     * Reports the pull-to-refresh state, and false before onCreateView has set the grid.
     */
    public boolean isLoading() {
        if (heroGridView != null) {
            return heroGridView.isRefreshing();
        } else {
            return false;
        }
    }

    class HeroListTask extends LoadingTask<String, Void, SelectedHeroListData> {

        @Override
        protected SelectedHeroListData doInBackground(String... pageNos) {
            return loadHeroes(pageNos);
        }

        @Override
        protected void onPostExecute(SelectedHeroListData result) {
            showHeroes(result);
        }

        public HeroListTask(Activity context, boolean suppressException) {
            super(context, new HeroGridCancelListener(MyHeroGridFragment.this), true, true, suppressException);
            // The task registers itself as the fragment's current task as soon as it is built,
            // before execute is called.
            heroTask = this;
        }

        protected SelectedHeroListData loadHeroes(String... pageNos) {
            SelectedHeroListData result = null;
            try {
                String uid = "";
                // A login type of 0 is handled as signed out, the same test onItemClick uses to
                // trigger login. The uid stays empty and the shared id set is emptied.
                if (Platform178.getInstance().getLoginType(context) == 0) {
                    uid = "";
                    if (LOLApplication.stringSet.size() != 0) {
                        LOLApplication.stringSet.clear();
                    }
                } else {
                    uid = String.valueOf(Platform178.getInstance().getAccount(context).getUserId());
                    String token = Platform178.getInstance().getAccount(context).getToken();
                }
                // Any exception in this block, including the account lookups, leaves result null,
                // which showHeroes renders as the empty state.
                result = heroStorage.loadSelectedHeroes(pageNos[0], uid);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void showHeroes(SelectedHeroListData result) {
            super.onPostExecute(result);
            // The pull indicator is stopped before any branch, so it ends on empty and failed
            // loads as well.
            if (heroGridView.isRefreshing()) {
                heroGridView.onRefreshComplete();
            }
            heroAdapter.clearHeroes();
            if (result != null) {
                // A null list or one of size 0 swaps the grid for the tappable empty layout.
                if (result.heroes == null || result.heroes.size() <= 0) {
                    heroGridView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    heroGridView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);

                    heroAdapter.clearHeroes();
                    heroAdapter.showHeroList(result.heroes);
                    // heroIds is rebuilt only on a non-empty load. For a hero_type 1 entry with
                    // hero_id "105f", the stored id is "105", the text before the first "f".
                    heroIds.clear();
                    for (SelectedHeroBean h : result.heroes) {
                        if (h.hero_type == 1) {
                            int index = h.hero_id.indexOf("f");
                            String heroId = h.hero_id.substring(0, index);
                            heroIds.add(heroId);
                        }
                    }
                    // When no type-1 heroes are found, the adapter keeps whatever removed ids it
                    // already had.
                    if (heroIds != null && heroIds.size() > 0) {
                        heroAdapter.setRemovedIds(heroIds);
                    }
                }
            } else {
                heroGridView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Makes the same request as requestHeroList, but catches only HttpException and
         * IOException. Any other exception from the client or the JSON parsing reaches the caller.
         */
        public StringListResponse fetchHeroes(String uid, String token) {
            StringListResponse selectedHeroListData = null;
            try {
                ApiClient client = new ApiClient();
                String responseData = client.getUserCollectList(uid, token);
                selectedHeroListData = JsonUtils.fromJson(responseData, StringListResponse.class);
            } catch (HttpException e) {
                e.printStackTrace();
                selectedHeroListData = null;
            } catch (IOException e) {
                e.printStackTrace();
                selectedHeroListData = null;
            }
            return selectedHeroListData;
        }
    }

    /**
     * Blocks while the request runs and is called from HeroSyncThread. Any exception, HTTP or
     * otherwise, yields null, which the sync treats as a failed request. The uid is also written
     * to the error log.
     */
    public StringListResponse requestHeroList(String uid, String token) {
        StringListResponse selectedHeroListData;
        try {
            Log.e("error", uid);
            ApiClient client = new ApiClient();
            String responseData = client.getUserCollectList(uid, token);
            selectedHeroListData = JsonUtils.fromJson(responseData, StringListResponse.class);
        } catch (HttpException e) {
            e.printStackTrace();
            selectedHeroListData = null;
        } catch (Exception e) {
            selectedHeroListData = null;
        }
        return selectedHeroListData;
    }

    /**
     * Only re-syncs the id set; unlike refreshHeroes, it does not reload the grid.
     */
    public void reloadHeroes() {
        new HeroSyncThread().start();
    }

    /**
     * Signed out, it clears LOLApplication.stringSet. Signed in with code "0" and items, it adds
     * them to the set and replaces the stored copy. Code "0" with no items changes nothing. A null
     * response or any other code falls back to the ids stored for this uid. While signed in, the
     * set is only added to, never cleared.
     */
    class HeroSyncThread extends Thread {
        @Override
        public void run() {
            if (Platform178.getInstance().getLoginType(context) == 0) {
                if (LOLApplication.stringSet.size() != 0) {
                    LOLApplication.stringSet.clear();
                }
            } else {
                String uid = String.valueOf(Platform178.getInstance().getAccount(context).getUserId());
                String token = Platform178.getInstance().getAccount(context).getToken();
                StringListResponse response = requestHeroList(uid, token);
                if (response != null && TextUtils.equals(response.getCode(), "0")) {
                    if (response.getResult() != null && response.getResult().getItems() != null && response.getResult().getItems().size() != 0) {
                        LOLApplication.stringSet.addAll(response.getResult().getItems());
                        try {
                            // Deleting before saving leaves the table holding only the newest
                            // list.
                            heroListStorage.deleteAll();
                            heroListStorage.saveForUser(uid, response.getResult().getItems());
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    LOLApplication.stringSet.addAll(heroListStorage.getStrategyIds(uid));
                }
                super.run();
            }
        }
    }

    public void refreshHeroes() {
        new HeroListTask((Activity) context, true).execute("0");
        new HeroSyncThread().start();
    }

    public SelectedHeroGridAdapter getAdapter() {
        return heroAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;
        SelectedHeroBean hero = heroAdapter.getHero(position);
        // The final cell is the add tile. With 6 items lastIndex is 5, so position 5 opens
        // AddHeroGridActivity, or login when signed out, and positions 0 to 4 open that hero.
        int lastIndex = heroAdapter.getCount() - 1;
        if (heroAdapter.isEditMode()) {
            // Edit mode removes only heroes with a nonzero hero_type, and never the add tile at
            // the end.
            if (hero.hero_type != 0 && position < lastIndex) {
                heroAdapter.removeHero(position);
            }
        } else {
            if (position == lastIndex) {
                if (Platform178.getInstance().getLoginType(context) == 0) {
                    Platform178.getInstance().login(context, loginListener, false);
                } else {
                    intent = new Intent();
                    intent.setClass(context, AddHeroGridActivity.class);
                    // The current heroIds go along as idList, together with a modified flag.
                    intent.putStringArrayListExtra("idList", heroIds);
                    intent.putExtra("modified", true);
                    startActivityForResult(intent, 100);
                }
            } else {
                // The tapped hero's fields are passed one by one as extras to HeroStratActivity.
                intent = new Intent();
                intent.setClass(context, HeroStratActivity.class);
                intent.putExtra("hero_id", hero.hero_id);
                intent.putExtra("hero_name", hero.hero_name);
                intent.putExtra("hero_point", hero.hero_point);
                intent.putExtra("hero_gold", hero.hero_gold);
                intent.putExtra("hero_tags", hero.hero_tags);
                intent.putExtra("hero_avator", hero.hero_avator);
                intent.putExtra("token32", hero.token32);
                startActivityForResult(intent, 100);
            }
        }
    }

}
