/*
 * Swaps the framework's dark and light edit text backgrounds for one module drawable tinted a
 * single color. handleLoadPackage registers a loader for each drawable. Each load adds the module
 * drawable to the requesting resources, casts it to InsetDrawable and passes it through koloruj.
 * koloruj chooses the main, secondary or own color from colored_edittext_pref, defaulting to
 * secondary, and replaces RGB while keeping alpha.
 */
package com.mirorex.monsterui.touchwiz;

import android.content.res.XModuleResources;
import android.content.res.XResources;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

import com.mirorex.monsterui.ModuleTest;
import com.mirorex.monsterui.PrefKeys;
import com.mirorex.monsterui.R;

import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

public class TouchEditText {

	/**
	 * Shared across calls, so an unrecognized choice keeps the previous value.
	 */
	static String mColor;

	/**
	 * The three color strings are fixed at class initialization from the pref file.
	 */
	static XSharedPreferences pref = new XSharedPreferences(ModuleTest.class.getPackage().getName(), "pref");
	static final String secondary = pref.getString(PrefKeys.SECONDARY_COLOR_N, "#FFFF5722");
	static final String mainColor = pref.getString(PrefKeys.UI_COLOR_N, "#FF008080");
	static final String ownColor = pref.getString(PrefKeys.OWN_COLOR_EDITTEXT, "#ff37474f");

	static XSharedPreferences preferences = new XSharedPreferences(ModuleTest.class.getPackage().getName());

	public static Drawable koloruj(Drawable kolorowanie) {
		String color = preferences.getString("colored_edittext_pref", "secondColorEdittext");
		if (color.equals("mainColorEdittext")) {
			mColor = mainColor;
		} else if (color.equals("secondColorEdittext")) {
			mColor = secondary;
		} else if (color.equals("ownColorEdittext")) {
			mColor = ownColor;
		}
		// With the default secondary #FFFF5722: red = 0xFF0000 / 0xFFFF = 255, green = 0x5700 /
		// 0xFF = 87, blue = 0x22 = 34.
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

	public static void handleLoadPackage(XC_LoadPackage.LoadPackageParam loadPackageParam, final XModuleResources modRes) throws Throwable {

			try {
				// Both loaders add the same module drawable, so dark and light themes get the same
				// tinted field.
				XResources.setSystemWideReplacement("android", "drawable", "tw_edit_text_holo_dark", new XResources.DrawableLoader() {
					@Override
					public Drawable newDrawable(XResources res, int id) throws Throwable {
						int textfield = res.addResource(modRes, R.drawable.abc_edit_text_material_zmianka);

						// The cast requires the module drawable to be an inset. The filter set on
						// the inset reaches the drawable it wraps.
						InsetDrawable inset = (InsetDrawable) res.getDrawable(textfield);
						return koloruj(inset);
					}
				});
				XResources.setSystemWideReplacement("android", "drawable", "tw_edit_text_holo_light", new XResources.DrawableLoader() {
					@Override
					public Drawable newDrawable(XResources res, int id) throws Throwable {
						int textfield2 = res.addResource(modRes, R.drawable.abc_edit_text_material_zmianka);

						InsetDrawable inset2 = (InsetDrawable) res.getDrawable(textfield2);
						return koloruj(inset2);
					}
				});
			} catch (Exception e) {
				XposedBridge.log("editText: not found");
		}
	}
}
