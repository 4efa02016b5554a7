/*
 * Recolors the TouchWiz progress bar drawables system-wide. DrawableLoader callbacks supply the
 * indeterminate animation and the dark and light primary progress drawables: each loads a module
 * drawable into the target resources and tints it through koloruj. The two background drawables
 * are forwarded unchanged. koloruj picks its color on every call from the default preferences and
 * stores it in the shared static mColor. All registrations share one try, so the first one that
 * fails logs and skips the rest.
 */
package com.mirorex.monsterui.touchwiz;

import android.content.res.XModuleResources;
import android.content.res.XResources;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import com.mirorex.monsterui.ModuleTest;
import com.mirorex.monsterui.PrefKeys;
import com.mirorex.monsterui.R;

import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

public class TouchProgressBar {

    static XSharedPreferences pref = new XSharedPreferences(
            ModuleTest.class.getPackage().getName(), "pref");

    /**
     * The three candidate colors are read once at class initialisation from the "pref" file; only
     * the choice among them is read again on each call.
     */
    static final String secondary = pref.getString(PrefKeys.SECONDARY_COLOR_N, "#FFFF5722");
    static final String mainColor = pref.getString(PrefKeys.UI_COLOR_N, "#FF008080");
    static final String ownColor = pref.getString(PrefKeys.OWN_COLOR_PROGRESSBAR, "#ff37474f");

    /**
     * Shared between calls. If the stored choice matches none of the three keys, the previous
     * call's color is reused, and on the first call it is still null.
     */
    static String mColor;


    /**
     * Default preferences file of the module package, separate from the "pref" file above.
     */
    static XSharedPreferences preferences = new XSharedPreferences(ModuleTest.class.getPackage().getName());


    /**
     * Mutates and returns the same drawable, setting a filter that paints every pixel in the
     * chosen color and keeps the source alpha.
     */
    public static Drawable koloruj(Drawable kolorowanie) {

        String color = preferences.getString("colored_progressbar_pref", "secondColorProgressbar");

        if (color.equals("mainColorProgressbar")) {
            mColor = mainColor;
        } else if (color.equals("secondColorProgressbar")) {
            mColor = secondary;
        } else if (color.equals("ownColorProgressbar")) {
            mColor = ownColor;
        }

        // With the default choice secondColorProgressbar and #FFFF5722, red 0xFF0000 / 65535 gives
        // 255, green 0x5700 = 22272 / 255 gives 87, and b is 0x22 = 34.
        int skladowa = Color.parseColor(mColor);
        int r = (skladowa & 0x00FF0000) / 65535;
        int g = (skladowa & 0x0000FF00) / 255;
        int b = skladowa & 0x000000FF;

        // Replaces the RGB channels with the chosen color and keeps the alpha channel
        float[] matrix = new float[]{
                0, 0, 0, 0, r,
                0, 0, 0, 0, g,
                0, 0, 0, 0, b,
                0, 0, 0, 1, 0};


        ColorFilter colorFilter = new ColorMatrixColorFilter(matrix);

        kolorowanie.setColorFilter(colorFilter);

        return kolorowanie;

    }


    public static void handleLoadPackage(XC_LoadPackage.LoadPackageParam loadPackageParam

            , final XModuleResources modRes) throws Throwable {


        try {


            XResources.setSystemWideReplacement("android", "drawable", "tw_progress_indeterminate_horizontal_holo", new XResources.DrawableLoader() {

                @Override
                public Drawable newDrawable(XResources res, int id) throws Throwable {
                    int animation = res.addResource(modRes, R.drawable.progress_indeterminate_horizontal_holo);

                    // The cast holds only if the module drawable inflates to an AnimationDrawable.
                    // A mismatch throws when the drawable is loaded, outside the surrounding try.
                    AnimationDrawable anim = (AnimationDrawable) res.getDrawable(animation);

                    koloruj(anim);

                    return TouchProgressBar.koloruj(anim);
                }
            });



            XResources.setSystemWideReplacement("android", "drawable", "tw_progress_bg_holo_dark",
                    modRes.fwd(R.drawable.progress_bg_holo_dark));

            XResources.setSystemWideReplacement("android", "drawable", "tw_progress_bg_holo_light",
                    modRes.fwd(R.drawable.progress_bg_holo_light));

            XResources.setSystemWideReplacement("android", "drawable", "tw_progress_primary_holo_dark", new XResources.DrawableLoader() {

                @Override
                public Drawable newDrawable(XResources res, int id) throws Throwable {
                    int progresdark = res.addResource(modRes, R.drawable.progress_primary_holo_dark);

                    Drawable anim = res.getDrawable(progresdark);

                    TouchProgressBar.koloruj(anim);

                    return TouchProgressBar.koloruj(anim);
                }
            });

            XResources.setSystemWideReplacement("android", "drawable", "tw_progress_primary_holo_light", new XResources.DrawableLoader() {

                @Override
                public Drawable newDrawable(XResources res, int id) throws Throwable {
                    int progresdark = res.addResource(modRes, R.drawable.progress_primary_holo_light);

                    Drawable anim = res.getDrawable(progresdark);

                    TouchProgressBar.koloruj(anim);

                    return TouchProgressBar.koloruj(anim);
                }
            });


        } catch (Exception progress) {
            XposedBridge.log("progressBar: not found");
        }

    }
}
