/*
 * Runs the account screens end to end through Platform178 under Robolectric, starting each test
 * logged out with debug mode and auto-login on. Screens are chained as the system would: next
 * takes the Intent the previous screen started and builds that activity, and deliver passes a
 * finished screen's result back to its starter so its onActivityResult runs. Views and strings are
 * looked up by resource name, and because requests finish off the main thread, waitFor polls
 * TestSupport.settle until a condition holds. heard collects listener codes so each test can
 * assert the exact sequence: 1 after a login, 4 after the chooser is closed, 5 after a logout.
 */
package com.tortatix.sdk_178.ui.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.tortatix.lolbigfoot.TestSupport;
import com.tortatix.sdk_178.AccountHelper;
import com.tortatix.sdk_178.LoginHelper;
import com.tortatix.sdk_178.Platform178;
import com.tortatix.sdk_178.PlatformSession;
import com.tortatix.sdk_178.bean.Account;
import com.tortatix.sdk_178.db.AccountDbManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.InputStream;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the account SDK as the app reaches them through Platform178, against the passport stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/**
	 * Listener codes in the order they arrive, compared as a whole list.
	 */
	private final List<Integer> heard = new ArrayList<>();
	private Activity game;

	@Before
	public void setUp() {
		TestSupport.server();
		// a new process: no account left in the session by an earlier test
		PlatformSession.getInstance().setAccount(null);
		game = Robolectric.buildActivity(Activity.class).setup().get();
		// as LoginSlidingFragment.initSdks does
		Platform178.getInstance().setDebugMode(true);
		Platform178.getInstance().init(game, 1, TestSupport.APP_KEY, 1);
		// Lets login(..., true) try the saved account's token before falling back to the chooser.
		Platform178.getInstance().setAutoLoginEnabled(game, true);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void waitFor(BooleanSupplier done) {
		// At most 400 rounds of TestSupport.settle(25); the check after the loop lets a condition
		// met in the last round still pass.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			TestSupport.settle(25);
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	private static View v(View root, String id) {
		// Resolving the id by name needs no R class; an unknown name gives id 0, findViewById
		// returns null, and the caller fails with a NullPointerException.
		return root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()));
	}

	private static View v(Activity a, String id) {
		return v(a.getWindow().getDecorView(), id);
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private static void click(Activity a, String id) {
		v(a, id).performClick();
		idle();
	}

	private static void type(Activity a, String... idsAndTexts) {
		// Arguments alternate view id and text; an odd count throws ArrayIndexOutOfBoundsException
		// on the missing text.
		for (int i = 0; i < idsAndTexts.length; i += 2) {
			((EditText) v(a, idsAndTexts[i])).setText(idsAndTexts[i + 1]);
		}
	}

	private String str(String name) {
		// Expected toasts come from the resources by name, so the tests keep passing when the
		// wording changes.
		return game.getString(game.getResources().getIdentifier(name, "string", game.getPackageName()));
	}

	private static String toast() {
		// String.valueOf turns a missing toast into "null", so the equals checks inside waitFor
		// never throw.
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	private static Fragment page(FragmentActivity a) {
		return a.getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	private static Intent started(Activity from) {
		// Some screens start the next activity only after a request completes, hence the wait;
		// peek leaves the Intent queued for getNextStartedActivity to take.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return shadowOf(from).getNextStartedActivity();
	}

	/** Builds the activity that from started last, as the system would. */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = started(from);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T a = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return a;
	}

	/** Hands a finished screen's result back to the screen that started it for a result. */
	private static void deliver(Activity finished, Activity starter) {
		assertTrue(finished.isFinishing());
		// The finished screen's own Intent identifies the request, and the result code and data
		// are whatever it set before finishing.
		shadowOf(starter).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		idle();
	}

	/** What the app does from its menu and every login-gated action: login(ctx, listener, false). */
	private ActivityStart chooser() {
		// Passing false skips the saved-token attempt, so the chooser always opens.
		Platform178.getInstance().login(game, heard::add, false);
		return next(game, ActivityStart.class);
	}

	private ActivityLogin passwordLogin() {
		ActivityStart start = chooser();
		click(start, "lib_local_login");
		return next(start, ActivityLogin.class);
	}

	/** A registered user whose account is saved on the device but logged out, as after the app's logout. */
	private Account savedUser() {
		// Signing in then logging out leaves the account stored on the device but not current.
		Account user = TestSupport.signIn(game);
		Platform178.getInstance().logoutAccount(game);
		return user;
	}

	private Account validAccount() {
		List<Account> valid = new ArrayList<>();
		// The callback may deliver null; adding null still makes the list non-empty, so the wait
		// ends and get(0) returns null for the tests that expect it.
		Platform178.getInstance().checkValidAccount(game, valid::add);
		waitFor(() -> !valid.isEmpty());
		return valid.get(0);
	}

	private Account currentSaved() {
		return AccountDbManager.getInstance(game).getCurrentLoginAccount();
	}

	private static String get(String url) throws IOException {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static String mailbox(Account user) {
		try {
			return get("http://passport.gameportal.example/mailbox?email=" + user.getUserName());
		} catch (IOException e) {
			// Wrapping IOException lets mailbox run inside waitFor's BooleanSupplier, which cannot
			// throw checked exceptions.
			throw new UncheckedIOException(e);
		}
	}

	private static String between(String s, String from, String to) {
		// For example between("a href=\"x\" b", "href=\"", "\"") starts after the opening quote
		// and stops at the next one, giving "x".
		int start = s.indexOf(from) + from.length();
		return s.substring(start, s.indexOf(to, start));
	}

	@Test
	public void chooserListsSavedAccountsDeletesOneLogsInWithTokenAndCloses() {
		// nothing saved yet: the chooser's login leads to the password login; closing reports 4
		ActivityStart start = chooser();
		click(start, "lib_login_layout");
		// With nothing saved, the chooser's login button opens the password-login screen,
		// identified by this fragment tag.
		assertEquals("LOCAL_LOGIN_FRAGMENT", started(start).getStringExtra("EXTRA_FRAGMENT_TAG"));
		click(start, "lib_close_178");
		assertTrue(start.isFinishing());
		assertEquals(Arrays.asList(4), heard);

		Account first = savedUser();
		Account second = savedUser();
		heard.clear();
		start = chooser();
		// The chooser shows the account saved last, so second rather than first.
		assertEquals(second.getUserName(), text(v(start, "lib_name")));
		click(start, "lib_selected_account_layout");
		// Tapping the selected account opens a popup whose content is the ListView of saved
		// accounts, newest first.
		ListView list = (ListView) shadowOf(game.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(second.getUserName(), text(v(row, "lib_name")));
		// The platform marker is checked by the drawable resource the ImageView was created from.
		assertEquals(start.getResources().getIdentifier("lib_platform_tip_178", "drawable", start.getPackageName()),
				shadowOf(((ImageView) v(row, "lib_platform_tip")).getDrawable()).getCreatedFromResId());
		v(row, "lib_delete").performClick();
		// Deletion needs the dialog's confirm; afterwards the database holds only first.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		List<Account> saved = AccountDbManager.getInstance(game).getAccountList();
		assertEquals(1, saved.size());
		assertEquals(first.getUserId(), saved.get(0).getUserId());

		// The row is rebuilt because deletion changed the adapter's data, so position 0 is now
		// first.
		row = list.getAdapter().getView(0, null, list);
		list.performItemClick(row, 0, 0);
		assertEquals(first.getUserName(), text(v(start, "lib_name")));
		// Logging in with a saved account uses its token and opens no password screen; the chooser
		// finishes and heard gets 1.
		click(start, "lib_login_layout");
		waitFor(() -> !heard.isEmpty());
		assertEquals(Arrays.asList(1), heard);
		assertTrue(start.isFinishing());
		assertEquals(first.getUserId(), Platform178.getInstance().getAccount(game).getUserId());
	}

	@Test
	public void passwordLoginRejectsEmptyNonMailAndWrongPasswordThenSavesTheAccount() {
		Account user = savedUser();
		heard.clear();
		ActivityStart start = chooser();
		click(start, "lib_local_login");
		ActivityLogin login = next(start, ActivityLogin.class);
		// Empty fields are refused locally with a toast and no request.
		click(login, "lib_login_button");
		assertEquals(str("LocalLoginFragment_2"), toast());
		type(login, "lib_account", "not-an-address", "lib_password", "secret1");
		click(login, "lib_login_button");
		assertEquals(str("LocalLoginFragment_email_invalid"), toast());
		type(login, "lib_account", user.getUserName(), "lib_password", "wrong99");
		click(login, "lib_login_button");
		// The wrong password is only known after the server replies, so the test waits for the
		// toast; the screen stays open.
		waitFor(() -> "密码错误".equals(toast()));
		assertFalse(login.isFinishing());

		type(login, "lib_password", "secret1");
		click(login, "lib_login_button");
		waitFor(login::isFinishing);
		// The chooser finishes and reports 1 only after the login screen's result is delivered to
		// it.
		deliver(login, start);
		assertEquals(Arrays.asList(1), heard);
		assertTrue(start.isFinishing());
		assertEquals(user.getUserId(), currentSaved().getUserId());
	}

	@Test
	public void registerOpensTermsThenCreatesAndLogsInTheAccount() {
		ActivityLogin login = passwordLogin();
		click(login, "lib_register");
		ActivityRegister register = next(login, ActivityRegister.class);
		TextView link = (TextView) v(register, "lib_check_agreement_info");
		((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
		idle();
		AgreementFragment terms = (AgreementFragment) page(register);
		assertEquals("http://www.portal.example/TOS.html", shadowOf(terms.webView).getLastLoadedUrl());
		// script dialogs on the terms page: a confirm's Cancel, then an alert with no Cancel of its own closed by the back key
		JsResult confirmed = new JsResult(null), alerted = new JsResult(null);
		WebChromeClient chrome = shadowOf(terms.webView).getWebChromeClient();
		chrome.onJsConfirm(terms.webView, "", "同意?", confirmed);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		chrome.onJsAlert(terms.webView, "", "协议提示", alerted);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("协议提示", shadowOf(alert).getMessage().toString());
		// The alert's negative button is not shown, so the back key is its only way out.
		assertNotEquals(View.VISIBLE, alert.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		alert.onBackPressed();
		idle();
		assertTrue(shadowOf(confirmed).wasCancelled() && shadowOf(alerted).wasCancelled());
		// Back leaves the terms page and returns to the register form rather than closing the
		// activity.
		register.onBackPressed();
		idle();
		assertTrue(page(register) instanceof RegisterFragment);

		// nanoTime makes the name and address unique, so the registration does not collide with an
		// earlier one.
		String name = "r" + System.nanoTime();
		type(register, "lib_name", name, "lib_password", "secret1", "lib_email", name + "@mail.example");
		click(register, "lib_confirm");
		waitFor(() -> !heard.isEmpty());
		assertEquals(Arrays.asList(1), heard);
		assertEquals(str("SetUserInfoFragment_register_success"), toast());
		// A successful registration closes both the register and the login screens and leaves the
		// new account logged in.
		assertTrue(register.isFinishing() && login.isFinishing());
		assertEquals(name + "@mail.example", Platform178.getInstance().getAccount(game).getUserName());
	}

	@Test
	public void forgotPasswordSendsTheCodeChecksResendsAndResetsThePassword() {
		Account user = savedUser();
		ActivityLogin login = passwordLogin();
		click(login, "lib_forget_password");
		ActivityRegister reset = next(login, ActivityRegister.class);
		// The forgot-password link opens ActivityRegister on the send-email page rather than the
		// register form.
		assertTrue(page(reset) instanceof SendEmailFragment);
		type(reset, "lib_account", user.getUserName());
		click(reset, "lib_confirm");
		waitFor(() -> page(reset) instanceof VerifyCodeFragment);
		assertTrue(text(v(reset, "lib_email_send")).endsWith(user.getUserName()));
		Button resend = (Button) v(reset, "lib_again_send");
		assertFalse(resend.isEnabled());
		// Resend starts disabled with a countdown label.
		assertEquals("60秒", resend.getText().toString());

		click(reset, "lib_confirm");
		assertEquals("您输入的验证码为空", toast());
		type(reset, "lib_verification_code", "wrong");
		click(reset, "lib_confirm");
		waitFor(() -> "验证失败，请检查验证码！".equals(toast()));
		assertTrue(page(reset) instanceof VerifyCodeFragment);

		// Advancing the main looper's clock by 61 seconds runs every countdown tick, after which
		// resend is enabled again.
		ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
		assertTrue(resend.isEnabled());
		assertEquals("重新发送", resend.getText().toString());
		// The current code is kept so the wait below can tell when the mail holding the new one
		// has arrived.
		String firstCode = mailbox(user);
		resend.performClick();
		idle();
		assertFalse(resend.isEnabled());

		// the new code from the mailbox the stand-in sends it to opens the new-password page, which resets the password
		waitFor(() -> !firstCode.equals(mailbox(user)));
		type(reset, "lib_verification_code", mailbox(user));
		click(reset, "lib_confirm");
		waitFor(() -> page(reset) instanceof ResetPasswordFragment);
		type(reset, "lib_new_pwd", "secret2", "lib_check_pwd", "secret2");
		click(reset, "lib_confirm");
		waitFor(reset::isFinishing);
		assertEquals(str("PasswordForgotResetPasswordFragment_change_success"), toast());
		// The new password is proved by logging in directly through LoginHelper, where 0 is the
		// success code.
		assertEquals(0, LoginHelper.loginWithPassword(game, user.getUserName(), "secret2").getCode());
	}

	@Test
	public void thirdPartyPageLogsInAsItsPlatformAndBadJsonReportsFailure() throws Exception {
		ActivityStart start = chooser();
		click(start, "lib_qq_login");
		ActivityLogin qq = next(start, ActivityLogin.class);
		// A payload that is not JSON shows the failure toast and finishes; after delivery the
		// listener has heard nothing.
		bridge(qq).loadPageUrl("{not json");
		idle();
		assertEquals(str("ThirdLoginFragment_4"), toast());
		deliver(qq, start);
		assertTrue(heard.isEmpty());

		click(start, "lib_sina_login");
		ActivityLogin sina = next(start, ActivityLogin.class);
		String url = shadowOf(((FragmentLoginThird) page(sina)).webView).getLastLoadedUrl();
		// The return address is passed URL-encoded in the to parameter.
		assertEquals("http://passport.gameportal.example/sina.php?mobile=1&to="
				+ URLEncoder.encode("http://passport.gameportal.example/app_web_user.php?app_id=1", "utf-8"), url);
		// the consent page links on to the page whose script hands the account to sdk178.loadPageUrl
		String userPage = get(between(get(url), "href=\"", "\"").replace("&amp;", "&"));
		// Gson parses the script's quoted literal, undoing its escapes to give the string the page
		// would pass.
		bridge(sina).loadPageUrl(new Gson().fromJson(between(userPage, "loadPageUrl(", ");</script>"), String.class));
		idle();
		deliver(sina, start);
		assertEquals(Arrays.asList(1), heard);
		assertTrue(start.isFinishing());
		Account account = Platform178.getInstance().getAccount(game);
		// The account comes back marked with platform 1 and carries the nickname from the page.
		assertEquals(1, account.getPlatform());
		assertEquals("微博用户", account.getNick());
	}

	private static FragmentLoginThird.JsBridge bridge(ActivityLogin a) {
		return (FragmentLoginThird.JsBridge) shadowOf(((FragmentLoginThird) page(a)).webView).getJavascriptInterface("sdk178");
	}

	@Test
	public void autoLoginTokenCheckCurrentAccountWelcomeToastAndLogout() {
		Account user = TestSupport.signIn(game);
		// With auto-login and a valid saved token, login reports 1 and starts no activity.
		Platform178.getInstance().login(game, heard::add, true);
		waitFor(() -> !heard.isEmpty());
		assertEquals(Arrays.asList(1), heard);
		assertNull(shadowOf(game).getNextStartedActivity());
		assertEquals(user.getUserId(), validAccount().getUserId());
		assertEquals(1, Platform178.getInstance().getLoginType(game));
		assertEquals(user.getToken(), Platform178.getInstance().getAccount(game).getToken());

		Platform178.getInstance().showWelcomeToast(game);
		Dialog welcome = ShadowDialog.getLatestDialog();
		assertTrue(welcome.isShowing());
		assertEquals(user.getNick(), text(v(welcome.getWindow().getDecorView(), "lib_welcome")));

		Platform178.getInstance().logoutAccount(game);
		// Logout appends 5 after the earlier 1, and afterwards there is no account and the login
		// type is 0.
		assertEquals(Arrays.asList(1, 5), heard);
		assertEquals(0, Platform178.getInstance().getLoginType(game));
		assertNull(Platform178.getInstance().getAccount(game));
	}

	@Test
	public void fieldChecksOfRegisterSendEmailAndResetScreens() {
		ActivityRegister.start(game, ActivityRegister.REGISTER_TAG);
		ActivityRegister register = next(game, ActivityRegister.class);
		// Each row fixes the earlier fields to values that pass, so the toast names the first
		// check that fails: names of 1 and 21 letters fail while "ab" passes, passwords of 5 and
		// 16 characters fail while 15 passes.
		String longMail = "abcdefghijklmnopqrstuvwxyz0123456@mail.example";
		String[][] cases = {
				{"", "secret1", "ab@mail.example", "SetUserInfoFragment_10"},
				{"a", "secret1", "ab@mail.example", "SetUserInfoFragment_11"},
				{"abcdefghijklmnopqrstu", "secret1", "ab@mail.example", "SetUserInfoFragment_11"},
				{"ab", "12345", "ab@mail.example", "SetUserInfoFragment_13"},
				{"ab", "1234567890123456", "ab@mail.example", "SetUserInfoFragment_13"},
				{"ab", "123456789012345", longMail, "SendEmailLengthLimit"},
				{"ab", "123456789012345", "ab@mail", "SetUserInfoFragment_12"}};
		for (String[] c : cases) {
			type(register, "lib_name", c[0], "lib_password", c[1], "lib_email", c[2]);
			click(register, "lib_confirm");
			assertEquals(c[3], str(c[3]), toast());
		}
		// With every field valid, unchecking the agreement is the only remaining reason to refuse.
		type(register, "lib_email", "ab@mail.example");
		((CheckBox) v(register, "lib_check_agreement")).setChecked(false);
		click(register, "lib_confirm");
		assertEquals(str("SetUserInfoFragment_agreement_3"), toast());

		ActivityRegister.start(game, "SEND_EMAIL_FRAGMENT");
		ActivityRegister send = next(game, ActivityRegister.class);
		// Empty, too long and malformed addresses are refused locally, each with its own string.
		for (String[] c : new String[][] {{"", "SendEmailNotNull"}, {longMail, "SendEmailLengthLimit"}, {"ab@mail", "SendEmailFormatError"}}) {
			type(send, "lib_account", c[0]);
			click(send, "lib_confirm");
			assertEquals(str(c[1]), toast());
		}
		// An address the server does not know keeps the send-email page open after its toast.
		type(send, "lib_account", "nobody" + System.nanoTime() + "@mail.example");
		click(send, "lib_confirm");
		waitFor(() -> "该邮箱未注册".equals(toast()));
		assertTrue(page(send) instanceof SendEmailFragment);

		ActivityRegister.start(game, "PASSWORD_FORGOT_RESET_PASSWORD_FRAGMENT");
		ActivityRegister reset = next(game, ActivityRegister.class);
		// Empty fields, a 5-character password and a mismatched confirmation each give the string
		// whose name ends in the row's suffix.
		for (String[] c : new String[][] {{"", "", "_2"}, {"12345", "12345", "_3"}, {"123456", "123457", "_4"}}) {
			type(reset, "lib_new_pwd", c[0], "lib_check_pwd", c[1]);
			click(reset, "lib_confirm");
			assertEquals(str("PasswordForgotResetPasswordFragment" + c[2]), toast());
		}
	}

	@Test
	public void invalidTokenDropsTheSavedAccountAndCode10010KeepsIt() throws Exception {
		Account user = TestSupport.signIn(game);
		// A token the server rejects, saved as the current account.
		user.setToken("expired");
		AccountHelper.saveAccount(game, user);
		// auto-login with a token the passport rejects: not logged in, the chooser opens on that account
		Platform178.getInstance().login(game, heard::add, true);
		ActivityStart start = next(game, ActivityStart.class);
		assertTrue(heard.isEmpty());
		// The rejected token also clears the current account, while the account stays listed in
		// the chooser.
		assertNull(currentSaved());
		assertEquals(user.getUserName(), text(v(start, "lib_name")));
		// choosing it there: the password login opens with the address filled in
		click(start, "lib_login_layout");
		Intent again = started(start);
		assertEquals("LOCAL_LOGIN_FRAGMENT", again.getStringExtra("EXTRA_FRAGMENT_TAG"));
		assertEquals(user.getUserName(), again.getStringExtra("account"));

		AccountHelper.saveAccount(game, user);
		// Checking the re-saved account directly gives null and clears the current account as
		// well.
		assertNull(validAccount());
		assertNull(currentSaved());

		AccountHelper.saveAccount(game, user);
		// Code 10010 also yields no valid account and opens the chooser, but unlike a rejected
		// token it leaves the current account saved.
		answering10010(() -> {
			assertNull(validAccount());
			Platform178.getInstance().login(game, heard::add, true);
			next(game, ActivityStart.class);
		});
		assertTrue(heard.isEmpty());
		assertEquals(user.getUserId(), currentSaved().getUserId());
	}

	@Test
	public void aCrashIsHandedOnToTheHandlerInstalledBeforeTheSdk() {
		// Kept so the finally block can restore it and later tests run with the usual handler.
		Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
		List<Throwable> earlier = new ArrayList<>();
		// the earlier handler ends the crash as the system's does, here by not returning
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
			earlier.add(e);
			throw new IllegalStateException("ended");
		});
		try {
			// the menu inits the SDK again each time it is created
			Platform178.getInstance().init(game, 1, TestSupport.APP_KEY, 1);
			Platform178.getInstance().init(game, 1, TestSupport.APP_KEY, 1);
			RuntimeException crash = new RuntimeException("crash");
			// Even after two inits, the SDK's handler passes the crash to the earlier handler
			// exactly once; the earlier handler's throw ends the call.
			assertThrows(IllegalStateException.class,
					() -> Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash));
			assertEquals(Arrays.asList(crash), earlier);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(original);
		}
	}

	/** Runs r while HTTP goes to a private stand-in that answers code 10010, which the shared passport stand-in never does. */
	private static void answering10010(Runnable r) throws IOException {
		// Port 0 lets the system pick a free port on the loopback address.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Every path gets the same body, so any request made while r runs sees code 10010.
		server.createContext("/", ex -> {
			byte[] body = "{\"code\":10010,\"msg\":\"\"}".getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		// These system properties send plain-HTTP URL connections through this server as a proxy;
		// they are cleared in finally so later tests reach the usual server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		try {
			r.run();
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			// A delay of 0 stops the server without waiting for open exchanges.
			server.stop(0);
		}
	}
}
