/*
 * Shows one strategy's long-form content in a WebView, with lists of online partner and enemy
 * entries beneath it. The strategy id goes into the fragment arguments in newInstance. When the
 * page is shown, fetchData starts a ContentLoadTask that requests and parses the response off the
 * UI thread. Back on the UI thread, the task puts the content into an HTML asset template, fills
 * both layouts and caches the content in the local store. If the request yields nothing and the id
 * is in LOLApplication.stringSet, the cached content is shown instead. onCreateView must run
 * before any of this because it sets context and every view field that the later steps use.
 */
package com.tortatix.lolbigfoot.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortatix.lolbigfoot.R;
import com.tortatix.lolbigfoot.app.LOLApplication;
import com.tortatix.lolbigfoot.common.ImageHelper;
import com.tortatix.lolbigfoot.common.JsonUtils;
import com.tortatix.lolbigfoot.common.StreamUtils;
import com.tortatix.lolbigfoot.common.ViewPagerFragment;
import com.tortatix.lolbigfoot.network.ApiClient;
import com.tortatix.lolbigfoot.network.LoadingTask;
import com.tortatix.lolbigfoot.storage.DatabaseHelper;
import com.tortatix.lolbigfoot.storage.model.OnlineUsersResponse;
import com.tortatix.lolbigfoot.storage.model.OnlineUsersResponse.OnlineResult;
import com.tortatix.lolbigfoot.storage.model.OnlineUsersResponse.OnlineResult.OnlineUser;
import com.tortatix.lolbigfoot.storage.bean.CollectStratDetailBean;
import com.tortatix.lolbigfoot.storage.hero.CollectStratDetailStore;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;

public class StratContentFragment extends ViewPagerFragment{
	private String TAG = "StratContentFragment";
	/**
	 * Key under which newInstance stores the strategy id. ContentLoadTask reads it back from
	 * getArguments for the request, the cache write and the cache lookup.
	 */
	private static String STRAT_ID_KEY = "stratid";
	/**
	 * Set to true only after a network response arrives. Together with content, it lets fetchData
	 * skip loading again.
	 */
	private boolean loaded;

	private WebView webView;
	private Context context;
	private float offset = 0.0f;
	/**
	 * Last content shown, from the network or from the cache. The cache fallback sets this but not
	 * loaded, so the next fetchData still tries the network.
	 */
	private String content;

	private LinearLayout enemyLayout;
	private LinearLayout partnerLayout;
	private OnlineResult detail;
	
	private boolean pending = false;

