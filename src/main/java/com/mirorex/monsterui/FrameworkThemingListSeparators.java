/*
 * Reads the list_separators_new string and registers system-wide replacements for the framework's
 * dark and light holo list section dividers to match. matStyleNew, which is also used when the key
 * is unset, forwards module separator drawables. transStyle points both dividers at a transparent
 * colour. matStyle builds the dark divider in a loader. Values outside these three register
 * nothing.
 */
package com.mirorex.monsterui;

import android.content.res.XModuleResources;
import android.content.res.XResources;
import android.graphics.drawable.Drawable;

import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

/**
 * Replaces the framework's list section dividers according to the list_separators_new
 * preference.
 */
public class FrameworkThemingListSeparators {

	public static void handleLoadPackage(XC_LoadPackage.LoadPackageParam loadPackageParam, final XModuleResources modRes) throws Throwable {

		// Read on each call, so the latest saved choice is used.
		XSharedPreferences preferences = new XSharedPreferences(FrameworkThemingListSeparators.class.getPackage().getName());
		// The default "matStyleNew" applies when the key has never been saved.
		String listseparators = preferences.getString("list_separators_new", "matStyleNew");

		try {
			// "matStyle" tints only the dark divider through FrameworkThemingEditText.koloruj. The
			// light divider is forwarded untinted. "notUse" registers nothing.
			if (listseparators.equals("matStyle")) {
				// A loader, not fwd, is needed because the drawable must be loaded and then
				// changed before it is returned; this runs later, inside the app that loads the
				// divider.
				XResources.setSystemWideReplacement("android", "drawable", "list_section_divider_holo_dark", new XResources.DrawableLoader() {

					@Override
					public Drawable newDrawable(XResources res, int id) throws Throwable {
						// addResource maps the module drawable into the requesting app's resources
						// and returns an id that is valid in res, so that getDrawable can load it.
						int textfield = res.addResource(modRes, R.drawable.list_section_divider_holo_dark_lollipop);
						Drawable states = res.getDrawable(textfield);

						return FrameworkThemingEditText.koloruj(states);
					}
				});
				XResources.setSystemWideReplacement("android", "drawable", "list_section_divider_holo_light", modRes.fwd(R.drawable.list_section_divider_holo_light_lollipop));
			} else if (listseparators.equals("transStyle")) {
				XResources.setSystemWideReplacement("android", "drawable", "list_section_divider_holo_dark", modRes.fwd(R.color.transparent));
				XResources.setSystemWideReplacement("android", "drawable", "list_section_divider_holo_light", modRes.fwd(R.color.transparent));
			} else if (listseparators.equals("matStyleNew")) {
				XResources.setSystemWideReplacement("android", "drawable", "list_section_divider_holo_dark", modRes.fwd(R.drawable.qp_border_separator_dark));
				XResources.setSystemWideReplacement("android", "drawable", "list_section_divider_holo_light", modRes.fwd(R.drawable.qp_border_separator));
			}
		} catch (Exception e) {
			// Only exceptions from the registration calls reach this catch. An exception thrown
			// inside the loader happens later, when an app loads the drawable.
			XposedBridge.log("ListSeparators: not found");
		}
	}
}
