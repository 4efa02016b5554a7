/*
 * Robolectric tests for the AppList screen. Before each test, four fake packages are installed.
 * The tests expect a three-row list sorted by label that leaves out the package under
 * com.mirorex.monsterui. They check that the five-item choice dialog writes to the prefth, pref,
 * hide_icon and dark_theme preference files, that a long press starts only apps with a launcher
 * activity, and that the first-run notice appears once. The helpers idle the main looper after
 * each step, so posted work finishes before anything is asserted.
 */
package com.mirorex.monsterui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppListTest {
	Context app = RuntimeEnvironment.getApplication();

	/** Installs a package with a label and an icon; a launchable one gets a MAIN/LAUNCHER activity. */
	static void install(String pkg, String label, boolean launchable) {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(pm).installPackage(info);
		// Gives every package an icon, so each row's icon view has a drawable to assert.
		shadowOf(pm).setApplicationIcon(pkg, new ColorDrawable(0xff00ff00));
		if (launchable) {
			ComponentName main = new ComponentName(pkg, pkg + ".Main");
			shadowOf(pm).addActivityIfNotPresent(main);
			IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
			filter.addCategory(Intent.CATEGORY_LAUNCHER);
			shadowOf(pm).addIntentFilterForActivity(main, filter);
		}
	}

	@Before
	public void apps() {
		install("com.example.zeta", "Zeta", true);
		install("com.example.alpha", "Alpha", false);
		install("org.other.mid", "Mid", true);
		// Alpha is the only package without a launcher activity. Addon is expected to be missing
		// from the list.
		install("com.mirorex.monsterui.addon", "Addon", true);
	}

	AppList open() {
		// visible() attaches the window so the list lays out child rows, which longPress needs in
		// order to find a row on screen.
		AppList list = Robolectric.buildActivity(AppList.class).setup().visible().get();
		ShadowLooper.idleMainLooper();
		return list;
	}

	View row(ListView list, int i) {
		// A null convertView makes the adapter inflate a fresh row, independent of which rows the
		// list has laid out.
		return list.getAdapter().getView(i, null, list);
	}

	String pref(String file, String pkg) {
		// Returns null when the key was never written, so a missing write fails the equality
		// check.
		return app.getSharedPreferences(file, Context.MODE_PRIVATE).getString(pkg, null);
	}

	/** Taps row i and picks choice which in the dialog; returns the dialog that choice opened, if any. */
	AlertDialog choose(ListView list, int i, int which) {
		list.performItemClick(row(list, i), i, i);
		AlertDialog choices = ShadowAlertDialog.getLatestAlertDialog();
		// Every tap must offer exactly five choices. As the test uses them, 0 opens the colour
		// wheel, 1 opens a typed colour, 2 and 3 set the icon and theme flags, and 4 clears
		// prefth.
		assertEquals(5, shadowOf(choices).getItems().length);
		shadowOf(choices).clickOnItem(which);
		ShadowLooper.idleMainLooper();
		AlertDialog next = ShadowAlertDialog.getLatestAlertDialog();
		// When no new dialog opened, the latest dialog is still the choice dialog, and null is
		// returned.
		return next == choices ? null : next;
	}

	static void ok(AlertDialog dialog) {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void listsAppsSortedAndStoresEachChoice() {
		ListView list = (ListView) open().findViewById(android.R.id.list);
		// Four packages are installed but only three rows are expected.
		assertEquals(3, list.getAdapter().getCount());
		String[][] rows = {{"Alpha", "com.example.alpha"}, {"Mid", "org.other.mid"}, {"Zeta", "com.example.zeta"}};
		for (int i = 0; i < rows.length; i++) {
			View row = row(list, i);
			assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.adapter_name)).getText().toString());
			assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.adapter_package)).getText().toString());
			assertNotNull(((ImageView) row.findViewById(R.id.adapter_icon)).getDrawable());
		}

		AlertDialog picker = choose(list, 0, 0);
		assertTrue(picker instanceof ColorPickerDialog);
		// Pressing OK without changing the colour stores the wheel's initial colour, "#ff008080".
		ok(picker);
		assertEquals("true", pref("prefth", "com.example.alpha"));
		assertEquals("#ff008080", pref("pref", "com.example.alpha"));
		assertEquals("Settings saved for: Alpha", ShadowToast.getTextOfLatestToast());

		AlertDialog typed = choose(list, 1, 1);
		((EditText) shadowOf(typed).getView()).setText("#80ff0000");
		ok(typed);
		assertEquals("true", pref("prefth", "org.other.mid"));
		assertEquals("#80ff0000", pref("pref", "org.other.mid"));

		choose(list, 2, 2);
		assertEquals("true", pref("hide_icon", "com.example.zeta"));
		assertEquals("false", pref("dark_theme", "com.example.zeta"));
		// Choices 2 and 3 flip hide_icon and dark_theme in opposite directions.
		choose(list, 2, 3);
		assertEquals("false", pref("hide_icon", "com.example.zeta"));
		assertEquals("true", pref("dark_theme", "com.example.zeta"));

		// Choice 4 writes only prefth; hide_icon and dark_theme keep the values set by choice 3.
		choose(list, 2, 4);
		assertEquals("false", pref("prefth", "com.example.zeta"));
		assertEquals("false", pref("hide_icon", "com.example.zeta"));
		assertEquals("true", pref("dark_theme", "com.example.zeta"));
	}

	/** Holds a finger on row i past the long-press timeout, then lifts it. */
	static void longPress(ListView list, int i) {
		// getChildAt indexes on-screen children, so the first visible position is subtracted from
		// the adapter position.
		View row = list.getChildAt(i - list.getFirstVisiblePosition());
		float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Advancing twice the long-press timeout lets the pending long-press check run while the
		// finger is still down.
		ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() * 2L, TimeUnit.MILLISECONDS);
		long up = SystemClock.uptimeMillis();
		// Reusing down time t ties this UP event to the same gesture.
		list.dispatchTouchEvent(MotionEvent.obtain(t, up, MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper(ViewConfiguration.getTapTimeout() * 2L, TimeUnit.MILLISECONDS);
	}

	@Test
	public void longPressLaunchesOnlyLaunchableAppsAndOpensNoDialog() {
		AppList screen = open();
		ListView list = (ListView) screen.findViewById(android.R.id.list);
		// Clears the first-run notice so that the final null check sees only dialogs opened by the
		// long presses.
		ShadowAlertDialog.reset();
		longPress(list, 0);
		// Row 0 is Alpha, which has no launcher activity, so nothing is started.
		assertNull(shadowOf(screen).getNextStartedActivity());
		longPress(list, 2);
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.example.zeta", started.getComponent().getPackageName());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void firstRunNoticeShowsOnce() {
		open();
		assertEquals("Choos color per app", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		ShadowAlertDialog.reset();
		// A second launch in the same test must not show the notice again, because the first
		// launch recorded it.
		open();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
