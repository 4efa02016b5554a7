/*
 * Paints the four transparent action bar drawables with the solid color parsed from mColors. It
 * blanks the sub tab backgrounds with color 0, which is fully transparent, and blanks the main tab
 * backgrounds only below KitKat.
 */
package com.mirorex.monsterui.touchwiz;

import android.content.res.XResources;
import android.graphics.Color;
import android.os.Build;

import de.robv.android.xposed.callbacks.XC_LoadPackage;

public class TouchFramework {
	public static void handleLoadPackage(XC_LoadPackage.LoadPackageParam loadPackageParam, String mColors) throws Throwable {
		// An unparsable mColors throws IllegalArgumentException here, before any replacement is
		// made, and nothing in this method catches it.
		XResources.setSystemWideReplacement("android", "drawable", "tw_ab_bottom_transparent_dark_holo", Color.parseColor(mColors));
		XResources.setSystemWideReplacement("android", "drawable", "tw_ab_bottom_transparent_light_holo", Color.parseColor(mColors));
		XResources.setSystemWideReplacement("android", "drawable", "tw_ab_transparent_light_holo", Color.parseColor(mColors));
		XResources.setSystemWideReplacement("android", "drawable", "tw_ab_transparent_dark_holo", Color.parseColor(mColors));

		XResources.setSystemWideReplacement("android", "drawable", "tw_action_bar_sub_tab_bg_holo_dark", 0);
		XResources.setSystemWideReplacement("android", "drawable", "tw_action_bar_sub_tab_bg_holo_light", 0);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			XResources.setSystemWideReplacement("android", "drawable", "tw_action_bar_tab_bg_holo_dark", 0);
			XResources.setSystemWideReplacement("android", "drawable", "tw_action_bar_tab_bg_holo_light", 0);
		}
	}
}
