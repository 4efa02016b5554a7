/*
 * Recolours the framework's Holo tab indicator and its title text with a colour chosen in
 * preferences. handleLoadPackage resolves the choice into the shared static mColor. It then
 * registers a drawable loader that builds a selected-state indicator from a module drawable tinted
 * by koloruj, and a layout hook that paints the tab title with mColor. koloruj re-reads the choice
 * each time it runs and overwrites mColor, so the title takes whatever the most recent read
 * produced.
 */
package com.mirorex.monsterui;

import android.annotation.SuppressLint;
import android.content.res.XModuleResources;
import android.content.res.XResources;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.TextView;

import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_LayoutInflated;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

public class FrameworkThemingTabs {

    /**
     * Shared by koloruj, handleLoadPackage and the layout hook; whichever assigns last decides the
     * title colour.
     */
    static String mColor;
    static XSharedPreferences pref = new XSharedPreferences(ModuleTest.class.getPackage().getName(), "pref");
    static final String secondary = pref.getString(PrefKeys.SECONDARY_COLOR_N, "#FFFF5722");
    static final String mainColor = pref.getString(PrefKeys.UI_COLOR_N, "#FF008080");
    /**
     * The own-colour fallback differs from the switcher's; all three strings are read once at
     * class load.
     */
    static final String ownColor = pref.getString(PrefKeys.OWN_COLOR_TABS, "#ff37474f");
    static XSharedPreferences preferences = new XSharedPreferences(FrameworkThemingTabs.class.getPackage().getName());

    /**
     * Reads "colored_tabs_pref_new", the same key handleLoadPackage reads, and defaults to the
     * secondary colour. An unrecognised value leaves mColor unchanged. Tints in place and returns
     * the same drawable.
     */
    public static Drawable koloruj(Drawable kolorowanie) {
        String color = preferences.getString("colored_tabs_pref_new", "secondColorTabs");
        if (color.equals("mainColorTabs")) mColor = mainColor;
        else if (color.equals("secondColorTabs")) mColor = secondary;
        else if (color.equals("ownColorTabs")) mColor = ownColor;
        // Example with the default secondary #FFFF5722: red = 0xFF0000 / 0xFFFF = 255, green =
        // 0x5700 / 0xFF = 87, blue = 0x22 = 34.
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


    public static void handleLoadPackage(XC_LoadPackage.LoadPackageParam loadPackageParam, final XModuleResources modRes) throws Throwable {

        try {
            // This local instance shadows the static field and sets mColor before either the
            // loader or the layout hook can run.
            XSharedPreferences preferences = new XSharedPreferences(FrameworkThemingTabs.class.getPackage().getName());
            String color = preferences.getString("colored_tabs_pref_new", "secondColorTabs");
            if (color.equals("mainColorTabs")) mColor = mainColor;
            else if (color.equals("secondColorTabs")) mColor = secondary;
            else if (color.equals("ownColorTabs")) mColor = ownColor;
            XResources.setSystemWideReplacement("android", "drawable", "tab_indicator_holo", new XResources.DrawableLoader() {

                @Override
                public Drawable newDrawable(XResources res, int id) throws Throwable {
                    // Only the selected state is added, so an unselected tab matches no entry and
                    // draws no indicator.
                    StateListDrawable states = new StateListDrawable();
                    final int mattab = res.addResource(modRes, R.drawable.tab_indicator_mtrl_alpha);
                    final int mattabtrans = res.addResource(modRes, R.drawable.tab_indicator_mtrl_alpha_default);
                    Drawable matcolor = res.getDrawable(mattab);
                    res.getDrawable(mattabtrans);
                    states.addState(new int[]{android.R.attr.state_selected}, koloruj(matcolor));
                    // The tint is applied twice, to the child drawable and to the whole state
                    // list, and each call re-reads the colour choice.
                    return koloruj(states);
                }
            });


            XResources.hookSystemWideLayout("android", "layout", "tab_indicator_holo", new XC_LayoutInflated() {
                @SuppressLint("ResourceAsColor")
                @Override
                public void handleLayoutInflated(LayoutInflatedParam liparam) throws Throwable {
                    TextView textcol = (TextView) liparam.view.findViewById(liparam.res.getIdentifier("title", "id", "android"));
                    // mColor is read when the layout inflates, not when the hook is registered.
                    textcol.setTextColor(Color.parseColor(mColor));
                }
            });
        } catch (Exception e) {
            // Any failure while registering is only logged; a replacement made before the failure
            // stays in place.
            XposedBridge.log("TABS: not found");
        }
    }
}
