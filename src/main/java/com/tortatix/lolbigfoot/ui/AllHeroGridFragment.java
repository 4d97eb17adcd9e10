/*
 * Shows every hero in a pull-to-refresh grid on a view pager page, with a hidden row of role tags
 * that toggleTags shows or hides. onCreateView injects views, wires the tag and no-data clicks and
 * the refresh listener, and highlights the all tag. No load runs there: lazyLoad starts one, and
 * later lazyLoad calls load again only until a load has returned heroes. Each load runs
 * LoadAllHeroTask, which reads AllHeroStore off the UI thread. It then ends any refresh, clears
 * the grid and shows either the heroes or the no-data layout.
 */
package com.tortatix.lolbigfoot.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tortatix.lolbigfoot.R;
import com.tortatix.lolbigfoot.adapter.HeroGridAdapter;
import com.tortatix.lolbigfoot.common.ViewPagerFragment;
import com.tortatix.lolbigfoot.network.LoadingTask;
import com.tortatix.lolbigfoot.storage.DatabaseHelper;
import com.tortatix.lolbigfoot.storage.model.HeroListResponse;
import com.tortatix.lolbigfoot.storage.hero.AllHeroStore;
import com.tortatix.lolbigfoot.util.ViewInject;
import com.tortatix.lolbigfoot.util.ViewInjector;

