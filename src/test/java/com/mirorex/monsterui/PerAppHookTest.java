/*
 * Drives the per-app screen (AppList) as a user would to store a colour and a theme for
 * com.example.app. It then runs the module's zygote and load-package hooks for that package and
 * calls the hooked Activity.onCreate on a MainActivity. choose and startActivityInHookedApp are
 * shared with PerAppHookDarkTest. Every choose call must come before startActivityInHookedApp,
 * since the hooks read the saved files when they run.
 */
package com.mirorex.monsterui;

import static com.mirorex.monsterui.XposedHost.app;
import static com.mirorex.monsterui.XposedHost.log;
import static com.mirorex.monsterui.XposedHost.sys;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import de.robv.android.xposed.XposedBridge;

/**
 * Module job 4: in a package that the per-app screen coloured, the hooked Activity.onCreate paints
 * the action bar and sets the chosen theme.
 */
@RunWith(RobolectricTestRunner.class)
public class PerAppHookTest {
	static final String PACKAGE = "com.example.app";

	/** Picks one of the five choices for the example app on the per-app screen; 1 types the colour. */
	static void choose(int which, String typedColor) {
		// The package has to be installed before AppList is built, or the screen has no row for
		// it.
		PackageInfo info = new PackageInfo();
		info.packageName = PACKAGE;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = PACKAGE;
		shadowOf(app().getPackageManager()).installPackage(info);
		AppList screen = Robolectric.buildActivity(AppList.class).setup().get();
		ListView list = (ListView) screen.findViewById(android.R.id.list);
		// The row index is found by comparing the package text of each adapter row, rather than
		// assumed from the list order.
		int row = 0;
		while (!PACKAGE.equals(((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.adapter_package)).getText().toString())) {
			row++;
		}
		shadowOf(list).performItemClick(row);
		// Item 1 opens a second dialog with a text field for the hex colour, and the other indices
		// have no such dialog, which is why typedColor is null for them.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
		if (typedColor != null) {
			AlertDialog hex = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) shadowOf(hex).getView()).setText(typedColor);
			hex.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
		// Runs what the dialog clicks posted to the main looper, so the choice is applied before
		// the next call.
		ShadowLooper.idleMainLooper();
	}

	/** Runs the module for the example app, then enters the hooked onCreate of an activity there. */
	static Activity startActivityInHookedApp() throws Throwable {
		ModuleTest module = new ModuleTest();
		XposedHost.zygote(module);
		XposedHost.load(module, PACKAGE);
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// setup() has already run the real onCreate, so this call runs only the hook recorded for
		// Activity.onCreate(Bundle), passing a null bundle.
		XposedBridge.invokeHooked(Activity.class.getDeclaredMethod("onCreate", Bundle.class), activity, (Object) null);
		return activity;
	}

	/**
	 * Reads the private mBackground field by reflection from the action bar container's own class.
	 * The cast means the hook must have left a ColorDrawable there.
	 */
	static int actionBarColor(Activity activity) throws Exception {
		View container = activity.getWindow().getDecorView().findViewById(sys("id", "action_bar_container"));
		Field background = container.getClass().getDeclaredField("mBackground");
		background.setAccessible(true);
		return ((ColorDrawable) background.get(container)).getColor();
	}

	@Test
	public void hookedActivityTakesThePromptsExampleColourAndLightTheme() throws Throwable {
		String prompt = app().getString(R.string.perapp_color_msg);
		// Types the last space-separated word of the prompt string as the colour, and the first
		// assertion expects it to parse to 0xff008080.
		choose(1, prompt.substring(prompt.lastIndexOf(' ') + 1));
		// Choice 2 selects the light theme, which the assertions see as
		// Theme_Holo_Light_DarkActionBar and the log line "Changing theme to light".
		choose(2, null);
		Activity activity = startActivityInHookedApp();
		assertEquals(0xff008080, actionBarColor(activity));
		assertEquals(android.R.style.Theme_Holo_Light_DarkActionBar, activity.getThemeResId());
		assertTrue(log().contains("Per app theming: true"));
		assertTrue(log().contains("Changing theme to light"));
	}
}
