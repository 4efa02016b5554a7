/*
 * Recolours the framework's Holo switch graphics system-wide when the caller's flag is on.
 * handleLoadPackage registers drawable replacements. The two track drawables come from the
 * module's resources through loaders that pass each one to koloruj, which tints it with one of
 * three stored colours. The thumb drawables are forwarded unchanged and two framework strings are
 * blanked. The colour strings are read once when the class loads, but koloruj re-reads which of
 * them to use on every call.
 */
package com.mirorex.monsterui;

import android.content.res.XModuleResources;
import android.content.res.XResources;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

public class FrameworkThemingSwitchers {


    public static final String CLASS_IME_SERVICE = "android.widget.Switch";
    /**
     * Last colour picked by koloruj and shared across calls, so an unrecognised choice reuses
     * whatever was picked before.
     */
    static String mColor;
    static XSharedPreferences pref = new XSharedPreferences(ModuleTest.class.getPackage().getName(), "pref");
    /**
     * Read once at class initialisation from the "pref" file, so later edits are not seen until
     * the class loads again.
     */
    static final String secondary = pref.getString(PrefKeys.SECONDARY_COLOR_N, "#FFFF5722");
    static final String mainColor = pref.getString(PrefKeys.UI_COLOR_N, "#FF008080");
    static final String ownColor = pref.getString(PrefKeys.OWN_COLOR_SWITCH, "#FF008080");
    /**
     * Default preferences file of this package, which holds the switcher colour choice that
     * koloruj reads on each call.
     */
    static XSharedPreferences preferences = new XSharedPreferences(FrameworkThemingSwitchers.class.getPackage().getName());



    public static StateListDrawable koloruj(StateListDrawable kolorowanie){
        String color = preferences.getString("switch_pref_new", "mainColorSwitcher");
        if (color.equals("mainColorSwitcher")) mColor = mainColor;
        else if(color.equals("secondColorSwitcher")) mColor = secondary;
        else if(color.equals("ownColorSwitcher")) mColor = ownColor;
        // Example with the default #FF008080: red = 0 / 0xFFFF = 0, green = 0x8000 / 0xFF = 128,
        // blue = 0x80 = 128.
        int iColor = Color.parseColor(mColor);
        int red = (iColor & 0xFF0000) / 0xFFFF;
        int green = (iColor & 0xFF00) / 0xFF;
        int blue = iColor & 0xFF;
        // Replaces the RGB channels with the chosen colour and keeps the alpha
        float[] matrix = {0, 0, 0, 0, red
                , 0, 0, 0, 0, green
                , 0, 0, 0, 0, blue
                , 0, 0, 0, 1, 0};
        ColorFilter colorFilter = new ColorMatrixColorFilter(matrix);
        kolorowanie.setColorFilter(colorFilter);
        return kolorowanie;
    }

    public static void handleLoadPackage(XC_LoadPackage.LoadPackageParam loadPackageParam, final XModuleResources modRes, Boolean mValue) throws Throwable {

        // Resolves android.widget.Switch through the boot class loader; it sits outside the try,
        // so a failed lookup is not logged here.
        XposedHelpers.findClass(CLASS_IME_SERVICE, null);
        if (mValue) {
        try {


            XResources.setSystemWideReplacement("android", "drawable", "switch_track_holo_dark", new XResources.DrawableLoader() {
                @Override
                public Drawable newDrawable(XResources res, int id) throws Throwable {
                    // Maps the module drawable into the framework resources to get an id for
                    // getDrawable; the cast requires a state list.
                    final int textfield = res.addResource(modRes, R.drawable.switch_track_holo_dark);
                    StateListDrawable switchDrawable = ((StateListDrawable) res.getDrawable((textfield)));
                    return koloruj(switchDrawable);
                }
            });

            XResources.setSystemWideReplacement("android", "drawable", "switch_track_holo_light", new XResources.DrawableLoader() {
                @Override
                public Drawable newDrawable(XResources res, int id) throws Throwable {
                    final int textfield = res.addResource(modRes, R.drawable.switch_track_holo_light);
                    StateListDrawable switchDrawable = ((StateListDrawable) res.getDrawable((textfield)));
                    return koloruj(switchDrawable);
                }
            });


            // Thumb drawables are forwarded to the module's resources as they are, with no tint.
            XResources.setSystemWideReplacement("android", "drawable", "switch_inner_holo_dark", modRes.fwd(R.drawable.switch_inner_holo_dark_mater));
            XResources.setSystemWideReplacement("android", "drawable", "switch_inner_holo_light", modRes.fwd(R.drawable.switch_inner_holo_light_mater));


            // Replaces the framework strings capital_on and capital_off with empty text.
            XResources.setSystemWideReplacement("android", "string", "capital_on", "");
            XResources.setSystemWideReplacement("android", "string", "capital_off", "");

            }
            catch (Exception e)
            {
                // Replacements registered before the failing call stay in effect; only the
                // remaining ones are skipped.
                XposedBridge.log("switchers: not found");
            }

        }
    }
}
