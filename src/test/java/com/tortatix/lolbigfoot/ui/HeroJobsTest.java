/*
 * Runs the hero screens end to end through Robolectric, driving them with clicks, taps and pull
 * gestures and checking grids, lists, toasts and button text. Each test starts from reset storage
 * and a running server, and optionally signs in and follows heroes through ApiClient so the server
 * already holds them. The helpers open HeroGridActivity, then follow each screen that a tap starts
 * by rebuilding it from the captured intent, and hand its result back to the main screen. Most
 * helpers end with TestSupport.settle so the assertions that follow see the outcome of the action.
 */
package com.tortatix.lolbigfoot.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.tortatix.lolbigfoot.R;
import com.tortatix.lolbigfoot.TestSupport;
import com.tortatix.lolbigfoot.adapter.HeroStratDetailAdapter;
import com.tortatix.lolbigfoot.network.ApiClient;
import com.tortatix.lolbigfoot.storage.PreferencesUtil;
import com.tortatix.lolbigfoot.storage.bean.HeroStratBean;
import com.tortatix.sdk_178.bean.Account;
import com.tortatix.sdk_178.ui.login.ActivityStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Hero jobs (issue 6), run as a user does against the stand-in server: my heroes, all heroes by role, adding and
 * removing heroes, the hero page with its follow button, its strategies and info tabs. Signed-in tests use fresh
 * users; the strategies read are hero 5's (8 and 9), which no test likes.
 */
@RunWith(RobolectricTestRunner.class)
public class HeroJobsTest {

	/**
	 * The ten free heroes, in the order the my-heroes grid lists them ahead of any followed hero.
	 */
	private static final List<String> FREE = Arrays.asList("铁壁卫士", "影刃行者", "逐风游侠", "赤焰术士", "月歌祭司",
			"流星射手", "雷鸣战将", "潮汐先知", "晨曦圣女", "幻灵法师");
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Captured in setUp while the device is online so that offline(false, …) can put the same
	 * connection back.
	 */
	private NetworkInfo wifi;
	/**
	 * Set only by tests that call signIn; follow reads its id, nick, name and token, so follow
	 * must run after signIn.
	 */
	private Account user;

	@Before
	public void setUp() {
		// The server is started before the network info is read, and storage is cleared both
		// before and after each test so no stored rows leak between tests.
		TestSupport.server();
		wifi = connectivity().getActiveNetworkInfo();
		TestSupport.reset(app);
	}

	@After
	public void tearDown() {
		TestSupport.reset(app);
	}

	private ConnectivityManager connectivity() {
		return (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/** device: the phone reports no network; server: no connection reaches the server. */
	private void offline(boolean device, boolean server) {
		// A null active network is how the shadow reports no connection; false restores the
		// connection captured in setUp.
		shadowOf(connectivity()).setActiveNetworkInfo(device ? null : wifi);
		// The flag is inverted because server=true means the server must be unreachable.
		TestSupport.serverReachable(!server);
	}

	/** Follows heroes on the server as another device of the user would. */
	private void follow(String ids) throws Exception {
		new ApiClient().addHeros(String.valueOf(user.getUserId()), user.getNick(), user.getUserName(), "", ids, user.getToken());
	}

	private HeroGridActivity openMain() {
		HeroGridActivity a = Robolectric.buildActivity(HeroGridActivity.class).setup().get();
		TestSupport.settle(2000);
		return a;
	}

	private static GridView myGrid(HeroGridActivity a) {
		// The PullToRefreshGridView wraps the real grid; assertions read the inner GridView and
		// its adapter.
		return a.myHeroFragment.heroGridView.getRefreshableView();
	}

	private static View cell(AdapterView<?> g, int i) {
		// A null convertView makes the adapter inflate a fresh cell, so each check reads the
		// adapter's current data rather than a view on screen.
		return g.getAdapter().getView(i, null, g);
	}

	private static List<String> names(AdapterView<?> g) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < g.getAdapter().getCount(); i++) {
			out.add(text(cell(g, i), R.id.hero_text));
		}
		return out;
	}

	private static void tap(AdapterView<?> g, int i) {
		// The item id passed is simply the position, so listeners that read either value get the
		// same index.
		g.performItemClick(cell(g, i), i, i);
		TestSupport.settle(300);
	}

	private static void click(Object root, int id) {
		find(root, id).performClick();
		TestSupport.settle(800);
	}

