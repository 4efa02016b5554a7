/*
 * Replaces the LG framework's checkbox and radio button drawables, in every app, with the module's
 * own drawables tinted in one flat colour. handleLoadPackage registers four loaders; each runs
 * when its drawable is needed, adds the module drawable to the requesting app's resources and
 * passes it to koloruj. The three candidate colours are read once when the class loads, while the
 * choice between them is read on every koloruj call.
 */
package com.mirorex.monsterui.lgui;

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

public class LGCheckBox {
	

	/**
	 * Read from the file named by PrefKeys.APP_THEMING. Because the colour fields below are static
	 * and final, a colour changed there only shows after the class is loaded anew.
	 */
	static XSharedPreferences pref = new XSharedPreferences(ModuleTest.class.getPackage().getName(), PrefKeys.APP_THEMING);
	static String mColor;
	final static String secondary = pref.getString(PrefKeys.SECONDARY_COLOR_N, "#FFFF5722");
	final static String mainColor = pref.getString(PrefKeys.UI_COLOR_N, "#FF008080");
	final static String ownColor = pref.getString(PrefKeys.OWN_COLOR_CHECKBOX, "#ff37474f");
	/**
	 * Without a file name this reads the package's default preference file, which holds the colour
	 * choice rather than the colours themselves.
	 */
	static XSharedPreferences preferences = new XSharedPreferences(ModuleTest.class.getPackage().getName());
	
	public static Drawable koloruj(Drawable kolorowanie) {
		
		// Falls back to the secondary colour when no choice is stored; an unknown value leaves
		// mColor at whatever an earlier call set.
		String color = preferences.getString("colored_checkbox_pref_new", "secondColorCheck");
		if (color.equals("mainColorCheck")) {
			mColor = mainColor;
		} else if (color.equals("secondColorCheck")) {
			mColor = secondary;
		} else if (color.equals("ownColorCheck")) {
			mColor = ownColor;
		}
		
		// Each row of a ColorMatrix computes one output channel as a weighted sum of the input
		// channels plus the fifth column. With all weights zero, red, green and blue become the
		// constant offsets, and only the alpha row passes the source alpha through, so the
		// drawable keeps its shape but is painted in one colour. For "#FF008080" the blue offset
		// is iColor & 0xFF, which is 0x80, that is 128.
		float[] matrix_mod;
		int iColor = Color.parseColor(mColor);
		int red   = (iColor & 0xFF0000) / 0xFFFF;
		int green = (iColor & 0xFF00) / 0xFF;
		int blue  = iColor & 0xFF;
		matrix_mod = new float[] {
				0 , 0 , 0, 0, red,
				0 , 0 , 0, 0, green,
				0 , 0 , 0, 0, blue,
				0 , 0 , 0, 1, 0 };

		ColorFilter colorModFilter = new ColorMatrixColorFilter(matrix_mod);
		// setColorFilter changes the passed drawable itself, and that same object is returned.
		kolorowanie.setColorFilter(colorModFilter);
		
		return kolorowanie;
	}

	public static void handleLoadPackage(XC_LoadPackage.LoadPackageParam loadPackageParam, final XModuleResources modRes, Boolean mValue)
			throws Throwable {
		try {
			// do czekboxow
			XResources.setSystemWideReplacement("com.lge", "drawable", "btn_check_holo_dark", new XResources.DrawableLoader() {
				@Override
				public Drawable newDrawable(XResources res, int id) throws Throwable {
					// addResource copies the module drawable into the requesting app's resources
					// and returns an id valid there, which getDrawable then resolves.
					int checkboxdark = res.addResource(modRes, R.drawable.btn_check_holo_dark_kuaq);
					// The cast assumes the module drawable is a state list, so that each checked
					// and pressed state keeps its own image under the one filter.
					StateListDrawable states = (StateListDrawable) res.getDrawable(checkboxdark);
					return koloruj(states);
				}
			});

			XResources.setSystemWideReplacement("com.lge", "drawable", "btn_check_holo_light", new XResources.DrawableLoader() {
				@Override
				public Drawable newDrawable(XResources res, int id) throws Throwable {
					int checkboxdark = res.addResource(modRes, R.drawable.btn_check_holo_light_kuaq);
					StateListDrawable states = (StateListDrawable) res.getDrawable(checkboxdark);
					return koloruj(states);
				}
			});

			// do radio buttonow
			XResources.setSystemWideReplacement("com.lge", "drawable", "btn_radio_holo_dark", new XResources.DrawableLoader() {
				@Override
				public Drawable newDrawable(XResources res, int id) throws Throwable {
					int checkboxdark = res.addResource(modRes, R.drawable.btn_radio_holo_dark_kuaq);
					StateListDrawable states = (StateListDrawable) res.getDrawable(checkboxdark);
					return koloruj(states);
				}
			});

			XResources.setSystemWideReplacement("com.lge", "drawable", "btn_radio_holo_light", new XResources.DrawableLoader() {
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
