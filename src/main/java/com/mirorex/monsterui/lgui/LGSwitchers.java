/*
 * Recolors com.lge switch tracks system-wide when enabled, and forwards module drawables for the
 * switch inner parts. Each track loader adds the module state-list drawable, passes it to koloruj
 * and returns it. koloruj reads the switch color choice and sets a color-matrix filter that
 * flattens the whole list to that color while keeping alpha. The candidate colors are read once at
 * class initialisation; the choice is read on each koloruj call.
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
import de.robv.android.xposed.XposedHelpers;
import de.robv.android.xposed.callbacks.XC_LoadPackage.LoadPackageParam;

public class LGSwitchers {
	public static final String CLASS_IME_SERVICE = "android.widget.Switch";
	/**
	 * Last color picked by koloruj; it is kept when the stored choice is unrecognised.
	 */
	static String mColor;
	static XSharedPreferences pref = new XSharedPreferences(ModuleTest.class.getPackage().getName(), "pref");
	static final String secondary   = pref.getString(PrefKeys.SECONDARY_COLOR_N, "#FFFF5722");
	static final String mainColor = pref.getString(PrefKeys.UI_COLOR_N, "#FF008080");
	static final String ownColor = pref.getString(PrefKeys.OWN_COLOR_SWITCH, "#FF008080");
	static XSharedPreferences preferences = new XSharedPreferences(ModuleTest.class.getPackage().getName());

	/**
	 * Takes a StateListDrawable, so callers cast first. The filter set here covers every state of
	 * the list.
	 */
	public static StateListDrawable koloruj(StateListDrawable kolorowanie) {
		// When the key is unset, the main UI color is used.
		String color = preferences.getString("switch_pref_new", "mainColorSwitcher");

		if (color.equals("mainColorSwitcher")) {
			mColor = mainColor;
		} else if (color.equals("secondColorSwitcher")) {
			mColor = secondary;
		} else if (color.equals("ownColorSwitcher")) {
			mColor = ownColor;
		}

		// For #FF008080 this gives red 0, green 32768 / 255 = 128 and blue 128, which become the
		// matrix offsets.
		int iColor = Color.parseColor(mColor);
		int red = (iColor & 0xFF0000) / 0xFFFF;
		int green = (iColor & 0xFF00) / 0xFF;
		int blue = iColor & 0xFF;

		// Only the offsets feed RGB and alpha copies through, so the track keeps its shape while
		// its color becomes uniform.
		float[] matrix = { 0, 0, 0, 0, red
				, 0, 0, 0, 0, green
				, 0, 0, 0, 0, blue
				, 0, 0, 0, 1, 0 };

		ColorFilter colorFilter = new ColorMatrixColorFilter(matrix);
		kolorowanie.setColorFilter(colorFilter);

		return kolorowanie;
	}

	public static void handleLoadPackage(final LoadPackageParam loadPackageParam, final XModuleResources modRes, Boolean mValue) throws Throwable {
        XposedHelpers.findClass("android.widget.Switch", null);

		// The Boolean is unboxed here, so null throws NullPointerException. When it is false,
		// nothing is registered.
		if (mValue){
			try{

				XResources.setSystemWideReplacement("com.lge", "drawable", "switch_track_holo_dark", new XResources.DrawableLoader() {
					@Override
					public Drawable newDrawable(XResources res, int id) throws Throwable {
						int switch_track_holo_dark = res.addResource(modRes, R.drawable.switch_track_holo_dark);
						// The module track must inflate as a StateListDrawable, or the cast fails
						// when the loader runs.
						StateListDrawable switchTrack = (StateListDrawable) res.getDrawable(switch_track_holo_dark);
						koloruj(switchTrack);

						return switchTrack;
					}
				});
				// The light track repeats the dark steps with the module's light drawable and the
				// same color choice.
				XResources.setSystemWideReplacement("com.lge", "drawable", "switch_track_holo_light", new XResources.DrawableLoader() {
					@Override
					public Drawable newDrawable(XResources res, int id) throws Throwable {
						int switch_track_holo_light = res.addResource(modRes, R.drawable.switch_track_holo_light);
						StateListDrawable switchTrack = (StateListDrawable)res.getDrawable(switch_track_holo_light);
						koloruj(switchTrack);

						return switchTrack;
					}
				});

                // inner
                XResources.setSystemWideReplacement("com.lge", "drawable", "switch_inner_holo_dark", modRes.fwd(R.drawable.switch_inner_holo_dark_mater));
                // Both inner drawables, this one and the dark one above, are forwarded as they
                // are, without koloruj.
                XResources.setSystemWideReplacement("com.lge", "drawable", "switch_inner_holo_light", modRes.fwd(R.drawable.switch_inner_holo_light_mater));
			}catch(Exception e){
				XposedBridge.log("switchers: not found");
			}
		}
	}
}
