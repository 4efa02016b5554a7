/*
 * Holds string constants for a preference file name and the keys stored in it, each a compile-time
 * constant referenced by name.
 */
package com.mirorex.monsterui;

public class Keys {

    public static final String PREF_NAME = "prefth";
    public static final String SB_COLOUR = "sb_colour";
    public static final String TH_COLOR = "th_colour";
    public static final String FIRST_TIME = "first_time";
    public static final String FIRST_TIME_MAIN = "firstTimeMain";
    public static final String HIDE_ICON = "hide_icon";
    public static final String DARK_THEME = "dark_theme";
}