	public static StratContentFragment newInstance(String id) {
		StratContentFragment fragment = new StratContentFragment();
		Bundle args = new Bundle();
		args.putString(STRAT_ID_KEY, id);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Reads the test.html asset as a template, replaces every STRATCONTENT occurrence with the
	 * given content and renders the result in webView.
	 */
	public void loadWebContent(String content) {

		InputStream is;
		String html = null;
		try {
			is = context.getAssets().open("test.html");
			html = StreamUtils.readStream(is);

		} catch (IOException e) {
			e.printStackTrace();
		}

		// JavaScript and the chrome client are configured before loadDataWithBaseURL, so they
		// apply to the page being loaded.
		webView.getSettings().setJavaScriptEnabled(true);

		String newhtml = html.replace("STRATCONTENT", content);
		
		webView.setWebChromeClient(new WebChromeClient());
		webView.loadDataWithBaseURL(null, newhtml, "text/html", "utf-8", null);

	}

	/**
	 * ViewPager 显示该页时，若内容尚未加载则在后台加载
	 */
	@Override
	public void fetchData() {
		// Both checks are required. After a cache-only load, loaded is still false, so showing the
		// page again retries the request.
		if (loaded && content != null) {
			return;
		} else {

			// context is cast to Activity because the task's constructor takes one. This throws if
			// the fragment's view has not been created yet, because context is only set in
			// onCreateView.
			new ContentLoadTask((Activity) context, true).execute(new Void[0]);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_strat_content, container,
				false);
		context = getActivity();

		findViews(view);

		return view;

	}

	private class ContentLoadTask extends LoadingTask<Void, Void, OnlineUsersResponse> {

		public ContentLoadTask(Activity context, boolean enableCancel) {

			super(context, new StratContentCancelListener(StratContentFragment.this),
					true, true, enableCancel);
		}

		@Override
		protected OnlineUsersResponse doInBackground(Void... params) {
			return fetchData(params);
		}

		@Override
		protected void onPostExecute(OnlineUsersResponse result) {
			handleResponse(result);
		}

		/**
		 * Any exception during the request or parsing leaves response null, and handleResponse
		 * treats null as the offline case.
		 */
		protected OnlineUsersResponse fetchData(Void... params) {
			OnlineUsersResponse response = null;
			try {

				ApiClient apiClient = new ApiClient();
				String json = apiClient
						.getStrategyContent(getArguments().getString(STRAT_ID_KEY));

				response = JsonUtils.parse(json, OnlineUsersResponse.class);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return response;
		}

		/**
		 * Runs on the UI thread. On success it renders, fills the lists and caches the content. On
		 * null it falls back to the database copy. Both paths end with super.onPostExecute, so
		 * LoadingTask's own completion step always runs.
		 */
		protected void handleResponse(OnlineUsersResponse response) {
			if (response != null) {
				loaded = true;
				content = response.getResult().getContent();
				loadWebContent(content);
				// The result is kept in the detail field before populateLists uses it.
				detail = response.getResult();
				populateLists(detail);
				try {
					// The content is stored under the strategy id so that the fallback branch can
					// later read it back through findByStrategyId.
					new CollectStratDetailStore(context, new DatabaseHelper(context))
							.setContent(getArguments().getString(STRAT_ID_KEY), content);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			} else {
				// The cache is consulted only for ids in LOLApplication.stringSet, the same set
				// StratDetailActivity uses to mark a strategy as collected.
				if(LOLApplication.stringSet.contains(getArguments().getString(STRAT_ID_KEY))){
					CollectStratDetailStore dao = new CollectStratDetailStore(context, new DatabaseHelper(context));
					CollectStratDetailBean detail = dao.findByStrategyId(getArguments().getString(STRAT_ID_KEY));
					if(detail != null && detail.getDetail_content()!= null){
						content = detail.getDetail_content();
						loadWebContent(content);
					}
				}
			}
			super.onPostExecute(response);

		}

	}

	/**
	 * For each non-empty list, adds one inflated row per user (description text plus icon)
	 * followed by a 0.5 dp divider. A null or empty list hides its layout instead. Rows are
	 * appended to whatever the layout already holds.
	 */
	private void populateLists(OnlineResult result) {
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (result.getOnlinePartners() != null && result.getOnlinePartners().size() > 0) {

			for (OnlineUser user : result.getOnlinePartners()) {
				View item = mInflater.inflate(R.layout.item_content_online, null);
				((TextView) item.findViewById(R.id.tv_item)).setText(user.getOnlineDescription());
				ImageHelper.load(user.getOnlineIcon(), (ImageView) item.findViewById(R.id.icon_item),context);
				partnerLayout.addView(item);
			}
			View line = new View(context);
			// The divider spans the full width, and its 0.5 dp height is converted to pixels for
			// the current density.
			LinearLayout.LayoutParams layoutParams = new  LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 
					DisplayUtils.dpToPx(context, 0.5f));
			line.setLayoutParams(layoutParams);
			line.setBackgroundColor(getResources().getColor(R.color.color_dark_gray));
			partnerLayout.addView(line);
			
		} else {
			partnerLayout.setVisibility(View.GONE);
		}

		if (result.getOnlineEnemys() != null && result.getOnlineEnemys().size() > 0) {

			for (OnlineUser user : result.getOnlineEnemys()) {
				View item = mInflater.inflate(R.layout.item_content_online, null);
				((TextView) item.findViewById(R.id.tv_item)).setText(user.getOnlineDescription());
				ImageHelper.load(user.getOnlineIcon(), (ImageView) item.findViewById(R.id.icon_item), context);
				enemyLayout.addView(item);
			}
			View line = new View(context);
			LinearLayout.LayoutParams layoutParams = new  LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 
					DisplayUtils.dpToPx(context, 0.5f));
			line.setLayoutParams(layoutParams);
			line.setBackgroundColor(getResources().getColor(R.color.color_dark_gray));
			enemyLayout.addView(line);
		} else {
			enemyLayout.setVisibility(View.GONE);
		}

	}

	private void findViews(View root) {
		enemyLayout = (LinearLayout) root
				.findViewById(R.id.online_enemy);
		partnerLayout = (LinearLayout) root
				.findViewById(R.id.online_partner);
		webView = (WebView) root.findViewById(R.id.webview_content);
	}

}
