/*
 * Recolors the TouchWiz seek bar by registering system-wide replacements for its progress and
 * thumb drawables in the "android" package. handleLoadPackage picks one set of resource names by
 * SDK level. Each registered loader runs later, when that drawable is loaded: it copies a module
 * drawable into the target resources, builds or looks up the parts to color, and passes them
 * through koloruj. koloruj reads which of three preset colors is chosen and applies a color matrix
 * filter that paints each visible pixel in that color. The three colors and both preference files
 * are static state set up when the class initializes.
 */
package com.mirorex.monsterui.touchwiz;

import android.content.res.XModuleResources;
import android.content.res.XResources;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;

import com.mirorex.monsterui.ModuleTest;
import com.mirorex.monsterui.PrefKeys;
import com.mirorex.monsterui.R;

import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

public class TouchSeekbar {
    /**
     * Shared by every koloruj call. It is set only when the choice matches one of the three known
     * values, so an unknown choice reuses the color from the previous call, and before any match
     * it is still null.
     */
    static String mColor;
    static XSharedPreferences pref = new XSharedPreferences(ModuleTest.class.getPackage().getName(),"pref");

    /**
     * These three are read once, when the class is initialized, so later color changes do not
     * reach them in this process; only the choice in koloruj is read per call. Each default
     * applies when its key is missing.
     */
    final static String secondary = pref.getString(PrefKeys.SECONDARY_COLOR_N, "#FFFF5722");
    final static String mainColor = pref.getString(PrefKeys.UI_COLOR_N, "#FF008080");
    final static String ownColor = pref.getString(PrefKeys.OWN_COLOR_SEEKBAR, "#ff37474f");
    /**
     * The one-argument constructor opens the module package's default preferences file, which is
     * a different file from pref.
     */
    static XSharedPreferences preferences = new XSharedPreferences(ModuleTest.class.getPackage().getName());

