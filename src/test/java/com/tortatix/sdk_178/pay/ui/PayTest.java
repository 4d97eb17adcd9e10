/*
 * Drives the pay flow in Robolectric from a logged-out session after TestSupport.server() has run,
 * with every login-listener code collected in heard. The pay helper calls Platform178.pay, takes
 * the Intent it started from the game activity, builds PayActivity from it and drains the main
 * looper so PaymentFragment has loaded its page. page and bridge reach that fragment's WebView and
 * the object it exposes to script as sdk178. The tests check the signed query, the
 * confirm-before-leaving dialog and the codes reported on closing or on a rejected token.
 */
package com.tortatix.sdk_178.pay.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.tortatix.lolbigfoot.TestSupport;
import com.tortatix.sdk_178.Platform178;
import com.tortatix.sdk_178.PlatformSession;
import com.tortatix.sdk_178.bean.Account;
import com.tortatix.sdk_178.pay.model.Order;
import com.tortatix.sdk_178.ui.login.ActivityStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job: the game calls Platform178.pay(ctx, Order); the SDK's cashier page opens, against the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

	/**
	 * Listener codes in arrival order; tests compare the whole list, so an extra or missing
	 * callback fails them.
	 */
	private final List<Integer> heard = new ArrayList<>();
	private Activity game;

	@Before
	public void setUp() {
		TestSupport.server();
		// The session is a singleton, so an account from an earlier test would otherwise survive;
		// the first test needs pay to see no user.
		PlatformSession.getInstance().setAccount(null);
		game = Robolectric.buildActivity(Activity.class).setup().get();
		Platform178.getInstance().init(game, 1, TestSupport.APP_KEY, 1);
		// Both the code reported when the cashier closes and the one reported on a rejected token
		// arrive here.
		Platform178.getInstance().setLoginListener(heard::add);
	}

	private ActivityController<PayActivity> pay(Order order) {
		Platform178.getInstance().pay(game, order);
		// getNextStartedActivity removes the Intent from the queue, so each call to pay consumes
		// exactly the activity it started.
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<PayActivity> pay = Robolectric.buildActivity(PayActivity.class, intent).setup();
		// Lets the fragment commit and the page load posted by setup run before the test looks at
		// the WebView.
		idle();
		return pay;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static PaymentFragment page(ActivityController<PayActivity> pay) {
		return (PaymentFragment) pay.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	private static PaymentFragment.JsBridge bridge(PaymentFragment page) {
		// Calling these methods directly does what the page's script would, since Robolectric's
		// WebView runs no script.
		return (PaymentFragment.JsBridge) shadowOf(page.webView).getJavascriptInterface("sdk178");
	}

	@Test
	public void cashierOpensWithTheSignedOrderAsksBeforeLeavingUnpaidAndReportsClosing() throws Exception {
		// With no account, pay only shows a toast; assertNull proves nothing was started.
		Platform178.getInstance().pay(game, new Order());
		assertEquals("当前没有登录用户，请先登录", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(game).getNextStartedActivity());

		Account user = TestSupport.signIn(game);
		Order order = new Order();
		order.setOrder("o" + System.nanoTime());
		order.setPrice(600);
		order.setServerId(3);
		// The spaces are trimmed before sending: the expected callback_info below has none.
		order.setExt(" 区服3 ");
		ActivityController<PayActivity> pay = pay(order);
		PaymentFragment page = page(pay);
		Uri url = Uri.parse(shadowOf(page.webView).getLastLoadedUrl());
		assertEquals("https://pay.example/app_api.php", url.getScheme() + "://" + url.getHost() + url.getPath());
		// Pairs of parameter name and expected value; the name is the assertion message, so a
		// failure says which one differs.
		String[] expected = {"user_id", "" + user.getUserId(), "access_token", user.getToken(), "game_order_id", order.getOrder(),
				"amount", "600", "server_id", "3", "callback_info", "区服3", "app_id", "1", "platform", "2"};
		for (int i = 0; i < expected.length; i += 2) {
			assertEquals(expected[i], expected[i + 1], url.getQueryParameter(expected[i]));
		}
		// sign = MD5 of the values in key order, then the app key
		StringBuilder signed = new StringBuilder();
		// TreeSet sorts the names so values join in key order; sign contributes an empty string,
		// which leaves it out of its own input.
		for (String key : new TreeSet<>(url.getQueryParameterNames())) {
			signed.append(key.equals("sign") ? "" : url.getQueryParameter(key));
		}
		byte[] md5 = MessageDigest.getInstance("MD5").digest((signed + TestSupport.APP_KEY).getBytes(StandardCharsets.UTF_8));
		// BigInteger with signum 1 keeps a digest whose top bit is set positive, and %032x pads it
		// to 32 lowercase hex digits with leading zeros.
		assertEquals(String.format("%032x", new BigInteger(1, md5)), url.getQueryParameter("sign"));

		// the billing stand-in shows the order unpaid and tells the page so
		String cashier;
		// getEncodedQuery keeps the percent-encoding, so the server receives the exact query the
		// WebView loaded.
		try (InputStream in = new URL("http://pay.example/app_api.php?" + url.getEncodedQuery()).openStream()) {
			cashier = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		assertTrue(cashier.contains("未支付") && cashier.contains("sdk178.setPayFinished(false)"));
		// Marks payment unfinished, which is what makes the back key ask instead of closing.
		bridge(page).setPayFinished(false);

		pay.get().onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("支付还未完成，确定要返回游戏？", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(pay.get().isFinishing());
		// Confirming only finishes the activity; the listener stays silent until destroy, and only
		// then receives 4.
		assertTrue(heard.isEmpty());
		pay.pause().stop().destroy();
		assertEquals(Arrays.asList(4), heard);
	}

	@Test
	public void cashierReportingAnInvalidTokenLogsOutAndOpensTheChooser() {
		TestSupport.signIn(game);
		ActivityController<PayActivity> pay = pay(new Order());
		bridge(page(pay)).onTokenInvalid();
		idle();
		assertTrue(pay.get().isFinishing());
		assertEquals(Arrays.asList(5), heard);
		// After a rejected token the login type reads 0 and the chooser is started from the game
		// activity, not from the cashier.
		assertEquals(0, Platform178.getInstance().getLoginType(game));
		assertEquals(ActivityStart.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}
}
