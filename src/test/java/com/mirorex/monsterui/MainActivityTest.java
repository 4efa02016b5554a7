/*
 * Checks the launcher's navigation by clicking list rows the way a user would and reading the
 * class of the activity each click starts. The launcher has five rows in a fixed order, and rows 2
 * and 3 of the support screen open the two mail screens.
 */
package com.mirorex.monsterui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceActivity;
import android.widget.ListView;

import com.mirorex.monsterui.preferences.prefFramework;
import com.mirorex.monsterui.preferences.prefSystemUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class MainActivityTest {

	/** Clicks row i of a preference screen's list as the user would and returns the screen it starts. */
	static String clickRow(PreferenceActivity activity, int i) {
		ListView list = activity.getListView();
		// Building the row view from the adapter and passing position i as both position and id
		// makes the preference screen handle the click as a real tap.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		Intent next = shadowOf(activity).getNextStartedActivity();
		// Throws a NullPointerException if the click started no activity, which fails the test.
		return next.getComponent().getClassName();
	}

	@Test
	public void launcherOpensEachScreenAndSupportOpensMailScreens() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Row i of the launcher must open screens[i], so this count and the array below stay in
		// step.
		assertEquals(5, main.getListView().getAdapter().getCount());
		Class<?>[] screens = {AppList.class, ColorPickerActivity.class, prefFramework.class,
				prefSystemUI.class, Support.class};
		for (int i = 0; i < screens.length; i++) {
			assertEquals(screens[i].getName(), clickRow(main, i));
		}

		Support support = Robolectric.buildActivity(Support.class).setup().get();
		assertEquals(ReportBug.class.getName(), clickRow(support, 2));
		assertEquals(ActivityTranslation.class.getName(), clickRow(support, 3));
	}
}
