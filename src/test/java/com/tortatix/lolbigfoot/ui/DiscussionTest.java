/*
 * Drives the comment screens end to end against StubServer. Each test seeds threads through
 * ApiClient, builds HeroStratActivity or StratDetailActivity with Robolectric, then acts as a user
 * would with drags, clicks and typed text. Loading and posting happen off the main thread, so
 * every check polls with until, which settles the looper between tries. Request fields the app
 * sent are read back from the postCommentRequest log. A per-instance tag keeps this test's text
 * apart from comments that earlier tests and runs left on the shared server.
 */
package com.tortatix.lolbigfoot.ui;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortatix.lolbigfoot.R;
import com.tortatix.lolbigfoot.TestSupport;
import com.tortatix.lolbigfoot.common.SignUtil;
import com.tortatix.lolbigfoot.network.ApiClient;
import com.tortatix.lolbigfoot.storage.bean.CommentBean;
import com.tortatix.lolbigfoot.storage.model.CommentNode;
import com.tortatix.sdk_178.Platform178;
import com.tortatix.sdk_178.bean.Account;
import com.tortatix.sdk_178.ui.login.ActivityStart;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 7: hero discussion / strategy comments (HeroCommentFragment) and the reply thread (ReplyCommentActivity).
 * Comment threads used only by this class: hero 18's discussion and strategy 30's comments (posted to),
 * hero 17's discussion (kept empty), strategy 29's comments (exactly one comment, posted once).
 */
@RunWith(RobolectricTestRunner.class)
public class DiscussionTest {

	private static final String HERO18 = "d6f7bf5b58545a9100a3b510ea224e99", HERO17 = "bbf5c1318625fd7bbf6fcbffa9c4f184";
	private static final String STRAT30 = "95d276b678a36011d3fa77dffddc6c27", STRAT29 = "5e7cbff05025d91000c9b944aeef2c95";

	/** Comment times are Unix seconds, shown as dates of this year. */
	private static final String YEAR = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit makes one instance per test method, so each test gets its own prefix and matches only
	 * the comments it posted.
	 */
	private final String tag = "t" + System.nanoTime() + "-";

	/** Posts through the app's ApiClient (setup of thread state); returns the new comment's id. */
	private static String post(Account u, String token32, String text, String tweetId, String commentId) throws Exception {
		// The timestamp is sent in seconds, matching the Unix-second times the screens display.
		String json = new ApiClient().postComment(token32, String.valueOf(u.getUserId()), u.getToken(), text,
				String.valueOf(System.currentTimeMillis() / 1000), tweetId, commentId);
		// Expects {"result": {"comment_id": ...}}, and any other shape throws JSONException and
		// fails the test.
		return new JSONObject(json).getJSONObject("result").getString("comment_id");
	}

	private static void until(BooleanSupplier c) {
		// Up to 200 rounds of settle(25), roughly five seconds of wall time, then one final check
		// that fails the test if the condition still does not hold.
		for (int i = 0; i < 200 && !c.getAsBoolean(); i++) {
			TestSupport.settle(25);
		}
		assertTrue(c.getAsBoolean());
	}

