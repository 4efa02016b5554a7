/*
 * Recolours framework tab strips system-wide by replacing the tab indicator drawables, hooking the
 * tab indicator layouts and making the tab dividers transparent. The colour comes from a choice
 * stored under colored_tabs_pref. That choice selects one of three hex strings, which are read
 * once from the module's "pref" file when the class loads. handleLoadPackage resolves the choice
 * into the shared static mColor and registers the replacements. The drawable loaders later call
 * koloruj, which resolves the choice again and rewrites mColor, while the layout hooks read mColor
 * each time a tab layout inflates. Failures while registering are caught and logged instead of
 * propagating.
 */
package com.mirorex.monsterui.touchwiz;

import android.annotation.SuppressLint;
import android.content.res.XModuleResources;
import android.content.res.XResources;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.TextView;

import com.mirorex.monsterui.ModuleTest;
import com.mirorex.monsterui.PrefKeys;
import com.mirorex.monsterui.R;

import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_LayoutInflated;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

public class TouchTabs {

    /**
     * Shared between koloruj, handleLoadPackage and the layout hooks; whichever runs last decides
     * the colour the hooks apply.
     */
    static String mColor;
    /**
     * These three colours are final and read at class initialisation, so later edits to the "pref"
     * file are not picked up by this class.
     */
    static XSharedPreferences pref = new XSharedPreferences(ModuleTest.class.getPackage().getName(), "pref");
    final static String secondary = pref.getString(PrefKeys.SECONDARY_COLOR_N, "#FFFF5722");
    final static String mainColor = pref.getString(PrefKeys.UI_COLOR_N, "#FF008080");
    final static String ownColor = pref.getString(PrefKeys.OWN_COLOR_TABS, "#ff37474f");

    /**
     * Default preference file of the module, holding the colored_tabs_pref choice.
     */
    static XSharedPreferences preferences = new XSharedPreferences(ModuleTest.class.getPackage().getName());

    /**
     * Rereads the choice on every call, so the tint matches the preference at the moment a
     * drawable is built. If the stored value matches none of the three names, mColor keeps
     * whatever it held before.
     */
    public static Drawable koloruj(Drawable kolorowanie) {
        String color = preferences.getString("colored_tabs_pref", "secondColorTabs");
        if (color.equals("mainColorTabs")) {
            mColor = mainColor;
        } else if (color.equals("secondColorTabs")) {
            mColor= secondary;
        } else if (color.equals("ownColorTabs")) {
            mColor= ownColor;
        }

        int iColor = Color.parseColor(mColor);
        // For #FFFF5722, parseColor gives 0xFFFF5722. Masking leaves 0xFF0000, and dividing by
        // 0xFFFF yields 255, the red byte. Green is 0x5700 / 0xFF = 87 after integer division, and
        // blue is 0x22 = 34. The alpha byte is dropped.
        int red = (iColor & 0xFF0000) / 0xFFFF;
        int green = (iColor & 0xFF00) / 0xFF;
        int blue = iColor & 0xFF;

        // A 4x5 ColorMatrix: the first three rows zero every input channel and add the offset, so
        // every pixel becomes the chosen RGB. The last row passes alpha through unchanged, which
        // keeps the drawable's shape.
        float[] matrix = {0, 0, 0, 0, red
                , 0, 0, 0, 0, green
                , 0, 0, 0, 0, blue
                , 0, 0, 0, 1, 0};

        ColorFilter colorFilter = new ColorMatrixColorFilter(matrix);
        kolorowanie.setColorFilter(colorFilter);
        return kolorowanie;
    }


