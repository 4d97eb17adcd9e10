/*
 * Fragment page that shows one strategy's skill order grid, skill notes and equipment groups for
 * the strategy id in its arguments. SkillLoadTask is started from onCreateView or loadDataIfNeeded
 * whenever no successful response is held. The task fetches JSON through ApiClient off the main
 * thread and parses it. On success it keeps the result, renders it through showStrategy and saves
 * the raw JSON to the collected-strategy table. When the fetch fails for an id listed in
 * LOLApplication.stringSet, the JSON saved earlier is rendered instead.
 */
package com.tortatix.lolbigfoot.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortatix.lolbigfoot.R;
import com.tortatix.lolbigfoot.adapter.SkillGridAdapter;
import com.tortatix.lolbigfoot.app.LOLApplication;
import com.tortatix.lolbigfoot.common.JsonUtils;
import com.tortatix.lolbigfoot.common.ViewPagerFragment;
import com.tortatix.lolbigfoot.network.ApiClient;
import com.tortatix.lolbigfoot.network.LoadingTask;
import com.tortatix.lolbigfoot.storage.DatabaseHelper;
import com.tortatix.lolbigfoot.storage.PreferencesUtil;
import com.tortatix.lolbigfoot.storage.model.StrategyDetailResponse;
import com.tortatix.lolbigfoot.storage.bean.CollectStratDetailBean;
import com.tortatix.lolbigfoot.storage.bean.StratEquipBean;
import com.tortatix.lolbigfoot.storage.bean.StratSkillBean;
import com.tortatix.lolbigfoot.storage.hero.CollectStratDetailStore;
import com.tortatix.lolbigfoot.util.ViewInject;
import com.tortatix.lolbigfoot.util.ViewInjector;
import com.tortatix.lolbigfoot.widget.EquipsLayout;

import java.sql.SQLException;
import java.util.ArrayList;

