/*
 * Strategy page of the hero detail pager: lists strategies for the hero id stored in its
 * arguments. LoadStratTask calls HeroStratStore.fetchStrategy in the background. On response code
 * "0" it shows the returned strategies and sets dataLoaded; otherwise it falls back to strategies
 * found locally by hero id and shows the empty layout when there are none or the query fails. A
 * load starts from onCreateView and from onPageSelected whenever dataLoaded is still false.
 * Pull-to-refresh, item clicks, scrolling and taps on the empty text go to separate listener
 * classes that receive this fragment.
 */
package com.tortatix.lolbigfoot.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortatix.lolbigfoot.R;
import com.tortatix.lolbigfoot.adapter.HeroStratDetailAdapter;
import com.tortatix.lolbigfoot.app.LOLApplication;
import com.tortatix.lolbigfoot.common.ToastUtil;
import com.tortatix.lolbigfoot.common.ViewPagerFragment;
import com.tortatix.lolbigfoot.network.LoadingTask;
import com.tortatix.lolbigfoot.storage.DatabaseHelper;
import com.tortatix.lolbigfoot.storage.bean.HeroStratBean;
import com.tortatix.lolbigfoot.storage.hero.HeroStratStore;
import com.tortatix.lolbigfoot.storage.model.HeroStratResponse;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class HeroStratFragment extends ViewPagerFragment {

	private RelativeLayout emptyLayout;
	private TextView emptyText;

	/**
	 * Set only after a response with code "0". It is a fragment field, so it outlives a recreated
	 * view.
	 */
	private boolean dataLoaded;
	Context context;
	PullToRefreshListView listView;

	private String logTag = "HeroStratFragment";

	List<HeroStratBean> strats = new ArrayList<HeroStratBean>();
	/**
	 * The strategies currently handed to the adapter, from either the fetched response or the
	 * local fallback.
	 */
	List<HeroStratBean> displayedStrats = new ArrayList<HeroStratBean>();

	private HeroStratDetailAdapter adapter;

	private float scrollOffset = 0.0f;

	boolean isLoading = false;

    DialogInterface.OnCancelListener cancelListener = new HeroStratFragmentCancelListener(this);

	private HeroStratStore stratDao;

	static String ARG_HERO_ID = "heroid";
	static String ARG_HERO_NAME = "heroname";
    static String ARG_HERO_PIC = "heropic";

	static final int DEFAULT_PAGE = 0;
	static final int PAGE_INFO = 1;
	static final int PAGE_COMMENT = 2;
	static final int PAGE_EXTRA = 3;

	/**
	 * The id, name and picture travel in the arguments bundle, which the framework keeps when it
	 * recreates the fragment; loadFromDb reads the id from there.
	 */
	public static HeroStratFragment newInstance(String hId, String hName,String hPic) {
		HeroStratFragment fragment = new HeroStratFragment();
		Bundle bundle = new Bundle();
		bundle.putString(ARG_HERO_ID, hId);
		bundle.putString(ARG_HERO_NAME, hName);
        bundle.putString(ARG_HERO_PIC, hPic);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_herostrat, container, false);
		// The activity is kept as context and later cast to Activity for LoadingTask.
		context = getActivity();
		isLoading = false;


        DatabaseHelper helper = new DatabaseHelper(context);
        stratDao = new HeroStratStore(context,helper);

		emptyLayout = (RelativeLayout) rootView.findViewById(R.id.nodata_layout);
		emptyText = (TextView) rootView.findViewById(R.id.nodata_text);
		emptyText.setOnClickListener(new HeroStratClickListener(this));

		listView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		listView.setOnRefreshListener(new HeroStratRefreshListener(this));

		ListView actualListView = listView.getRefreshableView();
		adapter = new HeroStratDetailAdapter(context);
		actualListView.setAdapter(adapter);

		// Only pulling down from the top of the list triggers a refresh.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		actualListView.setOnItemClickListener(new HeroStratItemClickListener(this));
		actualListView.setOnScrollListener(new HeroStratScrollListener(this));

		// Starts the first load when the view is built, before the page is selected.
		if (!dataLoaded) {
			LoadStratTask loadTask = new LoadStratTask((Activity) context, true);
			loadTask.execute(new Void[0]);
		}

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onPageSelected() {
		if (!dataLoaded) {
			LoadStratTask loadTask = new LoadStratTask((Activity) context, true);
			loadTask.execute(new Void[0]);
		}
	}

	class LoadStratTask extends LoadingTask {

		@Override
        protected Object doInBackground(Object[] params) {
	        return loadFromDb((Void[])params);
        }

		@Override
        protected void onPostExecute(Object obj) {
			 handleLoadResult((HeroStratResponse)obj);
        }

		public LoadStratTask(Activity activity, boolean isShowNew) {
			super(activity, cancelListener, true, true, isShowNew);
			Log.e(logTag, "loding.........");
		}

		/**
		 * Asks the store with an empty account id. Any exception leaves the response null, which
		 * handleLoadResult treats as a failed fetch.
		 */
		protected HeroStratResponse loadFromDb(Void... param) {
			HeroStratResponse response = null;
			try {
				Bundle bundle = HeroStratFragment.this.getArguments();
				String tempid = bundle.getString(ARG_HERO_ID);
				String accountId = "";
				response = stratDao.fetchStrategy(tempid, accountId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		protected void handleLoadResult(HeroStratResponse response) {
			// Ends the pull indicator whatever the outcome.
			listView.onRefreshComplete();
			// A null response or any code other than "0" takes the local fallback; dataLoaded
			// stays false, so the next page selection tries again.
			if (response == null || !TextUtils.equals(response.code, "0")) {
				// fall back to the strategies stored locally
				try {
					Bundle bundle = getArguments();
					String heroid = bundle.getString(ARG_HERO_ID);
					DatabaseHelper helper = new DatabaseHelper(context);
					HeroStratStore strategyDao = new HeroStratStore(context,helper);
					displayedStrats = strategyDao.findByHeroId(heroid);
					if (displayedStrats == null || displayedStrats.size() == 0) {
							// The network toast appears only when offline; the empty layout is
							// shown either way.
							if(!LOLApplication.isNetworkConnected(context)){
								ToastUtil.show(context, "请检查网络设置");
							}
							listView.setVisibility(View.GONE);
							emptyLayout.setVisibility(View.VISIBLE);
					} else {
						listView.setVisibility(View.VISIBLE);
						emptyLayout.setVisibility(View.GONE);
						adapter.clearStrats();
						adapter.addStrats(displayedStrats);
					}
				} catch (SQLException e) {
					e.printStackTrace();
					if(!LOLApplication.isNetworkConnected(context)){
						ToastUtil.show(context, "请检查网络设置");
					}
					listView.setVisibility(View.GONE);
					emptyLayout.setVisibility(View.VISIBLE);
				}
			} else {
				// Marked loaded even when the response carries no strategies; the views are then
				// left as they were.
				dataLoaded = true;
					if (response.strategies != null && response.strategies.size() > 0) {
						adapter.clearStrats();
						listView.setVisibility(View.VISIBLE);
						emptyLayout.setVisibility(View.GONE);
						displayedStrats = response.strategies;
						adapter.clearStrats();
						adapter.addStrats(displayedStrats);
					} 
			}

			// LoadingTask's own post-execute handling runs after the list has been updated.
			super.onPostExecute(response);
		}
	}
}
