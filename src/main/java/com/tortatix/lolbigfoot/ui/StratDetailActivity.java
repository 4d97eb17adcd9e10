/*
 * Shows one strategy's header (hero, author, date, likes, summary) from a HeroStratBean passed in
 * the intent, and hosts four pages in a ViewPager that tab text views switch between. onCreate
 * injects the views, reads the extras and calls init, which wires the listeners and builds the
 * pager. On the first visit it also shows a one-time tip dialog. A drop-down popup offers collect
 * or uncollect, handled by async tasks, and share, which opens a bottom dialog whose buttons reach
 * the shareTo methods through helper listener classes. Collected state everywhere comes from
 * LOLApplication.stringSet, keyed by strategy id.
 */
package com.tortatix.lolbigfoot.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.loopj.android.http.AsyncHttpClient;
import com.umeng.analytics.MobclickAgent;
import com.tortatix.lolbigfoot.R;
import com.tortatix.lolbigfoot.adapter.HeroStratPagerAdapter;
import com.tortatix.lolbigfoot.app.LOLApplication;
import com.tortatix.lolbigfoot.common.ImageHelper;
import com.tortatix.lolbigfoot.common.JsonUtils;
import com.tortatix.lolbigfoot.common.StreamUtils;
import com.tortatix.lolbigfoot.common.ToastUtil;
import com.tortatix.lolbigfoot.network.ApiClient;
import com.tortatix.lolbigfoot.network.AsyncTaskForUserLogin;
import com.tortatix.lolbigfoot.network.LoadingDialog;
import com.tortatix.lolbigfoot.storage.DatabaseHelper;
import com.tortatix.lolbigfoot.storage.PreferencesUtil;
import com.tortatix.lolbigfoot.storage.model.BaseResponse;
import com.tortatix.lolbigfoot.storage.bean.HeroStratBean;
import com.tortatix.lolbigfoot.storage.hero.CollectStratStore;
import com.tortatix.lolbigfoot.storage.hero.HeroStratStore;
import com.tortatix.lolbigfoot.util.ViewInject;
import com.tortatix.lolbigfoot.util.ViewInjector;
import com.tortatix.lolbigfoot.widget.MyViewPager;
import com.tortatix.sdk_178.Platform178;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpException;

/**
 * The activity never calls setContentView itself. onCreate relies on ViewInjector.inject for this
 * layout and for every annotated field below, so none of these fields can be used before that
 * call.
 */
@ViewInject(value = R.layout.strat_detail)
public class StratDetailActivity extends FragmentActivity implements View.OnClickListener {
	@ViewInject(value = R.id.bt_add_popup)
	private ImageView addButton;

	@ViewInject(value = R.id.hero_name)
	private TextView heroNameText;

	@ViewInject(value = R.id.heroImg)
	private ImageView heroImage;

	@ViewInject(value = R.id.strat_session)
	private TextView sessionText;

	@ViewInject(value = R.id.strat_recommend)
	private TextView recommendText;

	@ViewInject(value = R.id.strat_video)
	private ImageView videoImage;

	@ViewInject(value = R.id.strat_name)
	private TextView stratNameText;

	@ViewInject(value = R.id.strat_author)
	private TextView authorText;

	@ViewInject(value = R.id.strat_date)
	private TextView dateText;

	@ViewInject(value = R.id.strat_likenum)
	TextView likeCountText;

	@ViewInject(value = R.id.strat_summary)
	private TextView summaryText;

	@ViewInject(value = R.id.strat_skillequip)
	private TextView skillEquipTab;

	@ViewInject(value = R.id.strat_talentrune)
	private TextView talentRuneTab;

	@ViewInject(value = R.id.strat_content)
	private TextView contentTab;

	@ViewInject(value = R.id.strat_comment)
	private TextView commentTab;

	@ViewInject(value = R.id.summary_layout)
	private LinearLayout summaryContainer;

	@ViewInject(value = R.id.btn_back)
	private RelativeLayout backButton;

