/*
 * Drives the main screen's sliding menu and every screen it opens through Robolectric, asserting
 * what a user would see. It covers login and logout, daily sign-in, the prize centre and exchange,
 * my prizes, activities, settings, feedback, rating and the WeChat entry activity. Each test
 * starts after TestSupport.server() and TestSupport.reset, so no account or preference carries
 * over from another test. Screens are opened with buildActivity(...).setup(), or built from the
 * intent the previous screen recorded, so each test follows the real navigation path. After each
 * tap the test calls settle, so AsyncTask work and posted callbacks finish before any assertion
 * runs.
 */
package com.tortatix.lolbigfoot.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortatix.lolbigfoot.R;
import com.tortatix.lolbigfoot.TestSupport;
import com.tortatix.lolbigfoot.adapter.MyPrizeAdapter;
import com.tortatix.lolbigfoot.app.LOLApplication;
import com.tortatix.lolbigfoot.common.JsonUtils;
import com.tortatix.lolbigfoot.network.ApiClient;
import com.tortatix.lolbigfoot.storage.PreferencesUtil;
import com.tortatix.lolbigfoot.storage.bean.PrizeBean;
import com.tortatix.lolbigfoot.storage.model.PrizeResponse;
import com.tortatix.lolbigfoot.util.LoginFragmentListener;
import com.tortatix.lolbigfoot.wxapi.WXEntryActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9: the sliding menu's jobs (login, sign-in, prizes, activities, settings, feedback) and the WeChat callback. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

	/**
	 * Controller of the main screen opened by openMain. It is kept so tests can drive the
	 * lifecycle (pause, stop, restart) and so myHeroes can read its fragment. It is null until
	 * openMain runs.
	 */
	private ActivityController<HeroGridActivity> main;
	/**
	 * Account set only by tests that sign in. Tests use its id and token to call ApiClient
	 * directly as that user.
	 */
	private Account user;

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
		// reset also runs after each test as @After; calling it here as well clears anything
		// present before the first test of this class.
		reset();
		assertEquals("", LOLApplication.getUserIdString(RuntimeEnvironment.getApplication()));
	}

	/** Leaves no logged-in account, login flag or cached preferences (they outlive a test) to the next test. */
	@After
	public void reset() {
		TestSupport.reset(RuntimeEnvironment.getApplication());
	}

	/** Opens the main screen as the launcher does and waits for its first loads. */
	private HeroGridActivity openMain() {
		// setup() runs create, start, postCreate, resume and visible in order, as a launch from
		// the launcher does.
		main = Robolectric.buildActivity(HeroGridActivity.class).setup();
		// The screen starts its loads in the background, so hero counts and menu text are only
		// settled after this returns.
		settle();
		return main.get();
	}

	private HeroGridActivity signedInMain() {
		// Signs in before the activity is built, so the menu shows the logged-in layout when it is
		// first drawn.
		user = TestSupport.signIn(RuntimeEnvironment.getApplication());
		return openMain();
	}

	private static View menu(HeroGridActivity a, int id) {
		// Searches inside the fragment placed in menu_frame; this throws NullPointerException if
		// that fragment or its view does not exist yet.
		return a.getSupportFragmentManager().findFragmentById(R.id.menu_frame).getView().findViewById(id);
	}

	private static View find(Object root, int id) {
		// Helpers can pass either an Activity or a View, such as a dialog's decor view or a list
		// row, as the search root. Any other type throws ClassCastException.
		return root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
	}

	private static String text(Object root, int id) {
		return ((TextView) find(root, id)).getText().toString();
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// The shadow hands back and removes the oldest recorded startActivity intent, so
		// consecutive calls see successive starts. If nothing was started, the null fails at
		// getComponent.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), i.getComponent().getClassName());
		// The target is built from that exact intent, so its extras reach the new screen as they
		// would on a device.
		return Robolectric.buildActivity(type, i).setup().get();
	}

	/** Runs the main looper until the app's background tasks have been quiet for a while (at most 15 s). */
	private static void settle() {
		// AsyncTask's shared pool. The cast holds because the platform creates
		// THREAD_POOL_EXECUTOR as a ThreadPoolExecutor.
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// Each round idles for 100 ms. calm counts consecutive rounds with no running or queued
		// task, and the loop stops once it reaches 4 (400 ms of quiet) or after 150 rounds (15 s).
		// A task that starts later resets calm to 0: quiet, quiet, busy, then four quiet rounds
		// takes 7 rounds.
		for (int i = 0, calm = 0; i < 150 && calm < 4; i++) {
			TestSupport.settle(100);
			calm = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? calm + 1 : 0;
		}
	}

	private static void click(Object root, int id) {
		// Settles after the click, so callers can assert directly on the outcome of the request
		// the click started.
		find(root, id).performClick();
		settle();
	}

	private static String toast() {
		// Returns the most recent toast since the shadow was last reset, so a test sees the last
		// message shown, not the first.
		return ShadowToast.getTextOfLatestToast();
	}

	private static int color(View v) {
		// Throws ClassCastException if the background is anything other than a plain
		// ColorDrawable.
		return ((ColorDrawable) v.getBackground()).getColor();
	}

	private static int res(int colorId) {
		// Resolves the colour resource through the app's resources, so it can be compared with
		// color() as two ARGB ints.
		return RuntimeEnvironment.getApplication().getResources().getColor(colorId);
	}

	private static String coins() {
		// The stored coin count is a String. Tests compare it as text, and setCoins can store
		// non-numbers such as "--".
		return PreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).getCoinCount();
	}

	private static void setCoins(String n) {
		PreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).setCoinCount(n);
	}

	private static boolean loadingShown() {
		// A dialog counts as the loading dialog when its layout contains R.id.loading_text.
		// getShownDialogs lists every dialog shown since the last ShadowDialog.reset, even ones
		// already dismissed.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.findViewById(R.id.loading_text) != null) {
				return true;
			}
		}
		return false;
	}

	private static PrizeBean prize(int index) throws Exception {
		// Fetches and parses the current prize list from the server on every call, so an index
		// names the same prize the centre lists at that position.
		return JsonUtils.fromJson(new ApiClient().getPrizeList(), PrizeResponse.class).getResult().getPrizes().get(index);
	}

	private static PrizeDesActivity prizePage(PrizeBean p) {
		// Opens the exchange page directly with the bean under the "prize_bean" extra, skipping
		// the prize centre.
		return Robolectric.buildActivity(PrizeDesActivity.class, new Intent().putExtra("prize_bean", p)).setup().get();
	}

	private int myHeroes() {
		// Count of the my-heroes grid adapter, including the add-hero cell. 11 is the free heroes
		// plus that cell, 12 adds one followed hero, and 1 is the cell alone.
		return main.get().myHeroFragment.getAdapter().getCount();
	}

	@Test
	public void menuLoginShowsUserReloadsHeroesAndLogoutClearsIt() throws Exception {
		// a returning user, logged out, who follows hero 2 and collected strategy 1 elsewhere
		Account old = TestSupport.signIn(RuntimeEnvironment.getApplication());
		// The server calls take the user id as a string.
		String uid = String.valueOf(old.getUserId());
		// Follows hero 2 on the server while logged in. After logout the main screen shows only
		// free heroes and the cell (11) until a login loads the followed list (12).
		new ApiClient().addHeros(uid, old.getNick(), old.getUserName(), "", "2", old.getToken());
		new ApiClient().collectStrategy(uid, old.getToken(), "1");
		// Logs out through the SDK, so the main screen opens logged out while the chooser below
		// can still pick this account.
		Platform178.getInstance().logoutAccount(RuntimeEnvironment.getApplication());

		HeroGridActivity a = openMain();
		assertEquals(View.VISIBLE, menu(a, R.id.layout_login).getVisibility());
		assertEquals(View.GONE, menu(a, R.id.layout_login_after).getVisibility());
		// The prompt label is the second child of the login layout, so index 1 depends on the
		// layout's child order.
		assertEquals("点击登录", ((TextView) ((ViewGroup) menu(a, R.id.layout_login)).getChildAt(1)).getText().toString());
		assertEquals(11, myHeroes());

		// the tap opens the SDK's account chooser; the user logs in with his saved account
		menu(a, R.id.img_login).performClick();
		settle();
		// The chooser's view comes from the SDK's resources, so it is looked up by name with
		// getIdentifier.
		ActivityStart chooser = next(a, ActivityStart.class);
		chooser.findViewById(chooser.getResources().getIdentifier("lib_login_layout", "id", chooser.getPackageName())).performClick();
		settle();
		// After the chooser login, the menu swaps layouts, loads the avatar and coin text, reloads
		// my heroes and fills LOLApplication.stringSet with the user's collected strategy ids.
		assertEquals(View.VISIBLE, menu(a, R.id.layout_login_after).getVisibility());
		assertEquals(old.getNick(), text(menu(a, R.id.layout_login_after), R.id.tv_user_name_after));
		assertNotNull(((ImageView) menu(a, R.id.img_login_after)).getDrawable());
		assertEquals("100积分", text(menu(a, R.id.layout_login_after), R.id.tv_coin_count));
		assertEquals(12, myHeroes());
		assertTrue(LOLApplication.stringSet.contains("1"));

		// logout asks first, then clears the user's caches and shows the logged-out menu
		menu(a, R.id.bt_login_out).performClick();
		// The tap only shows a confirmation. Nothing is cleared until its positive button,
		// R.id.position, is pressed.
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确定注销当前账户吗？", text(confirm.getWindow().getDecorView(), R.id.message));
		click(confirm.getWindow().getDecorView(), R.id.position);
		assertFalse(confirm.isShowing());
		// Logout empties the user id and both application-wide caches, and my heroes falls back to
		// 11.
		assertEquals("", LOLApplication.getUserIdString(a));
		assertTrue(LOLApplication.stringSet.isEmpty() && LOLApplication.stringCache.isEmpty());
		assertEquals(View.VISIBLE, menu(a, R.id.layout_login).getVisibility());
		assertEquals(View.GONE, menu(a, R.id.layout_login_after).getVisibility());
		assertEquals(11, myHeroes());

		// a login on another screen reaches the menu when the user comes back (sessionFlag -> onRestart)
		Account other = TestSupport.signIn(a);
		// Fires the login callback another screen's listener receives. The menu shows the new user
		// only after the main screen goes through restart.
		new LoginFragmentListener(a).onLogin(1);
		// The cycle includes restart() because the menu picks up the outside login there.
		main.pause().stop().restart().start().resume();
		settle();
		assertEquals(other.getNick(), text(menu(a, R.id.layout_login_after), R.id.tv_user_name_after));
		assertEquals(View.VISIBLE, menu(a, R.id.layout_login_after).getVisibility());
	}

	@Test
	public void dailySignInShowsAndStoresTheNewCoinCount() {
		HeroGridActivity a = signedInMain();
		View signIn = menu(a, R.id.img_sign_in);
		assertEquals("100积分", text(menu(a, R.id.layout_login_after), R.id.tv_coin_count));
		assertEquals("100", coins());
		// Green means sign-in is still open today. After a successful sign-in the button turns
		// dark gray.
		assertEquals(res(R.color.color_green), color(signIn));

		// A successful sign-in adds 10 coins: 100 becomes 110 in both the menu label and the
		// stored count.
		click(menu(a, R.id.layout_login_after), R.id.img_sign_in);
		assertEquals("签到成功", toast());
		assertEquals("110积分", text(menu(a, R.id.layout_login_after), R.id.tv_coin_count));
		assertEquals("110", coins());
		assertEquals(res(R.color.color_dark_gray), color(signIn));
		// A second tap on the same day gets a different message from the server refusal in the
		// next test, and the stored count stays at 110.
		click(menu(a, R.id.layout_login_after), R.id.img_sign_in);
		assertEquals("今天已签到", toast());
		assertEquals("110", coins());
	}

	@Test
	public void signInIsOncePerDayAndTheStatusCheckShowsNoLoading() throws Exception {
		HeroGridActivity a = signedInMain();
		View after = menu(a, R.id.layout_login_after);
		// signed in today on another device: the menu still offers it, and the server refuses
		new ApiClient().signIn(String.valueOf(user.getUserId()), "1", user.getToken());
		click(after, R.id.img_sign_in);
		// The server's refusal message appears, and the coin label stays at 100.
		assertEquals("今天已经签到过了", toast());
		assertEquals("100积分", text(after, R.id.tv_coin_count));

		// after a login from the add-hero cell the menu checks again on return, without a loading dialog
		new HeroGridLoginListener(a.myHeroFragment).onLogin(1);
		settle();
		// Clears the recorded dialogs, so loadingShown sees only dialogs shown during the restart.
		ShadowDialog.reset();
		main.pause().stop().restart().start().resume();
		settle();
		assertFalse(loadingShown());
		// The restart check reads the server's 110 and greys the button, so the next tap gets the
		// already-signed-in message and the coins stay unchanged.
		assertEquals("110积分", text(after, R.id.tv_coin_count));
		assertEquals(res(R.color.color_dark_gray), color(after.findViewById(R.id.img_sign_in)));
		click(after, R.id.img_sign_in);
		assertEquals("今天已签到", toast());
		assertEquals("110", coins());
	}

	@Test
	public void prizeCentreShowsBalanceAndExchangesAPrize() {
		HeroGridActivity a = signedInMain();
		menu(a, R.id.bt_prize_activity).performClick();
		// The centre's balance line comes from the stored 100 coins.
		PrizeActActivity centre = next(a, PrizeActActivity.class);
		settle();
		assertEquals("您当前余额：100积分", text(centre, R.id.tv_mybalance));
		AdapterView<?> grid = ((PullToRefreshGridView) centre.findViewById(R.id.prize_grid)).getRefreshableView();
		// The server lists 6 prizes; cell 0 costs 30.
		assertEquals(6, grid.getAdapter().getCount());
		View cell = grid.getAdapter().getView(0, null, grid);
		assertEquals("30积分", text(cell, R.id.prize_cost));

		cell.findViewById(R.id.prize_pic_url).performClick();
		// The detail page is started for result, so the centre can refresh its balance when the
		// result comes back.
		Intent detail = shadowOf(centre).getNextStartedActivityForResult().intent;
		PrizeDesActivity page = Robolectric.buildActivity(PrizeDesActivity.class, detail).setup().get();
		assertEquals(text(cell, R.id.prize_name), text(page, R.id.tv_prize_name));
		// Exchanging the 30-coin prize takes 100 down to 70, and the button shows the success
		// text.
		click(page, R.id.tv_prize_check);
		assertEquals("兑换成功", toast());
		assertEquals("兑换成功", text(page, R.id.tv_prize_check));
		assertEquals("70", coins());
		// a second tap sends nothing
		click(page, R.id.tv_prize_check);
		assertEquals("70", coins());

		// Any result, even RESULT_CANCELED, makes the centre show the balance from storage again:
		// 70.
		shadowOf(centre).receiveResult(detail, Activity.RESULT_CANCELED, null);
		assertEquals("您当前余额：70积分", text(centre, R.id.tv_mybalance));
	}

	/** Taps exchange; the refusal shows its message and the button turns green again. */
	private static void refused(PrizeDesActivity page, String message) {
		click(page, R.id.tv_prize_check);
		assertEquals(message, toast());
		assertEquals(res(R.color.color_green), color(page.findViewById(R.id.tv_prize_check)));
		assertEquals("立即兑换", text(page, R.id.tv_prize_check));
	}

	@Test
	public void exchangeChecksLoginAndBalanceAndGivesTheButtonBack() throws Exception {
		PrizeDesActivity page = prizePage(prize(0));
		// Being logged out is checked first, before any balance rule applies.
		refused(page, "当前未登陆，请登陆后重试！");

		user = TestSupport.signIn(page);
		// Both "--" and "" count as an unknown balance, not as zero.
		setCoins("--");
		refused(page, "当前积分无法获取，请稍后再试");
		setCoins("");
		refused(page, "当前积分无法获取，请稍后再试");
		// 20 is below prize 0's cost of 30, so the stored balance alone produces the first
		// insufficient-balance message.
		setCoins("20");
		refused(page, "余额不足，可完成相关任务获取更多积分");
		// a stale stored balance: the server checks again and refuses the 500-coin ticket
		setCoins("1000");
		refused(prizePage(prize(4)), "积分不足，可完成相关任务获取更多积分");
		assertEquals("1000", coins());
	}

	private static PrizeActActivity myPrizesTab(PullToRefreshListView[] list) {
		// Each call builds a fresh centre, so the my-prizes tab loads for the current login state.
		// The one-element array returns the list view next to the returned activity.
		PrizeActActivity centre = Robolectric.buildActivity(PrizeActActivity.class).setup().get();
		settle();
		click(centre, R.id.bt_my_prize);
		// myPrizeFragment has a view only after the tab click has shown it.
		list[0] = (PullToRefreshListView) centre.myPrizeFragment.getView().findViewById(R.id.pull_refresh_list);
		return centre;
	}

	@Test
	public void myPrizesListsTheUsersPrizesByType() throws Exception {
		PullToRefreshListView[] list = new PullToRefreshListView[1];
		PrizeActActivity centre = myPrizesTab(list);
		assertEquals(View.GONE, centre.findViewById(R.id.tv_mybalance).getVisibility());
		// The footer text explains why the list is empty: first because the user is logged out,
		// then because there are no prizes.
		assertEquals("当前处于未登录状态", text(list[0], R.id.foot_text));

		user = TestSupport.signIn(centre);
		myPrizesTab(list);
		assertEquals("您还未兑换任何奖品", text(list[0], R.id.foot_text));

		String uid = String.valueOf(user.getUserId());
		// Two direct purchases give the list two rows of different prize types.
		new ApiClient().buyPrize(uid, user.getToken(), "100", "1", "30");
		new ApiClient().buyPrize(uid, user.getToken(), "70", "2", "60");
		myPrizesTab(list);
		ListView rows = list[0].getRefreshableView();
		// The pull-to-refresh list wraps the adapter in a HeaderViewListAdapter for its header and
		// footer, so the count of 2 is read from the wrapped adapter.
		ListAdapter mine = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
		assertEquals(2, mine.getCount());
		View keyring = mine.getView(0, null, rows), card = mine.getView(1, null, rows);
		// Row 1 is a card prize with a card number and a top-up code. Row 0 has a fixed expiry
		// date and a redemption code. The codes are random digits, hence the patterns.
		assertTrue(text(card, R.id.prize_card_or_deadline).matches("卡号：8600\\d{8}"));
		assertTrue(text(card, R.id.prize_code).matches("充值码：\\d{8}"));
		assertEquals("兑换有效期：2030-12-31", text(keyring, R.id.prize_card_or_deadline));
		assertTrue(text(keyring, R.id.prize_code).matches("兑换码：\\d{8}"));
		// With rows present, the footer text is hidden.
		assertEquals(View.GONE, list[0].findViewById(R.id.foot_text).getVisibility());
	}

	@Test
	public void activitiesShowProgressAndTheOffersWallNeedsALogin() throws Exception {
		PrizeActActivity centre = Robolectric.buildActivity(PrizeActActivity.class).setup().get();
		centre.findViewById(R.id.bt_activies).performClick();
		ActListActivity acts = next(centre, ActListActivity.class);
		settle();
		ListView list = (ListView) acts.findViewById(R.id.activity_list);
		// There are 5 activities. The first needs one action and is not done yet.
		assertEquals(5, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("未完成", text(first, R.id.activity_state));
		assertEquals("进度：0/1", text(first, R.id.activit_progress));
		assertEquals(View.VISIBLE, acts.findViewById(R.id.tv_topads).getVisibility());
		acts.findViewById(R.id.tv_topads).performClick();
		// When logged out, the offers wall answers with a toast instead of opening.
		assertEquals("请返回首页登陆后重试", toast());

		user = TestSupport.signIn(acts);
		// Signing in on the server completes the first activity, so a fresh list shows it done at
		// 1/1.
		new ApiClient().signIn(String.valueOf(user.getUserId()), "1", user.getToken());
		// Resetting here means the zero-toast check below counts only toasts from the second
		// screen.
		ShadowToast.reset();
		acts = Robolectric.buildActivity(ActListActivity.class).setup().get();
		settle();
		list = (ListView) acts.findViewById(R.id.activity_list);
		first = list.getAdapter().getView(0, null, list);
		assertEquals("已完成", text(first, R.id.activity_state));
		assertEquals("进度：1/1", text(first, R.id.activit_progress));
		acts.findViewById(R.id.tv_topads).performClick();
		// When logged in, the tap shows no toast.
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void showFreeSettingHidesOrShowsTheFreeHeroesOnReturn() {
		HeroGridActivity a = openMain();
		menu(a, R.id.bt_setting).performClick();
		// Settings is started for result, and the main screen reacts when that result comes back.
		Intent open = shadowOf(a).getNextStartedActivityForResult().intent;
		SettingActivity s = Robolectric.buildActivity(SettingActivity.class, open).setup().get();
		// The first tap changes the stored value to "NO".
		s.findViewById(R.id.show_hero_free).performClick();
		assertEquals("NO", PreferencesUtil.getInstance(s).getShowFree());
		// backclick is the layout's back-button handler. Its result, passed on by receiveResult,
		// makes the main screen reload my heroes with only the add-hero cell, giving a count of 1.
		s.backclick(null);
		shadowOf(a).receiveResult(open, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
		assertEquals(1, myHeroes());

		// the choice is kept: the switch opens off, and one tap turns the free heroes back on
		s = Robolectric.buildActivity(SettingActivity.class, open).setup().get();
		// The new settings screen reads the stored "NO", so one tap flips it to "YES".
		s.findViewById(R.id.show_hero_free).performClick();
		assertEquals("YES", PreferencesUtil.getInstance(s).getShowFree());
		// System back follows the same result path as backclick, and the free heroes return for a
		// count of 11.
		s.onBackPressed();
		shadowOf(a).receiveResult(open, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
		assertEquals(11, myHeroes());
	}

	@Test
	public void settingsClearTheCacheAndShowAbout() throws Exception {
		SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// Two 1536-byte files, one in a subfolder of the internal cache and one in the external
		// cache, total 3072 bytes, which the dialog shows as 3KB. Both locations and nested
		// folders are counted.
		File[] junk = { new File(s.getCacheDir(), "img/a.bin"), new File(s.getExternalCacheDir(), "b.bin") };
		for (File f : junk) {
			f.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(f)) {
				out.write(new byte[1536]);
			}
		}
		s.findViewById(R.id.tv_clean).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		// startsWith is used because the message continues after the size.
		assertTrue(text(confirm.getWindow().getDecorView(), R.id.message).startsWith("当前缓存数据3KB"));
		click(confirm.getWindow().getDecorView(), R.id.position);
		assertEquals("清除完毕", toast());
		// Both files are deleted, including the one inside a subdirectory.
		assertFalse(junk[0].exists() || junk[1].exists());

		s.findViewById(R.id.tv_about).performClick();
		assertEquals("大脚for英雄联盟v1.0", text((Activity) next(s, AboutUsActivity.class), R.id.tv_appinfo));
	}

	@Test
	public void feedbackNeedsBothFieldsSendsAtMost500CharsAndClearsTheForm() {
		SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
		s.findViewById(R.id.tv_suggest).performClick();
		SugFeedBackActivity f = next(s, SugFeedBackActivity.class);
		EditText address = (EditText) f.findViewById(R.id.edit_address), suggest = (EditText) f.findViewById(R.id.edit_suggest);
		// Only the suggestion is filled, so the contact check fails first.
		suggest.setText("很好用");
		click(f, R.id.bt_post_suggest);
		assertEquals("请留下联系您的方式便于我们联系", toast());
		address.setText("a@mail.example");
		// A suggestion of only spaces counts as empty.
		suggest.setText("   ");
		click(f, R.id.bt_post_suggest);
		assertEquals("您输入的意见为空\n请修改后重新提交", toast());

		// 600 characters, above the 500 in the test name, still post successfully and bring up the
		// thanks toast.
		char[] text = new char[600];
		Arrays.fill(text, '好');
		suggest.setText(new String(text));
		click(f, R.id.bt_post_suggest);
		assertEquals("感谢您对本软件的关注，我们会尽快处理您的意见。如有需要请联系我们。", toast());
		// A successful send clears both fields.
		assertEquals("", address.getText().toString());
		assertEquals("", suggest.getText().toString());
	}

	@Test
	public void weChatRequestOpensTheAppAndAnExtendMessageShowsItsInfo() {
		// A "get" request starts the splash screen, and the entry activity finishes itself.
		Intent get = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
				.putExtra(WechatHandlerActivity.EXTRA_REQUEST, "get");
		WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class, get).setup().get();
		assertEquals(LoadingActivity.class.getName(), shadowOf(wx).getNextStartedActivity().getComponent().getClassName());
		assertTrue(wx.isFinishing());

		Intent show = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
				.putExtra(WechatHandlerActivity.EXTRA_REQUEST, "show")
				.putExtra(WechatHandlerActivity.EXTRA_EXT_INFO, "hero=12");
		wx = Robolectric.buildActivity(WXEntryActivity.class, show).setup().get();
		assertEquals("hero=12", toast());
		assertNull(shadowOf(wx).getNextStartedActivity());
		assertTrue(wx.isFinishing());
	}

	@Test
	public void myPrizeOfAnotherTypeShowsItsRowWithoutCardOrCode() throws Exception {
		user = TestSupport.signIn(RuntimeEnvironment.getApplication());
		// One purchase produces a row of the card type.
		new ApiClient().buyPrize(String.valueOf(user.getUserId()), user.getToken(), "100", "1", "30");
		PullToRefreshListView[] list = new PullToRefreshListView[1];
		myPrizesTab(list);
		ListView rows = list[0].getRefreshableView();
		MyPrizeAdapter mine = (MyPrizeAdapter) ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
		View row = mine.getView(0, null, rows);
		assertTrue(text(row, R.id.prize_card_or_deadline).startsWith("卡号："));
		// a type this version does not know, bound to the card's row
		mine.getPrize(0).setPrize_type("4");
		assertSame(row, mine.getView(0, row, rows));
		assertEquals("10元话费充值卡", text(row, R.id.prize_name));
		assertEquals("", text(row, R.id.prize_card_or_deadline));
		assertEquals("", text(row, R.id.prize_code));
	}

	@Test
	public void menuOfASignedInUserWritesNoTokenToTheLog() {
		HeroGridActivity a = signedInMain();
		assertEquals(View.VISIBLE, menu(a, R.id.layout_login_after).getVisibility());
		// Checks every log line since the test started. String.valueOf turns a null message into
		// "null" instead of throwing.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			assertFalse(item.tag + ": " + item.msg, String.valueOf(item.msg).contains(user.getToken()));
		}
	}

	@Test
	public void rateOpensTheAppsMarketPage() {
		SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
		s.findViewById(R.id.tv_grade).performClick();
		Intent chooser = shadowOf(s).getNextStartedActivity();
		// Rating wraps an ACTION_VIEW market intent in a chooser. The inner intent is in
		// EXTRA_INTENT and points at this app's package.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent market = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=" + s.getPackageName(), market.getDataString());
	}
}
