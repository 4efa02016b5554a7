/*
 * Tints the framework's holo EditText backgrounds. handleLoadPackage replaces the dark and light
 * drawables with loaders that add the module's text-field drawable and pass it through koloruj.
 * koloruj picks the main, secondary or own color and applies a color matrix that paints the
 * drawable in that color while keeping the drawable's alpha.
 */
package com.mirorex.monsterui;

import android.content.res.XModuleResources;
import android.content.res.XResources;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

/**
 * Hook za obramowki textfield
 */

public class FrameworkThemingEditText {

	/**
	 * Shared across calls, so an unrecognised setting in koloruj reuses the color chosen on an
	 * earlier call.
	 */
	static String mColor;
	static XSharedPreferences pref = new XSharedPreferences(ModuleTest.class.getPackage().getName(), "pref");

	/**
	 * These three colors are read once, at class initialisation, from the "pref" file, so later
	 * changes to them are not seen by koloruj.
	 */
	static final String secondary = pref.getString(PrefKeys.SECONDARY_COLOR_N, "#FFFF5722");
	static final String mainColor = pref.getString(PrefKeys.UI_COLOR_N, "#FF008080");
	static final String ownColor = pref.getString(PrefKeys.OWN_COLOR_EDITTEXT, "#ff37474f");
	static XSharedPreferences preferences = new XSharedPreferences(FrameworkThemingEditText.class.getPackage().getName());

	public static Drawable koloruj(Drawable kolorowanie) {
		// This choice is read on every call, from a different preferences instance than the three
		// colors above.
		String color = preferences.getString("colored_edittext_pref_new", "secondColorEdittext");

		if (color.equals("mainColorEdittext")) {
			mColor = mainColor;
		} else if (color.equals("secondColorEdittext")) {
			mColor = secondary;
		} else if (color.equals("ownColorEdittext")) {
			mColor = ownColor;
		}

		int iColor = Color.parseColor(mColor);

		// For the default secondary #FFFF5722, red = 0xFF0000 / 0xFFFF = 255, green = 0x5700 /
		// 0xFF = 87 and blue = 0x22 = 34.
		int red = (iColor & 0xFF0000) / 0xFFFF;
		int green = (iColor & 0xFF00) / 0xFF;
		int blue = iColor & 0xFF;

		// In this 4x5 ColorMatrix each RGB output ignores the source color and equals its offset,
		// while alpha passes through. The drawable becomes a solid shape in the chosen color, and
		// that color's own alpha is dropped.
		float[] matrix = {0, 0, 0, 0, red
			, 0, 0, 0, 0, green
			, 0, 0, 0, 0, blue
			, 0, 0, 0, 1, 0};

		ColorFilter colorFilter = new ColorMatrixColorFilter(matrix);
		// Mutates the passed drawable and returns the same object.
		kolorowanie.setColorFilter(colorFilter);
		return kolorowanie;
	}


	public static void handleLoadPackage(XC_LoadPackage.LoadPackageParam loadPackageParam, final XModuleResources modRes) throws Throwable {

		try {
			XResources.setSystemWideReplacement("android", "drawable", "edit_text_holo_dark",
					new XResources.DrawableLoader() {
						public Drawable newDrawable(XResources res, int id) throws Throwable {
							// addResource makes the module drawable available through the
							// framework resources and returns its id there. This runs each time
							// the replaced drawable is loaded.
							int textfield = res.addResource(modRes, R.drawable.abc_edit_text_material_zmianka);
							// The module drawable must be an InsetDrawable; any other type throws
							// ClassCastException from the loader.
							InsetDrawable insetDrawable = (InsetDrawable) res.getDrawable(textfield);
							return koloruj(insetDrawable);
						}
					}
			);
			XResources.setSystemWideReplacement("android", "drawable", "edit_text_holo_light",
					new XResources.DrawableLoader() {
						public Drawable newDrawable(XResources res, int id) throws Throwable {
							int textfield = res.addResource(modRes, R.drawable.abc_edit_text_material_zmianka);
							InsetDrawable insetDrawable = (InsetDrawable) res.getDrawable(textfield);
							return koloruj(insetDrawable);
						}
					}
			);
		} catch (Exception e) {
			XposedBridge.log("editText: not found");
		}
	}
}
