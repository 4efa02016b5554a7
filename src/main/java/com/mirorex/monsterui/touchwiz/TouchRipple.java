/*
 * Swaps the TouchWiz list selector drawables system-wide according to the list_pressed setting in
 * the module's default preferences, which is read again on each call.
 */
package com.mirorex.monsterui.touchwiz;

import android.content.res.XModuleResources;
import android.content.res.XResources;

import com.mirorex.monsterui.ModuleTest;
import com.mirorex.monsterui.R;

import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

public class TouchRipple {

    public static void handleLoadPackage(XC_LoadPackage.LoadPackageParam lpparam

            , final XModuleResources modRes) throws Throwable {

        XSharedPreferences preferences = new XSharedPreferences(ModuleTest.class.getPackage().getName());
        // rippleEffect applies when the key is unset. stock and any unknown value register
        // nothing, so the system drawables stay in place.
        String lispressed = preferences.getString("list_pressed", "rippleEffect");
        if (lispressed.equals("rippleEffect")) {

            // For each theme, the selector name and the pressed name both point at the same
            // selector drawable, so pressed states also show the module's selector.
            XResources.setSystemWideReplacement("android", "drawable", "tw_list_selector_holo_dark",
                    modRes.fwd(R.drawable.list_selector_holo_dark_kuaq));

            XResources.setSystemWideReplacement("android", "drawable", "tw_list_selector_holo_light",
                    modRes.fwd(R.drawable.list_selector_holo_light_kuaq));

            XResources.setSystemWideReplacement("android", "drawable", "tw_list_pressed_holo_dark",
                    modRes.fwd(R.drawable.list_selector_holo_dark_kuaq));

            XResources.setSystemWideReplacement("android", "drawable", "tw_list_pressed_holo_light",
                    modRes.fwd(R.drawable.list_selector_holo_light_kuaq));

        } else if (lispressed.equals("noRipple")) {

            // Replaces the pressed and selected states but leaves tw_list_selector_holo_*
            // untouched. No try surrounds these calls, so a failure propagates to the caller.
            XResources.setSystemWideReplacement("android", "drawable", "tw_list_pressed_holo_dark",
                    modRes.fwd(R.drawable.list_pressed_holo_dark_mat));

            XResources.setSystemWideReplacement("android", "drawable", "tw_list_pressed_holo_light",
                    modRes.fwd(R.drawable.list_pressed_holo_light_mat));

            XResources.setSystemWideReplacement("android", "drawable", "tw_list_selected_holo_dark",
                    modRes.fwd(R.drawable.list_selected_holo_dark));

            XResources.setSystemWideReplacement("android", "drawable", "tw_list_selected_holo_light",
                    modRes.fwd(R.drawable.list_selected_holo_light));
        } else if (lispressed.equals("stock")) {

        }
    }
}
