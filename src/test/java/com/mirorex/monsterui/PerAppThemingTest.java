/*
 * Checks the PerAppTheming screen. It loads installed apps on an AsyncTask behind a loading dialog
 * and lists the app installed with true but not the one installed with false. Each of the five
 * choices writes strings under the package name into the prefth, pref, hide_icon and dark_theme
 * preference files. Choices 0 and 1 save only when their dialog's OK button is pressed, while
 * choices 2 to 4 save at once.
 */
package com.mirorex.monsterui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PerAppThemingTest {
	/**
	 * Holds the screen's background task until runAll, so the test can see the loading dialog
	 * before the list fills. stop discards anything left unrun.
	 */
	PausedExecutorService background = new PausedExecutorService();

	@After
	public void stop() {
		background.shutdownNow();
	}

	/**
	 * Gives null when the file has no entry for the package.
	 */
	String pref(String file, String pkg) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE).getString(pkg, null);
	}

	List<String> packages(ListView list) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			names.add(((TextView) row.findViewById(R.id.adapter_package)).getText().toString());
		}
		return names;
	}

	void choose(ListView list, String pkg, int which) {
		int i = packages(list).indexOf(pkg);
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		AlertDialog choices = ShadowAlertDialog.getLatestAlertDialog();
		// The choices dialog is titled with the package name, which confirms the click reached the
		// intended row.
		assertEquals(pkg, shadowOf(choices).getTitle().toString());
		shadowOf(choices).clickOnItem(which);
		ShadowLooper.idleMainLooper();
	}

	void ok() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void listsLaunchableAppsAfterLoadingAndStoresEachChoice() {
		AppListTest.install("com.example.zeta", "Zeta", true);
		AppListTest.install("com.example.alpha", "Alpha", false);
		// Must be set before the activity is built, so that the load task started during setup
		// goes to the paused executor.
		ShadowPausedAsyncTask.overrideExecutor(background);
		PerAppTheming screen = Robolectric.buildActivity(PerAppTheming.class).setup().get();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		background.runAll();
		ShadowLooper.idleMainLooper();
		assertFalse(loading.isShowing());

		ListView list = screen.getListView();
		List<String> shown = packages(list);
		assertTrue(shown.contains("com.example.zeta"));
		assertFalse(shown.contains("com.example.alpha"));

		String zeta = "com.example.zeta";
		// Choice 0 followed by OK stores prefth "true" and the colour "#ff008080" without anything
		// being typed.
		choose(list, zeta, 0);
		ok();
		assertEquals("true", pref("prefth", zeta));
		assertEquals("#ff008080", pref("pref", zeta));
		assertEquals("Settings saved for: " + zeta, ShadowToast.getTextOfLatestToast());
		// Choice 1 replaces the colour with the typed text once OK is pressed.
		choose(list, zeta, 1);
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("#ff112233");
		ok();
		assertEquals("#ff112233", pref("pref", zeta));
		// Choices 2 and 3 store hide_icon and dark_theme as opposite strings, with no OK press in
		// between.
		choose(list, zeta, 2);
		assertEquals("true", pref("hide_icon", zeta));
		assertEquals("false", pref("dark_theme", zeta));
		choose(list, zeta, 3);
		assertEquals("false", pref("hide_icon", zeta));
		assertEquals("true", pref("dark_theme", zeta));
		// Choice 4 sets all three flags back to "false". The stored colour is not checked here.
		choose(list, zeta, 4);
		assertEquals("false", pref("prefth", zeta));
		assertEquals("false", pref("hide_icon", zeta));
		assertEquals("false", pref("dark_theme", zeta));
	}
}
