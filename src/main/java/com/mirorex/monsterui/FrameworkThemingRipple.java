/*
 * Points the framework's list selector, pressed and selected drawables system-wide at the module's
 * drawables, picking one set from the saved list_pressed_new preference. "rippleEffect", also used
 * when nothing is saved, sends both selectors and pressed drawables to one selector per theme;
 * "noRipple" swaps pressed and selected drawables; "stock" or any other value leaves the
 * framework's own.
 */
package com.mirorex.monsterui;

import android.content.res.XModuleResources;
import android.content.res.XResources;

import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.callbacks.XC_LoadPackage.LoadPackageParam;

/**
 * Chooses the framework's list selector and pressed drawables from the list_pressed_new
 * preference.
 */
public class FrameworkThemingRipple {

	/**
	 * The replacements are system-wide, so they reach every package rather than only the one being
	 * loaded.
	 */
	public static void handleLoadPackage(final LoadPackageParam lpparam, final XModuleResources modRes) throws Throwable {

		// Read on every call, so the latest saved choice is used.
		XSharedPreferences listPressedPrefs = new XSharedPreferences(FrameworkThemingRipple.class.getPackage().getName());
		String lispressed = listPressedPrefs.getString("list_pressed_new", "rippleEffect");

		if(lispressed.equals("rippleEffect")) {
			// RIPPLE EFFECT
			XResources.setSystemWideReplacement("android", "drawable", "list_selector_holo_dark", modRes.fwd(R.drawable.list_selector_holo_dark_kuaq));
			XResources.setSystemWideReplacement("android", "drawable", "list_selector_holo_light", modRes.fwd(R.drawable.list_selector_holo_light_kuaq));
			// The pressed drawables get the same selector as the list selectors, so a pressed item
			// draws like a selected row.
			XResources.setSystemWideReplacement("android", "drawable", "list_pressed_holo_dark", modRes.fwd(R.drawable.list_selector_holo_dark_kuaq));
			XResources.setSystemWideReplacement("android", "drawable", "list_pressed_holo_light", modRes.fwd(R.drawable.list_selector_holo_light_kuaq));
		} else if (lispressed.equals("noRipple")) {
			XResources.setSystemWideReplacement("android", "drawable", "list_pressed_holo_dark", modRes.fwd(R.drawable.list_pressed_holo_dark_mat));
			XResources.setSystemWideReplacement("android", "drawable", "list_pressed_holo_light", modRes.fwd(R.drawable.list_pressed_holo_light_mat));
			// Only this branch replaces the selected drawables.
			XResources.setSystemWideReplacement("android", "drawable", "list_selected_holo_dark", modRes.fwd(R.drawable.list_selected_holo_dark));
			XResources.setSystemWideReplacement("android", "drawable", "list_selected_holo_light", modRes.fwd(R.drawable.list_selected_holo_light));
		} else if (lispressed.equals("stock")) {
			// stock drawables are kept

		}
	}
}
