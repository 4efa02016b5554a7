/*
 * Replaces the two holo edit-text background drawables of the com.lge resources, system-wide, with
 * a module drawable flattened to one color chosen in preferences. handleLoadPackage registers one
 * loader per drawable name. Each time a loader runs, it adds the module drawable to the requesting
 * resources, loads it and passes it through koloruj. koloruj reads which of three stored colors to
 * use and sets a color-matrix filter that paints every pixel that color while keeping its alpha.
 */
package com.mirorex.monsterui.lgui;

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
import de.robv.android.xposed.callbacks.XC_LoadPackage.LoadPackageParam;

public class LGEditText {

	/**
	 * Color picked by the last koloruj call and shared by all callers. It keeps its previous value
	 * when the stored choice matches none of the three known values.
	 */
	static String mColor;
	/**
	 * The candidate colors come from the "pref" preference file and are fixed once the class is
	 * initialised. The choice among them comes from the default file held in preferences.
	 */
	static XSharedPreferences pref = new XSharedPreferences(ModuleTest.class.getPackage().getName(), "pref");
	static final String secondary   = pref.getString(PrefKeys.SECONDARY_COLOR_N, "#FFFF5722");
	static final String mainColor = pref.getString(PrefKeys.UI_COLOR_N, "#FF008080");
	static final String ownColor = pref.getString(PrefKeys.OWN_COLOR_EDITTEXT, "#ff37474f");
	static XSharedPreferences preferences = new XSharedPreferences(ModuleTest.class.getPackage().getName());

	public static Drawable koloruj(Drawable kolorowanie) {
		// When the key is absent, the secondary color is used.
		String color = preferences.getString("colored_edittext_pref_new", "secondColorEdittext");

		if (color.equals("mainColorEdittext")) {
			mColor = mainColor;
		} else if (color.equals("secondColorEdittext")) {
			mColor = secondary;
		} else if (color.equals("ownColorEdittext")) {
			mColor = ownColor;
		}

		// Color.parseColor throws IllegalArgumentException for a string it cannot parse.
		int iColor = Color.parseColor(mColor);
		// Each channel is moved down to the 0–255 range. For #FF008080: red = 0 / 0xFFFF = 0,
		// green = 0x8000 / 0xFF = 32768 / 255 = 128, blue = 0x80 = 128.
		int red = (iColor & 0xFF0000) / 0xFFFF;
		int green = (iColor & 0xFF00) / 0xFF;
		int blue = iColor & 0xFF;

		// Every color multiplier is zero, so the output RGB is the offsets alone, and the last row
		// copies the source alpha. The drawable's shape survives only through its alpha.
		float[] matrix = { 0, 0, 0, 0, red
				, 0, 0, 0, 0, green
				, 0, 0, 0, 0, blue
				, 0, 0, 0, 1, 0 };

		ColorFilter colorFilter = new ColorMatrixColorFilter(matrix);
		kolorowanie.setColorFilter(colorFilter);

		return kolorowanie;
	}

	public static void handleLoadPackage(final LoadPackageParam loadPackageParam, final XModuleResources modRes) throws Throwable {
		try{
			// The loader body runs later, when the drawable is requested. The catch below
			// therefore only covers registration, not cast or filter errors inside the loaders.
			XResources.setSystemWideReplacement("com.lge", "drawable", "edit_text_holo_dark", new XResources.DrawableLoader() {
				@Override
				public Drawable newDrawable(XResources res, int id) throws Throwable {
					int edit_text_holo_dark = res.addResource(modRes, R.drawable.abc_edit_text_material_zmianka);
					// The module drawable must inflate as an InsetDrawable, or this cast throws
					// ClassCastException when the loader runs.
					InsetDrawable editText = (InsetDrawable) res.getDrawable(edit_text_holo_dark);
					koloruj(editText);
					return editText;
				}
			});
			XResources.setSystemWideReplacement("com.lge", "drawable", "edit_text_holo_light", new XResources.DrawableLoader() {
				@Override
				public Drawable newDrawable(XResources res, int id) throws Throwable {
					int edit_text_holo_light = res.addResource(modRes, R.drawable.abc_edit_text_material_zmianka);
					InsetDrawable editText = (InsetDrawable)res.getDrawable(edit_text_holo_light);
					koloruj(editText);
					return editText;
				}
			});
		}catch(Exception e){
			XposedBridge.log("editText: not found");
		}
	}
}
