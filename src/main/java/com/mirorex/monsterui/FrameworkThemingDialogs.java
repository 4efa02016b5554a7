/*
 * Restyles the framework's holo alert dialog when mValue is true. handleLoadPackage reloads the
 * settings through refreshPreferences, then registers a callback for each inflation of the
 * "android" alert_dialog_holo layout, and forwards eight dialog background drawables to the
 * module's copies. The callback reads the static strings titlecolor, buttoncolor, secondary and
 * ownColor that refreshPreferences caches, so those must be loaded before any dialog is inflated.
 * It computes one color into the static field color and applies it to the title and to one or all
 * three buttons.
 */
package com.mirorex.monsterui;

import android.annotation.SuppressLint;
import android.content.res.XModuleResources;
import android.content.res.XResources;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_LayoutInflated;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import java.io.File;

public class FrameworkThemingDialogs {

    /**
     * Initial instance keyed by the module package; refreshPreferences replaces it with one opened
     * on an explicit file path.
     */
    static XSharedPreferences preferences = new XSharedPreferences(ModuleTest.class.getPackage().getName());

    private static String titlecolor;
    private static String buttoncolor;
    private static String secondary;
    private static String ownColor;
    static int color;

    /**
     * Caches the four dialog settings in static fields for the layout callback. A missing key
     * falls back to its default, so an empty file gives accent-colored titles and coloring of the
     * positive button only.
     */
    static void refreshPreferences() {
        preferences = new XSharedPreferences(
                new File(Environment.getDataDirectory(),
                        "data/com.mirorex.monsterui/shared_prefs/com.mirorex.monsterui_preferences.xml"
                )
        );
        // These defaults must match the strings compared in the callback, including the spelling
        // "possitiveButton".
        titlecolor = preferences.getString("header_coloring_new", "themeAccent");
        buttoncolor = preferences.getString("buttons_coloring_new", "possitiveButton");
        ownColor = preferences.getString(PrefKeys.DIALOG_OWN_COLOR, "#ffffd727");
        secondary = preferences.getString(PrefKeys.SECONDARY_COLOR_N, "#FFFF5722");
        preferences.reload();
    }