	private static View find(Object root, int id) {
		// Searches from an Activity's content or from any view, so one helper serves screens,
		// fragment views and grid cells.
		return root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
	}

	private static String text(Object root, int id) {
		return ((TextView) find(root, id)).getText().toString();
	}

	/** The view shows a fetched picture instead of what its layout starts with. */
	private static boolean pictured(Object root, int id, int layoutDrawable) {
		Drawable d = ((ImageView) find(root, id)).getDrawable();
		// Compares the resource the drawable was built from with the layout's initial one; passing
		// 0 only requires a drawable whose recorded resource id is not 0.
		return d != null && shadowOf(d).getCreatedFromResId() != layoutDrawable;
	}

	private static int shown(Object root, int id) {
		return find(root, id).getVisibility();
	}

	/** A finger pulling the list or grid down from its top. */
	private static void pull(View v) {
		// All events share one down time t; moves are spaced 50 ms apart.
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
		for (int i = 1; i <= 10; i++) {
			// Ten moves of 60 px carry the finger from y=5 down to y=605 (5 + 60 × 10), a 600 px
			// drag that the up event then releases at the same point.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, 5 + 60 * i, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 605, 0));
		TestSupport.settle(1500);
	}

	/** The screen the last tap started, built from its intent. */
	private static <T extends Activity> T opened(Activity from, Class<T> type) {
		// Only starts made for a result are taken here; the class name is checked before the
		// screen is built from the same intent, so its extras reach it unchanged.
		Intent i = shadowOf(from).getNextStartedActivityForResult().intent;
		assertEquals(type.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(type, i).setup().get();
	}

	/** The user leaves the screen; its result reaches the main screen. */
	private static void back(HeroGridActivity a, Activity from) {
		// The screen must already have called finish, or there is no result to deliver.
		assertTrue(from.isFinishing());
		ShadowActivity s = shadowOf(from);
		// The finished screen's own intent is passed as the request intent; it matches the one
		// opened() captured, which lets the shadow find the request code the main screen used.
		shadowOf(a).receiveResult(from.getIntent(), s.getResultCode(), s.getResultIntent());
		TestSupport.settle(2000);
	}

	private static void loginAsked(Activity from) {
		TestSupport.settle(500);
		// Unlike opened(), this reads a plain start, and it only checks which screen it targets
		// without building it.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(ActivityStart.class.getName(), i.getComponent().getClassName());
	}

	private HeroStratActivity hero(String id) {
		// The hero name extra is fixed, so the header text does not depend on which id is passed.
		Intent in = new Intent(app, HeroStratActivity.class).putExtra("hero_id", id).putExtra("hero_name", "赤焰术士")
				.putExtra("token32", "4fe14b8162897f41b654a52b2aaf3acf");
		HeroStratActivity h = Robolectric.buildActivity(HeroStratActivity.class, in).setup().get();
		TestSupport.settle(1500);
		return h;
	}

	private static ListView strats(HeroStratActivity h) {
		return ((HeroStratFragment) h.fragments.get(0)).listView.getRefreshableView();
	}

	private static View row(ListView lv, int i) {
		// The list's adapter is a HeaderViewListAdapter because of the pull-to-refresh header, so
		// rows are built from the wrapped adapter and indexes skip the header.
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getView(i, null, lv);
	}

	private static int rows(ListView lv) {
		// Counts only the data rows; header views are left out.
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void myHeroesShowFreeAndFollowedOnesReadStoredRowsFirstAndReloadOnPull() throws Exception {
		user = TestSupport.signIn(app);
		// Hero 2 is followed on the server before the main screen opens, so the first load brings
		// it in.
		follow("2");
		HeroGridActivity a = openMain();
		GridView g = myGrid(a);
		List<String> names = names(g);
		// Free heroes fill cells 0 to 9, then the followed hero, then the add cell, 12 cells in
		// all.
		assertEquals(FREE, names.subList(0, 10));
		assertEquals(Arrays.asList("霜语巫女", "添加英雄"), names.subList(10, 12));
		assertEquals(View.VISIBLE, shown(cell(g, 0), R.id.hero_state));
		assertEquals(View.GONE, shown(cell(g, 10), R.id.hero_state));

		// hero 6 followed on another device: opening again shows the stored rows, a pull asks the server
		follow("6");
		HeroGridActivity b = openMain();
		GridView g2 = myGrid(b);
		// Still 12: the second screen shows the stored rows and does not see hero 6 until the
		// pull.
		assertEquals(12, g2.getAdapter().getCount());
		pull(b.myHeroFragment.heroGridView);
		assertEquals(Arrays.asList("霜语巫女", "山岳巨人", "添加英雄"), names(g2).subList(10, 13));
	}

	@Test
	public void allHeroesShowRoleTagsThatFilterFromTheNetworkAndTheTable() {
		// With neither a connection nor a server, the all-heroes page can only show its empty view
		// and hides the role tags.
		offline(true, true);
		HeroGridActivity a = openMain();
		click(a, R.id.allHeroBtn);
		View page = a.allHeroFragment.getView();
		GridView g = ((PullToRefreshGridView) find(page, R.id.allHeroGrid)).getRefreshableView();
		assertEquals(View.VISIBLE, shown(page, R.id.nodata_layout));
		assertEquals(View.GONE, shown(page, R.id.tags_layout));

		offline(false, false);
		click(a, R.id.editBtn);
		assertEquals(View.VISIBLE, shown(page, R.id.tags_layout));
		// nothing stored yet: the tag's heroes come from the network, the next tag's from the table
		click(page, R.id.tankTag);
		assertEquals(Arrays.asList("铁壁卫士", "山岳巨人", "青藤守望", "潮汐先知", "磐石守卫"), names(g));
		click(page, R.id.shooterTag);
		assertEquals(Arrays.asList("逐风游侠", "流星射手", "夜枭猎手", "疾矢神射"), names(g));
		pull(find(page, R.id.allHeroGrid));
		// The pull reloads the full list, 18 heroes, instead of one role.
		assertEquals(18, g.getAdapter().getCount());
		click(a, R.id.editBtn);
		assertEquals(View.GONE, shown(page, R.id.tags_layout));
	}

	@Test
	public void addHeroesListsHeroesNotFollowedFiltersByRoleAndSavesTheMarkedOnes() throws Exception {
		user = TestSupport.signIn(app);
		// Five followed heroes make 10 + 5 + the add cell = 16 cells, so index 15 is the add cell.
		follow("2,4,9,12,18");
		HeroGridActivity a = openMain();
		tap(myGrid(a), 15);
		AddHeroGridActivity p = opened(a, AddHeroGridActivity.class);
		assertEquals(Arrays.asList("2", "4", "9", "12", "18"), p.getIntent().getStringArrayListExtra("idList"));
		TestSupport.settle(1500);
		GridView g = (GridView) p.findViewById(R.id.allHeroGrid);
		// 18 heroes less the 5 already followed leaves 13 to offer.
		assertEquals(13, g.getAdapter().getCount());
		assertFalse(names(g).contains("霜语巫女"));
		click(p, R.id.saveBtn);
		assertEquals("没有选定任何英雄", toast());

		// every 射手 is followed already
		click(p, R.id.shooterTag);
		assertEquals(View.VISIBLE, shown(p, R.id.nodata_layout));
		assertEquals("该分类下的英雄都已关注", text(p, R.id.nodata_text));
		click(p, R.id.supportTag);
		assertEquals(Arrays.asList("月歌祭司", "青藤守望", "晨曦圣女"), names(g));
		View first = cell(g, 0), third = cell(g, 2);
		first.findViewById(R.id.hero_image).performClick();
		third.findViewById(R.id.hero_image).performClick();
		// Tapping a picture switches its hero_add image to the checked drawable.
		assertEquals(R.drawable.add_hero_check, shadowOf(((ImageView) find(first, R.id.hero_add)).getDrawable()).getCreatedFromResId());
		click(p, R.id.saveBtn);
		// The add screen reports a save with result code 100 before it finishes.
		assertEquals(100, shadowOf(p).getResultCode());
		back(a, p);
		List<String> names = names(myGrid(a));
		// 10 free + 7 followed + the add cell = 18; the two new heroes take cells 15 and 16.
		assertEquals(18, names.size());
		assertTrue(names.subList(15, 17).containsAll(Arrays.asList("月歌祭司", "晨曦圣女")));
	}

	@Test
	public void removeHeroesMarksFollowedOnesInEditModeAndSaves() throws Exception {
		user = TestSupport.signIn(app);
		// Three followed heroes give cells 10 to 12 and the add cell at 13, which edit mode hides.
		follow("2,6,8");
		HeroGridActivity a = openMain();
		GridView g = myGrid(a);
		click(a, R.id.editBtn);
		assertEquals("保存", text(a, R.id.editBtn));
		assertEquals(View.GONE, shown(a, R.id.layout_btn));
		assertEquals(View.VISIBLE, shown(cell(g, 10), R.id.hero_delete));
		assertEquals(View.GONE, shown(cell(g, 0), R.id.hero_delete));
		assertEquals(View.GONE, cell(g, 13).getVisibility());
		// a free hero stays; 霜语巫女 and 山岳巨人 are marked
		tap(g, 0);
		tap(g, 10);
		// Removing cell 10 shifts the next followed hero into cell 10, so the same position is
		// tapped twice to mark both 霜语巫女 and 山岳巨人.
		tap(g, 10);
		assertEquals(Arrays.asList("断锋剑客", "添加英雄"), names(g).subList(10, 12));
		click(a, R.id.editBtn);
		TestSupport.settle(1000);
		assertEquals("删除成功", toast());
		assertEquals("管理", text(a, R.id.editBtn));
		assertEquals(Arrays.asList("断锋剑客", "添加英雄"), names(g).subList(10, 12));
		assertEquals(12, g.getAdapter().getCount());
	}

	@Test
	public void heroPageShowsTheHeaderFollowsAndUnfollowsAndMyHeroesFollowSuit() throws Exception {
		user = TestSupport.signIn(app);
		HeroGridActivity a = openMain();
		GridView g = myGrid(a);
		// 影刃行者 followed on another device: the server's "already followed" counts as followed
		follow("3");
		tap(g, 1);
		HeroStratActivity h = opened(a, HeroStratActivity.class);
		assertEquals("关注", text(h, R.id.collectBtn));
		click(h, R.id.collectBtn);
		assertEquals("该英雄已关注", toast());
		assertEquals("取消关注", text(h, R.id.collectBtn));
		click(h, R.id.btn_back);

		tap(g, 0);
		h = opened(a, HeroStratActivity.class);
		assertEquals("铁壁卫士", text(h, R.id.hero_name));
		assertEquals("1000", text(h, R.id.hero_point));
		assertEquals("450", text(h, R.id.hero_gold));
		// The tags text keeps a trailing space after each role.
		assertEquals("坦克 战士 ", text(h, R.id.hero_tags));
		click(h, R.id.summary_layout);
		assertTrue(pictured(h, R.id.heroImg, R.drawable.hero_default));
		assertEquals(View.GONE, shown(h, R.id.summary_layout));
		click(h, R.id.collectBtn);
		assertEquals("关注成功", toast());
		assertEquals("取消关注", text(h, R.id.collectBtn));
		click(h, R.id.btn_back);
		// The back button finishes the page; its result then refreshes the main grid with 铁壁卫士
		// appended at cell 11.
		back(a, h);
		assertEquals(Arrays.asList("影刃行者", "铁壁卫士", "添加英雄"), names(g).subList(10, 13));

		tap(g, 11);
		h = opened(a, HeroStratActivity.class);
		assertEquals("取消关注", text(h, R.id.collectBtn));
		click(h, R.id.collectBtn);
		assertEquals("删除成功", toast());
		assertEquals("关注", text(h, R.id.collectBtn));
		click(h, R.id.btn_back);
		back(a, h);
		assertEquals(Arrays.asList("影刃行者", "添加英雄"), names(g).subList(10, 12));
	}

	@Test
	public void strategiesTabListsTheHeroStrategiesOpensOneAndShowsStoredOnesOffline() {
		HeroStratActivity h = hero("5free");
		ListView lv = strats(h);
		assertEquals(2, rows(lv));
		View r = row(lv, 0);
		assertEquals("赤焰术士法师入门", text(r, R.id.strat_title));
		// Only a lower bound on likes is required, not an exact count.
		assertTrue(Integer.parseInt(text(r, R.id.strat_likenum)) >= 73);
		assertEquals("法师：前期稳健发育，后期团战打出伤害。", text(r, R.id.strat_summary));
		assertEquals(View.VISIBLE, shown(r, R.id.strat_recommend));
		assertEquals(View.VISIBLE, shown(r, R.id.strat_video));
		// The first row has a video mark and the second does not, so the flag follows each
		// strategy.
		assertEquals(View.GONE, shown(row(lv, 1), R.id.strat_video));
		TestSupport.settle(1000);
		int[] equips = {R.id.img_equip_0, R.id.img_equip_1, R.id.img_equip_2, R.id.img_equip_3, R.id.img_equip_4, R.id.img_equip_5};
		for (int id : equips) {
			assertTrue(pictured(r, id, 0));
		}

		// a tap opens the strategy (which keeps it for offline use)
		lv.performItemClick(row(lv, 1), 1 + lv.getHeaderViewsCount(), 1);
		Intent open = shadowOf(h).getNextStartedActivity();
		assertEquals(StratDetailActivity.class.getName(), open.getComponent().getClassName());
		HeroStratBean opened = (HeroStratBean) open.getSerializableExtra("HeroStratBean");
		assertEquals("9", opened.strategy_id);
		Robolectric.buildActivity(StratDetailActivity.class, open).setup();
		TestSupport.settle(1500);

		offline(true, true);
		h = hero("5free");
		lv = strats(h);
		// Offline, only strategy 9, the one opened above, is listed from storage.
		assertEquals(1, rows(lv));
		assertEquals("赤焰术士进阶思路", text(row(lv, 0), R.id.strat_title));
		// Hero 6 has nothing stored, so offline its page shows the empty view and the network
		// toast.
		HeroStratActivity none = hero("6free");
		assertEquals(View.VISIBLE, shown(none, R.id.nodata_layout));
		assertEquals("请检查网络设置", toast());

		offline(false, false);
		pull(((HeroStratFragment) h.fragments.get(0)).listView);
		assertEquals(2, rows(lv));
	}

	@Test
	public void infoTabShowsTheStatsAndTheTappedSkill() {
		HeroStratActivity h = hero("5free");
		click(h, R.id.hero_info);
		int[] stats = {R.id.health_base, R.id.health_level, R.id.health_regen_base, R.id.health_regen_level, R.id.mana_base,
				R.id.mana_level, R.id.mana_regen_base, R.id.mana_regen_level, R.id.armor_base, R.id.armor_level,
				R.id.magic_resist_base, R.id.magic_resist_level, R.id.attack_base, R.id.attack_level, R.id.move_speed, R.id.range};
		List<String> shownStats = new ArrayList<>();
		for (int id : stats) {
			shownStats.add(text(h, id));
		}
		// Expected values in the same order as the stats array: base then per-level for health,
		// regen, mana, mana regen, armor and magic resist, then attack, move speed and range.
		assertEquals(Arrays.asList("528", "78", "5.9", "0.58", "302", "55", "7.9", "0.77", "14", "3.5", "30", "0", "58",
				"2.8", "350", "525"), shownStats);
		// The passive skill is shown before any icon is tapped.
		assertEquals("焰之魂", text(h, R.id.skill_name));
		int[] icons = {R.id.img_skill_auto, R.id.img_skill_q, R.id.img_skill_w, R.id.img_skill_e, R.id.img_skill_r};
		for (int id : icons) {
			assertTrue(pictured(h, id, R.drawable.skill_loading));
		}

		click(h, R.id.img_skill_w);
		assertEquals("焰阵", text(h, R.id.skill_name));
		assertEquals("造成84/168/252/336/420点魔法伤害。\n命中英雄后减速30%。", text(h, R.id.skill_summary));
		assertEquals("消耗：60法力，冷却：13秒，射程：600", text(h, R.id.skill_experience));
		// Only the tapped skill's hidden marker is shown.
		assertEquals(View.VISIBLE, shown(h, R.id.img_hidden_w));
		assertEquals(View.GONE, shown(h, R.id.img_hidden_auto));
		click(h, R.id.img_skill_r);
		assertEquals("焰风暴", text(h, R.id.skill_name));
	}

	@Test
	public void editButtonChecksNetworkListLoginAndEnoughFollowedHeroesPerShowFree() throws Exception {
		user = TestSupport.signIn(app);
		// The device is online but the server is not, so the hero list never loads and editing
		// asks for a refresh.
		offline(false, true);
		HeroGridActivity a = openMain();
		click(a, R.id.editBtn);
		assertEquals("请刷新英雄列表", toast());
		offline(false, false);
		a = openMain();
		// only the free heroes: nothing to remove
		click(a, R.id.editBtn);
		// Free heroes alone cannot be removed, so edit mode refuses to start.
		assertEquals("没有收藏过任何英雄，先收藏几个英雄吧", toast());
		offline(true, false);
		click(a, R.id.editBtn);
		// With no connection the button does not switch to 保存 and keeps 管理.
		assertEquals("请检查网络设置", toast());
		assertEquals("管理", text(a, R.id.editBtn));
		offline(false, false);

		// show-free "NO" hides the free heroes; one followed hero is then enough
		PreferencesUtil.getInstance(app).setShowFree("NO");
		a = openMain();
		// With show-free set to NO only the add cell is left.
		assertEquals(Collections.singletonList("添加英雄"), names(myGrid(a)));
		click(a, R.id.editBtn);
		assertEquals("没有收藏过任何英雄，先收藏几个英雄吧", toast());
		follow("2");
		pull(a.myHeroFragment.heroGridView);
		assertEquals(Arrays.asList("霜语巫女", "添加英雄"), names(myGrid(a)));
		click(a, R.id.editBtn);
		assertEquals("保存", text(a, R.id.editBtn));
	}

	@Test
	public void loggedOutUserLogsInFirstAndTheEmptyViewReloads() {
		offline(true, true);
		HeroGridActivity a = openMain();
		View empty = find(a.myHeroFragment.getView(), R.id.nodata_layout);
		assertEquals(View.VISIBLE, empty.getVisibility());
		offline(false, false);
		empty.performClick();
		TestSupport.settle(2000);
		GridView g = myGrid(a);
		// Logged out after the reload: 10 free heroes plus the add cell, so cell 10 is the add
		// cell.
		assertEquals(11, g.getAdapter().getCount());
		assertEquals(View.GONE, empty.getVisibility());

		tap(g, 10);
		loginAsked(a);
		click(a, R.id.editBtn);
		loginAsked(a);
		tap(g, 0);
		HeroStratActivity h = opened(a, HeroStratActivity.class);
		click(h, R.id.collectBtn);
		loginAsked(h);
	}

	@Test
	public void failedSavesReportFailure() throws Exception {
		user = TestSupport.signIn(app);
		// Hero 2 and hero 6 fill cells 10 and 11, so cell 12 is the add cell.
		follow("2,6");
		HeroGridActivity a = openMain();
		GridView g = myGrid(a);
		tap(g, 10);
		HeroStratActivity h = opened(a, HeroStratActivity.class);
		// The hero page, the add page and the edit mode are all set up first, so each save below
		// meets the unreachable server.
		tap(g, 12);
		AddHeroGridActivity p = opened(a, AddHeroGridActivity.class);
		TestSupport.settle(1500);
		cell((GridView) p.findViewById(R.id.allHeroGrid), 0).findViewById(R.id.hero_image).performClick();
		click(a, R.id.editBtn);
		tap(g, 10);

		offline(false, true);
		click(h, R.id.collectBtn);
		assertEquals("删除失败", toast());
		assertEquals("取消关注", text(h, R.id.collectBtn));
		click(p, R.id.saveBtn);
		assertEquals("保存失败", toast());
		// A failed save leaves the add screen open.
		assertFalse(p.isFinishing());
		click(a, R.id.editBtn);
		assertEquals("删除失败", toast());
	}

	@Test
	public void recycledStrategyRowShowsOnlyItsOwnEquipment() {
		ListView lv = strats(hero("5free"));
		HeroStratDetailAdapter adapter = (HeroStratDetailAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		View r = adapter.getView(0, null, lv);
		TestSupport.settle(1000);
		// The last equipment slot is filled while the row holds the first strategy.
		assertTrue(pictured(r, R.id.img_equip_5, 0));
		// the next strategy names one equipment picture and gets the first strategy's row
		HeroStratBean next = adapter.getStrat(1);
		// Keeps only the text before the first space, so the second strategy names a single
		// equipment picture.
		next.strategy_pic_list = next.strategy_pic_list.split(" ")[0];
		// Passing r as the convertView makes the adapter rebind the same row for the second
		// strategy.
		assertSame(r, adapter.getView(1, r, lv));
		TestSupport.settle(1000);
		assertTrue(pictured(r, R.id.img_equip_0, 0));
		int[] rest = {R.id.img_equip_1, R.id.img_equip_2, R.id.img_equip_3, R.id.img_equip_4, R.id.img_equip_5};
		for (int id : rest) {
			// Slots the strategy does not name must be cleared, not left showing the first
			// strategy's pictures.
			assertNull(((ImageView) find(r, id)).getDrawable());
		}
	}
}