	/** A finger drag over v: dy > 0 pulls down from the top, dy < 0 pushes up from the bottom. */
	private static void drag(View v, int dy) {
		long t = SystemClock.uptimeMillis();
		// Starts 5 px inside the edge being pulled from. Example: height 800 and dy -400 start at
		// y 795 and end at 395.
		float x = v.getWidth() / 2f, y = dy > 0 ? 5 : v.getHeight() - 5;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			// Ten moves 50 ms apart, each a tenth of dy further, followed by UP at 700 ms.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	/** Scrolls by hand to the list's end (way < 0, as far as its end listener fires) or back to its top (way > 0). */
	private static void scroll(ListView lv, int way) {
		// getCount includes header and footer views. Example: count 17 stops once position 15 is
		// visible. Going up stops at position 0 with the top child not cut off. At most 60 drags
		// either way.
		for (int i = 0; i < 60 && (way < 0 ? lv.getLastVisiblePosition() < lv.getCount() - 2
				: lv.getFirstVisiblePosition() > 0 || lv.getChildAt(0).getTop() < 0); i++) {
			// Each drag covers the list height less 20 px, close to a full page.
			drag(lv, way * (lv.getHeight() - 20));
		}
	}

	private static ListAdapter rows(ListView lv) {
		// The list wraps its adapter for header and footer views. Reading the inner adapter makes
		// row 0 the first comment.
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
	}

	private static String text(ListView lv, int row, int id) {
		// Builds a fresh row view from the adapter instead of reading the screen, so rows scrolled
		// out of sight can be read. A row past the end gives null, which until treats as not ready
		// yet.
		return row >= rows(lv).getCount() ? null : ((TextView) rows(lv).getView(row, null, lv).findViewById(id)).getText().toString();
	}

	/** The row as drawn in the list, for clicks. */
	private static View shown(ListView lv, int row) {
		// Turns a data row into a child index. Example: one header, first visible 0 and row 2 give
		// child 3. Off-screen rows give null.
		return lv.getChildAt(lv.getHeaderViewsCount() + row - lv.getFirstVisiblePosition());
	}

	private static String footer(View footerView) {
		// null when the footer is hidden, so assertNull(footer(...)) means no footer message is on
		// screen.
		return footerView.getVisibility() == View.VISIBLE ? ((TextView) footerView.findViewById(R.id.foot_text)).getText().toString() : null;
	}

	/** The fields of the last comment request the app sent: uid, content, t, sign, tweet_id, comment_id. */
	private static String[] lastPost() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("postCommentRequest");
		// Limit -1 keeps trailing empty fields, so an empty comment_id still gives six entries,
		// with index 5 equal to "".
		return logs.get(logs.size() - 1).msg.split("&", -1);
	}

	/** Types text into a screen's comment box and taps its send button (same ids on both screens). */
	private static void send(View screen, String text) {
		((TextView) screen.findViewById(R.id.edittext_comments)).setText(text);
		screen.findViewById(R.id.button_publish).performClick();
	}

	private static void toast(String text) {
		// Clearing afterwards means a later call with the same text has to wait for a new toast.
		until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
	}

	private static ListView list(HeroCommentFragment f) {
		// The inner list of the pull-to-refresh wrapper. Refresh drags go to refreshList, while
		// scrolling acts on this list.
		return f.refreshList.getRefreshableView();
	}

	private HeroStratActivity hero(String id, String token32) {
		TestSupport.server();
		Intent in = new Intent(app, HeroStratActivity.class).putExtra("hero_id", id).putExtra("hero_name", "英雄" + id)
				.putExtra("token32", token32);
		// setup runs create, start and resume, so the first page request begins at once.
		return Robolectric.buildActivity(HeroStratActivity.class, in).setup().get();
	}

	/** The hero page with its discussion tab shown. */
	private HeroCommentFragment discussion(String heroId, String token32) {
		HeroStratActivity a = hero(heroId, token32);
		// The tab is clicked as a user would click it. The discussion page is fragment index 2.
		a.findViewById(R.id.hero_comment).performClick();
		return (HeroCommentFragment) a.fragments.get(2);
	}

