/*
 * Restyles android.widget.Switch on TouchWiz by replacing its resources system-wide in the
 * "android" package when handleLoadPackage is called with true. The two track drawables are
 * rebuilt from module selectors and tinted by koloruj. The inner drawables are forwarded to module
 * drawables unchanged, the two label strings are emptied, and the stock switch images are pointed
 * at a transparent color. koloruj works like the seek bar version, but it reads its own choice key
 * and defaults to the main color.
 */
package com.mirorex.monsterui.touchwiz;

import android.content.res.XModuleResources;
import android.content.res.XResForwarder;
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

//Wpływ motywu TW na package android.widget.Switch
public class TouchSwitchers {
    public static final String CLASS_IME_SERVICE = "android.widget.Switch";
    /**
     * Set only on a recognized choice; an unknown value keeps whatever an earlier call set.
     */
    static String mColor;
    static XSharedPreferences pref = new XSharedPreferences(ModuleTest.class.getPackage().getName(),"pref");

    /**
     * Read once at class initialization. The OWN_COLOR_SWITCH default is the same value as the
     * main color default.
     */
    final static String secondary = pref.getString(PrefKeys.SECONDARY_COLOR_N, "#FFFF5722");
    final static String mainColor = pref.getString(PrefKeys.UI_COLOR_N, "#FF008080");
    final static String ownColor = pref.getString(PrefKeys.OWN_COLOR_SWITCH, "#FF008080");
    /**
     * Default preferences file of the module's package, separate from pref.
     */
    static XSharedPreferences preferences = new XSharedPreferences(ModuleTest.class.getPackage().getName());

    /**
     * Applies a constant-RGB color matrix to the whole selector and returns the same object. The
     * default choice "mainColorSwitcher" selects mainColor.
     */
    public static StateListDrawable koloruj(StateListDrawable kolorowanie) {
        String color = preferences.getString("switch_pref_new", "mainColorSwitcher");

        if (color.equals("mainColorSwitcher")) {
            mColor = mainColor;
        } else if (color.equals("secondColorSwitcher")) {
            mColor = secondary;
        } else if (color.equals("ownColorSwitcher")) {
            mColor = ownColor;
        }

        int iColor = Color.parseColor(mColor);
        // Example for the default #FF008080: red is 0, green is 0x8000 / 0xFF = 32768 / 255 = 128,
        // blue is 0x80 = 128, so the matrix offsets are 0, 128 and 128.
        int red = (iColor & 0xFF0000) / 0xFFFF;
        int green = (iColor & 0xFF00) / 0xFF;
        int blue = iColor & 0xFF;

        // Replaces the RGB channels with the chosen color while keeping alpha
        float[] matrix = {0, 0, 0, 0, red
                , 0, 0, 0, 0, green
                , 0, 0, 0, 0, blue
                , 0, 0, 0, 1, 0};

        ColorFilter colorFilter = new ColorMatrixColorFilter(matrix);

        kolorowanie.setColorFilter(colorFilter);

        return kolorowanie;
    }

    /**
     * mValue must be non-null because the if unboxes it; when it is false, nothing is registered.
     */
    public static void handleLoadPackage(XC_LoadPackage.LoadPackageParam loadPackageParam, final XModuleResources modRes,Boolean mValue)
            throws Throwable {
        // One forwarder to the module's transparent colour is registered for every blanked
        // drawable name below.
        XResForwarder transparent = modRes.fwd(R.color.transparent);

        if (mValue) {
            // The calls run in order, so one that throws stops all later ones in this block.
            try {

                XResources.setSystemWideReplacement("android", "drawable", "tw_switch_track_holo_dark", new XResources.DrawableLoader() {
                    @Override
                    public Drawable newDrawable(XResources res, int id) throws Throwable {
                        // The cast requires the module track drawable to be a selector; koloruj
                        // then tints it before it is handed to the loading process.
                        int textfield = res.addResource(modRes, R.drawable.switch_track_holo_dark);
                        StateListDrawable a = (StateListDrawable) res.getDrawable(textfield);
                        return koloruj(a);
                    }
                });
                XResources.setSystemWideReplacement("android", "drawable", "tw_switch_track_holo_light", new XResources.DrawableLoader() {
                    @Override
                    public Drawable newDrawable(XResources res, int id) throws Throwable {
                        int textfield = res.addResource(modRes, R.drawable.switch_track_holo_light);
                        StateListDrawable a = (StateListDrawable) res.getDrawable(textfield);
                        return koloruj(a);
                    }
                });

                // The inner drawables are forwarded directly, so they are not tinted and keep the
                // module's own colors.
                XResources.setSystemWideReplacement("android", "drawable", "tw_switch_inner_holo_dark", modRes.fwd(R.drawable.switch_inner_holo_dark_mater));
                XResources.setSystemWideReplacement("android", "drawable", "tw_switch_inner_holo_light", modRes.fwd(R.drawable.switch_inner_holo_light_mater));

                // Both label strings are replaced with empty text.
                XResources.setSystemWideReplacement("android", "string", "capital_on", "");
                XResources.setSystemWideReplacement("android", "string", "capital_off", "");
                // Every tw_switch image name from here down resolves to the transparent color, so
                // each draws nothing visible.
                XResources.setSystemWideReplacement("android", "drawable", "tw_switch", transparent);
                XResources.setSystemWideReplacement("android", "drawable", "tw_switch_activation", transparent);
                XResources.setSystemWideReplacement("android", "drawable", "tw_switch_activation_disabled", transparent);
                XResources.setSystemWideReplacement("android", "drawable", "tw_switch_activation_holo_dark", transparent);
                XResources.setSystemWideReplacement("android", "drawable", "tw_switch_activation_holo_dark_dim", transparent);
                XResources.setSystemWideReplacement("android", "drawable", "tw_switch_activation_holo_dark_pressed", transparent);
                XResources.setSystemWideReplacement("android", "drawable", "tw_switch_activation_holo_light", transparent);
                XResources.setSystemWideReplacement("android", "drawable", "tw_switch_activation_holo_light_dim", transparent);
                XResources.setSystemWideReplacement("android", "drawable", "tw_switch_activation_holo_light_pressed", transparent);
                XResources.setSystemWideReplacement("android", "drawable", "tw_switch_activation_pressed", transparent);
                XResources.setSystemWideReplacement("android", "drawable", "tw_switch_disabled", transparent);
                XResources.setSystemWideReplacement("android", "drawable", "tw_switch_disabled_holo_dark", transparent);
                XResources.setSystemWideReplacement("android", "drawable", "tw_switch_disabled_holo_dark_dim", transparent);
                XResources.setSystemWideReplacement("android", "drawable", "tw_switch_disabled_holo_dark_pressed", transparent);
                XResources.setSystemWideReplacement("android", "drawable", "tw_switch_disabled_holo_light", transparent);
                XResources.setSystemWideReplacement("android", "drawable", "tw_switch_disabled_holo_light_dim", transparent);
                XResources.setSystemWideReplacement("android", "drawable", "tw_switch_disabled_holo_light_pressed", transparent);

            } catch (Exception e) {
                // The exception is not logged, and names registered before the failure stay
                // replaced.
                XposedBridge.log("switchers: not found");
            }


        }
    }
}
