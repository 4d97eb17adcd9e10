/*
 * Exercises the strategy detail screen and the collected-strategies list as a user would. It
 * covers the three tabs and their tip screens, likes with a one-minute limit, collecting and
 * uncollecting, stored copies shown offline, sharing, paging of collects and clearing them. Every
 * test starts and ends with TestSupport.reset, and each tap or opened screen is followed by
 * TestSupport.settle(WAIT) so requests finish before checks. Helpers read state back through the
 * app's own stores (HeroStratStore, CollectStratStore, CollectStratDetailStore) to check both the
 * server side and the local database. The network is switched off through the ConnectivityManager
 * shadow, and the server is made unreachable with TestSupport.serverReachable.
 */
package com.tortatix.lolbigfoot.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortatix.lolbigfoot.R;
import com.tortatix.lolbigfoot.TestSupport;
import com.tortatix.lolbigfoot.app.LOLApplication;
import com.tortatix.lolbigfoot.network.ApiClient;
import com.tortatix.lolbigfoot.storage.DatabaseHelper;
import com.tortatix.lolbigfoot.storage.PreferencesUtil;
import com.tortatix.lolbigfoot.storage.bean.HeroStratBean;
import com.tortatix.lolbigfoot.storage.hero.CollectStratDetailStore;
import com.tortatix.lolbigfoot.storage.hero.CollectStratStore;
import com.tortatix.lolbigfoot.storage.hero.HeroStratStore;
import com.tortatix.lolbigfoot.widget.EquipsLayout;
import com.tortatix.lolbigfoot.widget.RuneLayout;
import com.tortatix.sdk_178.Platform178;
import com.tortatix.sdk_178.bean.Account;
import com.tortatix.sdk_178.ui.login.ActivityStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs of the strategy detail screen and of the collected strategies (issue 8), run as a user does against
 * the stand-in server. Likes go to strategy 29 only (hero 17), which no other test class uses.
 */
@RunWith(RobolectricTestRunner.class)
public class StratDetailTest {

	/**
	 * Milliseconds each settle waits after a tap or an opened screen.
	 */
	private static final long WAIT = 1000;
	/**
	 * Eleven strategy ids, one more than the ten rows of a first page, so a second page exists.
	 */
	private static final String[] ELEVEN = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11" };
	private Context app;
	/**
	 * Set by signIn. Stays null in tests that remain logged out.
	 */
	private Account user;

	@Before
	public void setUp() {
		TestSupport.server();
		app = RuntimeEnvironment.getApplication();
		// no account, like time or stored setting left by an earlier test
		TestSupport.reset(app);
	}

	@After
	public void backOnline() {
		TestSupport.reset(app);
	}

	/** Sets the device's network (null: none) and returns the one it had. */
	private NetworkInfo network(NetworkInfo info) {
		// Installs info as the active network through the shadow; null makes the app see no
		// connection. Callers keep the returned value to restore it later.
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo old = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(info);
		return old;
	}

	private void signIn() {
		user = TestSupport.signIn(app);
	}

	/** A strategy row of the hero page, as HeroStratItemClickListener hands it on. */
	private HeroStratBean strat(String heroId, String id) throws Exception {
		// Scans the strategies the store returns for the hero, passing the second argument empty.
		// An unknown id fails the test with that id as the message.
		for (HeroStratBean s : new HeroStratStore(app, new DatabaseHelper(app)).fetchStrategy(heroId, "").strategies) {
			if (s.strategy_id.equals(id)) {
				s.hero_id = heroId;
				return s;
			}
		}
		throw new AssertionError(id);
	}

	private static StratDetailActivity open(Intent in) {
		// Settles after setup because the detail loads its first tab in the background.
		StratDetailActivity a = Robolectric.buildActivity(StratDetailActivity.class, in).setup().get();
		TestSupport.settle(WAIT);
		return a;
	}

	/** Opens the detail from the hero page (extra activityfrom="net"). */
	private StratDetailActivity open(String heroId, String id) throws Exception {
		return open(new Intent(app, StratDetailActivity.class).putExtra("HeroStratBean", strat(heroId, id))
				.putExtra("hero_id", heroId).putExtra("activityfrom", "net"));
	}