	/** The strategy detail opened from its hero's strategy list, with its comments tab shown. */
	private HeroCommentFragment comments(String heroId, String heroToken, String stratId) {
		HeroStratActivity a = hero(heroId, heroToken);
		HeroStratFragment strats = (HeroStratFragment) a.fragments.get(0);
		// Strategies load in the background. If stratId is not among the loaded ones, get throws
		// and the test fails.
		until(() -> !strats.displayedStrats.isEmpty());
		// The item click below uses position i + 1 to step over the list's one header row.
		int i = 0;
		while (!strats.displayedStrats.get(i).strategy_id.equals(stratId)) {
			i++;
		}
		((PullToRefreshListView) strats.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView().performItemClick(null, i + 1, 0);
		// The click only records an Intent. Building the detail activity from that Intent plays
		// the launch.
		StratDetailActivity d = Robolectric.buildActivity(StratDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		d.findViewById(R.id.strat_comment).performClick();
		// The comments tab is fragment index 3 on the detail screen.
		return (HeroCommentFragment) d.fragments.get(3);
	}

	@Test
	public void readDiscussionPageByPage() throws Exception {
		Account u = TestSupport.signIn(app);
		// Thirty-one posts, newest first, fill pages of 15 as 15, 15 and 1.
		for (int i = 1; i <= 31; i++) {
			post(u, HERO18, tag + i, "", "");
		}
		HeroCommentFragment f = discussion("18", HERO18);
		ListView lv = list(f);
		until(() -> rows(lv).getCount() == 15);
		// Newest first, so posts 31 down to 17 fill the first page.
		assertEquals(tag + 31, text(lv, 0, R.id.content));
		assertEquals(tag + 17, text(lv, 14, R.id.content));
		assertTrue(text(lv, 0, R.id.timestamp).startsWith(YEAR));

		// The 32nd post shows only after a pull-down refresh. The refresh reloads page 1 and keeps
		// 15 rows instead of appending.
		post(u, HERO18, tag + 32, "", "");
		drag(f.refreshList, 400);
		until(() -> (tag + 32).equals(text(lv, 0, R.id.content)));
		assertEquals(15, rows(lv).getCount());

		// After the refresh, page 1 holds posts 32 to 18. Reaching the end adds page 2, posts 17
		// to 3, so row 29 is post 3.
		scroll(lv, -1);
		until(() -> rows(lv).getCount() == 30);
		assertEquals(tag + 3, text(lv, 29, R.id.content));
		// Posts 2 and 1 are still unloaded, so no end-of-list footer is showing.
		assertNull(footer(f.footerView));
	}

	@Test
	public void postCommentLogsInFirstThenSendsAndShowsItOnTop() throws Exception {
		// Init then logout, so the test begins with no current account whatever earlier tests
		// left.
		Platform178.getInstance().init(app, 1, TestSupport.APP_KEY, 1);
		Platform178.getInstance().logoutAccount(app);
		HeroCommentFragment f = comments("18", HERO18, "30");
		ListView lv = list(f);
		// Request-log count before sending. The same count afterwards shows the logged-out send
		// made no request.
		int logged = ShadowLog.getLogsForTag("postCommentRequest").size();
		send(f.getView(), tag + "a");
		// Sending while logged out starts the SDK's ActivityStart screen instead of posting.
		until(() -> shadowOf(f.getActivity()).peekNextStartedActivity() != null);
		assertEquals(ActivityStart.class.getName(), shadowOf(f.getActivity()).getNextStartedActivity().getComponent().getClassName());
		assertEquals(logged, ShadowLog.getLogsForTag("postCommentRequest").size());

		Account u = TestSupport.signIn(app);
		send(f.getView(), tag + "a");
		toast("发表评论成功");
		assertEquals(tag + "a", text(lv, 0, R.id.content));
		assertEquals("", f.commentInput.getText().toString());
		String[] p = lastPost();
		// The signature covers userId, token, the thread token, t (field 2) and content (field 1),
		// joined in that order.
		assertEquals(SignUtil.sign(u.getUserId() + u.getToken() + STRAT30 + p[2] + p[1]), p[3]);

		f.commentInput.setText(tag + "b");
		// The keyboard's send action posts too, without touching the button.
		f.commentInput.onEditorAction(EditorInfo.IME_ACTION_SEND);
		until(() -> (tag + "b").equals(text(lv, 0, R.id.content)));
		drag(f.refreshList, 400);
		// After a reload from the server, both posts keep newest-first order, with b above a.
		until(() -> (tag + "a").equals(text(lv, 1, R.id.content)) && (tag + "b").equals(text(lv, 0, R.id.content)));
	}

	@Test
	public void replyToCommentShowsUnderItAndResetsTheTarget() throws Exception {
		Account u = TestSupport.signIn(app);
		// A fresh top-level comment is the newest, so it lands in row 0.
		String c = post(u, STRAT30, tag + "c", "", "");
		HeroCommentFragment f = comments("18", HERO18, "30");
		ListView lv = list(f);
		until(() -> shown(lv, 0) != null && (tag + "c").equals(text(lv, 0, R.id.content)));
		// Tapping the row's reply control makes that comment the target and shows its author in
		// the input hint.
		shown(lv, 0).findViewById(R.id.text_reply).performClick();
		assertEquals("回复 " + text(lv, 0, R.id.user_name), f.commentInput.getHint().toString());

		send(f.getView(), tag + "r");
		toast("发表评论成功");
		// Field 4, tweet_id, carries the parent comment's id.
		assertEquals(c, lastPost()[4]);
		assertEquals(tag + "c", text(lv, 0, R.id.content));
		// The reply appears inline in the parent's row as content1, and the parent stays on top.
		assertEquals(tag + "r", text(lv, 0, R.id.content1));
		// The hint returns to its default after the send, showing the reply target was cleared.
		assertEquals("发表评论", f.commentInput.getHint().toString());

		// the next post is a new comment again: empty tweet and comment ids
		send(f.getView(), tag + "n");
		until(() -> (tag + "n").equals(text(lv, 0, R.id.content)));
		assertEquals("", lastPost()[4]);
		assertEquals("", lastPost()[5]);
		drag(f.refreshList, 400);
		// After a reload, n is row 0 and c moves to row 1, with reply r shown under it.
		until(() -> (tag + "r").equals(text(lv, 1, R.id.content1)));
	}

	@Test
	public void replyThreadPagesAndTargetsATappedReply() throws Exception {
		Account u = TestSupport.signIn(app);
		String c = post(u, STRAT30, tag + "c", "", "");
		// Sixteen replies are one more than a page of 15, so the thread spans two pages.
		for (int i = 1; i <= 16; i++) {
			post(u, STRAT30, tag + i, c, "");
		}
		HeroCommentFragment f = comments("18", HERO18, "30");
		ListView lv = list(f);
		until(() -> shown(lv, 0) != null && (tag + "c").equals(text(lv, 0, R.id.content)));
		View more = shown(lv, 0).findViewById(R.id.more_btn);
		// The test expects a more button on a comment with 16 replies.
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		ReplyCommentActivity r = Robolectric.buildActivity(ReplyCommentActivity.class,
				shadowOf(f.getActivity()).getNextStartedActivity()).setup().get();
		assertEquals(tag + "c", ((TextView) r.findViewById(R.id.content)).getText().toString());
		ListView replies = r.listView;
		until(() -> rows(replies).getCount() == 15);
		// Newest reply first, so reply 16 is row 0.
		assertEquals(tag + 16, text(replies, 0, R.id.content));
		assertTrue(text(replies, 0, R.id.timestamp).startsWith(YEAR));

		// The first scroll to the end loads page 2, adding reply 1 for 16 rows. The second finds
		// nothing more and shows the end footer.
		scroll(replies, -1);
		until(() -> rows(replies).getCount() == 16);
		scroll(replies, -1);
		until(() -> "没有更多评论了".equals(footer(r.footerView)));
		// Scroll back to the top first, so the pull-down drag triggers a refresh. That refresh
		// resets to page 1 with 15 rows and hides the footer.
		scroll(replies, 1);
		drag(r.findViewById(R.id.pull_refresh_list), 400);
		until(() -> rows(replies).getCount() == 15 && footer(r.footerView) == null);

		String target = ((CommentBean) rows(replies).getItem(2)).id;
		// performItemClick takes positions that include headers, hence the header count is added.
		replies.performItemClick(shown(replies, 2), replies.getHeaderViewsCount() + 2, 0);
		assertEquals("回复 " + text(replies, 2, R.id.user_name), r.commentInput.getHint().toString());
		r.commentInput.setText(tag + "x");
		r.findViewById(R.id.button_publish).performClick();
		until(() -> (tag + "x").equals(text(replies, 0, R.id.content)));
		// The new reply is on top while the row count stays 15.
		assertEquals(15, rows(replies).getCount());
		// tweet_id is the thread's root comment, and comment_id is the tapped reply.
		assertEquals(c, lastPost()[4]);
		assertEquals(target, lastPost()[5]);
	}

	@Test
	public void commentsAreOneTo178Characters() throws Exception {
		TestSupport.signIn(app);
		HeroCommentFragment f = discussion("18", HERO18);
		ListView lv = list(f);
		// 178 copies of one character, exactly the limit. One more character makes 179.
		String max = new String(new char[178]).replace('\0', '长');
		int logged = ShadowLog.getLogsForTag("postCommentRequest").size();
		send(f.getView(), "");
		toast("讨论内容不能为空，请修改后继续讨论");
		send(f.getView(), max + "多");
		toast("讨论内容不能超过178个字符，请修改后继续讨论哦");
		// A rejected send leaves the text in the box for editing.
		assertEquals(max, f.commentInput.getText().toString());
		// Neither rejected send produced a request.
		assertEquals(logged, ShadowLog.getLogsForTag("postCommentRequest").size());
		// The 178-character text, sent unchanged, is accepted.
		f.getView().findViewById(R.id.button_publish).performClick();
		toast("发表讨论成功");
		assertEquals(max, text(lv, 0, R.id.content));

		// the reply thread of that comment keeps the same limits
		Intent in = new Intent(app, ReplyCommentActivity.class).putExtra("token", HERO18)
				.putExtra("CommentBean", ((CommentNode) rows(lv).getItem(0)).comment);
		// Opened directly from the token and the first row's comment rather than through the more
		// button.
		ReplyCommentActivity r = Robolectric.buildActivity(ReplyCommentActivity.class, in).setup().get();
		View screen = r.getWindow().getDecorView();
		send(screen, "");
		toast("评论内容不能为空，请修改后继续评论");
		send(screen, max + "多");
		toast("评论内容不能超过178个字符，请修改后继续评论哦");
		assertEquals(max, r.commentInput.getText().toString());
		screen.findViewById(R.id.button_publish).performClick();
		toast("评论成功");
		until(() -> max.equals(text(r.listView, 0, R.id.content)));
	}

	@Test
	public void replyTargets() throws Exception {
		Account u = TestSupport.signIn(app);
		String a = post(u, STRAT30, tag + "A", "", "");
		// R1 comes from a second, newly registered user, so its author name differs from A's. That
		// user stays current for the rest of the test.
		post(TestSupport.signIn(app), STRAT30, tag + "R1", a, "");
		// B is posted last, so it starts in row 0 with A in row 1.
		post(u, STRAT30, tag + "B", "", "");
		HeroCommentFragment f = comments("18", HERO18, "30");
		ListView lv = list(f);
		until(() -> shown(lv, 1) != null && (tag + "A").equals(text(lv, 1, R.id.content)));

		// an inline reply's button addresses its author, but the reply goes under the comment, which moves to the top
		shown(lv, 1).findViewById(R.id.text_reply1).performClick();
		assertEquals("回复 " + text(lv, 1, R.id.user_name1), f.commentInput.getHint().toString());
		assertNotEquals(text(lv, 1, R.id.user_name), text(lv, 1, R.id.user_name1));
		send(f.getView(), tag + "R2");
		toast("发表评论成功");
		// tweet_id is A and comment_id stays empty. Replying to an inline reply still targets only
		// the comment.
		assertEquals(a, lastPost()[4]);
		assertEquals("", lastPost()[5]);
		assertEquals(tag + "R2", text(lv, 0, R.id.content1));
		// The newest reply R2 takes the first inline slot and R1 the second.
		assertEquals(tag + "R1", text(lv, 0, R.id.content2));
		assertEquals(tag + "B", text(lv, 1, R.id.content));

		// in the thread, the comment's own reply button addresses its author and sends no reply id,
		// even after a tap on a reply had targeted that reply
		Intent in = new Intent(app, ReplyCommentActivity.class).putExtra("token", STRAT30)
				.putExtra("CommentBean", ((CommentNode) rows(lv).getItem(0)).comment);
		ReplyCommentActivity r = Robolectric.buildActivity(ReplyCommentActivity.class, in).setup().get();
		until(() -> text(r.listView, 0, R.id.content) != null);
		// Position 1 is the first reply row after the header. The tap makes that reply the target
		// before the comment's own button is pressed.
		r.listView.performItemClick(null, 1, 0);
		r.findViewById(R.id.text_reply).performClick();
		// Row 0 of the comment list is now A, so the hint must name A's author.
		assertEquals("回复 " + text(lv, 0, R.id.user_name), r.commentInput.getHint().toString());
		send(r.getWindow().getDecorView(), tag + "R3");
		until(() -> (tag + "R3").equals(text(r.listView, 0, R.id.content)));
		assertEquals(a, lastPost()[4]);
		assertEquals("", lastPost()[5]);
	}

	@Test
	public void endOfListFooters() throws Exception {
		HeroCommentFragment empty = discussion("17", HERO17);
		// Expects the empty-thread footer and, below, no rows at all.
		until(() -> "还没有讨论".equals(footer(empty.footerView)));
		assertEquals(0, rows(list(empty)).getCount());

		HeroCommentFragment missing = discussion("17", "00000000000000000000000000000000");
		until(() -> "资源不存在".equals(footer(missing.footerView)));

		// strategy 29 holds exactly one comment; pushing the list up at its end finds no more
		if (new JSONObject(new ApiClient().getResource(STRAT29, "15", "1", "", "")).getString("code").equals("6003")) {
			post(TestSupport.signIn(app), STRAT29, "第一条评论", "", "");
		}
		HeroCommentFragment one = comments("17", HERO17, "29");
		until(() -> rows(list(one)).getCount() == 1);
		// With a single row, the footer stays hidden until the user pushes past the end.
		assertNull(footer(one.footerView));
		// Negative dy pushes up from the bottom, which asks for page 2.
		drag(one.refreshList, -400);
		until(() -> "没有更多评论了".equals(footer(one.footerView)));
		assertEquals(1, rows(list(one)).getCount());
	}

	/** Strategy 29 holds one comment: reaching the end asks for page 2 once, while it loads and after it says no more. */
	@Test
	public void endOfListAsksForTheNextPageOnce() throws Exception {
		if (new JSONObject(new ApiClient().getResource(STRAT29, "15", "1", "", "")).getString("code").equals("6003")) {
			post(TestSupport.signIn(app), STRAT29, "第一条评论", "", "");
		}
		HeroCommentFragment one = comments("17", HERO17, "29");
		ListView lv = list(one);
		until(() -> rows(lv).getCount() == 1);
		// Two pushes in a row, the second while the page-2 request from the first may still be
		// loading.
		drag(lv, -400);
		drag(lv, -400);
		until(() -> "没有更多评论了".equals(footer(one.footerView)));
		// A third push after the end footer is already showing.
		drag(lv, -400);
		// Half a second for any request the third push might have started.
		TestSupport.settle(500);
		// page is still 2, so neither the overlapping push nor the one after the footer moved it
		// further.
		assertEquals(2, one.page);
		assertEquals(1, rows(lv).getCount());
	}
}
