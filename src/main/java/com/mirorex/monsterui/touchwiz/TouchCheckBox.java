/*
 * Swaps the framework's four check box and radio button drawables, dark and light, for module
 * drawables tinted one solid color. handleLoadPackage registers a system-wide loader for each
 * drawable. Whenever the framework loads one, its loader adds the module drawable to the
 * requesting resources and passes it through koloruj. koloruj picks the color by the choice stored
 * under colored_checkbox_pref, which defaults to the secondary color, and swaps the drawable's RGB
 * for that color while keeping its own alpha.
 */
package com.mirorex.monsterui.touchwiz;

import android.content.res.XModuleResources;
import android.content.res.XResources;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.mirorex.monsterui.ModuleTest;
import com.mirorex.monsterui.PrefKeys;
import com.mirorex.monsterui.R;

import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

public class TouchCheckBox {

	/**
	 * Shared by every koloruj call. When the stored choice matches none of the three names, the
	 * value left by an earlier call is used, and that value is null before any call has set it.
	 */
	static String mColor;

	/**
	 * The three color strings are read once, when the class initializes, from the preference file
	 * named pref, so later edits to them are not seen here.
	 */
	static XSharedPreferences pref = new XSharedPreferences(ModuleTest.class.getPackage().getName(), "pref");
	static final String secondary = pref.getString(PrefKeys.SECONDARY_COLOR_N, "#FFFF5722");
	static final String mainColor = pref.getString(PrefKeys.UI_COLOR_N, "#FF008080");
	static final String ownColor = pref.getString(PrefKeys.OWN_COLOR_CHECKBOX, "#ff37474f");

	static XSharedPreferences preferences = new XSharedPreferences(ModuleTest.class.getPackage().getName());

	public static Drawable koloruj(Drawable kolorowanie) {
		String color = preferences.getString("colored_checkbox_pref", "secondColorCheck");
		if (color.equals("mainColorCheck")) {
			mColor = mainColor;
		} else if (color.equals("secondColorCheck")) {
			mColor = secondary;
		} else if (color.equals("ownColorCheck")) {
			mColor = ownColor;
		}
		// Worked example with the default own color #ff37474f: red = 0x370000 / 0xFFFF = 55, green
		// = 0x4700 / 0xFF = 71, blue = 0x4F = 79. These become the offset column of the matrix, in
		// the 0 to 255 channel range.
		int iColor = Color.parseColor(mColor);
		int red = (iColor & 0xFF0000) / 0xFFFF;
		int green = (iColor & 0xFF00) / 0xFF;
		int blue = iColor & 0xFF;

		// Replaces the RGB channels with the chosen color, keeping alpha
		float[] matrix = {0, 0, 0, 0, red
						  , 0, 0, 0, 0, green
						  , 0, 0, 0, 0, blue
						  , 0, 0, 0, 1, 0};
		ColorFilter colorFilter = new ColorMatrixColorFilter(matrix);
		kolorowanie.setColorFilter(colorFilter);
		return kolorowanie;
	}

	public static void handleLoadPackage(XC_LoadPackage.LoadPackageParam loadPackageParam, final XModuleResources modRes, Boolean mValue) throws Throwable {

		try {
			// The try covers only the registration calls. The loader bodies run later, whenever
			// the resource is loaded, so an exception thrown inside a loader does not reach this
			// catch.
			XResources.setSystemWideReplacement("android", "drawable", "tw_btn_check_holo_dark", new XResources.DrawableLoader() {
				@Override
				public Drawable newDrawable(XResources res, int id) throws Throwable {
					int checkboxdark = res.addResource(modRes, R.drawable.btn_check_holo_dark_kuaq);
					// The cast requires the module drawable to inflate as a StateListDrawable. The
					// filter set on it then covers every state image at once.
					StateListDrawable states = (StateListDrawable) res.getDrawable(checkboxdark);

					return koloruj(states);
				}
			});
			XResources.setSystemWideReplacement("android", "drawable", "tw_btn_check_holo_light", new XResources.DrawableLoader() {
					@Override
					public Drawable newDrawable(XResources res, int id) throws Throwable {
						int checkboxdark = res.addResource(modRes, R.drawable.btn_check_holo_light_kuaq);
						StateListDrawable states = (StateListDrawable) res.getDrawable(checkboxdark);
						return koloruj(states);

				}
			});
			XResources.setSystemWideReplacement("android", "drawable", "tw_btn_radio_holo_dark", new XResources.DrawableLoader() {
				@Override
				public Drawable newDrawable(XResources res, int id) throws Throwable {
					int checkboxdark = res.addResource(modRes, R.drawable.btn_radio_holo_dark_kuaq);

					StateListDrawable states = (StateListDrawable) res.getDrawable(checkboxdark);
					return koloruj(states);

				}
			});
			XResources.setSystemWideReplacement("android", "drawable", "tw_btn_radio_holo_light", new XResources.DrawableLoader() {
				@Override
				public Drawable newDrawable(XResources res, int id) throws Throwable {
					int checkboxdark = res.addResource(modRes, R.drawable.btn_radio_holo_light_kuaq);

					StateListDrawable states = (StateListDrawable) res.getDrawable(checkboxdark);
					return koloruj(states);

				}
			});

		} catch (Exception e) {
			XposedBridge.log("check/radio: not found");
		}
	}
}
