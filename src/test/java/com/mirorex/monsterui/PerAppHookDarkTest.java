package com.mirorex.monsterui;

import static com.mirorex.monsterui.PerAppHookTest.choose;
import static com.mirorex.monsterui.PerAppHookTest.startActivityInHookedApp;
import static com.mirorex.monsterui.XposedHost.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Module job 4 after "default" on the per-app screen, with logging switched off on the support
 * screen: the colour is dropped, the dark flag that default leaves stays, and no theme line is
 * logged.
 */
@RunWith(RobolectricTestRunner.class)
public class PerAppHookDarkTest {

	@Test
	public void defaultDropsTheColourAndLoggingFollowsItsSwitch() throws Throwable {
		XposedHost.uncheck(Support.class, "logging");
		choose(1, "#ff445566");
		choose(3, null);
		choose(4, null);
		Activity activity = startActivityInHookedApp();
		assertEquals(android.R.style.Theme_Holo, activity.getThemeResId());
		assertFalse(log().contains("Per app theming: true"));
		assertFalse(log().contains("Changing theme to dark"));
	}
}
