/*
 * Helpers the Robolectric tests share. They switch all traffic between the real proxy selector and
 * a dead SOCKS proxy, start StubServer, and pump the main looper in real time while worker threads
 * finish. They also sign in a newly registered account and wipe static login and preference state.
 * signIn and reset both work on SDK singletons, so state carries from test to test unless reset
 * runs.
 */
package com.tortatix.lolbigfoot;

import android.content.Context;
import android.os.Looper;

import com.tortatix.lolbigfoot.app.LOLApplication;
import com.tortatix.lolbigfoot.storage.PreferencesUtil;
import com.tortatix.sdk_178.LoginHelper;
import com.tortatix.sdk_178.Platform178;
import com.tortatix.sdk_178.PlatformSession;
import com.tortatix.sdk_178.bean.Account;
import com.tortatix.sdk_178.bean.BaseResult;
import com.tortatix.stubs.StubServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: the stand-in server, waiting for the app's background work, and a signed-in user. */
public final class TestSupport {

	/** The app key the app passes to the SDK (LoginSlidingFragment.APP_KEY, a placeholder). */
	public static final String APP_KEY = "YOUR_APP_KEY_PLACEHOLDER";

	/**
	 * Captured at class load, before any test swaps the default, so serverReachable(true) can put
	 * it back.
	 */
	private static final ProxySelector NET = ProxySelector.getDefault();

	/** A closed port that every connection goes through while the server is unreachable. */
	private static final ProxySelector NOWHERE = new ProxySelector() {
		@Override
		public List<Proxy> select(URI uri) {
			return Collections.singletonList(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress("127.0.0.1", 9)));
		}

		@Override
		public void connectFailed(URI uri, SocketAddress sa, IOException e) {
		}
	};

	private TestSupport() {
	}

	/** false: no connection reaches any server (the device may still report a network). */
	public static void serverReachable(boolean reachable) {
		// Applies JVM-wide, so every later connection in the process follows this choice until it
		// is called again.
		ProxySelector.setDefault(reachable ? NET : NOWHERE);
	}

	/** Starts the stand-in server in this JVM unless port 80 already answers. */
	public static void server() {
		StubServer.ensureStarted();
	}

	/** Runs the main looper for about ms milliseconds of wall time, so background tasks finish and post their results. */
	public static void settle(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			// idle runs every task already queued on the main looper. The sleep gives worker
			// threads time to post more. Example: settle(100) idles about four times in the loop
			// plus once after it.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		} while (System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Inits the SDK as the app's menu does, registers a fresh account on the passport stand-in and makes it current. */
	public static Account signIn(Context context) {
		server();
		Platform178.getInstance().init(context, 1, APP_KEY, 1);
		// nanoTime gives a different name on each call, so repeated sign-ins register separate
		// accounts.
		String name = "u" + System.nanoTime();
		BaseResult<Account> result = LoginHelper.register(context, name + "@mail.example", name, "secret1");
		// Code 0 is what the test takes as a successful registration, and anything else fails it
		// here.
		assertEquals(0, result.getCode());
		PlatformSession.getInstance().setAccount(result.getResult());
		return result.getResult();
	}

	/**
	 * Leaves no logged-in account, login flag or cached preferences to the next test: they live in statics that
	 * outlive a test, while each test gets a fresh application.
	 */
	public static void reset(Context context) {
		serverReachable(true);
		// Bounded to five rounds, so a logout that leaves getLoginType nonzero cannot loop
		// forever.
		for (int i = 0; i < 5 && Platform178.getInstance().getLoginType(context) != 0; i++) {
			Platform178.getInstance().logoutAccount(context);
		}
		LOLApplication.sessionFlag = false;
		try {
			Field preferences = PreferencesUtil.class.getDeclaredField("preferences");
			preferences.setAccessible(true);
			// The field is static, so the object argument is null. A missing field fails the test
			// through the AssertionError below.
			preferences.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
