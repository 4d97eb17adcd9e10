/*
 * Fragment page that shows a strategy's one or two skills, its rune groups, its talent tree and
 * their descriptions, for the strategy id in its arguments. Unlike the skill page, creating the
 * view never starts a load. loadDataIfNeeded starts TalentLoadTask whenever no successful response
 * is held. The task fetches and parses the talent and rune JSON off the main thread. On success it
 * keeps the result, renders it through showTalentData and saves the raw JSON to the
 * collected-strategy table. On failure it falls back to that saved JSON for ids in
 * LOLApplication.stringSet. Talents are drawn in a WebView by putting their JSON into a bundled
 * HTML template.
 */
package com.tortatix.lolbigfoot.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tortatix.lolbigfoot.R;
import com.tortatix.lolbigfoot.app.LOLApplication;
import com.tortatix.lolbigfoot.common.ImageHelper;
import com.tortatix.lolbigfoot.common.JsonUtils;
import com.tortatix.lolbigfoot.common.StreamUtils;
import com.tortatix.lolbigfoot.common.ViewPagerFragment;
import com.tortatix.lolbigfoot.network.ApiClient;
import com.tortatix.lolbigfoot.network.LoadingTask;
import com.tortatix.lolbigfoot.storage.DatabaseHelper;
import com.tortatix.lolbigfoot.storage.model.StrategyData;
import com.tortatix.lolbigfoot.storage.model.StrategyResponse;
import com.tortatix.lolbigfoot.storage.bean.CollectStratDetailBean;
import com.tortatix.lolbigfoot.storage.hero.CollectStratDetailStore;
import com.tortatix.lolbigfoot.util.ViewInject;
import com.tortatix.lolbigfoot.util.ViewInjector;
import com.tortatix.lolbigfoot.widget.RuneLayout;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;