public class AllHeroGridFragment extends ViewPagerFragment implements View.OnClickListener {
	Context context;
	private PullToRefreshGridView pullToRefreshGrid;
	@ViewInject(value = R.id.nodata_layout)
	private RelativeLayout noDataLayout;
	@ViewInject(value = R.id.tags_layout)
	private LinearLayout tagsLayout;
	@ViewInject(value = R.id.allTag)
	private TextView allTag;
	@ViewInject(value = R.id.sodierTag)
	private TextView sodierTag;
	@ViewInject(value = R.id.magicianTag)
	private TextView magicianTag;
	@ViewInject(value = R.id.assassinTag)
	private TextView assassinTag;
	@ViewInject(value = R.id.shooterTag)
	private TextView shooterTag;
	@ViewInject(value = R.id.supportTag)
	private TextView supportTag;
	@ViewInject(value = R.id.tankTag)
	private TextView tankTag;
	private TextView currentTag;
	private GridView heroGrid;
	private HeroGridAdapter adapter;
	private AllHeroStore heroDao;
	protected DisplayImageOptions imageOptions;
	/**
	 * Set only when a load returns at least one hero. lazyLoad checks it, so no load starts after
	 * that point.
	 */
	private boolean loaded;
	private boolean tagChanged = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_allhero, parent, false);
		ViewInjector.inject(this, rootView);

		context = getActivity();
		DatabaseHelper DatabaseHelper = new DatabaseHelper(context);
		heroDao = new AllHeroStore(context, DatabaseHelper);
		// The tag row starts hidden and is shown only through toggleTags.
		tagsLayout.setVisibility(View.GONE);
		noDataLayout.setOnClickListener(this);
		allTag.setOnClickListener(this);
		sodierTag.setOnClickListener(this);
		magicianTag.setOnClickListener(this);
		assassinTag.setOnClickListener(this);
		shooterTag.setOnClickListener(this);
		supportTag.setOnClickListener(this);
		tankTag.setOnClickListener(this);
		allTag.setBackgroundResource(R.drawable.hero_tag_check);
		currentTag = allTag;
		pullToRefreshGrid = (PullToRefreshGridView) rootView.findViewById(R.id.allHeroGrid);
		pullToRefreshGrid.setOnRefreshListener(new AllHeroGridRefreshListener(this));
		adapter = new HeroGridAdapter(context, false);
		// The adapter goes on the inner GridView from getRefreshableView, not on the
		// pull-to-refresh wrapper.
		heroGrid = pullToRefreshGrid.getRefreshableView();
		heroGrid.setSelector(new ColorDrawable(0));
		heroGrid.setAdapter(adapter);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View view) {
		// Tapping the no-data layout retries in mode "0" with the all tag. That mode makes
		// showHeroes move the highlight back to the all tag.
		if (R.id.nodata_layout == view.getId()) {
			new LoadAllHeroTask((Activity) context, true).execute("0", "全部");
		} else {
			TextView tagView = (TextView) view;
			if (tagView != currentTag) {
				// The grid scrolls to its first item before the tag switch, so the new list starts
				// from the top.
				heroGrid.setSelection(0);
				currentTag.setBackgroundResource(R.drawable.hero_tag_uncheck);
				tagView.setBackgroundResource(R.drawable.hero_tag_check);
				currentTag = tagView;
				new LoadAllHeroTask((Activity) context, true).execute("1", getTagName(view.getId()));
			}
		}
	}

	private String getTagName(int id) {
		String tagName = "";
		switch (id) {
		case R.id.allTag:
			tagName = "全部";
			break;
		case R.id.sodierTag:
			tagName = "战士";
			break;
		case R.id.magicianTag:
			tagName = "法师";
			break;
		case R.id.assassinTag:
			tagName = "刺客";
			break;
		case R.id.shooterTag:
			tagName = "射手";
			break;
		case R.id.supportTag:
			tagName = "辅助";
			break;
		case R.id.tankTag:
			tagName = "坦克";
			break;
		default:
			tagName = "全部";
			break;
		}
		return tagName;
	}

	public void toggleTags() {
		// isShown is false if the row or any of its ancestors is hidden, and in that case the row
		// is set visible.
		if (tagsLayout.isShown()) {
			tagsLayout.setVisibility(View.GONE);
		} else {
			tagsLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void lazyLoad() {
		if (!loaded) {
			new LoadAllHeroTask((Activity) context, true).execute("1", "全部");
		}
	}

	class LoadAllHeroTask extends LoadingTask<String, Void, HeroListResponse> {
		public LoadAllHeroTask(Activity activity, boolean enableLoading) {
			// Each task gets its own cancel listener bound to this fragment.
			super(activity, new AllHeroGridCancelListener(AllHeroGridFragment.this), true, true, enableLoading);
		}

		@Override
		protected HeroListResponse doInBackground(String... params) {
			return queryHeroes(params);
		}

		@Override
		protected void onPostExecute(HeroListResponse result) {
			showHeroes(result);
		}

		protected HeroListResponse queryHeroes(String... params) {
			try {
				// Set on the background thread and read in showHeroes after the task completes; each
				// load sets it by its own mode, so a failed mode "0" load leaves no stale flag.
				tagChanged = params[0].equals("0");
				return heroDao.getHeroes(params[0], params[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void showHeroes(HeroListResponse result) {
			super.onPostExecute(result);
			// Ends the pull-to-refresh animation when the load was started by a pull.
			if (pullToRefreshGrid.isRefreshing())
				pullToRefreshGrid.onRefreshComplete();

			// The grid is cleared before the result is checked. A null or empty result therefore
			// shows the no-data layout over an empty grid, not over old heroes.
			adapter.clear();
			if (result != null) {
				if (result.heroes != null && result.heroes.size() > 0) {
					// Set only when heroes arrived, so a failed first load lets lazyLoad try
					// again.
					loaded = true;
					pullToRefreshGrid.setVisibility(View.VISIBLE);
					noDataLayout.setVisibility(View.GONE);

					adapter.clear();
					adapter.addHeroes(result.heroes);
					if (tagChanged) {
						currentTag.setBackgroundResource(R.drawable.hero_tag_uncheck);
						allTag.setBackgroundResource(R.drawable.hero_tag_check);
						currentTag = allTag;
						tagChanged = false;
					}
				} else {
					pullToRefreshGrid.setVisibility(View.GONE);
					noDataLayout.setVisibility(View.VISIBLE);
				}
			} else {
				pullToRefreshGrid.setVisibility(View.GONE);
				noDataLayout.setVisibility(View.VISIBLE);
			}
		}
	}
}
