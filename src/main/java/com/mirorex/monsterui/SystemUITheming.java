/*
 * Resource hook that returns at once for any package other than com.android.systemui. It reads the
 * "pref" file once per call. Each boolean toggle defaults to true, so a missing key turns its
 * change on. Every change has its own try, so one failure is logged and the rest still apply.
 * mColor (UI_COLOR_N, default "#ff008080") drives the quick settings icon tint, the accent colour,
 * the default header colour and the carrier text colour.
 */
package com.mirorex.monsterui;

import android.content.res.XModuleResources;
import android.content.res.XResources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.mirorex.monsterui.utils.ColoringDrawable;

import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_InitPackageResources;
import de.robv.android.xposed.callbacks.XC_LayoutInflated;

/**
 * Themes the SystemUI package's own resources. Each SystemUI toggle that the settings screen
 * mirrors into the "pref" file switches one replacement or layout hook.
 */
public class SystemUITheming {

    public static void handleInitPackageResources(final XC_InitPackageResources.InitPackageResourcesParam resparam, final XModuleResources modRes) throws Throwable {
        // resparam.res holds only this package's resources, so the replacements below affect
        // SystemUI alone, unlike the system-wide calls in the framework classes.
        if (!resparam.packageName.equals("com.android.systemui")) {
            return;
        }

        XSharedPreferences pref = new XSharedPreferences(ModuleTest.class.getPackage().getName(), "pref");
        // Captured by the loader and the layout hooks below, so they use the value read here even
        // if the preference changes later.
        final String mColor = pref.getString(PrefKeys.UI_COLOR_N, "#ff008080");

        // Status bar icons
        if (pref.getBoolean(PrefKeys.STAT_SYS_ICONS, true)) {
            try {
                resparam.res.setReplacement("com.android.systemui", "drawable", "stat_sys_data_bluetooth", modRes.fwd(R.drawable.stat_sys_data_bluetooth));
            } catch (Exception e) {
                XposedBridge.log("stat_sys_icons: not found");
            }
        }

        // Quick settings icons, tinted with the main colour
        if (pref.getBoolean(PrefKeys.QUICK_SETT_ICONS, true)) {
            try {
                resparam.res.setReplacement("com.android.systemui", "drawable", "ic_qs_bluetooth_on", new XResources.DrawableLoader() {
                    @Override
                    public Drawable newDrawable(XResources res, int id) throws Throwable {
                        int qsBluetooth = res.addResource(modRes, R.drawable.ic_qs_bluetooth_on);
                        // The tint is applied when SystemUI loads the icon, not at registration.
                        return ColoringDrawable.coloring(res.getDrawable(qsBluetooth), mColor);
                    }
                });
            } catch (Exception e) {
                XposedBridge.log("qs_icons: not found");
            }
        }

        // Header size
        if (pref.getBoolean(PrefKeys.SYSTEMUI_HEADER_SIZE, true)) {
            try {
                resparam.res.setReplacement("com.android.systemui", "dimen", "status_bar_header_height", modRes.fwd(R.dimen.systemui_header_height));
            } catch (Exception e) {
                XposedBridge.log("header_size: not found");
            }
        }

        // Accent tinting
        if (pref.getBoolean(PrefKeys.SYSTEMUI_THEME_TINTING, true)) {
            try {
                // Color.parseColor throws IllegalArgumentException for a malformed string; that
                // happens inside the try, so it is logged and this one replacement is skipped. For
                // example, "#ff008080" parses to 0xff008080.
                resparam.res.setReplacement("com.android.systemui", "color", "system_accent_color", Color.parseColor(mColor));
            } catch (Exception e) {
                XposedBridge.log("tinting: not found");
            }
        }

        // Notification background
        if (pref.getBoolean(PrefKeys.NOTIF_BACKGROUND, true)) {
            try {
                // The default colour is used only when SYSTEMUI_NOTIFBG_COLOR has never been
                // saved.
                resparam.res.setReplacement("com.android.systemui", "color", "notification_material_background_color",
                        Color.parseColor(pref.getString(PrefKeys.SYSTEMUI_NOTIFBG_COLOR, "#FFFF0080")));
            } catch (Exception e) {
                XposedBridge.log("notif_background: not found");
            }
        }

        // Recent panel
        if (pref.getBoolean(PrefKeys.SYSTEMUI_RECENT_PANEL, true)) {
            try {
                // As with the notification colour, a malformed saved string skips only this
                // replacement.
                resparam.res.setReplacement("com.android.systemui", "color", "recents_background_color",
                        Color.parseColor(pref.getString(PrefKeys.SYSTEMUI_RECENT_PANEL_BG_COLOR, "#ff263238")));
            } catch (Exception e) {
                XposedBridge.log("recent_panel: not found");
            }
        }

        // Expanded header background
        if (pref.getBoolean(PrefKeys.SYSTEMUI_HEADER_LAYOUT, true)) {
            // Falls back to mColor when no quick settings background colour is saved. The string
            // is parsed only when the layout inflates, inside the hook, so a bad value is not
            // caught by this try.
            final String headerColor = pref.getString(PrefKeys.QUICSETT_BG_COLOR, mColor);
            try {
                resparam.res.hookLayout("com.android.systemui", "layout", "status_bar_expanded_header", new XC_LayoutInflated() {
                    @Override
                    public void handleLayoutInflated(LayoutInflatedParam liparam) throws Throwable {
                        // Runs each time SystemUI inflates the expanded header, so every new
                        // instance gets the colour.
                        liparam.view.setBackgroundColor(Color.parseColor(headerColor));
                    }
                });
            } catch (Exception e) {
                XposedBridge.log("header_layout: not found");
            }
        }

        // Carrier name on the keyguard
        if (pref.getBoolean(PrefKeys.SYSTEMUI_CARIER_NAMET, true)) {
            try {
                resparam.res.hookLayout("com.android.systemui", "layout", "keyguard_status_bar", new XC_LayoutInflated() {
                    @Override
                    public void handleLayoutInflated(LayoutInflatedParam liparam) throws Throwable {
                        // The view id is looked up by name in SystemUI's resources, because the
                        // module's R has no id for SystemUI's own views.
                        TextView carrier = (TextView) liparam.view.findViewById(liparam.res.getIdentifier("keyguard_carrier_text", "id", "com.android.systemui"));
                        carrier.setTextColor(Color.parseColor(mColor));
                    }
                });
            } catch (Exception e) {
                XposedBridge.log("carrier_name: not found");
            }
        }

        // Quick settings ripple
        if (pref.getBoolean(PrefKeys.SYSTEMUI_QS_RIPPLE, true)) {
            try {
                // Reuses the module list selector drawable as the quick settings ripple.
                resparam.res.setReplacement("com.android.systemui", "drawable", "ripple_drawable", modRes.fwd(R.drawable.list_selector_holo_dark_kuaq));
            } catch (Exception e) {
                XposedBridge.log("qs_ripple: not found");
            }
        }
    }
}