    /**
     * Tints the given drawable in place and returns the same object, so callers may ignore the
     * result, as the progress loaders do. The choice key selects mainColor, secondary or ownColor,
     * and its default "secondColorSeekbar" selects secondary.
     */
    public static Drawable koloruj(Drawable kolorowanie) {
        String color = preferences.getString("colored_seekbar_pref", "secondColorSeekbar");

        if (color.equals("mainColorSeekbar")) {
            mColor = mainColor;
        } else if (color.equals("secondColorSeekbar")) {
            mColor = secondary;
        } else if (color.equals("ownColorSeekbar")) {
            mColor = ownColor;
        }

        // parseColor accepts #RRGGBB or #AARRGGBB; the masks below drop the alpha byte, so only
        // the RGB of the chosen color is used.
        int iColor = Color.parseColor(mColor);
        // Each channel is brought down to 0 to 255 by division. Example for #FFFF5722: red is
        // 0xFF0000 / 0xFFFF = 255, green is 0x5700 / 0xFF = 22272 / 255 = 87, blue is 0x22 = 34,
        // matching FF, 57 and 22.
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
     * Only registers the replacements; the drawables are built each time a process loads one of
     * these names, so koloruj runs then and not during this call.
     */
    public static void handleLoadPackage(XC_LoadPackage.LoadPackageParam loadPackageParam, final XModuleResources modRes)
            throws Throwable {


        // The registrations run in sequence, so if one throws, the remaining names in the branch
        // are not registered and only a log line is written. Exceptions from inside the loaders
        // happen later and are outside this try.
        try {

            // Before KitKat the track name is tw_scrubber_progress_horizontal_holo_dark and four
            // thumb selectors are replaced, including the _init one. From KitKat on, the else
            // branch replaces two tw_progress tracks and three selectors.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                XResources.setSystemWideReplacement("android", "drawable", "tw_scrubber_progress_horizontal_holo_dark", new XResources.DrawableLoader() {
                    @Override
                    public Drawable newDrawable(XResources res, int id) throws Throwable {
                        // addResource copies the module drawable into the target resources and
                        // returns an id that res.getDrawable resolves. The cast requires the
                        // module drawable to be a layer list.
                        int pogress = res.addResource(modRes, R.drawable.scrubber_progress_horizontal_holo_dark);
                        LayerDrawable layerDrawable = (LayerDrawable) res.getDrawable(pogress);
                        // Both layer ids must exist in the module drawable: findDrawableByLayerId
                        // returns null for an absent id, and koloruj calls setColorFilter on its
                        // argument. Only these two layers are tinted, so any other layer keeps its
                        // own colors.
                        Drawable p = layerDrawable.findDrawableByLayerId(android.R.id.progress);
                        Drawable s = layerDrawable.findDrawableByLayerId(android.R.id.secondaryProgress);
                        koloruj(p);
                        koloruj(s);
                        return layerDrawable;

                    }
                });
                XResources.setSystemWideReplacement("android", "drawable", "tw_scrubber_control_selector_holo", new XResources.DrawableLoader() {
                    @Override
                    public Drawable newDrawable(XResources res, int id) throws Throwable {
                        // Each selector loader builds a fresh StateListDrawable from the same
                        // three module images, so every replaced selector name gets the same
                        // thumbs.
                        int disabled_holob = res.addResource(modRes, R.drawable.scrubber_control_disabled_holo);
                        int pressed_holob = res.addResource(modRes, R.drawable.scrubber_control_pressed_holo);
                        int normal_holob = res.addResource(modRes, R.drawable.scrubber_control_normal_holo);
                        Drawable disabled = res.getDrawable(disabled_holob);
                        Drawable pressed = res.getDrawable(pressed_holob);
                        Drawable normal = res.getDrawable(normal_holob);

                        StateListDrawable states = new StateListDrawable();
                        // The first matching entry wins, so order matters. Pressed is checked
                        // first. A disabled seek bar gets the disabled image. The empty set is
                        // the fallback for an enabled one that is not pressed, and it must stay
                        // last.
                        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
                        states.addState(new int[]{-android.R.attr.state_enabled}, disabled);
                        states.addState(new int[]{}, normal);
                        // The filter is set on the whole selector, so the image for every state
                        // shows in the chosen color.
                        return koloruj(states);

                    }
                });
                // Built the same way as the holo selector above, only the replaced name differs;
                // any change to the state order must keep the empty state set last here too.
                XResources.setSystemWideReplacement("android", "drawable", "tw_scrubber_control_selector_holo_light", new XResources.DrawableLoader() {
                    @Override
                    public Drawable newDrawable(XResources res, int id) throws Throwable {
                        int disabled_holob = res.addResource(modRes, R.drawable.scrubber_control_disabled_holo);
                        int pressed_holob = res.addResource(modRes, R.drawable.scrubber_control_pressed_holo);
                        int normal_holob = res.addResource(modRes, R.drawable.scrubber_control_normal_holo);
                        Drawable disabled = res.getDrawable(disabled_holob);
                        Drawable pressed = res.getDrawable(pressed_holob);
                        Drawable normal = res.getDrawable(normal_holob);

                        StateListDrawable states = new StateListDrawable();
                        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
                        states.addState(new int[]{-android.R.attr.state_enabled}, disabled);
                        states.addState(new int[]{}, normal);
                        return koloruj(states);
                    }
                });
                // The red-named selector gets the same thumbs, so it is tinted with the chosen
                // color like the others.
                XResources.setSystemWideReplacement("android", "drawable", "tw_scrubber_control_selector_holo_red", new XResources.DrawableLoader() {
                    @Override
                    public Drawable newDrawable(XResources res, int id) throws Throwable {
                        int disabled_holob = res.addResource(modRes, R.drawable.scrubber_control_disabled_holo);
                        int pressed_holob = res.addResource(modRes, R.drawable.scrubber_control_pressed_holo);
                        int normal_holob = res.addResource(modRes, R.drawable.scrubber_control_normal_holo);
                        Drawable disabled = res.getDrawable(disabled_holob);
                        Drawable pressed = res.getDrawable(pressed_holob);
                        Drawable normal = res.getDrawable(normal_holob);

                        StateListDrawable states = new StateListDrawable();
                        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
                        states.addState(new int[]{-android.R.attr.state_enabled}, disabled);
                        states.addState(new int[]{}, normal);
                        return koloruj(states);
                    }
                });


                // The _init name is replaced only in this pre-KitKat branch.
                XResources.setSystemWideReplacement("android", "drawable", "tw_scrubber_control_selector_holo_init", new XResources.DrawableLoader() {
                    @Override
                    public Drawable newDrawable(XResources res, int id) throws Throwable {
                        int disabled_holob = res.addResource(modRes, R.drawable.scrubber_control_disabled_holo);
                        int pressed_holob = res.addResource(modRes, R.drawable.scrubber_control_pressed_holo);
                        int normal_holob = res.addResource(modRes, R.drawable.scrubber_control_normal_holo);
                        Drawable disabled = res.getDrawable(disabled_holob);
                        Drawable pressed = res.getDrawable(pressed_holob);
                        Drawable normal = res.getDrawable(normal_holob);

                        StateListDrawable states = new StateListDrawable();
                        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
                        states.addState(new int[]{-android.R.attr.state_enabled}, disabled);
                        states.addState(new int[]{}, normal);
                        return koloruj(states);
                    }
                });

            } else {
                // Logged before any registration, so the Xposed log shows which branch ran even if
                // a later call fails.
                XposedBridge.log("TW Seekbar KK path");
                // On KitKat and later the dark track name is tw_progress_horizontal_holo, and it
                // reuses the same dark module drawable as the pre-KitKat path.
                XResources.setSystemWideReplacement("android", "drawable", "tw_progress_horizontal_holo", new XResources.DrawableLoader() {
                    @Override
                    public Drawable newDrawable(XResources res, int id) throws Throwable {
                        int pogress = res.addResource(modRes, R.drawable.scrubber_progress_horizontal_holo_dark);
                        LayerDrawable layerDrawable = (LayerDrawable) res.getDrawable(pogress);
                        Drawable p = layerDrawable.findDrawableByLayerId(android.R.id.progress);
                        Drawable s = layerDrawable.findDrawableByLayerId(android.R.id.secondaryProgress);
                        koloruj(p);
                        koloruj(s);
                        return layerDrawable;

                    }
                });
                XResources.setSystemWideReplacement("android", "drawable", "tw_progress_horizontal_holo_light", new XResources.DrawableLoader() {
                    @Override
                    public Drawable newDrawable(XResources res, int id) throws Throwable {
                        // The light track loads the light module drawable and otherwise follows
                        // the dark track loader, including the rule that both layer ids must
                        // exist.
                        int pogress = res.addResource(modRes, R.drawable.scrubber_progress_horizontal_holo_light);
                        LayerDrawable layerDrawable = (LayerDrawable) res.getDrawable(pogress);
                        Drawable p = layerDrawable.findDrawableByLayerId(android.R.id.progress);
                        Drawable s = layerDrawable.findDrawableByLayerId(android.R.id.secondaryProgress);
                        koloruj(p);
                        koloruj(s);
                        return layerDrawable;

                    }
                });

                // Thumb selectors are built as in the pre-KitKat branch, with pressed first,
                // disabled next and the empty-set fallback last.
                XResources.setSystemWideReplacement("android", "drawable", "tw_scrubber_control_selector_holo_light", new XResources.DrawableLoader() {
                    @Override
                    public Drawable newDrawable(XResources res, int id) throws Throwable {
                        int disabled_holob = res.addResource(modRes, R.drawable.scrubber_control_disabled_holo);
                        int pressed_holob = res.addResource(modRes, R.drawable.scrubber_control_pressed_holo);
                        int normal_holob = res.addResource(modRes, R.drawable.scrubber_control_normal_holo);
                        Drawable disabled = res.getDrawable(disabled_holob);
                        Drawable pressed = res.getDrawable(pressed_holob);
                        Drawable normal = res.getDrawable(normal_holob);

                        StateListDrawable states = new StateListDrawable();
                        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
                        states.addState(new int[]{-android.R.attr.state_enabled}, disabled);
                        states.addState(new int[]{}, normal);
                        return koloruj(states);
                    }
                });
                XResources.setSystemWideReplacement("android", "drawable", "tw_scrubber_control_selector_holo", new XResources.DrawableLoader() {
                    @Override
                    public Drawable newDrawable(XResources res, int id) throws Throwable {
                        int disabled_holob = res.addResource(modRes, R.drawable.scrubber_control_disabled_holo);
                        int pressed_holob = res.addResource(modRes, R.drawable.scrubber_control_pressed_holo);
                        int normal_holob = res.addResource(modRes, R.drawable.scrubber_control_normal_holo);
                        Drawable disabled = res.getDrawable(disabled_holob);
                        Drawable pressed = res.getDrawable(pressed_holob);
                        Drawable normal = res.getDrawable(normal_holob);

                        StateListDrawable states = new StateListDrawable();
                        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
                        states.addState(new int[]{-android.R.attr.state_enabled}, disabled);
                        states.addState(new int[]{}, normal);
                        return koloruj(states);
                    }
                });
                XResources.setSystemWideReplacement("android", "drawable", "tw_scrubber_control_selector_holo_red", new XResources.DrawableLoader() {
                    @Override
                    public Drawable newDrawable(XResources res, int id) throws Throwable {
                        int disabled_holob = res.addResource(modRes, R.drawable.scrubber_control_disabled_holo);
                        int pressed_holob = res.addResource(modRes, R.drawable.scrubber_control_pressed_holo);
                        int normal_holob = res.addResource(modRes, R.drawable.scrubber_control_normal_holo);
                        Drawable disabled = res.getDrawable(disabled_holob);
                        Drawable pressed = res.getDrawable(pressed_holob);
                        Drawable normal = res.getDrawable(normal_holob);

                        StateListDrawable states = new StateListDrawable();
                        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
                        states.addState(new int[]{-android.R.attr.state_enabled}, disabled);
                        states.addState(new int[]{}, normal);
                        return koloruj(states);
                    }
                });
            }
        } catch (Exception e) {

            // Logs a fixed message without the exception, and names registered before the failure
            // stay replaced.
            XposedBridge.log("seekBar: not found");
        }
    }
}
