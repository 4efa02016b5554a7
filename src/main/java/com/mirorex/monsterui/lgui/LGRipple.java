/*
 * Chooses, from one stored preference, how com.lge list selection and pressed drawables are
 * replaced system-wide. "rippleEffect", which is also the default when the key is unset, maps the
 * selector and pressed names to the module's selector drawables. "noRipple" maps the pressed and
 * selected names to static module drawables. "stock" or any other value registers nothing.
 */
package com.mirorex.monsterui.lgui;

import android.content.res.XModuleResources;
import android.content.res.XResources;

import com.mirorex.monsterui.ModuleTest;
import com.mirorex.monsterui.R;

import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.callbacks.XC_LoadPackage.LoadPackageParam;

public class LGRipple {

	public static void handleLoadPackage(final LoadPackageParam lpparam, final XModuleResources modRes) throws Throwable {

		// A new preferences object is made on each call, unlike the static fields used by the
		// other classes here.
		XSharedPreferences listPressedPrefs = new XSharedPreferences(ModuleTest.class.getPackage().getName());
		String lispressed = listPressedPrefs.getString("list_pressed_new", "rippleEffect");
		
		if(lispressed.equals("rippleEffect")) {
			// RIPPLE EFFECT
			XResources.setSystemWideReplacement("com.lge", "drawable", "list_selector_holo_dark", modRes.fwd(R.drawable.list_selector_holo_dark_kuaq));
			XResources.setSystemWideReplacement("com.lge", "drawable", "list_selector_holo_light", modRes.fwd(R.drawable.list_selector_holo_light_kuaq));
			// In this branch the pressed names are served by the same selector drawables as the
			// selector names, one per theme.
			XResources.setSystemWideReplacement("com.lge", "drawable", "list_pressed_holo_dark", modRes.fwd(R.drawable.list_selector_holo_dark_kuaq));
			XResources.setSystemWideReplacement("com.lge", "drawable", "list_pressed_holo_light", modRes.fwd(R.drawable.list_selector_holo_light_kuaq));
		} else if (lispressed.equals("noRipple")) {
			// The selector names stay stock here; only the pressed and selected names change.
			XResources.setSystemWideReplacement("com.lge", "drawable", "list_pressed_holo_dark", modRes.fwd(R.drawable.list_pressed_holo_dark_mat));
			XResources.setSystemWideReplacement("com.lge", "drawable", "list_pressed_holo_light", modRes.fwd(R.drawable.list_pressed_holo_light_mat));
			XResources.setSystemWideReplacement("com.lge", "drawable", "list_selected_holo_dark", modRes.fwd(R.drawable.list_selected_holo_dark));
			XResources.setSystemWideReplacement("com.lge", "drawable", "list_selected_holo_light", modRes.fwd(R.drawable.list_selected_holo_light));
		} else if (lispressed.equals("stock")) {
			// stock drawables are kept

		}
	}
}
