/*
 * Opens the Support preference screen and checks two rows. Clicking row 0 toggles logging, storing
 * "appLogging" as a string and "summary" as 0 or 1 in the "pref" file. Clicking row 1 opens a
 * dialog titled Donators. The summary right after a click ("Logging disabled", "Logging
 * activated") differs from the one a freshly opened screen shows ("Logging is off", "Logging is
 * on").
 */
package com.mirorex.monsterui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class SupportTest {

	static Support open() {
		return Robolectric.buildActivity(Support.class).setup().get();
	}

	static void click(Support screen, int row) {
		ListView list = screen.getListView();
		// The row view comes straight from the adapter, so the position passed is the adapter
		// position of the preference.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		ShadowLooper.idleMainLooper();
	}

	static String loggingSummary(Support screen) {
		return screen.findPreference("logging").getSummary().toString();
	}

	@Test
	public void loggingIsStoredAndSummaryFollowsIt() {
		Support screen = open();
		assertEquals("Logging is on", loggingSummary(screen));
		SharedPreferences pref = screen.getSharedPreferences("pref", Context.MODE_PRIVATE);

		click(screen, 0);
		assertEquals("false", pref.getString("appLogging", null));
		assertEquals(1, pref.getInt("summary", -1));
		assertEquals("Logging disabled", loggingSummary(screen));
		// A second Support instance has to read the stored value, so "Logging is off" shows the
		// write persisted and not just the summary.
		assertEquals("Logging is off", loggingSummary(open()));

		click(screen, 0);
		assertEquals("true", pref.getString("appLogging", null));
		assertEquals(0, pref.getInt("summary", -1));
		assertEquals("Logging activated", loggingSummary(screen));
		assertEquals("Logging is on", loggingSummary(open()));
	}

	@Test
	public void donatorsDialogOpens() {
		click(open(), 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Donators", shadowOf(dialog).getTitle().toString());
	}
}
