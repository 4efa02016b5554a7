/*
 * Holds string constants that name shared-preference keys for coloring options of edit texts,
 * progress bars, tabs, check boxes and seek bars.
 */
package com.mirorex.monsterui.preferences;

public class PreferenceKeys {
    public static final String EDITEXT_COLORING = "edittextColor";
    public static final String PROGRESSBAR_COLOR = "ProgressColor";
    public static final String TABS_COLOR = "TabsColor";
    public static final String CHECKBOX_COLORING = "checkBoxColoring";
    public static final String CHOOSED_CHECK_COLOR = "checkBoxColor";
    public static final String SEEKBAR_COLORING = "seekbarColor";
}
