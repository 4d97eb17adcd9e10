/*
 * Follows the first launch: the splash starts the main screen after a delay and finishes, then the
 * main screen shows a one-time guide dialog, two tabs and the sliding menu. Back presses first
 * close the menu, then show a warning, then finish the screen. firstRun clears stored state so the
 * guide counts as a first run, and the final build checks that the guide stays hidden once it has
 * been seen.
 */
package com.tortatix.lolbigfoot.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.tortatix.lolbigfoot.R;
import com.tortatix.lolbigfoot.TestSupport;
import com.tortatix.lolbigfoot.widget.MyViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job: the user opens the app; the splash leads to the main screen with its tabs, guide and sliding menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** A first run: no account and no preferences left by an earlier test. */
	@Before
	public void firstRun() {
		TestSupport.reset(RuntimeEnvironment.getApplication());
	}

	private static Dialog guide() {
		// The guide is the showing dialog whose layout contains R.id.flow. Returns null when no
		// such dialog is showing.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.flow) != null) {
				return d;
			}
		}
		return null;
	}

	private static void back(HeroGridActivity a) {
		// Sends a back key-down event through onKeyDown, the path where the menu closing and the
		// exit warning are checked.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void splashOpensMainScreenWithGuideTabsAndMenu() {
		// The main screen loads heroes as soon as it starts, so the server is prepared before the
		// splash opens.
		TestSupport.server();
		LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// Nothing starts right away because the splash waits on the main looper.
		assertNull(shadowOf(splash).getNextStartedActivity());
		// Idling 2 s of main-looper time runs the splash's delayed start of the main screen.
		ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(HeroGridActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// Built from the splash's own intent, as the launch itself would do.
		HeroGridActivity a = Robolectric.buildActivity(HeroGridActivity.class, next).setup().get();
		Dialog guide = guide();
		assertNotNull(guide);
		// Tapping the guide's flow view dismisses the dialog.
		guide.findViewById(R.id.flow).performClick();
		assertFalse(guide.isShowing());

		MyViewPager pager = (MyViewPager) a.findViewById(R.id.heroViewPager);
		// The pager has two pages, one for each tab button below.
		assertEquals(2, pager.getAdapter().getCount());
		assertTrue(a.findViewById(R.id.myHeroBtn).isShown());
		assertTrue(a.findViewById(R.id.allHeroBtn).isShown());
		LoginSlidingFragment menu = (LoginSlidingFragment) a.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
		assertNotNull(menu.getView());
		// Waits for the free-hero load before counting.
		TestSupport.settle(3000);
		// the weekly-free heroes and the "add hero" cell
		assertEquals(11, a.myHeroFragment.getAdapter().getCount());

		// clicktoggle is the toggle handler and is called here without a view.
		a.clicktoggle(null);
		assertTrue(a.getMenu().isMenuShowing());
		// The first back closes the open menu without a toast.
		back(a);
		assertFalse(a.getMenu().isMenuShowing());
		// The second back only warns; the third, right after it, finishes the screen.
		back(a);
		assertEquals("再按一次，退出软件", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		back(a);
		assertTrue(a.isFinishing());

		// the guide shows only on the first run
		ShadowDialog.reset();
		// Stored state is the same as after the first run and recorded dialogs are cleared, so
		// guide() sees only this build's dialogs.
		Robolectric.buildActivity(HeroGridActivity.class).setup();
		assertNull(guide());
	}
}
