/*
 * Resource hook that returns at once for any package other than com.android.systemui. Three
 * TouchWiz toggles in the "pref" file, each defaulting to true, gate three changes, and each
 * change has its own try so one failure does not stop the others. The status bar icon and recents
 * colour use the same resources and colour key as SystemUITheming. The expanded header is painted
 * with mColor directly.
 */
package com.mirorex.monsterui.touchwiz;

import android.content.res.XModuleResources;
import android.graphics.Color;

import com.mirorex.monsterui.ModuleTest;
import com.mirorex.monsterui.PrefKeys;
import com.mirorex.monsterui.R;

import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_InitPackageResources;
import de.robv.android.xposed.callbacks.XC_LayoutInflated;

/**
 * Themes the TouchWiz SystemUI package's own resources, one replacement or layout hook per
 * toggle in the "pref" file.
 */
public class TouchSystemUI {

    public static void handleInitPackageResources(final XC_InitPackageResources.InitPackageResourcesParam resparam, final XModuleResources modRes) throws Throwable {
        if (!resparam.packageName.equals("com.android.systemui")) {
            return;
        }

        XSharedPreferences pref = new XSharedPreferences(ModuleTest.class.getPackage().getName(), "pref");
        // Captured by the header hook; the value read here is used for every later inflation.
        final String mColor = pref.getString(PrefKeys.UI_COLOR_N, "#ff008080");

        // Status bar icons
        if (pref.getBoolean(PrefKeys.TW_STAT_SYS_ICONS, true)) {
            try {
                resparam.res.setReplacement("com.android.systemui", "drawable", "stat_sys_data_bluetooth", modRes.fwd(R.drawable.stat_sys_data_bluetooth));
            } catch (Exception e) {
                XposedBridge.log("TWstat_sys_icons: not found");
            }
        }

        // Expanded header background
        if (pref.getBoolean(PrefKeys.TW_STAT_EXTENDED, true)) {
            try {
                resparam.res.hookLayout("com.android.systemui", "layout", "status_bar_expanded_header", new XC_LayoutInflated() {
                    @Override
                    public void handleLayoutInflated(LayoutInflatedParam liparam) throws Throwable {
                        // Parsed when the layout inflates, so a malformed mColor throws inside the
                        // hook rather than in the surrounding try.
                        liparam.view.setBackgroundColor(Color.parseColor(mColor));
                    }
                });
            } catch (Exception e) {
                XposedBridge.log("TWstat_extended: not found");
            }
        }

        // Recent panel
        if (pref.getBoolean(PrefKeys.TW_RECENTPANEL, true)) {
            try {
                // Reads the same SYSTEMUI_RECENT_PANEL_BG_COLOR key as the non-TouchWiz code, so
                // one saved colour drives both.
                resparam.res.setReplacement("com.android.systemui", "color", "recents_background_color",
                        Color.parseColor(pref.getString(PrefKeys.SYSTEMUI_RECENT_PANEL_BG_COLOR, "#ff263238")));
            } catch (Exception e) {
                XposedBridge.log("TWrecent_panel: not found");
            }
        }
    }
}
