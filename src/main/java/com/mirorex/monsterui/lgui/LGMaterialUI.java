/*
 * Applies material-style replacements to com.lge drawables system-wide. These cover optional
 * tinted text-selection handles; forwarded module drawables for buttons, the menu panel, the back
 * icon, list dividers and the overscroll edge; toast frames below KitKat; and an overscroll glow
 * colored with the caller's color. Handles pass through koloruj, which reads the handle color
 * choice and flattens the drawable to that color with a color-matrix filter. Most groups sit in
 * their own try block, so a registration failure there is logged and later groups still register.
 */
package com.mirorex.monsterui.lgui;

import android.content.res.XModuleResources;
import android.content.res.XResources;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.mirorex.monsterui.ModuleTest;
import com.mirorex.monsterui.PrefKeys;
import com.mirorex.monsterui.R;
import com.mirorex.monsterui.utils.ColoringDrawable;

import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_LoadPackage.LoadPackageParam;

public class LGMaterialUI {
	/**
	 * Written by koloruj on each call and kept when the stored choice is unrecognised. Inside
	 * handleLoadPackage it is shadowed by the parameter of the same name.
	 */
	static String mColor;
	static XSharedPreferences pref = new XSharedPreferences(ModuleTest.class.getPackage().getName(), "pref");
	static final String secondary   = pref.getString(PrefKeys.SECONDARY_COLOR_N, "#FFFF5722");
	static final String mainColor = pref.getString(PrefKeys.UI_COLOR_N, "#FF008080");
	static final String ownColor = pref.getString(PrefKeys.OWN_COLOR_HANDLES, "#FF008080");
	static XSharedPreferences preferences = new XSharedPreferences(ModuleTest.class.getPackage().getName());

	public static Drawable koloruj(Drawable kolorowanie) {
		// When the key is absent, the main UI color is used.
		String color = preferences.getString("colored_handles_new", "mainColorhandles");

		if (color.equals("mainColorhandles")) {
			mColor = mainColor;
		} else if (color.equals("secondColorhandles")) {
			mColor = secondary;
		} else if (color.equals("ownColorhandles")) {
			mColor = ownColor;
		}

		// For #FFFF5722: red = 0xFF0000 / 0xFFFF = 16711680 / 65535 = 255, green = 0x5700 / 0xFF =
		// 22272 / 255 = 87, blue = 0x22 = 34.
		int iColor = Color.parseColor(mColor);
		int red = (iColor & 0xFF0000) / 0xFFFF;
		int green = (iColor & 0xFF00) / 0xFF;
		int blue = iColor & 0xFF;

		// Only the offsets feed RGB and alpha passes through, so each handle pixel takes the
		// chosen color while its transparency is kept.
		float[] matrix = { 0, 0, 0, 0, red
				, 0, 0, 0, 0, green
				, 0, 0, 0, 0, blue
				, 0, 0, 0, 1, 0 };

		ColorFilter colorFilter = new ColorMatrixColorFilter(matrix);
		kolorowanie.setColorFilter(colorFilter);

		return kolorowanie;
	}

