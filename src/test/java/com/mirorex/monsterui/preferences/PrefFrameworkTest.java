/*
 * Checks the prefFramework screen. Each checkbox row mirrors its state into the "pref" file under
 * its PrefKeys key, and list rows show the entry for the saved value as their summary. The
 * toolbar's back arrow finishes the activity, and pausing gives others read access to the default
 * preference file. PrefSystemUITest reuses assertCheckboxesMirrored, toolbar and clickBackArrow.
 */
package com.mirorex.monsterui.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import com.mirorex.monsterui.PrefKeys;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class PrefFrameworkTest {

	/** Clicks each checkbox row in turn, twice, and checks "pref" holds the box's state under its key. */
	static void assertCheckboxesMirrored(PreferenceActivity screen, String[] keys) {
		SharedPreferences pref = screen.getSharedPreferences("pref", Context.MODE_PRIVATE);
		ListView list = screen.getListView();
		// keys must list the first adapter rows in order, and each of those rows must be a
		// CheckBoxPreference for the cast to hold.
		for (int i = 0; i < keys.length; i++) {
			CheckBoxPreference box = (CheckBoxPreference) list.getAdapter().getItem(i);
			// Two clicks test both directions, checked to unchecked and back, whatever the
			// starting state.
			for (int click = 0; click < 2; click++) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				ShadowLooper.idleMainLooper();
				// The default !isChecked() makes a key missing from "pref" fail the check instead
				// of matching by chance.
				assertEquals(keys[i], box.isChecked(), pref.getBoolean(keys[i], !box.isChecked()));
			}
		}
	}

	/**
	 * Depth-first search that returns the first Toolbar found or null.
	 */
	static Toolbar toolbar(View view) {
		if (view instanceof Toolbar) return (Toolbar) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Toolbar found = toolbar(((ViewGroup) view).getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}

	/** Clicks the toolbar's navigation (back) arrow. */
	static void clickBackArrow(PreferenceActivity screen) {
		Toolbar bar = toolbar(screen.getWindow().getDecorView());
		// Clicks every ImageButton child of the toolbar, and the navigation arrow is expected to
		// be among them.
		for (int i = 0; i < bar.getChildCount(); i++) {
			if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
		}
	}

	@Test
	public void checkboxesAreMirroredListsShowTheirEntryAndBackCloses() {
		// commit writes synchronously before the screen is built, so the list row reads
		// "transStyle" and shows its entry "Transparent".
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("list_separators_new", "transStyle").commit();
		prefFramework screen = Robolectric.buildActivity(prefFramework.class).setup().get();
		assertCheckboxesMirrored(screen, new String[] {PrefKeys.ACTION_ICON_N, PrefKeys.ANIMATIONS,
				PrefKeys.ACTION_SIZE_N, PrefKeys.MATERIAL_BASE_N, PrefKeys.FRAMEWORK_ICONS_THEMING,
				PrefKeys.COLORED_ACTION_BAR, PrefKeys.LOADING_SPINERSS});
		assertEquals("Transparent", screen.findPreference("list_separators_new").getSummary().toString());
		// list_pressed_new has no stored value in this test, so its summary is the press_ripple
		// string.
		assertEquals(screen.getString(com.mirorex.monsterui.R.string.press_ripple),
				screen.findPreference("list_pressed_new").getSummary().toString());

		clickBackArrow(screen);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void pauseMakesTheDefaultFileReadableWhenOnlyAListWasChosen() throws Exception {
		ActivityController<prefFramework> controller = Robolectric.buildActivity(prefFramework.class).setup();
		// Only a list value is set and no checkbox is clicked, which is the "only a list was
		// chosen" case the test name refers to.
		PreferenceManager.getDefaultSharedPreferences(controller.get()).edit().putString("list_pressed_new", "noRipple").commit();
		File file = new File(controller.get().getApplicationInfo().dataDir, "shared_prefs/com.mirorex.monsterui_preferences.xml");
		// Starting without others' read means only the pause handling can have added OTHERS_READ.
		Files.setPosixFilePermissions(file.toPath(), PosixFilePermissions.fromString("rw-rw----")); // as a device creates it
		controller.pause();
		assertTrue(Files.getPosixFilePermissions(file.toPath()).contains(PosixFilePermission.OTHERS_READ));
	}
}
