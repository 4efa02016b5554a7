/*
 * Replaces TouchWiz framework drawables system-wide with the module's own drawables when a package
 * loads. Text selection handles and the overscroll glow are built lazily by DrawableLoader
 * callbacks that copy a module drawable into the target resources and tint it. The handles are
 * tinted through koloruj with the main UI color, and the glow through ColoringDrawable with the
 * caller's color. Buttons, menu panels, toasts, dividers and the overscroll edge are forwarded
 * unchanged via modRes.fwd. Each group sits in its own try, so a failed registration logs and
 * skips the rest of that group, except the toast frames, which have no try.
 */
package com.mirorex.monsterui.touchwiz;

import android.content.res.XModuleResources;
import android.content.res.XResources;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.mirorex.monsterui.FrameworkThemingEditText;
import com.mirorex.monsterui.ModuleTest;
import com.mirorex.monsterui.PrefKeys;
import com.mirorex.monsterui.R;
import com.mirorex.monsterui.utils.ColoringDrawable;

import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

public class TouchMaterialUI {


    static XSharedPreferences pref = new XSharedPreferences(
            ModuleTest.class.getPackage().getName(), "pref");

    static XSharedPreferences preferences = new XSharedPreferences(FrameworkThemingEditText.class.getPackage().getName());

    /**
     * Read once when the class initialises, so koloruj does not see a later change in the settings
     * until the class is loaded again; the default is opaque teal.
     */
    static final String mainColor = pref.getString(PrefKeys.UI_COLOR_N, "#FF008080");
    final String color = preferences.getString("colored_edittext_pref_new", "secondColorEdittext");



    /**
     * Tints the given drawable in place and returns the same instance, so a loader can return it
     * directly. Every pixel gets the fixed main color while keeping its own alpha, so the bitmap
     * keeps only its shape.
     */
    public static Drawable koloruj(Drawable kolorowanie) {

        // Worked through the default #FF008080: skladowa is 0xFF008080, the red mask gives 0 so r
        // is 0, the green mask gives 0x8000 = 32768 and 32768 / 255 is 128 in integer division,
        // and b is 0x80 = 128.
        int skladowa = Color.parseColor(mainColor);
        int r = (skladowa & 0x00FF0000) / 65535;
        int g = (skladowa & 0x0000FF00) / 255;
        int b = skladowa & 0x000000FF;

        // Replaces the RGB channels with the main color and keeps the alpha channel
        float[] matrix = new float[]{
                0, 0, 0, 0, r,
                0, 0, 0, 0, g,
                0, 0, 0, 0, b,
                0, 0, 0, 1, 0};


        ColorFilter colorFilter = new ColorMatrixColorFilter(matrix);

        kolorowanie.setColorFilter(colorFilter);

        return kolorowanie;

    }


    /**
     * mValue switches the selection-handle tint on, and mColor is used only for the overscroll
     * glow.
     */
    public static void handleLoadPackage(XC_LoadPackage.LoadPackageParam lpparam

            , final XModuleResources modRes, Boolean mValue, String mColor) throws Throwable {


        // Comparing a Boolean with true unboxes it, so a null mValue throws NullPointerException
        // here instead of skipping the block.
        if (mValue == true) {

            try {


                // The loader body runs later, when a process first loads the handle drawable. A
                // failure inside it, such as the BitmapDrawable cast not matching, is therefore
                // not caught by this try.
                XResources.setSystemWideReplacement("android", "drawable", "tw_text_select_handle_left", new XResources.DrawableLoader() {

                    @Override
                    public Drawable newDrawable(XResources res, int id) throws Throwable {
                        int textfield = res.addResource(modRes, R.drawable.text_select_handle_left);

                        BitmapDrawable bitmap = (BitmapDrawable) res.getDrawable(textfield);

                        return TouchMaterialUI.koloruj(bitmap);
                    }
                });


                XResources.setSystemWideReplacement("android", "drawable", "tw_text_select_handle_middle", new XResources.DrawableLoader() {

                    @Override
                    public Drawable newDrawable(XResources res, int id) throws Throwable {
                        int textfield = res.addResource(modRes, R.drawable.text_select_handle_middle);

                        BitmapDrawable bitmap = (BitmapDrawable) res.getDrawable(textfield);

                        return TouchMaterialUI.koloruj(bitmap);
                    }
                });

                XResources.setSystemWideReplacement("android", "drawable", "tw_text_select_handle_right", new XResources.DrawableLoader() {

                    @Override
                    public Drawable newDrawable(XResources res, int id) throws Throwable {
                        int textfield = res.addResource(modRes, R.drawable.text_select_handle_right);

                        BitmapDrawable bitmap = (BitmapDrawable) res.getDrawable(textfield);

                        return TouchMaterialUI.koloruj(bitmap);
                    }
                });

            } catch (Exception select) {
                XposedBridge.log("text_selec: not found");
            }
        }

        try {
            XResources.setSystemWideReplacement("android", "drawable", "tw_btn_default_holo_dark",
                    modRes.fwd(R.drawable.btn_default_holo_dark));

            XResources.setSystemWideReplacement("android", "drawable", "tw_btn_default_holo_light",
                    modRes.fwd(R.drawable.btn_default_holo_light));

            XResources.setSystemWideReplacement("android", "drawable", "tw_btn_default_holo_light",
                    modRes.fwd(R.drawable.btn_default_holo_light));

            XResources.setSystemWideReplacement("android", "drawable", "tw_menu_hardkey_panel_holo_dark",
                    modRes.fwd(R.drawable.menu_hardkey_panel_holo_dark));

            XResources.setSystemWideReplacement("android", "drawable", "tw_menu_hardkey_panel_holo_light",
                    modRes.fwd(R.drawable.menu_hardkey_panel_mtrl_mult_mat));

        } catch (Exception btn) {
            XposedBridge.log("ic_menu: not found");
        }



        // Applies only below API 19 (KitKat). An exception here leaves the method and skips the
        // divider and overscroll replacements that follow.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

            XResources.setSystemWideReplacement("android", "drawable", "tw_toast_frame_holo",
                    modRes.fwd(R.drawable.toast_frame));

            XResources.setSystemWideReplacement("android", "drawable", "tw_toast_frame_holo_dark",
                    modRes.fwd(R.drawable.toast_frame));

        }

        try {

            XResources.setSystemWideReplacement("android", "drawable", "tw_list_divider_holo_light",
                    modRes.fwd(R.drawable.divider_horizontal_dark_opaque));

            XResources.setSystemWideReplacement("android", "drawable", "tw_list_divider_holo_dark",
                    modRes.fwd(R.drawable.divider_horizontal_dark_opaque));
        } catch (Exception spin) {
            XposedBridge.log("spinner: not found");
        }

        try {
            XResources.setSystemWideReplacement("android", "drawable", "tw_overscroll_glow",
                    new XResources.DrawableLoader() {

                        @Override
                        public Drawable newDrawable(XResources res, int id) throws Throwable {
                            // The glow is tinted with the mColor argument, not with the main color
                            // from preferences.
                            final Drawable overcolordrawable = res.getDrawable(res.addResource(modRes, R.drawable.overscroll_glow));
                            return ColoringDrawable.coloring(overcolordrawable, mColor);
                        }
                    });

            XResources.setSystemWideReplacement("android", "drawable", "tw_overscroll_edge_holo",
                    modRes.fwd(R.drawable.overscroll_edge));
        } catch (Exception ripple) {
            XposedBridge.log("overscroll_glow: not found");
        }
    }
}
