/*
 * Shows one hero's detail screen from the extras it was started with: a summary header, three tabs
 * (strategy, info, comments) over a view pager, and a button that follows or unfollows the hero.
 * Followed state is read from LOLApplication.stringCache, keyed by the hero id after stripSuffix.
 * FavoriteTask and UnfavoriteTask call SelectedHeroManager off the UI thread, then update that
 * cache, the button label and resultIntent. resultIntent starts with "modified" false and turns
 * true after a successful change. It is returned with result code 100 when the screen is left
 * through the back button, or through the back key while the network is connected.
 */
package com.tortatix.lolbigfoot.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.tortatix.lolbigfoot.R;
import com.tortatix.lolbigfoot.adapter.HeroStratPagerAdapter;
import com.tortatix.lolbigfoot.app.LOLApplication;
import com.tortatix.lolbigfoot.common.ImageHelper;
import com.tortatix.lolbigfoot.common.ToastUtil;
import com.tortatix.lolbigfoot.network.LoadingTask;
import com.tortatix.lolbigfoot.storage.DatabaseHelper;
import com.tortatix.lolbigfoot.storage.hero.SelectedHeroManager;
import com.tortatix.lolbigfoot.util.LoginFragmentListener;
import com.tortatix.lolbigfoot.widget.MyViewPager;
import com.tortatix.sdk_178.Platform178;
import com.tortatix.sdk_178.bean.Account;

import java.util.ArrayList;
import java.util.List;

public class HeroStratActivity extends FragmentActivity {
	private Context context;

	/**
	 * Text color for the selected tab; colorGray below is for unselected tabs.
	 */
	private int colorGreen;
	private int colorGray;

	private RelativeLayout backLayout;
	private RelativeLayout summaryLayout;
	private TextView collectButton;

	private TextView heroNickname;
	private TextView heroNameView;
	private TextView heroPointView;
	private TextView heroGoldView;
	private TextView heroTagsView;

	private ImageView heroImage;

	private TextView stratTab;
	private TextView infoTab;
	private TextView commentTab;
	/**
	 * The tab drawn as selected. Each tab click swaps styles between this view and the tapped one,
	 * so it must always point at one of the three tabs.
	 */
	private TextView currentTab;

	private MyViewPager viewPager;
	/**
	 * Order matters: index 0 strategy, 1 info, 2 comments, matching the setCurrentItem calls in
	 * TabClickListener.
	 */
	List<Fragment> fragments = new ArrayList<Fragment>();

	/**
	 * Returned to the caller with result code 100; its "modified" extra tells whether the followed
	 * list changed here.
	 */
	private Intent resultIntent;

	private String heroId;
	private String heroName;
	private String heroPoint;
	private String heroGold;
	private String heroTags;
	private String heroAvatar;
	private String token;

	private SelectedHeroManager favoriteDao;

	private Platform178.OnLoginListener loginCallback;