	private static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
		TestSupport.settle(WAIT);
	}

	/** Taps an item of the "+" popup. */
	private static TextView popup(StratDetailActivity a, int id) {
		// The popup's content is read only after the + tap has built and shown addPopup.
		a.findViewById(R.id.bt_add_popup).performClick();
		TextView item = (TextView) a.addPopup.getContentView().findViewById(id);
		item.performClick();
		TestSupport.settle(WAIT);
		return item;
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	private static String text(View root, int id) {
		return text(root.findViewById(id));
	}

	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent in = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), in.getComponent().getClassName());
		T t = Robolectric.buildActivity(type, in).setup().get();
		TestSupport.settle(WAIT);
		return t;
	}

	private static String web(Activity a, int id) {
		// Returns the last HTML handed to loadDataWithBaseURL, as recorded by the WebView shadow.
		// The talent and content tabs render this way.
		return shadowOf((WebView) a.findViewById(id)).getLastLoadDataWithBaseURL().data;
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private List<String> serverCollects() {
		// Fetches on every call the strategy ids the server holds as collected for this user.
		return new ArrayList<String>(new CollectStratStore(app, new DatabaseHelper(app))
				.fetchCollectedIds(String.valueOf(user.getUserId()), user.getToken()));
	}

	private int localCollects() throws Exception {
		// Counts the rows the local database keeps for this user.
		return new CollectStratStore(app, new DatabaseHelper(app)).queryByUser(String.valueOf(user.getUserId())).size();
	}

	private void collectOnServer(String... ids) throws Exception {
		for (String id : ids) {
			new ApiClient().collectStrategy(String.valueOf(user.getUserId()), user.getToken(), id);
		}
	}

	/** 我的收藏 in the sliding menu of the main screen. */
	private static StratCollectActivity collects() {
		// Each call builds a fresh main screen and opens the collects screen from its menu, so the
		// list starts from its initial load.
		HeroGridActivity home = Robolectric.buildActivity(HeroGridActivity.class).setup().get();
		LoginSlidingFragment menu = (LoginSlidingFragment) home.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
		menu.getView().findViewById(R.id.bt_collect).performClick();
		return next(home, StratCollectActivity.class);
	}

	private static PullToRefreshListView list(StratCollectActivity c) {
		return (PullToRefreshListView) c.findViewById(R.id.pull_refresh_list);
	}

	/** Pulls the list down from its top and lets go. */
	private static void pullDown(StratCollectActivity c) {
		PullToRefreshListView p = list(c);
		// The drag goes down at y=10, moves in 20 px steps up to y=390 and lifts at y=400, which
		// in these tests is enough to make the list refresh from the server.
		p.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 30; y < 400; y += 20) {
			p.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		p.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 400, 0));
		TestSupport.settle(WAIT);
	}

	/** Flings the list to its end. */
	private static void scrollToEnd(StratCollectActivity c) {
		PullToRefreshListView p = list(c);
		ListView lv = p.getRefreshableView();
		// Reports the last 3 of the count as visible and then an idle scroll state, the pair the
		// list reacts to by loading its next page.
		p.onScroll(lv, Math.max(0, lv.getCount() - 3), 3, lv.getCount());
		p.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		TestSupport.settle(WAIT);
	}

	private static List<String> shown(StratCollectActivity c) {
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < c.adapter.getCount(); i++) {
			// Collects the strategy_id of each adapter row in display order.
			ids.add(c.adapter.getStrat(i).strategy_id);
		}
		return ids;
	}

	private static StratDetailActivity tapRow(StratCollectActivity c, int row) {
		ListView lv = list(c).getRefreshableView();
		// Adds the header count, so row 0 is the first collected strategy rather than the pull
		// header.
		lv.performItemClick(null, lv.getHeaderViewsCount() + row, 0);
		return next(c, StratDetailActivity.class);
	}

	@Test
	public void skillsAndEquipmentTabShowsOrderAndEquipmentAndOpensTheirTips() throws Exception {
		StratDetailActivity a = open("17", "28");
		GridView grid = (GridView) a.findViewById(R.id.skillGrid);
		// There are 18 skill-order cells, one per level, so cell 17 is level 18.
		assertEquals(18, grid.getAdapter().getCount());
		View cell = grid.getAdapter().getView(17, null, grid);
		assertEquals("18", text(cell, R.id.skill_level));
		assertEquals("E", text(cell, R.id.skill_key));
		assertEquals("主Q副W，有大点大。", text(a, R.id.tv_des_skill));
		ViewGroup equips = (ViewGroup) a.findViewById(R.id.skillLayout);
		// There are three equipment groups. Each EquipsLayout holds a title, a row of item icons
		// and a note, in that order.
		assertEquals(3, equips.getChildCount());
		EquipsLayout first = (EquipsLayout) equips.getChildAt(0);
		assertEquals("出门装", text(first.getChildAt(0)));
		assertEquals(2, ((ViewGroup) first.getChildAt(1)).getChildCount());
		assertEquals("带一件基础装和药水", text(first.getChildAt(2)));

		// Grid position 0 opens the tip for that cell's skill. Position 1 opens a second skill
		// whose description has two lines.
		grid.performItemClick(null, 0, 0);
		ShowTipSkill skill = next(a, ShowTipSkill.class);
		assertEquals("幻斩", text(skill, R.id.tv_skill_name));
		assertEquals("快捷键：Q", text(skill, R.id.tv_prize_cost));
		assertEquals("消耗：50法力", text(skill, R.id.tv_prize_des));
		assertEquals("冷却时间：9秒", text(skill, R.id.tv_att_2));
		assertEquals("射程：550", text(skill, R.id.tv_att_3));
		assertEquals("造成86/172/258/344/430点魔法伤害。", text(skill, R.id.tv_prize_deadline));
		grid.performItemClick(null, 1, 0);
		assertEquals("造成96/192/288/384/480点魔法伤害。\n命中英雄后减速30%。",
				text(next(a, ShowTipSkill.class), R.id.tv_prize_deadline));

		((ViewGroup) first.getChildAt(1)).getChildAt(0).performClick();
		// The first icon of the first group opens the item tip. The attribute text ends with a
		// newline, and the info text does not.
		ShowTipEquip equip = next(a, ShowTipEquip.class);
		assertEquals("蓝水晶", text(equip, R.id.tv_equip_name));
		assertEquals("合成价：400", text(equip, R.id.tv_equip_cost1));
		assertEquals("总价：400", text(equip, R.id.tv_equip_cost2));
		assertEquals("+250 法力值\n", text(equip, R.id.tv_equip_att));
		assertEquals("+250 法力值。", text(equip, R.id.tv_equip_info));
	}

	@Test
	public void talentsAndRunesTabShowsSummonerSkillsRunesTalentsAndDescriptions() throws Exception {
		StratDetailActivity a = open("17", "28");
		tap(a, R.id.strat_talentrune);
		assertEquals("闪现", text(a, R.id.skill_1_name));
		assertEquals("点燃", text(a, R.id.skill_2_name));
		// The second summoner-skill slot is visible because this strategy lists two skills.
		assertEquals(View.VISIBLE, a.findViewById(R.id.skill_2).getVisibility());
		ViewGroup runes = (ViewGroup) a.findViewById(R.id.runeLayout);
		// There are four rune groups. In the first RuneLayout, the second child holds the entries,
		// and its child 1 is the label with the count.
		assertEquals(4, runes.getChildCount());
		RuneLayout mark = (RuneLayout) runes.getChildAt(0);
		assertEquals("印记", text(mark.getChildAt(0)));
		assertEquals("穿透印记 x9", text(((ViewGroup) mark.getChildAt(1)).getChildAt(1)));
		String talents = web(a, R.id.webview_1);
		// Talents reach the WebView as a script containing a pages array. The base URL lets the
		// page load files from the assets folder.
		assertTrue(talents, talents.contains("var pages = [{\"0\":\"3\",\"1\":\"0\""));
		assertEquals("file:///android_asset/",
				shadowOf((WebView) a.findViewById(R.id.webview_1)).getLastLoadDataWithBaseURL().baseUrl);
		assertEquals("召唤师技能：闪现、点燃", text(a, R.id.strategy_skill_des));
		assertEquals("符文：穿透印记×9、护甲符印×9、法强雕文×9、移速精华×3", text(a, R.id.strategy_runes_des));
		assertEquals(View.GONE, a.findViewById(R.id.strategy_talent_des).getVisibility());

		// Tapping the second summoner skill opens that skill's own tip screen.
		a.findViewById(R.id.skill_2).performClick();
		ShowTipStratSkill tip = next(a, ShowTipStratSkill.class);
		assertEquals("点燃", text(tip, R.id.tv_skill_name));
		assertEquals("使目标持续燃烧，5秒内造成真实伤害并降低治疗效果。", text(tip, R.id.tv_prize_deadline));
	}

	@Test
	public void contentTabShowsHtmlContentPartnersAndEnemies() throws Exception {
		StratDetailActivity a = open("17", "28");
		tap(a, R.id.strat_content);
		String html = web(a, R.id.webview_content);
		// The content is wrapped in a body element, with the paragraph on its own line.
		assertTrue(html, html.contains("<body>\n<p>对线期用幻斩消耗，团战用幻风暴收割。</p>\n</body>"));
		// Each partner and enemy entry reads as name, colon, note.
		assertEquals("逐风游侠：控制好衔接", text(a.findViewById(R.id.online_partner), R.id.tv_item));
		assertEquals("山岳巨人：爆发高，保持距离", text(a.findViewById(R.id.online_enemy), R.id.tv_item));
	}

	@Test
	public void likeRaisesTheCountOnceAMinute() throws Exception {
		StratDetailActivity a = open("17", "29");
		// The starting count is read from the screen because likes on strategy 29 persist on the
		// server across tests.
		int before = Integer.parseInt(text(a, R.id.strat_likenum));
		tap(a, R.id.img_like);
		assertEquals(String.valueOf(before + 1), text(a, R.id.strat_likenum));
		// A second tap within the minute shows the limit toast and leaves the count unchanged.
		tap(a, R.id.img_like);
		assertEquals("一分钟内禁止点赞", toast());
		assertEquals(String.valueOf(before + 1), text(a, R.id.strat_likenum));
		// The server's count for strategy 29 went up by exactly one.
		assertEquals(before + 1, Integer.parseInt(strat("17", "29").like_number));
	}

	@Test
	public void likeIntervalStartsOnlyWithASuccessfulLikeAndEndsAfterAMinute() throws Exception {
		StratDetailActivity a = open("17", "29");
		String count = text(a, R.id.strat_likenum);
		// With no network, the like is refused before any request, with the network toast.
		NetworkInfo wifi = network(null);
		tap(a, R.id.img_like);
		assertEquals("请检查网络连接", toast());
		network(wifi);
		// With the network up but the server unreachable, the like fails with its own toast. As
		// the next tap shows, a failed like does not start the one-minute limit.
		TestSupport.serverReachable(false);
		tap(a, R.id.img_like);
		assertEquals("点赞不成功，请检查网络是否异常", toast());
		assertEquals(count, text(a, R.id.strat_likenum));
		TestSupport.serverReachable(true);
		tap(a, R.id.img_like);
		int liked = Integer.parseInt(count) + 1;
		assertEquals(String.valueOf(liked), text(a, R.id.strat_likenum));
		PreferencesUtil prefs = PreferencesUtil.getInstance(a);
		// Moving the stored like time back 61 s puts the last like more than a minute ago, so the
		// next tap counts again.
		prefs.setClickLikeTime(prefs.getClickLikeTime() - 61000L);
		tap(a, R.id.img_like);
		assertEquals(String.valueOf(liked + 1), text(a, R.id.strat_likenum));
	}

	@Test
	public void collectStoresTheStrategyAndASecondTapUncollects() throws Exception {
		signIn();
		StratDetailActivity a = open("17", "28");
		// Collecting updates the label, stringSet, one local row and the server list, all at once.
		TextView collect = popup(a, R.id.tv_collect);
		assertEquals("收藏成功", toast());
		assertEquals("取消", text(collect));
		assertTrue(LOLApplication.stringSet.contains("28"));
		assertEquals(1, localCollects());
		assertEquals(Collections.singletonList("28"), serverCollects());

		popup(a, R.id.tv_collect);
		assertEquals("取消收藏成功", toast());
		assertEquals("收藏", text(collect));
		assertFalse(LOLApplication.stringSet.contains("28"));
		assertEquals(0, localCollects());
		assertTrue(serverCollects().isEmpty());
	}

	@Test
	public void collectAsksForLoginFirstAndTakesAnEarlierCollectAsCollected() throws Exception {
		// Initialises the login SDK so the collect tap can start its login activity. The values
		// come from TestSupport.
		Platform178.getInstance().init(app, 1, TestSupport.APP_KEY, 1);
		StratDetailActivity a = open("17", "28");
		// Drops the starts recorded while the screen opened, so the next started activity is the
		// one the tap caused.
		shadowOf(a).clearNextStartedActivities();
		TextView collect = popup(a, R.id.tv_collect);
		assertEquals(ActivityStart.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals("收藏", text(collect));
		assertTrue(LOLApplication.stringSet.isEmpty());

		signIn();
		// Collected on the server only. The app treats the server's already-collected answer as
		// collected and flips the label to the uncollect text.
		collectOnServer("28");
		popup(a, R.id.tv_collect);
		assertEquals("已经收藏过该攻略", toast());
		assertEquals("取消", text(collect));
		// The next tap uncollects on the server as well.
		popup(a, R.id.tv_collect);
		assertEquals("收藏", text(collect));
		assertTrue(serverCollects().isEmpty());
	}

	@Test
	public void collectedStrategyShowsItsStoredCopyWhenTheServerIsUnreachable() throws Exception {
		signIn();
		StratDetailActivity a = open("17", "28");
		// All three tabs are visited before collecting, and the offline copy later shows each of
		// them.
		tap(a, R.id.strat_talentrune);
		tap(a, R.id.strat_content);
		popup(a, R.id.tv_collect);
		Intent again = a.getIntent();
		// Strategy 29 is opened but never collected.
		Intent viewedOnly = open("17", "29").getIntent();

		// the stored talents copy is cut to one summoner skill
		CollectStratDetailStore store = new CollectStratDetailStore(app, new DatabaseHelper(app));
		JsonObject talent = JsonParser.parseString(store.findByStrategyId("28").getDetail_talent()).getAsJsonObject();
		// Removes the second summoner skill from the stored talent JSON, so an offline page with
		// one skill and a hidden second slot can only come from the stored copy.
		talent.getAsJsonObject("result").getAsJsonArray("strategy_skills").remove(1);
		store.setTalent("28", talent.toString());
		TestSupport.serverReachable(false);
		StratDetailActivity offline = open(again);
		assertEquals(18, ((GridView) offline.findViewById(R.id.skillGrid)).getAdapter().getCount());
		assertEquals(3, ((ViewGroup) offline.findViewById(R.id.skillLayout)).getChildCount());
		tap(offline, R.id.strat_talentrune);
		assertEquals(4, ((ViewGroup) offline.findViewById(R.id.runeLayout)).getChildCount());
		assertEquals("闪现", text(offline, R.id.skill_1_name));
		assertEquals(View.GONE, offline.findViewById(R.id.skill_2).getVisibility());
		assertEquals(View.GONE, offline.findViewById(R.id.skill_2_name).getVisibility());
		tap(offline, R.id.strat_content);
		assertTrue(web(offline, R.id.webview_content).contains("对线期用幻斩消耗"));

		// a strategy that was only viewed, not collected, gets no stored copy
		assertNull(((GridView) open(viewedOnly).findViewById(R.id.skillGrid)).getAdapter());
	}

	@Test
	public void shareSendsEachPlatformsParametersAndRewardsALoggedInUser() throws Exception {
		StratDetailActivity a = open("17", "28");
		final List<HashMap<String, Object>> shared = new ArrayList<HashMap<String, Object>>();
		// Keeps the screen's listener and wraps it, so each completed share's parameters are
		// recorded and then passed on unchanged.
		final PlatformActionListener real = a.shareListener;
		a.shareListener = new PlatformActionListener() {
			@Override
			public void onComplete(Platform p, int action, HashMap<String, Object> values) {
				shared.add(values);
				real.onComplete(p, action, values);
			}

			@Override
			public void onError(Platform p, int action, Throwable t) {
				real.onError(p, action, t);
			}

			@Override
			public void onCancel(Platform p, int action) {
				real.onCancel(p, action);
			}
		};
		// The expected share text is the name, then the link, then a fixed suffix.
		String text = a.strat.strategy_name + a.strat.strategy_link + "（分享自LOL英雄酒馆）";

		share(a, R.id.btn_qqzone);
		assertEquals("分享成功", toast());
		assertEquals("LOL英雄酒馆", shared.get(0).get("site"));
		assertEquals(a.strat.strategy_link, shared.get(0).get("titleUrl"));
		assertEquals(text, shared.get(0).get("text"));

		share(a, R.id.btn_weixin);
		// Without the WeChat client installed, the share is refused and nothing completes, so
		// shared still holds one entry.
		assertEquals("当前手机没有安装微信客户端，\n请安装后重试！", toast());
		assertEquals(1, shared.size());
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		// Installing the package through the PackageManager shadow makes the client count as
		// installed.
		shadowOf(app.getPackageManager()).installPackage(wechat);
		signIn();
		share(a, R.id.btn_weixin);
		// Logged in, the first share of the day earns coins. It sends shareType 4 with a title and
		// an image URL.
		assertEquals("分享成功获取积分", toast());
		assertEquals(4, shared.get(1).get("shareType"));
		assertEquals(a.strat.strategy_name, shared.get(1).get("title"));
		assertEquals(a.strat.hero_avator, shared.get(1).get("imageUrl"));
		share(a, R.id.btn_friend);
		assertEquals(a.strat.strategy_link, shared.get(2).get("url"));
		// A second share on the same day sends the link but earns no coins.
		assertEquals("今天已经领取过分享积分", toast());

		share(a, R.id.btn_sina);
		assertEquals(text, shared.get(3).get("text"));
		File image = new File((String) shared.get(3).get("imagePath"));
		// The image for this platform is written to temp.jpg in the cache directory and must not
		// be empty.
		assertEquals(new File(a.getCacheDir(), "temp.jpg"), image);
		assertTrue(image.length() > 0);
	}

	private static void share(StratDetailActivity a, int button) {
		popup(a, R.id.tv_share);
		// shareDialog exists only after the share item has been tapped.
		Dialog sheet = a.shareDialog;
		assertTrue(sheet.isShowing());
		sheet.findViewById(button).performClick();
		TestSupport.settle(WAIT);
	}

	@Test
	public void collectedStrategiesShowLocalRowsFirstThenServerPagesAndOpenTheDetail() throws Exception {
		signIn();
		collectOnServer(ELEVEN);
		StratCollectActivity c = collects();
		// The list starts empty: there are no local rows, and nothing is fetched until the list is
		// pulled.
		assertTrue(shown(c).isEmpty());
		// The pull loads the first server page of ten with 11 first, and reaching the end loads
		// the eleventh row.
		pullDown(c);
		assertEquals(10, shown(c).size());
		assertEquals("11", shown(c).get(0));
		scrollToEnd(c);
		assertEquals(11, shown(c).size());

		// A 1.1 s pause gives the next collect a later time than the eleven before it.
		Thread.sleep(1100);
		popup(open("17", "28"), R.id.tv_collect);
		// With one local row, the first page shows 28 first and then server rows, and reaching the
		// end brings the total to 12.
		c = collects();
		assertEquals(10, shown(c).size());
		assertEquals("28", shown(c).get(0));
		assertEquals("11", shown(c).get(1));
		scrollToEnd(c);
		assertEquals(12, shown(c).size());
		// Tapping row 0 opens its detail with the full skill grid.
		StratDetailActivity detail = tapRow(c, 0);
		assertEquals("幻灵法师法师入门", text(detail, R.id.strat_name));
		assertEquals(18, ((GridView) detail.findViewById(R.id.skillGrid)).getAdapter().getCount());
	}

	@Test
	public void strategyCollectedFromItsHeroPageKeepsItsSkillTipsAfterTheServerListIsPulled() throws Exception {
		signIn();
		popup(open("17", "28"), R.id.tv_collect);
		StratCollectActivity c = collects();
		// After the pull, row 0 is opened and its skill tip still shows the key.
		pullDown(c);
		StratDetailActivity detail = tapRow(c, 0);
		GridView grid = (GridView) detail.findViewById(R.id.skillGrid);
		grid.performItemClick(null, 0, 0);
		assertEquals("快捷键：Q", text(next(detail, ShowTipSkill.class), R.id.tv_prize_cost));
	}

	@Test
	public void clearAllNeedsTheNetworkThenEmptiesServerAndLocalCollectsForGood() throws Exception {
		signIn();
		collectOnServer(ELEVEN);
		StratCollectActivity c = collects();
		pullDown(c);
		scrollToEnd(c);
		// A fresh screen shows the ten rows kept locally from the earlier loads.
		c = collects();
		assertEquals(10, shown(c).size());

		NetworkInfo wifi = network(null);
		// Offline, clear all is refused, and neither the local list nor the server changes.
		clearAll(c);
		assertEquals("当前处于离线状态，请联网后重试!", toast());
		assertEquals(10, shown(c).size());
		assertEquals(11, serverCollects().size());
		network(wifi);

		clearAll(c);
		assertEquals("清空完毕", toast());
		assertTrue(shown(c).isEmpty());
		assertTrue(serverCollects().isEmpty());
		assertEquals(0, localCollects());
		assertTrue(LOLApplication.stringSet.isEmpty());
		// the local page after the first one does not bring cleared rows back
		scrollToEnd(c);
		assertTrue(shown(c).isEmpty());
		// A newly opened screen shows nothing either.
		assertTrue(shown(collects()).isEmpty());
	}

	private static void clearAll(StratCollectActivity c) {
		c.findViewById(R.id.tv_clean_all).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("是否清空所有已收藏的攻略？", text(confirm.getWindow().getDecorView(), R.id.message));
		// The positive button, R.id.position, confirms the clear.
		confirm.findViewById(R.id.position).performClick();
		TestSupport.settle(WAIT);
	}

	@Test
	public void pagesShowTheirEquipmentAndRuneGroupsOnceHoweverOftenTheyLoad() throws Exception {
		// the skill page is selected again while its first request still waits
		CountDownLatch hold = new CountDownLatch(1);
		// Occupies AsyncTask's serial executor, so the first skill-page request waits behind it
		// while the tabs are switched. countDown then lets the queued work run in order.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				hold.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		Intent in = new Intent(app, StratDetailActivity.class).putExtra("HeroStratBean", strat("17", "28"))
				.putExtra("hero_id", "17").putExtra("activityfrom", "net");
		StratDetailActivity a = Robolectric.buildActivity(StratDetailActivity.class, in).setup().get();
		a.findViewById(R.id.strat_talentrune).performClick();
		a.findViewById(R.id.strat_skillequip).performClick();
		hold.countDown();
		TestSupport.settle(WAIT);
		// Two loads of the same page still leave three equipment groups, not six.
		assertEquals(3, ((ViewGroup) a.findViewById(R.id.skillLayout)).getChildCount());

		// a collected strategy's stored copy, shown offline, and its talent page visited twice
		signIn();
		tap(a, R.id.strat_talentrune);
		popup(a, R.id.tv_collect);
		TestSupport.serverReachable(false);
		StratDetailActivity offline = open(in);
		// Offline, visiting the talent tab twice with the skill tab in between keeps four rune
		// groups and three equipment groups.
		tap(offline, R.id.strat_talentrune);
		tap(offline, R.id.strat_skillequip);
		tap(offline, R.id.strat_talentrune);
		assertEquals(4, ((ViewGroup) offline.findViewById(R.id.runeLayout)).getChildCount());
		assertEquals(3, ((ViewGroup) offline.findViewById(R.id.skillLayout)).getChildCount());
	}
}