	@ViewInject(value = R.id.img_like)
	private ImageView likeButton;

	/**
	 * Not injected. init looks it up by id after injection.
	 */
	private ViewPager pager;
	PopupWindow addPopup;
	private int selectedColor;
	private int unselectedColor;
	private String heroId;
	/**
	 * Starts as skillEquipTab to match page 0. selectTab keeps it in step with the pager.
	 */
	private TextView currentTab;
	private String heroName;
	private String avatarUrl;
	String strategyId;
	TextView shareButton;
	TextView collectButton;
	Dialog shareDialog;
	/**
	 * Set to true in onCreate when stringSet holds strategyId. Nothing here resets it.
	 */
	private boolean collected;
	CollectStratStore collectDao;
	/**
	 * Receives TIP 100 ms after the first-visit dialog is shown.
	 */
	private Handler tipHandler = new StratDetailPopupHandler(this);
	private static final int TIP = 0;
	public boolean isCollected() {
		return collected;
	}

	public int getPageIndex() {
		return pager.getCurrentItem();
	}

	Handler handler = new StratDetailMessageHandler(this);
	PlatformActionListener shareListener = new SharePlatformActionListener(this);
	Context context;
	HeroStratBean strat;
	PreferencesUtil storage;
	LoadingDialog loadingDialog;
	boolean likeRunning = false;
	private final int timeoutMillis = 60*1000;
	/**
	 * The order of the pages fixes the indexes used by onClick: 0 skill and equipment, 1 talent
	 * and rune, 2 content, 3 comments.
	 */
	List<Fragment> fragments = new ArrayList<Fragment>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before the content view is set, which happens inside
		// ViewInjector.inject on the next line.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		ViewInjector.inject(this, this);
		likeRunning = false;
		Intent intent = getIntent();
		heroId = intent.getStringExtra("hero_id");
		// The bean must be present, because the header fields are read from it directly.
		strat = (HeroStratBean) intent.getSerializableExtra("HeroStratBean");
		heroName = strat.hero_name;
		avatarUrl = strat.hero_avator;
		strategyId = strat.strategy_id;
		
		if(LOLApplication.stringSet.contains(strategyId)){
			collected = true;
		}
		
		selectedColor = getResources()
				.getColor(R.color.color_green);
		unselectedColor = getResources().getColor(
				R.color.strat_summary);
		init(this);
		
		// Any stored value other than "NO" counts as a first visit. The flag is written before the
		// dialog is shown, so the tip appears only once per install.
		if(!TextUtils.equals("NO", PreferencesUtil
				.getInstance(this).getFirstComeDetail())){
			PreferencesUtil.getInstance(this).setFirstComeDetail("NO");
			

			View contentView = LayoutInflater.from(this).inflate(
					R.layout.flow_layout, null);
			
			
			Dialog popupDialog = new Dialog(this,R.style.MyDialogStyleMiddle);
			popupDialog.setContentView(contentView);
			
			popupDialog.setCanceledOnTouchOutside(true);
			popupDialog.setCancelable(true);
			DisplayMetrics metrics = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay().getMetrics(metrics);


			WindowManager.LayoutParams lp = popupDialog.getWindow().getAttributes();
			// Sizing the window to the full screen makes the tip cover the whole display.
			lp.width = metrics.widthPixels;
			lp.height = metrics.heightPixels;
			lp.gravity = Gravity.CENTER;
			lp.alpha = 1.0f;

			popupDialog.getWindow().setAttributes(lp);
			popupDialog.show();
			
			TextView message = (TextView) contentView.findViewById(R.id.message);
			// Tapping the message dismisses the tip dialog.
			message.setOnClickListener(new DialogDismissClickListener(this,popupDialog));
			tipHandler.sendEmptyMessageDelayed(TIP, 100L);
		}
		