    public static void handleLoadPackage(XC_LoadPackage.LoadPackageParam lpparam, final XModuleResources modRes, Boolean mValue, final String mColor) throws Throwable {
        preferences.reload();
        refreshPreferences();
        preferences.reload();
        // Unboxes a Boolean, so a null mValue throws NullPointerException here, outside the try. A
        // false value skips every hook and replacement.
        if (mValue) {
            try {

                // The callback runs later, on each inflation, not now. This try only wraps
                // registration, so an exception raised inside the callback is not caught by it.
                XResources.hookSystemWideLayout("android", "layout", "alert_dialog_holo",
                        new XC_LayoutInflated() {
                            @SuppressLint("ResourceAsColor")
                            @Override
                            public void handleLayoutInflated(XC_LayoutInflated.LayoutInflatedParam liparam) throws Throwable {
                                // button1, button2 and button3 are forced to all caps at size 15,
                                // in the scaled-pixel unit that TextView.setTextSize(float) uses.
                                // If a layout lacks one of these ids, findViewById returns null
                                // and the next call throws.
                                Button dialogbtn = (Button) liparam.view.findViewById(liparam.res.getIdentifier("button1", "id", "android"));
                                dialogbtn.setAllCaps(true);
                                dialogbtn.setTextSize(15);

                                Button dialogbtn2 = (Button) liparam.view.findViewById(liparam.res.getIdentifier("button2", "id", "android"));
                                dialogbtn2.setAllCaps(true);
                                dialogbtn2.setTextSize(15);

                                Button dialogbtn3 = (Button) liparam.view.findViewById(liparam.res.getIdentifier("button3", "id", "android"));
                                dialogbtn3.setAllCaps(true);
                                dialogbtn3.setTextSize(15);


                                // The divider is set INVISIBLE rather than GONE, so it keeps its
                                // layout slot. A minimum height of 0 and no background let that
                                // slot shrink.
                                View DialogDivider = liparam.view.findViewById(liparam.res.getIdentifier("titleDivider", "id", "android"));
                                DialogDivider.setMinimumHeight(0);
                                DialogDivider.setVisibility(View.INVISIBLE);

                                DialogDivider.setBackgroundDrawable(null);
                                TextView titleColor = (TextView) liparam.view.findViewById(liparam.res.getIdentifier("alertTitle", "id", "android"));

                                // color is a shared static, so an unrecognised titlecolor leaves
                                // the value from the previous dialog, or 0 (transparent) if no
                                // dialog has been inflated yet. Color.parseColor throws
                                // IllegalArgumentException for a malformed secondary or own color
                                // string.
                                if (titlecolor.equals("themeAccent")) {
                                    color = Color.parseColor(mColor);

                                } else if (titlecolor.equals("whiteDark")) {
                                    color = Color.parseColor("#ff4c4c4c");

                                } else if (titlecolor.equals("stock")) {
                                    color = Color.parseColor("#ff33b5e5");


                                } else if (titlecolor.equals("secondaryColor")) {
                                    color = Color.parseColor(secondary);


                                } else if (titlecolor.equals("ownColor")) {
                                    color = Color.parseColor(ownColor);


                                }


                                // Buttons reuse the title color: with titlecolor "stock" and
                                // buttoncolor "allButtons", all three buttons get #ff33b5e5. Any
                                // value other than these two leaves the buttons as they are.
                                if (buttoncolor.equals("possitiveButton")) {
                                    dialogbtn.setTextColor(color);

                                } else if (buttoncolor.equals("allButtons")) {
                                    dialogbtn.setTextColor(color);
                                    dialogbtn2.setTextColor(color);
                                    dialogbtn3.setTextColor(color);
                                } else if (buttoncolor.equals("stock")) {
                                    //stock
                                }


                                // Every recognised titlecolor sets the same computed color; only
                                // an unknown value leaves the title as the layout defines it.
                                if (titlecolor.equals("themeAccent")) {
                                    titleColor.setTextColor(color);

                                } else if (titlecolor.equals("whiteDark")) {
                                    titleColor.setTextColor(color);

                                } else if (titlecolor.equals("stock")) {
                                    titleColor.setTextColor(color);

                                } else if (titlecolor.equals("secondaryColor")) {
                                    titleColor.setTextColor(color);

                                } else if (titlecolor.equals("ownColor")) {
                                    titleColor.setTextColor(color);
                                }


                            }
                        });

                // Top, middle, bottom and full pieces in dark and light are forwarded to
                // same-named module drawables, which the framework then loads from the module's
                // resources.
                XResources.setSystemWideReplacement("android", "drawable", "dialog_bottom_holo_dark", modRes.fwd(R.drawable.dialog_bottom_holo_dark));
                XResources.setSystemWideReplacement("android", "drawable", "dialog_bottom_holo_light", modRes.fwd(R.drawable.dialog_bottom_holo_light));
                XResources.setSystemWideReplacement("android", "drawable", "dialog_full_holo_dark", modRes.fwd(R.drawable.dialog_full_holo_dark));
                XResources.setSystemWideReplacement("android", "drawable", "dialog_full_holo_light", modRes.fwd(R.drawable.dialog_full_holo_light));
                XResources.setSystemWideReplacement("android", "drawable", "dialog_middle_holo_dark", modRes.fwd(R.drawable.dialog_middle_holo_dark));
                XResources.setSystemWideReplacement("android", "drawable", "dialog_middle_holo_light", modRes.fwd(R.drawable.dialog_middle_holo_light));
                XResources.setSystemWideReplacement("android", "drawable", "dialog_top_holo_dark", modRes.fwd(R.drawable.dialog_top_holo_dark));
                XResources.setSystemWideReplacement("android", "drawable", "dialog_top_holo_light", modRes.fwd(R.drawable.dialog_top_holo_light));

            } catch (Exception e) {
                // One fixed message covers any Exception from registration or replacement. Calls
                // that succeeded before the failure are not undone here.
                XposedBridge.log("Material Dialogl: not found");
            }
        }
    }
}