    public static void handleLoadPackage(final XC_LoadPackage.LoadPackageParam loadPackageParam, final XModuleResources modRes) throws Throwable {

        try {
            // This local instance shadows the static preferences field but reads the same default
            // file.
            XSharedPreferences preferences = new XSharedPreferences(ModuleTest.class.getPackage().getName());
            String color = preferences.getString("colored_tabs_pref", "secondColorTabs");
            if (color.equals("mainColorTabs")) {
                mColor = mainColor;
            } else if (color.equals("secondColorTabs")) {
                mColor= secondary;
            } else if (color.equals("ownColorTabs")) {
                mColor= ownColor;
            }



            //myTabsColor
            XResources.setSystemWideReplacement("android", "drawable", "tw_tab_indicator_holo", new XResources.DrawableLoader() {
                @Override
                public Drawable newDrawable(XResources res, int id) throws Throwable {
                    // Only the selected state is given a drawable, so an unselected tab matches no
                    // state and draws no indicator.
                    StateListDrawable states = new StateListDrawable();
                    int mattab = res.addResource(modRes, R.drawable.tab_indicator_mtrl_alpha);
                    int mattabtrans = res.addResource(modRes, R.drawable.tab_indicator_mtrl_alpha_default);
                    Drawable matcolor = res.getDrawable(mattab);
                    res.getDrawable(mattabtrans);
                    states.addState(new int[]{android.R.attr.state_selected}, TouchTabs.koloruj(matcolor));
                    // The whole state list is tinted too. This call also rewrites mColor from the
                    // current preference before the drawable is returned.
                    return TouchTabs.koloruj(states);
                }
            });
            // Same loader as above, applied to the light-theme indicator.
            XResources.setSystemWideReplacement("android", "drawable", "tw_tab_indicator_holo_light", new XResources.DrawableLoader() {
                @Override
                public Drawable newDrawable(XResources res, int id) throws Throwable {
                    StateListDrawable states = new StateListDrawable();
                    int mattab = res.addResource(modRes, R.drawable.tab_indicator_mtrl_alpha);
                    int mattabtrans = res.addResource(modRes, R.drawable.tab_indicator_mtrl_alpha_default);
                    Drawable matcolor = res.getDrawable(mattab);
                    res.getDrawable(mattabtrans);
                    states.addState(new int[]{android.R.attr.state_selected}, TouchTabs.koloruj(matcolor));
                    return TouchTabs.koloruj(states);
                }
            });
            //txt selected tabs
            XResources.hookSystemWideLayout("android", "layout", "tw_tab_indicator_holo_light", new XC_LayoutInflated() {

                @SuppressLint("ResourceAsColor")
                @Override
                public void handleLayoutInflated(LayoutInflatedParam liparam) throws Throwable {
                    // The title view is found by the framework id name "title" inside the inflated
                    // tab layout. It is coloured with mColor as it stands at inflation time.
                    TextView textcol = (TextView) liparam.view.findViewById(liparam.res.getIdentifier("title", "id", "android"));
                    textcol.setTextColor(Color.parseColor(mColor));
                }
            });
            XResources.hookSystemWideLayout("android", "layout", "tw_tab_indicator_holo", new XC_LayoutInflated() {

                @SuppressLint("ResourceAsColor")
                @Override
                public void handleLayoutInflated(LayoutInflatedParam liparam) throws Throwable {
                    TextView textcol = (TextView) liparam.view.findViewById(liparam.res.getIdentifier("title", "id", "android"));
                    textcol.setTextColor(Color.parseColor(mColor));
                }
            });
            XResources.hookSystemWideLayout("android", "layout", "tw_tab_indicator_holo_light", new XC_LayoutInflated() {

                @SuppressLint("ResourceAsColor")
                @Override
                public void handleLayoutInflated(LayoutInflatedParam liparam) throws Throwable {
                    TextView textcol = (TextView) liparam.view.findViewById(liparam.res.getIdentifier("title", "id", "android"));
                    textcol.setTextColor(Color.parseColor(mColor));
                }
            });
            // Both divider drawables are forwarded to a transparent module resource, so no
            // separators show between tabs.
            XResources.setSystemWideReplacement("android", "drawable", "tw_tab_divider_holo", modRes.fwd(R.drawable.transparent));
            XResources.setSystemWideReplacement("android", "drawable", "tw_tab_divider_holo_light", modRes.fwd(R.drawable.transparent));
        } catch (Exception notfound) {
            XposedBridge.log("TABS: not found");
        }

        // This replacement sits in its own try block, so a missing dark divider does not undo the
        // replacements above, and a failure above does not skip this one.
        try {
            XResources.setSystemWideReplacement("android", "drawable", "tw_tab_divider_holo_dark", modRes.fwd(R.drawable.transparent));
        } catch (Exception notfound){
            XposedBridge.log("TW: unsupported action");
        }



    }
}