	DialogInterface.OnCancelListener  cancelListener = new HeroStratActivityCancelListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hero_strat);

		Intent intent = getIntent();
		heroId = intent.getStringExtra("hero_id");
		heroName = intent.getStringExtra("hero_name");
		heroPoint = intent.getStringExtra("hero_point");
		heroGold = intent.getStringExtra("hero_gold");
		heroTags = intent.getStringExtra("hero_tags");
		heroAvatar = intent.getStringExtra("hero_avator");
		token = intent.getStringExtra("token32");
		colorGreen = getResources().getColor(R.color.color_green);
		colorGray = getResources().getColor(R.color.strat_summary);

		// favoriteDao is only used by the favorite tasks, which can run only after setupViews has
		// attached the click listener.
		DatabaseHelper helper = new DatabaseHelper(this);
		favoriteDao = new SelectedHeroManager(this, helper);
		// setupViews reads heroId and the other extras, so they must be assigned first.
		setupViews(this);

		// Starts as unmodified; only a successful follow or unfollow sets "modified" to true.
		resultIntent = new Intent();
		resultIntent.putExtra("modified", false);

	}

	/**
	 * Binds the header to the extras, sets the follow button label from the cache and routes every
	 * click through one TabClickListener. It also builds the three pager fragments.
	 */
	public void setupViews(Context ctx) {
		context = ctx;
		
		loginCallback = new LoginFragmentListener(context);
		
		backLayout = (RelativeLayout) findViewById(R.id.btn_back);
		summaryLayout = (RelativeLayout) findViewById(R.id.summary_layout);
		collectButton = (TextView) findViewById(R.id.collectBtn);
		// Reads only the local cache; no network call decides the initial label.
		if (isFavorite(heroId)) {
			collectButton.setText(R.string.cancel);
		} else {
			collectButton.setText(R.string.collect);
		}
		
		heroNickname = (TextView) findViewById(R.id.hero_nickname);
		heroNickname.setText(heroName);
		heroNameView = (TextView) findViewById(R.id.hero_name);
		heroNameView.setText(heroName);
		heroPointView = (TextView) findViewById(R.id.hero_point);
		heroPointView.setText(heroPoint);
		heroGoldView = (TextView) findViewById(R.id.hero_gold);
		heroGoldView.setText(heroGold);
		heroTagsView = (TextView) findViewById(R.id.hero_tags);
		heroTagsView.setText(heroTags);
		heroImage = (ImageView) findViewById(R.id.heroImg);
		ImageHelper.displayImage(heroAvatar, heroImage, context);
		
		stratTab = (TextView)findViewById(R.id.hero_strat);
		infoTab = (TextView)findViewById(R.id.hero_info);
		commentTab = (TextView)findViewById(R.id.hero_comment);
		// The strategy tab starts selected, matching pager page 0.
		currentTab = stratTab;

		TabClickListener tabClickListener = new TabClickListener();
		backLayout.setOnClickListener(tabClickListener);
		summaryLayout.setOnClickListener(tabClickListener);
		collectButton.setOnClickListener(tabClickListener);

		stratTab.setOnClickListener(tabClickListener);
		infoTab.setOnClickListener(tabClickListener);
		commentTab.setOnClickListener(tabClickListener);

		viewPager = (MyViewPager) findViewById(R.id.hero_strat_ViewPager);
		fragments.add(HeroStratFragment.newInstance(heroId, heroName, heroAvatar));
		fragments.add(HeroInfoFragment.newInstance(heroId));
		// The comment page gets "0" as its first argument, plus the token from the extras.
		fragments.add(HeroCommentFragment.newInstance("0", token));

		viewPager.setAdapter(new HeroStratPagerAdapter(getSupportFragmentManager(), fragments));
		// With three pages, a limit of 2 keeps both other pages alive from any page, so switching
		// tabs does not recreate fragments.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setOnPageChangeListener(new HeroStratPageChangeListener(this));

	}
	
	/**
	 * Returns the pager's current page, 0 to 2 in the order of fragments.
	 */
	public int currentPageIndex(){
		return viewPager.getCurrentItem();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The result is set only when the network is connected; offline, the caller gets the
		// default result. The key event is still passed to super after finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (LOLApplication.isNetworkConnected(context)) {
				setResult(100, resultIntent);
			}
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	class TabClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Dispatches on view id. The back button always returns resultIntent, unlike the back
			// key.
			switch (v.getId()) {
			case R.id.btn_back:
				setResult(100, resultIntent);
				finish();
				break;

			case R.id.collectBtn:
				if (LOLApplication.isNetworkConnected(context)) {
					// A hero not yet followed needs a logged-in account. When the login type is 0,
					// login is started with loginCallback and no task runs on this tap.
					if (!isFavorite(heroId)) {
						// login type 0 means no user is logged in
						if (Platform178.getInstance().getLoginType(context) == 0) {
							Platform178.getInstance().login(context, loginCallback, false);
						}else{
							FavoriteTask favoriteTask = new FavoriteTask(HeroStratActivity.this, true);
							favoriteTask.execute(new String[] { heroId });
						}
					} else {
						// Unfollowing does not check login here; removeFavorite returns false
						// itself when logged out.
						UnfavoriteTask unfavoriteTask = new UnfavoriteTask(HeroStratActivity.this, true);
						unfavoriteTask.execute(new String[] { heroId });
					}
				} else {
					Toast.makeText(context, "请检查网络设置", Toast.LENGTH_SHORT).show();
				}

				break;

			case R.id.summary_layout:
				hideSummary();
				break;

			case R.id.hero_strat:
				// Example: tapping info while strategy is current turns info green and checked,
				// grays strategy, sets currentTab to info and moves the pager to page 1. Tapping
				// the tab already current does nothing.
				if (currentTab != stratTab) {
					stratTab.setTextColor(colorGreen);
					stratTab.setBackgroundResource(R.drawable.pager_check);
					currentTab.setTextColor(colorGray);
					currentTab.setBackgroundResource(R.drawable.pager_uncheck);
					currentTab = stratTab;
					viewPager.setCurrentItem(0);
				}

				break;

			case R.id.hero_info:
				if (currentTab != infoTab) {
					infoTab.setTextColor(colorGreen);
					infoTab.setBackgroundResource(R.drawable.pager_check);
					currentTab.setTextColor(colorGray);
					currentTab.setBackgroundResource(R.drawable.pager_uncheck);
					currentTab = infoTab;
					viewPager.setCurrentItem(1);
				}

				break;

			case R.id.hero_comment:
				if (currentTab != commentTab) {
					commentTab.setTextColor(colorGreen);
					commentTab.setBackgroundResource(R.drawable.pager_check);
					currentTab.setTextColor(colorGray);
					currentTab.setBackgroundResource(R.drawable.pager_uncheck);
					currentTab = commentTab;
					viewPager.setCurrentItem(2);
				}
				break;

			default:
				break;
			}
		}
	}

	public void hideSummary() {
		// isShown() also needs the parents to be visible, so the visibility change is skipped
		// whenever the layout is not actually on screen.
		if (summaryLayout.isShown()) {
			summaryLayout.setVisibility(View.GONE);
		}
	}

	public void showSummary() {
		if (!summaryLayout.isShown()) {
			summaryLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * True when the cache holds the stripped id, e.g. the id after stripSuffix; a raw id with its
	 * suffix is never looked up directly.
	 */
	private boolean isFavorite(String id) {
		return LOLApplication.stringCache.containsKey(LOLApplication.stripSuffix(id));
	}

	public boolean isSummaryShown() {
		return summaryLayout.isShown();
	}

	/**
	 * Removes the hero from the followed list in the background; the result arrives as a Boolean.
	 */
	class UnfavoriteTask extends LoadingTask {

		@Override
        protected Object doInBackground(Object[] params) {
	        return removeFavorite((String[])params);
        }

		@Override
        protected void onPostExecute(Object obj) {
			handleUnfavoriteResult((Boolean)obj);
        }

		public UnfavoriteTask(Activity activity, boolean isShowNew) {
			super(activity,cancelListener, true, true, isShowNew);
		}

		/**
		 * Returns false when no user is logged in or when any exception is thrown; otherwise it
		 * returns what deleteHeroes returns. It uses the heroId field, not params.
		 */
		protected Boolean removeFavorite(String...params) {
			boolean result = false;
			try {
				if(Platform178.getInstance().getLoginType(context) == 0){
					result = false;
				}else{
					String uid = String.valueOf(Platform178.getInstance().getAccount(context).getUserId());
					String token = Platform178.getInstance().getAccount(context).getToken();
					result = favoriteDao.deleteHeroes(uid, LOLApplication.stripSuffix(heroId), token);	
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return result;
		}

		protected void handleUnfavoriteResult(Boolean result) {
			// LoadingTask's own post-execute handling runs before the UI is updated.
			super.onPostExecute(result);

			if (result) {
				resultIntent.putExtra("modified", true);
				// Keeps the cache in step with the server so isFavorite and the label agree on the
				// next tap.
				LOLApplication.stringCache.remove(LOLApplication.stripSuffix(heroId));
				collectButton.setText(R.string.collect);
				Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Adds the hero to the followed list in the background; the result is the server's code
	 * string.
	 */
	class FavoriteTask extends LoadingTask {

		private String errorMessage = null;

		@Override
        protected Object doInBackground(Object[] params) {
	        return addFavorite((String[])params);
        }

		@Override
        protected void onPostExecute(Object obj) {
			handleFavoriteResult((String)obj);
        }

		public FavoriteTask(Activity activity, boolean isShowNew) {
			super(activity,cancelListener, true, true, isShowNew);
		}

		/**
		 * Returns "" when no user is logged in or on an exception, in which case the exception
		 * message is kept in errorMessage. Unlike removeFavorite, it takes the hero id from
		 * params[0].
		 */
		protected String addFavorite(String... params) {
			String data = "";
			try {
				if(Platform178.getInstance().getLoginType(context) != 0){
					Account loginInfo = Platform178.getInstance().getAccount(context);
					String uid = String.valueOf(loginInfo.getUserId());
					String nick = loginInfo.getNick();
					String userName = loginInfo.getUserName();
					String avator = loginInfo.getAvatar();
					String heroId = params[0];
					String loginToken = Platform178.getInstance().getAccount(context).getToken();
		
					data = favoriteDao.addHeroesForCode(uid, nick, userName, avator, LOLApplication.stripSuffix(heroId),
					        loginToken);
				}
				
				
			} catch (Exception e) {
				errorMessage = e.getMessage();
				e.printStackTrace();
			}
			return data;
		}

		protected void handleFavoriteResult(String data) {
			super.onPostExecute(data);
			// "0" means followed now. "1005" is treated as already followed: the cache and button
			// are updated, but "modified" stays unchanged. Any other value, including "", shows a
			// failure toast.
			if (TextUtils.equals(data,"0")) {
				resultIntent.putExtra("modified", true);
				Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
				LOLApplication.stringCache.put(LOLApplication.stripSuffix(heroId), heroName);
				collectButton.setText(R.string.cancel);
			} else if(TextUtils.equals(data, "1005")){
				ToastUtil.show(context, "该英雄已关注");
				LOLApplication.stringCache.put(LOLApplication.stripSuffix(heroId), heroName);
				collectButton.setText(R.string.cancel);
			} else {
				Toast.makeText(context, "关注失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

    @Override
    public void onResume() {
        super.onResume();
        // The analytics agent's resume and pause calls are made in pairs, one each from onResume
        // and onPause.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