public class StratSkillAndEquipFragment extends ViewPagerFragment implements
		View.OnClickListener {

	@ViewInject(id = R.id.skillGrid)
	private GridView skillGrid;
	@ViewInject(id = R.id.skillLayout)
	private LinearLayout skillLayout;
	@ViewInject(id = R.id.tv_des_skill)
	private TextView skillDesView;
	Context activity;
	/**
	 * Argument key under which newInstance stores the hero id.
	 */
	static String heroIdKey = "heroid";
	private static String stratIdKey = "stratid";
	private String tag = "StratSkillAndEquipFragment";

	/**
	 * Parsed response from the last successful network load. Together with dataLoaded it decides
	 * whether a new view fetches again or only redraws from memory.
	 */
	private StrategyDetailResponse cachedData;
	private boolean dataLoaded;
	private float scrollY = 0;
	private boolean flag = false;

	/**
	 * Both ids go into the fragment arguments, so they are kept when the fragment is recreated.
	 * The strategy id is what SkillLoadTask reads, both to fetch and to key the saved data.
	 */
	public static StratSkillAndEquipFragment newInstance(String heroId,
			String strat_id) {
		StratSkillAndEquipFragment fragment = new StratSkillAndEquipFragment();

		Bundle bundle = new Bundle();
		bundle.putString(heroIdKey, heroId);
		bundle.putString(stratIdKey, strat_id);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_skillandequip,
				container, false);
		ViewInjector.inject(this, contentView);

		this.activity = getActivity();
		// A fetch starts unless an earlier load succeeded. After one has, a recreated view only
		// redraws cachedData into its new widgets.
		if (!dataLoaded || cachedData == null) {
			// The task's flag is true only when the first-come-detail preference equals "NO", and
			// a null or any other value gives false. The flag becomes LoadingTask's last
			// constructor argument.
			if (!TextUtils.equals("NO", PreferencesUtil.getInstance(activity)
					.getFirstComeDetail())) {
				new SkillLoadTask((Activity) activity, false)
						.execute(new Void[] {});

			} else {
				new SkillLoadTask((Activity) activity, true)
						.execute(new Void[] {});

			}
		} else {
			showStrategy(cachedData);
		}
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Expects at least 18 skill entries and a non-null rune list. Equipment rows replace those
	 * already in skillLayout, so a second call on the same view shows one set.
	 */
	public void showStrategy(StrategyDetailResponse data) {
		final ArrayList<StratSkillBean> skillList = new ArrayList<StratSkillBean>();
		ArrayList<StrategyDetailResponse.SkillBrief> allXml = data.getResult().getSkills();
		ArrayList<StrategyDetailResponse.EquipCategory> equipCategories = data.getResult()
				.getEquips();

		// Only the first 18 entries become grid beans, and any later entries are left out of the
		// grid.
		for (int i = 0; i < 18; i++) {
			StratSkillBean used = new StratSkillBean();

			StrategyDetailResponse.SkillBrief skill = allXml.get(i);

			used.skill_id = skill.getSkillId();
			used.skill_key = skill.getSkillKey();
			used.skill_level = skill.getSkillLevel();
			used.skill_name = skill.getSkillName();
			used.strat_id = skill.getSkillId();
			used.skill_pic = skill.getSkillPic();
			skillList.add(used);
		}
		SkillGridAdapter adapter = new SkillGridAdapter(activity);
		adapter.addSkills(skillList);
		skillGrid.setAdapter(adapter);
		// The listener gets the whole parsed list, so a tapped grid position indexes the same
		// entry in allXml.
		skillGrid
				.setOnItemClickListener(new SkillItemClickListener(this, allXml));

		if (data.getResult().getSkillsDes() != null) {

			skillDesView.setText(data.getResult().getSkillsDes());
			skillDesView.setVisibility(View.VISIBLE);
		} else {
			skillDesView.setVisibility(View.GONE);
		}

		int size = data.getResult().getEquips().size();
		skillLayout.removeAllViews();

		for (int i = 0; i < size; i++) {
			StrategyDetailResponse.EquipCategory category = equipCategories.get(i);

			StratEquipBean equip = new StratEquipBean();

			equip.equip_category_id = category.getEquipCategoryId();
			equip.equip_category_name = category.getEquipCategoryName();

			ArrayList<StrategyDetailResponse.EquipBrief> details = category.getDetails();

			// Each category becomes one EquipsLayout built from its items, name and description,
			// added in list order. An empty category list leaves skillLayout empty.
			EquipsLayout equipLayout = new EquipsLayout(activity, details,
					category.getEquipCategoryName(),category.getEquipDes());

			skillLayout.addView(equipLayout);
		}
	}

	@Override
	public void loadDataIfNeeded() {
		// Uses the same check and flag choice as onCreateView, so fetching stops once a load
		// succeeds. Unlike onCreateView, it does not redraw cached data.
		if (!dataLoaded || cachedData == null) {

			if (!TextUtils.equals("NO", PreferencesUtil.getInstance(activity)
					.getFirstComeDetail())) {
				new SkillLoadTask((Activity) activity, false)
						.execute(new Void[] {});

			} else {
				new SkillLoadTask((Activity) activity, true)
						.execute(new Void[] {});

			}

		}
	}

	/**
	 * The response field keeps the raw JSON of this task's fetch, so handleResult can save that
	 * exact text. The local variable of the same name in fetchInBackground holds the parsed
	 * object.
	 */
	private class SkillLoadTask extends LoadingTask<Void, Void, StrategyDetailResponse> {
		private String response = null;

		public SkillLoadTask(Activity activity, boolean flag) {
			// Passes a null cancel listener, while the talent page's task passes one built on its
			// fragment.
			super(activity, null, true, true, flag);

			Log.v(tag, "loding.........");
		}

		@Override
		protected StrategyDetailResponse doInBackground(Void... params) {
			return fetchInBackground(params);
		}

		@Override
		protected void onPostExecute(StrategyDetailResponse result) {
			handleResult(result);
		}

		protected StrategyDetailResponse fetchInBackground(Void... params) {
			StrategyDetailResponse response = null;
			try {
				// Any exception from the request or the parsing is printed and swallowed, which
				// leaves null and sends handleResult down its fallback path.
				this.response = new ApiClient()
						.getStrategySkillEquip(getArguments().getString(
								stratIdKey));
				response = JsonUtils.fromJson(this.response,
						StrategyDetailResponse.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		protected void handleResult(StrategyDetailResponse result) {
			if (result != null) {
				dataLoaded = true;
				cachedData = result;
				showStrategy(result);
				try {
					// Saving happens only after parsing and rendering succeeded. An SQLException
					// is logged and leaves both the page and the cache as they are.
					if (this.response != null) {
						new CollectStratDetailStore(activity,
								new DatabaseHelper(activity)).setEquip(
								getArguments().getString(stratIdKey),
								this.response);
					}
				} catch (SQLException e) {
					Log.e(tag, "database do fail");
					e.printStackTrace();
				}
			} else {
				// Saved data is checked only for strategy ids in the application's stringSet. For
				// any other id a failed fetch draws nothing, and result stays null.
				if (LOLApplication.stringSet.contains(getArguments()
						.getString(stratIdKey))) {
					CollectStratDetailStore store = new CollectStratDetailStore(
							activity, new DatabaseHelper(activity));
					CollectStratDetailBean stratDetail = store
							.findByStrategyId(getArguments().getString(
									stratIdKey));
					if (stratDetail != null
							&& stratDetail.getDetail_equip() != null) {
						// The saved equipment JSON is shown but not put into cachedData or
						// dataLoaded, so the next loadDataIfNeeded fetches again.
						StrategyDetailResponse response = JsonUtils.fromJson(
								stratDetail.getDetail_equip(),
								StrategyDetailResponse.class);
						showStrategy(response);
						result = response;
					}
				}
			}
			// Forwards the result, whether from the network or from saved data, to LoadingTask's
			// onPostExecute, which the override above would otherwise skip.
			super.onPostExecute(result);
		}
	}
}
