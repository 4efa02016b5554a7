/*
 * Recolors com.lge seek bar drawables system-wide: the dark and light progress tracks and the
 * thumb selector. For each track, a loader adds the module layer drawable, finds its progress and
 * secondary-progress layers and passes each to koloruj. For the thumb, a loader builds a state
 * list from three module drawables and tints the whole list. koloruj reads the seek bar color
 * choice and sets a color-matrix filter that paints every pixel that color while keeping alpha.
 */
package com.mirorex.monsterui.lgui;

import android.content.res.XModuleResources;
import android.content.res.XResources;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;

import com.mirorex.monsterui.ModuleTest;
import com.mirorex.monsterui.PrefKeys;
import com.mirorex.monsterui.R;

import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_LoadPackage.LoadPackageParam;

public class LGSeekbar {

	/**
	 * Last color picked by koloruj; it stays unchanged when the stored choice matches none of the
	 * three values.
	 */
	static String mColor;
	static XSharedPreferences pref = new XSharedPreferences(ModuleTest.class.getPackage().getName(), "pref");
	static final String secondary   = pref.getString(PrefKeys.SECONDARY_COLOR_N, "#FFFF5722");
	static final String mainColor = pref.getString(PrefKeys.UI_COLOR_N, "#FF008080");
	static final String ownColor = pref.getString(PrefKeys.OWN_COLOR_SEEKBAR, "#ff37474f");
	static XSharedPreferences preferences = new XSharedPreferences(ModuleTest.class.getPackage().getName());

	public static Drawable koloruj(Drawable kolorowanie) {
		// When the key is unset, the secondary color is used.
		String color = preferences.getString("colored_seekbar_pref_new", "secondColorSeekbar");

		if (color.equals("mainColorSeekbar")) {
			mColor = mainColor;
		} else if (color.equals("secondColorSeekbar")) {
			mColor = secondary;
		} else if (color.equals("ownColorSeekbar")) {
			mColor = ownColor;
		}

		// For #ff37474f: red = 0x370000 / 0xFFFF = 3604480 / 65535 = 55, green = 0x4700 / 0xFF =
		// 18176 / 255 = 71, blue = 0x4f = 79.
		int iColor = Color.parseColor(mColor);
		int red = (iColor & 0xFF0000) / 0xFFFF;
		int green = (iColor & 0xFF00) / 0xFF;
		int blue = iColor & 0xFF;

		// With zero multipliers, the output RGB is only the offsets, and the alpha row passes the
		// source alpha through.
		float[] matrix = { 0, 0, 0, 0, red
				, 0, 0, 0, 0, green
				, 0, 0, 0, 0, blue
				, 0, 0, 0, 1, 0 };

		ColorFilter colorFilter = new ColorMatrixColorFilter(matrix);
		kolorowanie.setColorFilter(colorFilter);

		return kolorowanie;
	}

	public static void handleLoadPackage(final LoadPackageParam loadPackageParam,
		final XModuleResources modRes) throws Throwable {
		// Only registration errors reach this catch. Cast failures and null layers surface later,
		// inside the loaders.
		try{
			XResources.setSystemWideReplacement("com.lge", "drawable", "scrubber_progress_horizontal_holo_dark",
					new XResources.DrawableLoader() {
						@Override
						public Drawable newDrawable(XResources res, int id) throws Throwable {
							int scrubber_progress_horizontal_holo_dark = res.addResource(modRes,
								R.drawable.scrubber_progress_horizontal_holo_dark);

							// The module drawable must inflate as a LayerDrawable for this cast to
							// succeed when the loader runs.
							LayerDrawable layerDrawable = (LayerDrawable) res.getDrawable(scrubber_progress_horizontal_holo_dark);

							// findDrawableByLayerId returns null for an absent id, and koloruj
							// would then fail on setColorFilter, so both layers must exist. Any
							// background layer is left untinted.
							Drawable progressDrawable = layerDrawable.findDrawableByLayerId(android.R.id.progress);
							Drawable secondaryDrawable = layerDrawable.findDrawableByLayerId(android.R.id.secondaryProgress);

							koloruj(progressDrawable);
							koloruj(secondaryDrawable);

							return layerDrawable;
						}
					});
			// The light track repeats the dark steps using the module's light drawable.
			XResources.setSystemWideReplacement("com.lge", "drawable", "scrubber_progress_horizontal_holo_light",
					new XResources.DrawableLoader() {
						@Override
						public Drawable newDrawable(XResources res, int id) throws Throwable {
							int scrubber_progress_horizontal_holo_light = res.addResource(modRes,
								R.drawable.scrubber_progress_horizontal_holo_light);

							LayerDrawable layerDrawable = (LayerDrawable) res.getDrawable(scrubber_progress_horizontal_holo_light);

							Drawable progressDrawable = layerDrawable.findDrawableByLayerId(android.R.id.progress);
							Drawable secondaryDrawable = layerDrawable.findDrawableByLayerId(android.R.id.secondaryProgress);

							koloruj(progressDrawable);
							koloruj(secondaryDrawable);

							return layerDrawable;
						}
					});
			XResources.setSystemWideReplacement("com.lge", "drawable", "scrubber_control_selector_holo",
					new XResources.DrawableLoader() {
						@Override
						public Drawable newDrawable(XResources res, int id) throws Throwable {
							int scrubber_control_disabled_holo = res.addResource(modRes, R.drawable.scrubber_control_disabled_holo);
							int scrubber_control_pressed_holo = res.addResource(modRes, R.drawable.scrubber_control_pressed_holo);
							int scrubber_control_normal_holo = res.addResource(modRes, R.drawable.scrubber_control_normal_holo);

							Drawable disabled = res.getDrawable(scrubber_control_disabled_holo);
							Drawable pressed = res.getDrawable(scrubber_control_pressed_holo);
							Drawable normal = res.getDrawable(scrubber_control_normal_holo);

							// States are matched in order: pressed first, then not enabled (the
							// negated attribute). The empty set goes last because it matches any
							// state.
							StateListDrawable states = new StateListDrawable();
							states.addState(new int[] { android.R.attr.state_pressed }, pressed);
							states.addState(new int[] { -android.R.attr.state_enabled }, disabled);
							states.addState(new int[] {}, normal);

							// One filter on the state list covers all three state drawables.
							koloruj(states);

							return states;
						}
					});
		}catch(Exception e){
			XposedBridge.log("seekBar: not found");
		}
	}
}