	public static void handleLoadPackage(LoadPackageParam lpparam, final XModuleResources modRes, Boolean mValue, String mColor) throws Throwable {

		// Only the handles depend on this flag; everything after this block is registered
		// regardless.
		if (mValue) {
			try{
				XResources.setSystemWideReplacement("com.lge", "drawable", "text_select_handle_left", new XResources.DrawableLoader() {
					@Override
					public Drawable newDrawable(XResources res, int id) throws Throwable {
						int text_select_handle_left = res.addResource(modRes, R.drawable.text_select_handle_left);
						// Module handle drawables must inflate as BitmapDrawable, or the cast
						// fails when the loader runs.
						BitmapDrawable bitmap = (BitmapDrawable) res.getDrawable(text_select_handle_left);
						koloruj(bitmap);
						return bitmap;
					}
				});
				XResources.setSystemWideReplacement("com.lge", "drawable", "text_select_handle_middle", new XResources.DrawableLoader() {
					@Override
					public Drawable newDrawable(XResources res, int id) throws Throwable {
						int text_select_handle_middle = res.addResource(modRes, R.drawable.text_select_handle_middle);
						BitmapDrawable bitmap = (BitmapDrawable) res.getDrawable(text_select_handle_middle);
						koloruj(bitmap);
						return bitmap;
					}
				});
				XResources.setSystemWideReplacement("com.lge", "drawable", "text_select_handle_right", new XResources.DrawableLoader() {
					@Override
					public Drawable newDrawable(XResources res, int id) throws Throwable {
						int text_select_handle_right = res.addResource(modRes, R.drawable.text_select_handle_right);
						BitmapDrawable bitmap = (BitmapDrawable) res.getDrawable(text_select_handle_right);
						koloruj(bitmap);
						return bitmap;
					}
				});
			}catch(Exception e){
				XposedBridge.log("text_selec: not found");
	
			}
		}
		
		try{
			// fwd registers a forwarder, so the module's own resource is served under the com.lge
			// name with no loader code.
			XResources.setSystemWideReplacement("com.lge", "drawable", "btn_default_holo_dark", modRes.fwd(R.drawable.btn_default_holo_dark));
			XResources.setSystemWideReplacement("com.lge", "drawable", "btn_default_holo_light", modRes.fwd(R.drawable.btn_default_holo_light));
			XResources.setSystemWideReplacement("com.lge", "drawable", "btn_default_holo_light", modRes.fwd(R.drawable.btn_default_holo_light));
			XResources.setSystemWideReplacement("com.lge", "drawable", "menu_hardkey_panel_holo_dark", modRes.fwd(R.drawable.menu_hardkey_panel_holo_dark));
			// The light panel name is served by a different module drawable than the dark one.
			XResources.setSystemWideReplacement("com.lge", "drawable", "menu_hardkey_panel_holo_light", modRes.fwd(R.drawable.menu_hardkey_panel_mtrl_mult_mat));
			XResources.setSystemWideReplacement("com.lge", "drawable", "ic_menu_back", modRes.fwd(R.drawable.ic_ab_back_mtrl_am_alpha_mat));
		}catch(Exception e){
			XposedBridge.log("ic_menu: not found");
		}
		// These two calls are outside any try. An exception here ends the method and skips the
		// divider and overscroll replacements.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			XResources.setSystemWideReplacement("com.lge", "drawable", "toast_frame", modRes.fwd(R.drawable.toast_frame));
			XResources.setSystemWideReplacement("com.lge", "drawable", "toast_frame_holo", modRes.fwd(R.drawable.toast_frame));
		}
		try{
			// SPINNER
			XResources.setSystemWideReplacement("com.lge", "drawable", "list_divider_holo_light", modRes.fwd(R.drawable.divider_horizontal_dark_opaque));
			// Both the light and dark divider names map to the same module drawable.
			XResources.setSystemWideReplacement("com.lge", "drawable", "list_divider_holo_dark", modRes.fwd(R.drawable.divider_horizontal_dark_opaque));
		}catch (Exception e){
			XposedBridge.log("spinner: not found");
		}
		// edge glow
		try{
			// Inside this loader, mColor is the method parameter, not the static field. The glow
			// therefore uses the caller's color rather than the handle preference.
			XResources.setSystemWideReplacement("com.lge", "drawable", "overscroll_glow", new XResources.DrawableLoader() {
				@Override
				public Drawable newDrawable(XResources res, int id) throws Throwable {
					int overscroll_glow = res.addResource(modRes, R.drawable.overscroll_glow);
					Drawable overcolordrawable = res.getDrawable(overscroll_glow);
					
					return ColoringDrawable.coloring(overcolordrawable, mColor);
				}
			});
			// The edge is forwarded unchanged; only the glow is recolored.
			XResources.setSystemWideReplacement("com.lge", "drawable", "overscroll_edge", modRes.fwd(R.drawable.overscroll_edge));
		}catch(Exception e){
			XposedBridge.log("overscroll_glow: not found");
		}
		
	}
}