		// Strategies opened from the network ("activityfrom" equal to "net") are saved locally.
		// This must follow init, because saveStrat uses the context field that init sets.
		if(TextUtils.equals(intent.getStringExtra("activityfrom"), "net")){
			saveStrat(strat);
		}
	}
	
	
	private void saveStrat(HeroStratBean strat){
		HeroStratStore dao = new HeroStratStore(context,new DatabaseHelper(context));
		dao.save(strat);
	}
	
	

	/**
	 * initPopupWindow can run before context is assigned because it only needs strategyId, which
	 * onCreate has already set. ShareSDK, the collect store and the preferences all use the
	 * context assigned just after.
	 */
	public void init(Context context) {

		initPopupWindow();
		this.context = context;

		ShareSDK.initSDK(this.context);

		collectDao = new CollectStratStore(context,
				new DatabaseHelper(context));

		storage = PreferencesUtil.getInstance(context);

		likeButton.setOnClickListener(new StratLikeClickListener(this));
		heroNameText.setText(heroName);
		stratNameText.setText(strat.strategy_name);
		ImageHelper.load(avatarUrl, heroImage,context);
		authorText.setText(strat.author);
		// The timestamp string is parsed as a long, so a non-numeric value throws
		// NumberFormatException here.
		dateText.setText(StreamUtils.formatDate(Long.parseLong(strat.timestamp)));
		sessionText.setText(strat.s_id);
		likeCountText.setText(strat.like_number);
		summaryText.setText(strat.strategy_abstract);
		backButton.setOnClickListener(this);
		skillEquipTab.setOnClickListener(this);
		talentRuneTab.setOnClickListener(this);
		contentTab.setOnClickListener(this);
		commentTab.setOnClickListener(this);
		addButton.setOnClickListener(this);
		currentTab = skillEquipTab;

		pager = (MyViewPager) findViewById(R.id.hero_strat_ViewPager);
		fragments.add(StratSkillAndEquipFragment
				.newInstance(heroId,strategyId));
		fragments.add(StratTalentAndRuneFragment
				.newInstance(strategyId));
		fragments.add(StratContentFragment
				.newInstance(strategyId));
		fragments.add(HeroCommentFragment
				.newInstance("1", strat.token32));
		pager.setAdapter(new HeroStratPagerAdapter(
				getSupportFragmentManager(), fragments));
		// With four pages the limit is 3, which keeps every page alive. Switching tabs then never
		// recreates a fragment or discards what it has loaded.
		pager.setOffscreenPageLimit(fragments.size() - 1);
		pager.setOnPageChangeListener(new StratDetailPageChangeListener(this));
		
	}

	private void initPopupWindow() {
		View popupwindow_view = getLayoutInflater().inflate(
				R.layout.popu_window_add,null);

		addPopup = new PopupWindow(popupwindow_view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);

		if (addPopup.isShowing())
			addPopup.dismiss();

		addPopup.setTouchable(true);
		addPopup.setOutsideTouchable(true);
		addPopup.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));

		shareButton = (TextView) popupwindow_view
				.findViewById(R.id.tv_share);
		collectButton = (TextView) popupwindow_view
				.findViewById(R.id.tv_collect);
		// onClick chooses between collect and uncollect by reading this label, so the label must
		// match stringSet.
		setCollectLabel(collectButton);
		shareButton.setOnClickListener(this);
		collectButton.setOnClickListener(this);
	}
	
	private void setCollectLabel(TextView view){
		// Shows "取消" when the strategy is in stringSet and "收藏" otherwise.
		view.setText((LOLApplication.stringSet.contains(strategyId))? "取消" : "收藏");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_collect:
			
			// Any trimmed label other than "收藏" starts the uncollect task.
			if(!collectButton.getText().toString().trim().equals("收藏")){
				new UncollectStrategyTask(this,context).execute(new Void[0]);
			}else{
				
				new CollectStrategyTask(this,context).execute(new Void[0]);
			}
			break;

		case R.id.tv_share:
			showShareMenu();
			break;
		case R.id.bt_add_popup:
			// The popup drops below the anchor, shifted 60 dp to the left after conversion to
			// pixels.
			addPopup.showAsDropDown(v,DisplayUtils.dpToPx(context, -60), 0);
			break;
		case R.id.strat_skillequip:
			selectTab(skillEquipTab, 0);
			break;
		case R.id.strat_talentrune:
			selectTab(talentRuneTab, 1);
			break;
		case R.id.strat_content:
			selectTab(contentTab, 2);
			break;
		case R.id.strat_comment:
			selectTab(commentTab, 3);
			break;
		default:
			break;
		}
	}

	/**
	 * Tapping the current tab does nothing. Otherwise the highlight moves from the old tab to the
	 * new one and the pager jumps to index.
	 */
	private void selectTab(TextView tab, int index) {
		if (currentTab != tab) {
			tab .setTextColor(selectedColor);
			tab.setBackgroundResource(R.drawable.pager_check);
			currentTab.setTextColor(unselectedColor);
			currentTab.setBackgroundResource(R.drawable.pager_uncheck);
			currentTab = tab;
			pager.setCurrentItem(index);
		}
	}

	public void hideSummary() {

		// isShown is false when an ancestor is hidden or the view is detached, so a hidden parent
		// leaves the container's own visibility untouched.
		if (summaryContainer.isShown()){

			summaryContainer.setVisibility(View.GONE);
		}

	}

	public void showSummary() {
		if (!summaryContainer.isShown())

			summaryContainer.setVisibility(View.VISIBLE);
	}

	public boolean isSummaryShown() {
		return summaryContainer.isShown();
	}
	/**
	 * Collects the name of every installed package and checks membership. It returns false when
	 * the package manager returns null.
	 */
	public boolean isAppInstalled(Context context, String packageName) {
		final PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		List<String> pName = new ArrayList<String>();
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String name = pinfo.get(i).packageName;
				pName.add(name);
			}
		}
		return pName.contains(packageName);
	}

	public void showShareMenu() {
		// Created once and reused. onResume dismisses it when the activity returns to the
		// foreground.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog((Activity) context,
					"加载中...");
		}

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupWindowView = inflater.inflate(
				R.layout.popmenu_share, null,
				false);

		Button friendButton = (Button) popupWindowView
				.findViewById(R.id.btn_friend);
		Button sinaButton = (Button) popupWindowView.findViewById(R.id.btn_sina);
		Button qZoneButton = (Button) popupWindowView
				.findViewById(R.id.btn_qqzone);
		Button weixinButton = (Button) popupWindowView
				.findViewById(R.id.btn_weixin);
		Button cancelButton = (Button) popupWindowView
				.findViewById(R.id.btn_cancel);
		sinaButton.setOnClickListener(new StratDetailShareOptionListener(this));
		friendButton.setOnClickListener(new WeChatMomentsClickListener(this));
		weixinButton.setOnClickListener(new WeChatShareClickListener(this));
		qZoneButton.setOnClickListener(new StratDetailOptionClickListener(this));
		cancelButton.setOnClickListener(new PopupDismissClickListener(this));

		// A full-width dialog anchored to the bottom of the screen, dismissible by a tap outside
		// or the back key.
		shareDialog = new Dialog(this,R.style.MyDialogStyleBottom);
		shareDialog.setContentView(popupWindowView);


		shareDialog.setCanceledOnTouchOutside(true);
		shareDialog.setCancelable(true);
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);


		WindowManager.LayoutParams lp = shareDialog.getWindow().getAttributes();
		lp.width = metrics.widthPixels;
		lp.gravity = Gravity.BOTTOM;
		lp.alpha = 1.0f;

		shareDialog.getWindow().setAttributes(lp);
		shareDialog.show();
	}

	final void shareToSina() {
		Log.e("shareLOL",
				"enter shareToSina!!!!!!!!!!!");
		String imageUrl = avatarUrl;
		// Downloads the hero avatar asynchronously. WeiboShareResponseHandler receives the result,
		// so this method returns before anything is shared.
		new AsyncHttpClient().get(imageUrl, new WeiboShareResponseHandler(this));

	}

	final void shareToWechatMoments() {
		Platform wm = ShareSDK.getPlatform(this,
				WechatMoments.NAME);
		// Name and link are joined with no separator. For example, name "A" and link "L" give "AL"
		// followed by the fixed suffix.
		String content = strat.strategy_name + strat.strategy_link
				+ "（分享自LOL英雄酒馆）";
		String imageUrl = avatarUrl;
		WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
		sp.setShareType(4);
		sp.setTitle(strat.strategy_name);
		sp.setText(content);
		sp.setImageUrl(imageUrl);
		sp.setUrl(strat.strategy_link);
		wm.setPlatformActionListener(shareListener);
		wm.share(sp);

	}

	final void shareToWechat() {
		Platform wx = ShareSDK.getPlatform(this, Wechat.NAME);

		String content = strat.strategy_name + strat.strategy_link
				+ "（分享自LOL英雄酒馆）";
		String imageUrl = avatarUrl;
		Wechat.ShareParams sp = new Wechat.ShareParams();
		sp.setShareType(4);
		sp.setTitle(strat.strategy_name);
		sp.setText(content);

		sp.setImageUrl(imageUrl);
		sp.setUrl(strat.strategy_link);
		wx.setPlatformActionListener(shareListener);
		wx.share(sp);

	}

	final void shareToQZone() {

		// QZone takes a title URL and site fields instead of the share type used for the WeChat
		// platforms.
		Platform qZone = ShareSDK.getPlatform(this,
				QZone.NAME);
		String content = strat.strategy_name + strat.strategy_link
				+ "（分享自LOL英雄酒馆）";

		String imageUrl = avatarUrl;
		QZone.ShareParams sp = new QZone.ShareParams();

		sp.setTitle(strat.strategy_name);
		sp.setTitleUrl(strat.strategy_link);
		sp.setText(content);
		sp.setImageUrl(imageUrl);
		sp.setSite("LOL英雄酒馆");
		sp.setSiteUrl("http://lolbar.example");

		qZone.setPlatformActionListener(shareListener);
		qZone.share(sp);

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Closes a loading dialog that is still showing when the user comes back to the activity.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Requests a reward after a share. It sends the account's user id, the fixed value "2" and the
	 * account token from Platform178 through signIn.
	 */
	class ShareRewardTask extends AsyncTaskForUserLogin {

		public ShareRewardTask(Context context) {
			super(context);
		}

		@Override
		protected void onPreExecute() {

			// An empty user id string cancels the task before doInBackground, so fetchData never
			// runs for a user who is not signed in.
			if (TextUtils.equals(
					LOLApplication.getUserIdString(StratDetailActivity.this.context), "")) {
				cancel(true);
			} else {
				// Login is marked as not required before the base class prepares the task.
				setLoginRequired(false);
				super.onPreExecute();
			}

		}

		@Override
		protected BaseResponse fetchData(Void... params) {
			// An HTTP or IO failure leaves the response null.
			BaseResponse response = null;

			try {

				ApiClient apiClient = new ApiClient();
				String json = apiClient.signIn(
						String.valueOf(Platform178.getInstance()
								.getAccount(StratDetailActivity.this.context).getUserId()),
						"2",
						Platform178.getInstance().getAccount(StratDetailActivity.this.context)
								.getToken());
				response = JsonUtils.parse(json,
						BaseResponse.class);

			} catch (HttpException e) {

				e.printStackTrace();
			} catch (IOException e) {

				e.printStackTrace();
			}
			return response;
		}

		@Override
		public void onNetworkError() {

			ToastUtil.show(StratDetailActivity.this.context, "请检查网络设置");
		}

		@Override
		public void onFailure(BaseResponse response) {

			// Shows the message carried in the failed response.
			ToastUtil.show(StratDetailActivity.this.context, response.getMsg().toString());
		}

		@Override
		public void onSuccess(BaseResponse response) {

			ToastUtil.show(StratDetailActivity.this.context, "分享成功获取积分");

		}

	}

}
