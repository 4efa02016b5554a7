package com.mirorex.monsterui.utils;

import android.content.res.XModuleResources;
import android.graphics.Color;

import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_InitPackageResources;

public class GoogleKeyboardTheming {

    /**
     * In the Google Keyboard's package only, replaces its light and dark accent colours with
     * mColor. Any other package is left alone.
     */
    public static void handleInitPackageResources(final XC_InitPackageResources.InitPackageResourcesParam resparam, final XModuleResources modRes, final String mColor) {
        if (!resparam.packageName.equals("com.google.android.inputmethod.latin")) {
            return;
        }
        try {
            resparam.res.setReplacement("com.google.android.inputmethod.latin", "color", "highlight_color_lxx_light", Color.parseColor(mColor));
            resparam.res.setReplacement("com.google.android.inputmethod.latin", "color", "highlight_color_lxx_dark", Color.parseColor(mColor));
        } catch (Exception e) {
            XposedBridge.log("googleKeyboard: not found");
        }
    }
}
