/*
 * Recolors the framework's holo action bar backgrounds and accent colors system-wide, and can hide
 * the action bar home icon, using Xposed resource replacement. handleLoadPackage handles the two
 * parts independently. mColored replaces twelve action bar drawables and eight colors with one
 * parsed color, and actionIcons hooks the action_bar_home layout so the icon is hidden each time
 * it is inflated.
 */
package com.mirorex.monsterui;

import android.content.res.XModuleResources;
import android.content.res.XResources;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import de.robv.android.xposed.callbacks.XC_LayoutInflated;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

public class FrameworkMaterialBase {
    /**
     * mColors must be a string that Color.parseColor accepts, such as "#ff008080". Otherwise the
     * first replacement throws IllegalArgumentException, and because the method rethrows, neither
     * the replacements nor the layout hook happen.
     */
    public static void handleLoadPackage(final XC_LoadPackage.LoadPackageParam loadPackageParam, final XModuleResources modRes, String mColors, Boolean actionIcons, Boolean mColored) throws Throwable {
        if(mColored){

            // An int replacement for a drawable makes Xposed supply a plain ColorDrawable of that
            // color. Every listed action bar background, including the stacked and transparent
            // ones, becomes the same solid color.
            XResources.setSystemWideReplacement("android", "drawable", "ab_bottom_solid_dark_holo", Color.parseColor(mColors));
            XResources.setSystemWideReplacement("android", "drawable", "ab_bottom_solid_inverse_holo", Color.parseColor(mColors));
            XResources.setSystemWideReplacement("android", "drawable", "ab_bottom_solid_light_holo", Color.parseColor(mColors));
            XResources.setSystemWideReplacement("android", "drawable", "ab_solid_dark_holo", Color.parseColor(mColors));
            XResources.setSystemWideReplacement("android", "drawable", "ab_solid_light_holo", Color.parseColor(mColors));
            XResources.setSystemWideReplacement("android", "drawable", "ab_stacked_solid_dark_holo", Color.parseColor(mColors));
            XResources.setSystemWideReplacement("android", "drawable", "ab_stacked_solid_inverse_holo", Color.parseColor(mColors));
            XResources.setSystemWideReplacement("android", "drawable", "ab_stacked_solid_light_holo", Color.parseColor(mColors));
            XResources.setSystemWideReplacement("android", "drawable", "ab_stacked_transparent_dark_holo", Color.parseColor(mColors));
            XResources.setSystemWideReplacement("android", "drawable", "ab_stacked_transparent_light_holo", Color.parseColor(mColors));
            XResources.setSystemWideReplacement("android", "drawable", "ab_transparent_dark_holo", Color.parseColor(mColors));
            XResources.setSystemWideReplacement("android", "drawable", "ab_transparent_light_holo", Color.parseColor(mColors));

            // The color replacements cover the holo blue accents, the highlighted text colors and
            // secondary_text_dark, all set to the same value.
            XResources.setSystemWideReplacement("android", "color", "holo_blue_light", Color.parseColor(mColors));
            XResources.setSystemWideReplacement("android", "color", "holo_blue_dark", Color.parseColor(mColors));
            XResources.setSystemWideReplacement("android", "color", "holo_blue_bright", Color.parseColor(mColors));
            XResources.setSystemWideReplacement("android", "color", "highlighted_text_dark", Color.parseColor(mColors));
            XResources.setSystemWideReplacement("android", "color", "highlighted_text_light", Color.parseColor(mColors));
            XResources.setSystemWideReplacement("android", "color", "highlighted_text_holo_dark", Color.parseColor(mColors));
            XResources.setSystemWideReplacement("android", "color", "highlighted_text_holo_light", Color.parseColor(mColors));
            XResources.setSystemWideReplacement("android", "color", "secondary_text_dark", Color.parseColor(mColors));
        }
        if(actionIcons){
            // The callback runs after each inflation of action_bar_home. It finds the framework
            // view with id "home", removes it from layout with GONE and also caps its maximum size
            // at zero.
            XResources.hookSystemWideLayout("android", "layout", "action_bar_home", new XC_LayoutInflated() {
                public void handleLayoutInflated(XC_LayoutInflated.LayoutInflatedParam liparam) throws Throwable {
                    ImageView iconbar = (ImageView) liparam.view.findViewById(liparam.res.getIdentifier("home", "id", "android"));
                    iconbar.setVisibility(View.GONE);
                    iconbar.setMaxHeight(0);
                    iconbar.setMaxWidth(0);
                }
            });
        }
    }
}
