/*
 * Replaces the com.lge action bar background drawables, system-wide, with one solid color when
 * coloring is enabled. The color string is parsed once, and the same int is registered for all
 * twelve names: bottom, plain, stacked and transparent bars in dark, light and inverse variants.
 * The action-icon flag only produces a log line.
 */
package com.mirorex.monsterui.lgui;

import android.content.res.XModuleResources;
import android.content.res.XResources;
import android.graphics.Color;

import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_LoadPackage.LoadPackageParam;

public class LGFrameworkBase {
	public static void handleLoadPackage(final LoadPackageParam loadPackageParam, final XModuleResources modRes,
												  String mColors, Boolean actionIcons, Boolean mColored) throws Throwable {
		// Both flags are Boolean and are unboxed when tested, so a null argument throws
		// NullPointerException.
		if (mColored) {
			// Parsing comes before any registration and is not caught. An unparseable string
			// therefore ends the method with nothing replaced.
			int lgColor = Color.parseColor(mColors);

			// An int color is passed here rather than a loader or a forwarded module resource.
			XResources.setSystemWideReplacement("com.lge","drawable", "ab_bottom_solid_dark_holo", lgColor);
			XResources.setSystemWideReplacement("com.lge","drawable", "ab_bottom_solid_inverse_holo", lgColor);
			XResources.setSystemWideReplacement("com.lge","drawable", "ab_bottom_solid_light_holo", lgColor);
			XResources.setSystemWideReplacement("com.lge","drawable", "ab_solid_dark_holo", lgColor);
			XResources.setSystemWideReplacement("com.lge","drawable", "ab_solid_light_holo", lgColor);
			XResources.setSystemWideReplacement("com.lge","drawable", "ab_stacked_solid_dark_holo", lgColor);
			XResources.setSystemWideReplacement("com.lge","drawable", "ab_stacked_solid_inverse_holo", lgColor);
			XResources.setSystemWideReplacement("com.lge","drawable", "ab_stacked_solid_light_holo", lgColor);
			XResources.setSystemWideReplacement("com.lge","drawable", "ab_stacked_transparent_dark_holo", lgColor);
			XResources.setSystemWideReplacement("com.lge","drawable", "ab_stacked_transparent_light_holo", lgColor);
			XResources.setSystemWideReplacement("com.lge","drawable", "ab_transparent_dark_holo", lgColor);
			XResources.setSystemWideReplacement("com.lge","drawable", "ab_transparent_light_holo", lgColor);

			XposedBridge.log("com.lge action themed");
		}

		// No icon replacement is made; the flag is only reported in the log.
		if (actionIcons) {
			XposedBridge.log("LG UI DOESN'T HAVE ACTIONBAR ICON");
		}
	}
}
