/*
 * Holds the string names under which the app and its hook classes store and look up settings, so
 * the screens that write a value and the hooked code that reads it agree on one spelling. Some
 * names serve as SharedPreferences file names and others as keys inside a file. Changing a string
 * leaves values saved under the old name unreachable, and readers then fall back to their
 * defaults.
 */
package com.mirorex.monsterui;

public class PrefKeys {

	/**
	 * Used as a preference file name rather than a key: Support opens a file by this name to write
	 * the logging flag and summary, and LGCheckBox reads colour keys from the file by this name.
	 */
	public static final String APP_THEMING = "pref";
	/**
	 * Support stores the logging state under this key as the text "true" or "false", not as a
	 * boolean.
	 */
	public static final String APP_LOGGING = "appLogging";
	/**
	 * Integer that Support writes as 0 when logging is switched on and 1 when switched off, and
	 * reads back with a default of 0 to choose the logging summary text.
	 */
	public static final String SUMMARY = "summary";
	public static final String TH_COLOR = "th_colour";

	/**
	 * Holds a colour string in a form Color.parseColor accepts; LGCheckBox reads it from the file
	 * named by APP_THEMING, with "#FF008080" as fallback.
	 */
	public static String UI_COLOR_N = "primaryColorNew";
	/**
	 * LGCheckBox reads this from the APP_THEMING file and LGDialogs from the package's default
	 * preference file, both falling back to "#FFFF5722" when it is missing.
	 */
	public static String SECONDARY_COLOR_N = "secondaryColorNew";
	public static String ACTION_ICON_N = "actionBarIconNew";
	public static String ACTION_SIZE_N = "actionBarSizeNew";

	public static final String CHOOSED_EDITTEXT_COLOR = "edittextColorNew";

	public static String LP_DIALOG_N = "dialogLpStyleNew";
	public static String LP_SWITCH_N = "switchLpStyleNew";
	public static String TAB_INDI_N = "tabIndicatorsNew";

	public static String MATERIAL_BASE_N = "materialThemeBaseNew";
	public static String CHECK_BUTTONS = "materialRadioCheckNew";
	public static String TEXT_HANDELS = "textHandelsNew";
	public static String PROGRESS_LOLLI = "progressLolliNew";

	public static String THEME_ACCENT_SETT = "themeAccentSettingNew";
	public static String FRAMEWORK_ICONS_THEMING = "frameworkIconsThemingNew";
	public static String COLORED_ACTION_BAR = "coloredActionBarNew";
	public static String LOADING_SPINERSS = "loadingSpinerssNew";
	public static String LIST_SEPARATORS = "listSeparatorsNew";
	public static String ANIMATIONS = "materialStyledanimationsNew";
	/**
	 * LGDialogs reads this colour, default "#ffffd727", when the dialog header option is set to
	 * "ownColor".
	 */
	public static String DIALOG_OWN_COLOR = "dialogOwnColorNew";
	/**
	 * LGCheckBox uses this colour, default "#ff37474f", when the stored checkbox choice is
	 * "ownColorCheck".
	 */
	public static String OWN_COLOR_CHECKBOX = "ownColorCheckboxNew";
	public static String OWN_COLOR_EDITTEXT = "ownColorEditTextNew";
	public static String OWN_COLOR_SEEKBAR = "ownColorSeekbarNew";
	public static String OWN_COLOR_PROGRESSBAR = "ownColorProgressBarNew";
	public static String OWN_COLOR_TABS = "ownColorTABSNew";
	public static String OWN_COLOR_HANDLES = "ownColorHandles";
	public static String OWN_COLOR_SWITCH = "ownColorSwitch";

	public static String STAT_SYS_ICONS = "statSysIconsNew";
	public static String QUICK_SETT_ICONS = "quicSettIconsNew";

	public static String SYSTEMUI_THEME_FRAMEWORK = "systemuiThemeFrameworkNew";
	public static String SYSTEMUI_THEME_TINTING = "systemuiThemeTintingNew";
	public static String SYSTEMUI_HEADER_SIZE = "systemuiHeaderSizeNew";
	public static String SYSTEMUI_WHITE_NOTIF = "systemuiWhiteNotifNew";
	public static String QUICSETT_BG_COLOR = "qicksettBGColorNew";
	public static String NOTIF_BACKGROUND = "notifBackgroundNew";

	public static String SYSTEMUI_RECENT_PANEL = "systemuiRecentPanelNew";
	public static String SYSTEMUI_RECENT_PANEL_BG_COLOR = "systemuiRecentPanelBGColorNew";

	public static String SYSTEMUI_HEADER_LAYOUT = "systemuiHeaderLayoutNew";
	public static String SYSTEMUI_NOTIFBG_COLOR = "systemuiNotifBGColorNew";
	public static String SYSTEMUI_NOTIF_TEXT_COLOR = "systemuiNotifTextColorNew";
	public static String SYSTEMUI_NOTIF_ICON_COLOR = "systemuiNotifIconColorNew";
	public static String SYSTEMUI_CARIER_NAMET = "systemuiCarierNameNew";
	public static String SYSTEMUI_QS_RIPPLE = "systemuiQSRippleNew";

	public static String LGSYSTEMUI = "lgsyss";
	public static String TW_STAT_SYS_ICONS = "TWstatSysIcons";
	public static String TW_STAT_EXTENDED = "TWstatExtended";
	public static String TW_RECENTPANEL = "TWrecentPanel";

	public static String DIALER_THEME = "dialerThemeNew";
	public static String SWITCH_THEME_GOOGLE_KEYBOARD = "themeKeyboard";
	
	public static String RUNNER = "runner";
	
	public static String CZEKING = "czeker";
	public static String CZEKING2 = "czeker2";
	public static String KICHOT = "kichot";
	
}
