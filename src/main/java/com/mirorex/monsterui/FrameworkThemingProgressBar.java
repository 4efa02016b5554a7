/*
 * Zygote hook that replaces the framework's progress bar drawables. The backgrounds are forwarded
 * unchanged. The indeterminate and primary drawables are built in loaders that pass the module
 * drawable through koloruj. koloruj reads colored_progressbar_pref_new from the default
 * preferences on each call, maps it to one of three colour strings read once from the "pref" file,
 * stores the result in the static mColor and tints with ColoringDrawable.
 */
package com.mirorex.monsterui;

import android.content.res.XModuleResources;
import android.content.res.XResources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import com.mirorex.monsterui.utils.ColoringDrawable;

import de.robv.android.xposed.IXposedHookZygoteInit;
import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedBridge;

/**
 * Replaces the framework progress bar drawables and tints the indeterminate and primary ones with
 * a color chosen by preference.
 */
public class FrameworkThemingProgressBar implements IXposedHookZygoteInit {

    /**
     * Must stay declared above the three colour fields, because static initialisers run in text
     * order and those fields read from pref.
     */
    static XSharedPreferences pref = new XSharedPreferences(
            ModuleTest.class.getPackage().getName(), "pref");

    /**
     * These three values are read once, when the class is initialised. A later change to the
     * "pref" file is not seen by this process. Each default applies when its key is missing.
     */
    static final String secondary = pref.getString(PrefKeys.SECONDARY_COLOR_N, "#FFFF5722");
    static final String mainColor = pref.getString(PrefKeys.UI_COLOR_N, "#FF008080");
    static final String ownColor = pref.getString(PrefKeys.OWN_COLOR_PROGRESSBAR, "#ff37474f");

    /**
     * Shared across calls; it holds the last color chosen.
     */
    static String mColor;


    /**
     * Unlike pref, this reads the package's default preference file.
     */
    static XSharedPreferences preferences = new XSharedPreferences(FrameworkThemingProgressBar.class.getPackage().getName());


    public static Drawable koloruj(Drawable kolorowanie) {

        // The default "secondColorProgressbar" selects the secondary colour, "#FFFF5722" if
        // SECONDARY_COLOR_N is unset.
        String color = preferences.getString("colored_progressbar_pref_new", "secondColorProgressbar");

        // A value matching none of the three branches leaves mColor as the previous call set it.
        // For example, "mainColorProgressbar" with no UI_COLOR_N saved gives "#FF008080".
        if (color.equals("mainColorProgressbar")) {
            mColor = mainColor;
        } else if (color.equals("secondColorProgressbar")) {
            mColor = secondary;
        } else if (color.equals("ownColorProgressbar")) {
            mColor = ownColor;
        }

        return ColoringDrawable.coloring(kolorowanie, mColor);

    }


    /**
     * Registered in zygote init, so every app process started afterwards inherits these
     * replacements.
     */
    @Override
    public void initZygote(StartupParam startupParam) throws Throwable {

        // Built from the module's APK path, so the loaders below can add module drawables into
        // each app's resources.
        final XModuleResources modRes = XModuleResources.createInstance(startupParam.modulePath, null);

        // One try covers all the registrations, so a failure stops the ones after it.
        try {


            XResources.setSystemWideReplacement("android", "drawable", "progress_indeterminate_horizontal_holo", new XResources.DrawableLoader() {

                @Override
                public Drawable newDrawable(XResources res, int id) throws Throwable {
                    int animation = res.addResource(modRes, R.drawable.progress_indeterminate_horizontal_holo);

                    // The cast requires the module drawable to be an animation list; any other
                    // type throws at load time, inside the loader.
                    AnimationDrawable anim = (AnimationDrawable) res.getDrawable(animation);

                    return koloruj(anim);
                }
            });



            // The dark and light backgrounds are forwarded untinted.
            XResources.setSystemWideReplacement("android", "drawable", "progress_bg_holo_dark",
                    modRes.fwd(R.drawable.progress_bg_holo_dark));

            XResources.setSystemWideReplacement("android", "drawable", "progress_bg_holo_light",
                    modRes.fwd(R.drawable.progress_bg_holo_light));

            // The dark and light primary drawables are tinted in the same way as the indeterminate
            // one.
            XResources.setSystemWideReplacement("android", "drawable", "progress_primary_holo_dark", new XResources.DrawableLoader() {

                @Override
                public Drawable newDrawable(XResources res, int id) throws Throwable {
                    int progresdark = res.addResource(modRes, R.drawable.progress_primary_holo_dark);

                    Drawable anim = res.getDrawable(progresdark);

                    return koloruj(anim);
                }
            });

            XResources.setSystemWideReplacement("android", "drawable", "progress_primary_holo_light", new XResources.DrawableLoader() {

                @Override
                public Drawable newDrawable(XResources res, int id) throws Throwable {
                    int progreslight = res.addResource(modRes, R.drawable.progress_primary_holo_light);

                    Drawable anim = res.getDrawable(progreslight);

                    return koloruj(anim);
                }
            });


        } catch (Exception progress) {
            // Only exceptions raised while registering land here; loader failures happen later, in
            // app processes.
            XposedBridge.log("progressBar: not found");
        }

    }
}