public class StratTalentAndRuneFragment extends ViewPagerFragment implements
		View.OnClickListener {
	@ViewInject(id = R.id.webview_1)
	private WebView webView;

	@ViewInject(id = R.id.skill_1)
	private ImageView skill1Icon;
	@ViewInject(id = R.id.skill_2)
	private ImageView skill2Icon;
	@ViewInject(id = R.id.skill_1_name)
	private TextView skill1NameView;
	@ViewInject(id = R.id.skill_2_name)
	private TextView skill2NameView;

	@ViewInject(id = R.id.runeLayout)
	private LinearLayout runeLayout;

	@ViewInject(id = R.id.strategy_skill_des)
	private TextView skillDesView;
	@ViewInject(id = R.id.strategy_runes_des)
	private TextView runesDesView;

	@ViewInject(id = R.id.strategy_talent_des)
	private TextView talentDesView;
	Context activity;

	private static String stratIdKey = "stratid";

	/**
	 * Set only by a successful network load. Together with dataLoaded it stops loadDataIfNeeded
	 * from fetching again.
	 */
	private StrategyResponse talentData;
	private boolean dataLoaded;
	private float scrollY = 0;
	private boolean flag = false;

	/**
	 * The strategy id stored here is what TalentLoadTask reads, both for the request and as the
	 * key of saved data.
	 */
	public static StratTalentAndRuneFragment newInstance(String strat_id) {
		StratTalentAndRuneFragment fragment = new StratTalentAndRuneFragment();

		Bundle bundle = new Bundle();
		bundle.putString(stratIdKey, strat_id);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_talentanderune,
				container, false);
		ViewInjector.inject(this, contentView);
		// The context is captured only here, so loadDataIfNeeded and the task depend on
		// onCreateView having run first.
		this.activity = getActivity();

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
	 * Reads the template from assets and replaces every "ARRAY" token in it with the talents
	 * serialized by Gson, then loads the result into the WebView.
	 */
	public void loadWebDetail(ArrayList<StrategyData.TalentEntry> talents) {

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient());
		String htmlString = null;
		try {
			htmlString = StreamUtils.readToString(this.activity.getAssets()
					.open("ppagedetail.html"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		String gString = new Gson().toJson(talents);
		// String.replace removes every occurrence of "talent", in values as well as key names. For
		// example, a key named talent_id would become _id.
		gString = gString.replace("talent", "");
		String replaceString = htmlString.replace("ARRAY", gString);
		// Using the asset folder as the base URL lets relative references in the template resolve
		// to files under assets.
		webView.loadDataWithBaseURL("file:///android_asset/", replaceString,
				"text/html", "utf-8", null);

	}

	/**
	 * Needs at least one skill entry; the second is optional. Rune layouts replace those already
	 * in runeLayout. Each description view is hidden only when its text is null.
	 */
	public void showTalentData(StrategyResponse data) {
		// Skills
		StrategyData.SkillEntry skill_1 = data.getResult().getSkills().get(0);

		// The first skill is always filled, and its icon opens its own click listener built on
		// this fragment and that entry.
		ImageHelper.loadImage(skill_1.getSkillPic(), skill1Icon, activity);

		skill1NameView.setText(skill_1.getSkillName());
		skill1Icon.setOnClickListener(new TalentRuneSkillClickListener(this, skill_1));
		
		// Entries after the second are ignored. With fewer than two, the second icon and its name
		// are set to GONE.
		if (data.getResult().getSkills().size() >= 2) {
			StrategyData.SkillEntry skill_2 = data.getResult().getSkills()
					.get(1);
			skill2Icon.setOnClickListener(new TalentRuneSkillAltClickListener(this, skill_2));
			ImageHelper.loadImage(skill_2.getSkillPic(), skill2Icon, activity);
			skill2NameView.setText(skill_2.getSkillName());
		} else {
			skill2Icon.setVisibility(View.GONE);
			skill2NameView.setVisibility(View.GONE);
		}

		// Rune
		runeLayout.removeAllViews();
		// One RuneLayout is added per group, in the order the response lists them.
		for (StrategyData.RuneGroup group : data.getResult().getRunes()) {
			RuneLayout runeGroup = new RuneLayout(activity, group);
			runeLayout.addView(runeGroup);
		}
		// Talents
		loadWebDetail(data.getResult().getTalents());
		// Each of the three descriptions is set and shown only when it is present.
		if (data.getResult().getSkillsDes() != null) {

			skillDesView.setText(data.getResult().getSkillsDes());
			skillDesView.setVisibility(View.VISIBLE);
		} else {
			skillDesView.setVisibility(View.GONE);
		}
		if (data.getResult().getRunesDes() != null) {

			runesDesView.setText(data.getResult().getRunesDes());
			runesDesView.setVisibility(View.VISIBLE);
		} else {
			runesDesView.setVisibility(View.GONE);
		}
		if (data.getResult().getTalentsDes() != null) {

			talentDesView.setText(data.getResult().getTalentsDes());
			talentDesView.setVisibility(View.VISIBLE);
		} else {
			talentDesView.setVisibility(View.GONE);
		}
	}

	@Override
	public void loadDataIfNeeded() {
		// Always passes true as the task's last flag. The skill page instead chooses this flag
		// from a preference.
		if (!dataLoaded || talentData == null) {
			new TalentLoadTask((Activity) activity, true).execute(new Void[] {});
		}
	}

	private class TalentLoadTask extends LoadingTask<Void, Void, StrategyResponse> {
		private String response=null;
		public TalentLoadTask(Activity activity, boolean flag) {
			// The cancel listener is built around this fragment, while the skill page's task
			// passes null.
			super(activity, new TalentRuneCancelListener(
					StratTalentAndRuneFragment.this), true, true, flag);
		}

		@Override
		protected StrategyResponse doInBackground(Void... params) {
			return fetchInBackground(params);
		}

		@Override
		protected void onPostExecute(StrategyResponse result) {
			handleResult(result);
		}

		/**
		 * Exceptions from the request or the parsing are printed and turned into a null result,
		 * which sends handleResult to the saved-data fallback.
		 */
		protected StrategyResponse fetchInBackground(Void... params) {
			StrategyResponse response = null;
			try {
				this.response = new ApiClient()
						.getStrategyTalentRune(getArguments().getString(
								stratIdKey));
				response = JsonUtils.fromJson(this.response,
						StrategyResponse.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		protected void handleResult(StrategyResponse result) {
			if (result != null) {
				dataLoaded = true;
				talentData = result;
				showTalentData(result);
				// Only the raw text of a successful fetch is saved. A failed save prints its
				// SQLException and leaves the page and the kept data unchanged.
				if (this.response !=null) {

					try {
						new CollectStratDetailStore(activity, new DatabaseHelper(
								activity)).setTalent(getArguments().getString(stratIdKey),
								this.response);
					} catch (SQLException e) {
						e.printStackTrace();
					}				}
			}else{
				// The fallback only runs for strategy ids present in the application's stringSet.
				// Otherwise nothing is drawn and result stays null.
				if (LOLApplication.stringSet.contains(getArguments()
						.getString(stratIdKey))) {
					CollectStratDetailStore store=new CollectStratDetailStore(activity,
							new DatabaseHelper(activity));
					CollectStratDetailBean stratDetail=store.findByStrategyId(getArguments().getString(stratIdKey));
					if (stratDetail!=null&&stratDetail.getDetail_talent()!=null) {
						// Unlike the skill page, the fallback also copies the saved JSON into
						// this.response. Like it, it sets neither talentData nor dataLoaded, so a
						// later loadDataIfNeeded fetches again.
						this.response=stratDetail.getDetail_talent();
						StrategyResponse response = JsonUtils.fromJson(
								this.response,
								StrategyResponse.class);
						showTalentData(response);
						result = response;
					}
				}
			}
			// Hands the final result, whether from the network or from saved data, to
			// LoadingTask's onPostExecute, which this override would otherwise skip.
			super.onPostExecute(result);
		}

	}

}
