/*
 * Registers system-wide replacements in separate groups. The handle group is skipped when mValue
 * is false. The handle and glow drawables are built in loaders that add the module drawable to the
 * requesting app's resources and then colour it; the rest are forwarded with fwd. Each group
 * except the toast frames has its own try, so a failing group is logged and the next group still
 * runs. The lpparam argument is not read.
 */
package com.mirorex.monsterui;

import android.content.res.XModuleResources;
import android.content.res.XResources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.mirorex.monsterui.lgui.LGMaterialUI;
import com.mirorex.monsterui.utils.ColoringDrawable;

import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_LoadPackage.LoadPackageParam;

/**
 * Swaps framework drawables for module ones: tinted text selection handles, buttons, menu
 * panels, dividers, toast frames and the overscroll glow.
 */
public class FrameworkThemingMaterialUI {

	public static void handleLoadPackage(LoadPackageParam lpparam, final XModuleResources modRes, Boolean mValue, String mColor) throws Throwable {

		// Only the handles depend on mValue; everything after this block is replaced regardless.
		if (mValue) {
			// The three handles share one try, so if the left handle fails, the middle and right
			// handles are not registered.
			try{
				XResources.setSystemWideReplacement("android", "drawable", "text_select_handle_left", new XResources.DrawableLoader() {
					@Override
					public Drawable newDrawable(XResources res, int id) throws Throwable {
						int text_select_handle_left = res.addResource(modRes, R.drawable.text_select_handle_left);
						// The cast requires the module drawable to be a bitmap. A different type
						// throws inside the loader at load time, outside this try.
						BitmapDrawable bitmap = (BitmapDrawable) res.getDrawable(text_select_handle_left);
						// Any result of the call is discarded; the bitmap that was passed in is
						// what the loader returns.
						LGMaterialUI.koloruj(bitmap);
						return bitmap;
					}
				});
				// Same pattern as the left handle, with the middle handle drawable.
				XResources.setSystemWideReplacement("android", "drawable", "text_select_handle_middle", new XResources.DrawableLoader() {
					@Override
					public Drawable newDrawable(XResources res, int id) throws Throwable {
						int text_select_handle_middle = res.addResource(modRes, R.drawable.text_select_handle_middle);
						BitmapDrawable bitmap = (BitmapDrawable) res.getDrawable(text_select_handle_middle);
						LGMaterialUI.koloruj(bitmap);
						return bitmap;
					}
				});
				// Same pattern, with the right handle drawable.
				XResources.setSystemWideReplacement("android", "drawable", "text_select_handle_right", new XResources.DrawableLoader() {
					@Override
					public Drawable newDrawable(XResources res, int id) throws Throwable {
						int text_select_handle_right = res.addResource(modRes, R.drawable.text_select_handle_right);
						BitmapDrawable bitmap = (BitmapDrawable) res.getDrawable(text_select_handle_right);
						LGMaterialUI.koloruj(bitmap);
						return bitmap;
					}
				});
			}catch(Exception e){
				XposedBridge.log("text_selec: not found");
			}
		}

		// Default buttons and hardkey menu panels are forwarded untinted, so they show exactly as
		// the module resources draw.
		try{
			XResources.setSystemWideReplacement("android", "drawable", "btn_default_holo_dark", modRes.fwd(R.drawable.btn_default_holo_dark));
			XResources.setSystemWideReplacement("android", "drawable", "btn_default_holo_light", modRes.fwd(R.drawable.btn_default_holo_light));
			XResources.setSystemWideReplacement("android", "drawable", "menu_hardkey_panel_holo_dark", modRes.fwd(R.drawable.menu_hardkey_panel_holo_dark));
			// Unlike the other three, the light menu panel maps to a differently named module
			// drawable.
			XResources.setSystemWideReplacement("android", "drawable", "menu_hardkey_panel_holo_light", modRes.fwd(R.drawable.menu_hardkey_panel_mtrl_mult_mat));
		}catch(Exception e){
			XposedBridge.log("ic_menu: not found");
		}
		// Toast frames are replaced only below API 19.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			// These two calls have no try, so a failure here propagates out of the method and the
			// divider and glow groups below are never registered.
			XResources.setSystemWideReplacement("android", "drawable", "toast_frame", modRes.fwd(R.drawable.toast_frame));
			XResources.setSystemWideReplacement("android", "drawable", "toast_frame_holo", modRes.fwd(R.drawable.toast_frame));
		}
		try{
			// SPINNER
			XResources.setSystemWideReplacement("android", "drawable", "list_divider_holo_light", modRes.fwd(R.drawable.divider_horizontal_dark_opaque));
			// The light and dark list dividers both map to the same dark opaque module divider.
			XResources.setSystemWideReplacement("android", "drawable", "list_divider_holo_dark", modRes.fwd(R.drawable.divider_horizontal_dark_opaque));
		}catch (Exception e){
			XposedBridge.log("spinner: not found");
		}
		// edge glow
		try{
			XResources.setSystemWideReplacement("android", "drawable", "overscroll_glow", new XResources.DrawableLoader() {
				@Override
				public Drawable newDrawable(XResources res, int id) throws Throwable {
					// The glow is built per app from the module drawable, so each app's copy is
					// coloured separately.
					int overscroll_glow = res.addResource(modRes, R.drawable.overscroll_glow);
					Drawable overcolordrawable = res.getDrawable(overscroll_glow);

					// Uses the mColor parameter, not the handle preference that koloruj reads.
					return ColoringDrawable.coloring(overcolordrawable, mColor);
				}
			});
			// The edge drawable is forwarded without tint; only the glow is coloured.
			XResources.setSystemWideReplacement("android", "drawable", "overscroll_edge", modRes.fwd(R.drawable.overscroll_edge));
		}catch(Exception e){
			XposedBridge.log("overscroll_glow: not found");
		}

	}
}
