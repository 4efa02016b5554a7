/*
 * Xposed entry point that applies a material look to the Android framework and to apps. At zygote
 * start it copies the module's preferences into static switches and logs which vendor UI is
 * present by checking for vendor resource APKs. It then installs system-wide drawable replacements
 * and the zygote-level helpers. Resource loading goes to a TouchWiz or a generic SystemUI themer.
 * Each package load rereads the preferences, runs the generic, LG and TouchWiz helpers gated by
 * those switches, and hooks Activity.onCreate to apply the per-app choices written by
 * PerAppTheming.
 */
package com.mirorex.monsterui;

import android.app.Activity;
import android.content.res.XModuleResources;
import android.content.res.XResources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;

import com.mirorex.monsterui.lgui.LGCheckBox;
import com.mirorex.monsterui.lgui.LGDialogs;
import com.mirorex.monsterui.lgui.LGEditText;
import com.mirorex.monsterui.lgui.LGFrameworkBase;
import com.mirorex.monsterui.lgui.LGMaterialUI;
import com.mirorex.monsterui.lgui.LGRipple;
import com.mirorex.monsterui.lgui.LGSeekbar;
import com.mirorex.monsterui.lgui.LGSwitchers;
import com.mirorex.monsterui.touchwiz.TouchCheckBox;
import com.mirorex.monsterui.touchwiz.TouchDialogs;
import com.mirorex.monsterui.touchwiz.TouchEditText;
import com.mirorex.monsterui.touchwiz.TouchFramework;
import com.mirorex.monsterui.touchwiz.TouchListSeparators;
import com.mirorex.monsterui.touchwiz.TouchMaterialUI;
import com.mirorex.monsterui.touchwiz.TouchProgressBar;
import com.mirorex.monsterui.touchwiz.TouchRipple;
import com.mirorex.monsterui.touchwiz.TouchSeekbar;
import com.mirorex.monsterui.touchwiz.TouchSwitchers;
import com.mirorex.monsterui.touchwiz.TouchSystemUI;
import com.mirorex.monsterui.touchwiz.TouchTabs;
import com.mirorex.monsterui.utils.GoogleKeyboardTheming;

import de.robv.android.xposed.IXposedHookInitPackageResources;
import de.robv.android.xposed.IXposedHookLoadPackage;
import de.robv.android.xposed.IXposedHookZygoteInit;
import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;
import de.robv.android.xposed.callbacks.XC_InitPackageResources;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import java.io.File;

/**
 * Loading Theme to Framework.
 *
 */

public class ModuleTest implements IXposedHookZygoteInit,
		IXposedHookInitPackageResources, IXposedHookLoadPackage {
	/**
	 * Set in initZygote. Both later callbacks build XModuleResources from it, so they depend on
	 * initZygote having run first.
	 */
	private static String MODULE_PATH = null;
	/**
	 * Opened by package name here. refreshPreferences replaces it with an instance opened by
	 * explicit file path.
	 */
	static XSharedPreferences pref = new XSharedPreferences(
			ModuleTest.class.getPackage().getName(), "pref");

	private static Boolean Czeker;
	/**
	 * mColor is the main UI colour string that is passed to the action bar, material UI, dialog
	 * and keyboard helpers.
	 */
	private static String sColor, mColor;
	/**
	 * Filled by refreshPreferences, defaulting to true when a key is missing. These are boxed
	 * Booleans, so refreshPreferences must run before any of them is unboxed in an if.
	 */
	private static Boolean mActionIcon, mAnimations, mColoredAction,
			mLoliSwitch, mTextHandles, mSpinners, mActionSize, mFrameIco,
			matTheme, mLolliDialog, mCheckEditT, mTabs, mProgress,
			mSeekbar, mGoogKey;

	/**
	 * Per-app settings keyed by package name, each holding the string "true" or "false": prefth is
	 * the custom action bar colour switch, hide_icon the light theme flag and dark_theme the dark
	 * theme flag. PerAppTheming writes them, and initZygote creates these readers.
	 */
	XSharedPreferences prefth, set_theme_pref, set_theme_dark;
	/**
	 * Only the TouchWiz and LG files change which themers run. The Xperia and HTC files are only
	 * logged in initZygote.
	 */
	File touchwiz = new File("/system/framework/twframework-res.apk");
	File lg = new File("/system/framework/lge-res.apk");
	File xperia = new File("/system/framework/SemcUxpRes.apk");
	File htc = new File("/system/framework/framework-htc-res.apk");
	/**
	 * Read once, when the instance is created, from the static pref as it was at that moment. The
	 * onCreate hook logs theme changes only while this equals "true".
	 */
	final String loggs = pref.getString("appLogging", "true");

	/**
	 * Reopens pref from the module's data directory and copies every setting into the static
	 * fields. A missing key takes the default shown beside it.
	 */
	static void refreshPreferences() {
		pref = new XSharedPreferences(new File(
				Environment.getDataDirectory(),
				"data/com.mirorex.monsterui/shared_prefs/pref.xml"));
		Czeker = pref.getBoolean(PrefKeys.CZEKING, true);
		sColor = pref.getString(PrefKeys.SECONDARY_COLOR_N, "#FFFF5722");
		mColor = pref.getString(PrefKeys.UI_COLOR_N, "#ff008080");
		mActionIcon = pref.getBoolean(PrefKeys.ACTION_ICON_N, true);
		mAnimations = pref.getBoolean(PrefKeys.ANIMATIONS, true);
		mColoredAction = pref.getBoolean(PrefKeys.COLORED_ACTION_BAR, true);
		mLoliSwitch = pref.getBoolean(PrefKeys.LP_SWITCH_N, true);
		mTextHandles = pref.getBoolean(PrefKeys.TEXT_HANDELS, true);
		mSpinners = pref.getBoolean(PrefKeys.LOADING_SPINERSS, true);
		mActionSize = pref.getBoolean(PrefKeys.ACTION_SIZE_N, true);
		mFrameIco = pref.getBoolean(PrefKeys.FRAMEWORK_ICONS_THEMING, true);
		matTheme = pref.getBoolean(PrefKeys.MATERIAL_BASE_N, true);
		mLolliDialog = pref.getBoolean(PrefKeys.LP_DIALOG_N, true);
		mCheckEditT = pref.getBoolean("edittextColorNew", true);
		mTabs = pref.getBoolean(PrefKeys.TAB_INDI_N, true);
		mProgress = pref.getBoolean(
				PrefKeys.PROGRESS_LOLLI, true);
		mSeekbar = pref.getBoolean("seekbarColor", true);
		mGoogKey = pref
				.getBoolean(PrefKeys.SWITCH_THEME_GOOGLE_KEYBOARD, true);
		pref.reload();
	}

	/**
	 * Runs once in the zygote, so the system-wide replacements made here reach every app process
	 * forked from it afterwards.
	 */
	@Override
	public void initZygote(StartupParam startupParam) throws Throwable {
		pref.reload();
		refreshPreferences();

		XposedBridge.log("MonsterUI Version: 6.0");

		// Determine which UI is on device
		if (touchwiz.exists()) {
			XposedBridge.log("Touchwiz: true");
			XposedBridge.log("Touchwiz: allowed");
		} else if (lg.exists()) {
			XposedBridge.log("LG UI: true");
			XposedBridge.log("LG UI: Beta");
		} else if (xperia.exists()) {
			XposedBridge.log("Xperia UI: true");

		} else if (htc.exists()) {
			XposedBridge.log("HTC SENSE UI: true");
		}
		// Must be stored before any XModuleResources is built.
		MODULE_PATH = startupParam.modulePath;
		prefth = new XSharedPreferences("com.mirorex.monsterui", "prefth");
		set_theme_pref = new XSharedPreferences("com.mirorex.monsterui", "hide_icon");
		set_theme_dark = new XSharedPreferences("com.mirorex.monsterui", "dark_theme");
		// modRes.fwd wraps a module resource id so that the named framework resource is served
		// from the module APK instead.
		XModuleResources modRes = XModuleResources.createInstance(MODULE_PATH,
				null);

		// Spinner Default
		XResources.setSystemWideReplacement("android", "drawable",
				"spinner_default_holo_light",
				modRes.fwd(R.drawable.spinner_default_holo_light));
		XResources.setSystemWideReplacement("android", "drawable",
				"spinner_default_holo_dark",
				modRes.fwd(R.drawable.spinner_default_holo_dark));

		// Spinner Disabled
		XResources.setSystemWideReplacement("android", "drawable",
				"spinner_disabled_holo_dark",
				modRes.fwd(R.drawable.spinner_disabled_holo_dark));
		XResources.setSystemWideReplacement("android", "drawable",
				"spinner_disabled_holo_light",
				modRes.fwd(R.drawable.spinner_disabled_holo_light));

		// Spinner Pressed
		XResources.setSystemWideReplacement("android", "drawable",
				"spinner_pressed_holo_dark",
				modRes.fwd(R.drawable.spinner_pressed_holo_dark));
		XResources.setSystemWideReplacement("android", "drawable",
				"spinner_pressed_holo_light",
				modRes.fwd(R.drawable.spinner_pressed_holo_light));

		// The dark holo background drawable is backed by a colour resource from the module.
		XResources.setSystemWideReplacement("android", "drawable",
				"background_holo_dark",
				modRes.fwd(R.color.material_back));

		// Touchwiz Theming
		if (touchwiz.exists()) {
			// TouchWiz keeps its own tw_ copies of these drawables, so they get the same module
			// resources as the stock names above.
			XResources.setSystemWideReplacement("android", "drawable",
					"tw_spinner_default_holo_light",
					modRes.fwd(R.drawable.spinner_default_holo_light));
			XResources.setSystemWideReplacement("android", "drawable",
					"tw_spinner_default_holo_dark",
					modRes.fwd(R.drawable.spinner_default_holo_dark));
			XResources.setSystemWideReplacement("android", "drawable",
					"tw_spinner_disabled_holo_dark",
					modRes.fwd(R.drawable.spinner_disabled_holo_dark));
			XResources.setSystemWideReplacement("android", "drawable",
					"tw_spinner_disabled_holo_light",
					modRes.fwd(R.drawable.spinner_disabled_holo_light));
			XResources.setSystemWideReplacement("android", "drawable",
					"tw_spinner_pressed_holo_dark",
					modRes.fwd(R.drawable.spinner_pressed_holo_dark));
			XResources.setSystemWideReplacement("android", "drawable",
					"tw_spinner_pressed_holo_light",
					modRes.fwd(R.drawable.spinner_pressed_holo_light));
			XResources.setSystemWideReplacement("android", "drawable",
					"tw_background_holo_dark",
					modRes.fwd(R.color.material_back));

		}
		// Framework icons
		if (mFrameIco) {
			// mFrameIco is already current because refreshPreferences ran at the top of this
			// method.
			FrameworkThemingIcons.initZygote(startupParam, modRes);
		}
		
		// Loading Spinners
		FrameworkThemingLoadingSpinners.initZygote(startupParam, modRes, mSpinners);

		// System UI theming
		FrameworkThemingSystemUI.initZygote(startupParam, modRes);

		// Progress Color
		FrameworkThemingProgressBar pBar = new FrameworkThemingProgressBar();
		// Progress bar theming is set up through an instance, unlike the static helpers above.
		pBar.initZygote(startupParam);
	}

	/**
	 * Runs for each package whose resources are loaded. modRes is tied to that package's
	 * resources, so forwarded ids resolve against them.
	 */
	@Override
	public void handleInitPackageResources(
			XC_InitPackageResources.InitPackageResourcesParam resparam) throws Throwable {
		XModuleResources modRes = XModuleResources.createInstance(MODULE_PATH,
				resparam.res);

		// On TouchWiz only the TouchWiz SystemUI themer runs and the keyboard is left alone.
		// Elsewhere the generic themer runs, plus keyboard colouring with mColor when that switch
		// is on.
		if (touchwiz.exists()) {
			TouchSystemUI
					.handleInitPackageResources(resparam, modRes);
		} else {
			SystemUITheming.handleInitPackageResources(resparam,
					modRes);
			if (mGoogKey) {
				GoogleKeyboardTheming.handleInitPackageResources(
						resparam, modRes, mColor);
			}
		}

	}

	/**
	 * Runs for each package loaded in a process. It refreshes the switches first so that the
	 * generic, LG and TouchWiz helpers below see the current settings, then installs the per-app
	 * Activity hook last.
	 */
	@Override
	public void handleLoadPackage(XC_LoadPackage.LoadPackageParam lpparam)
			throws Throwable {
		XModuleResources modRes = XModuleResources.createInstance(MODULE_PATH,
				null);

		// for settings reloading
		pref.reload();
		refreshPreferences();
		// Theme Framework
		FrameworkThemingRipple.handleLoadPackage(lpparam, modRes);
		FrameworkThemingListSeparators.handleLoadPackage(
				lpparam, modRes);
		FrameworkThemingAnimations.handleLoadPackage(lpparam, modRes,
				mAnimations);
		FrameworkThemingSwitchers.handleLoadPackage(lpparam, modRes,
				mLoliSwitch);
		FrameworkMaterialBase.handleLoadPackage(lpparam, modRes, mColor,
				mActionIcon, mColoredAction);
		FrameworkThemingMaterialUI.handleLoadPackage(lpparam, modRes,
				mTextHandles, mColor);
		FrameworkThemingDialogs.handleLoadPackage(lpparam, modRes,
				mLolliDialog, mColor);
		
		// Seekbar, tab and check box/edit text theming each run the generic helper first. The
		// vendor layer runs only when its APK exists and never while the feature switch is off.
		if (mSeekbar) {
			FrameworkThemingSeekbar.handleLoadPackage(lpparam, modRes);
			if (touchwiz.exists()) {
				TouchSeekbar.handleLoadPackage(lpparam, modRes);
			}
			if (lg.exists()) {
				LGSeekbar.handleLoadPackage(lpparam, modRes);
			}
		}

		if (mTabs) {
			FrameworkThemingTabs.handleLoadPackage(lpparam, modRes);
			if (touchwiz.exists()) {
				TouchTabs.handleLoadPackage(lpparam, modRes);
			}
		}

		if (mCheckEditT) {
			FrameworkThemingEditText.handleLoadPackage(lpparam, modRes);
			// mCheckEditT is always true inside this branch, so the check box helpers always
			// receive true.
			FrameworkThemingCheckBox.handleLoadPackage(lpparam, modRes,
					mCheckEditT);
			if (touchwiz.exists()) {
				TouchCheckBox.handleLoadPackage(lpparam, modRes, mCheckEditT);
				TouchEditText.handleLoadPackage(lpparam, modRes);
			}
			if (lg.exists()) {
				LGCheckBox.handleLoadPackage(lpparam, modRes, mCheckEditT);
				LGEditText.handleLoadPackage(lpparam, modRes);

			}
		}

		// action bar
		if (mActionSize) {
			// Replaces the framework action bar height with the module's material height. LG keeps
			// its own copy under com.lge, which is replaced too.
			XResources.setSystemWideReplacement("android", "dimen",
					"action_bar_default_height",
					modRes.fwd(R.dimen.material_action));
			if (lg.exists()) {
				XResources.setSystemWideReplacement("com.lge", "dimen",
						"action_bar_default_height",
						modRes.fwd(R.dimen.material_action));
			}
		}

		if (lg.exists()) {
			LGFrameworkBase.handleLoadPackage(lpparam, modRes, mColor,
					mActionIcon, mColoredAction);
			LGRipple.handleLoadPackage(lpparam, modRes);
			LGSwitchers.handleLoadPackage(lpparam, modRes, mLoliSwitch);
			LGMaterialUI.handleLoadPackage(lpparam, modRes,
					mTextHandles, mColor);
			LGDialogs
					.handleLoadPackage(lpparam, modRes, mLolliDialog, mColor);
		}

		// Touchwiz
		if (touchwiz.exists()) {
			XposedBridge.log("Theming Touch framework..");
			// TouchWiz action bar theming takes only the colour, without modRes.
			TouchFramework.handleLoadPackage(lpparam, mColor);// ActionBar
			// Widgets
			TouchSwitchers.handleLoadPackage(lpparam, modRes, mLoliSwitch);
			TouchMaterialUI.handleLoadPackage(lpparam, modRes,
					mTextHandles, mColor);
			TouchListSeparators.handleLoadPackage(lpparam, modRes);
			TouchDialogs.handleLoadPackage(lpparam, modRes, mLolliDialog,
					mColor);
			TouchRipple.handleLoadPackage(lpparam, modRes);
			// Progress bar colouring is handled only for TouchWiz.
			if (mProgress) {
				TouchProgressBar.handleLoadPackage(lpparam, modRes);
			}

		}
		
		// The light and dark flags and the colour string are read once per package load and
		// captured by the hook. A later change takes effect when the package is loaded again.
		final String pname = lpparam.packageName;
		prefth.reload();
		set_theme_pref.reload();
		set_theme_dark.reload();
		// Colour string written by PerAppTheming, for example "#ff3f51b5". "#008080" is used when
		// the package has no entry.
		final String actionbarthemecolor = pref.getString(pname, "#008080");
		// Any value other than "true", including a missing key, counts as off.
		String theme = set_theme_pref.getString(pname,"false");
		String darkTheme = set_theme_dark.getString(pname,"false");
		prefth.reload();
		set_theme_pref.reload();
		set_theme_dark.reload();
		
		// Hooks onCreate for every activity of this package. beforeHookedMethod runs ahead of the
		// activity's own onCreate, so setTheme lands before its content is inflated.
		XposedHelpers.findAndHookMethod(Activity.class, "onCreate", Bundle.class,
				new XC_MethodHook() {

					@Override
					protected void beforeHookedMethod(MethodHookParam param)
							throws Throwable {
						Activity a = (Activity) param.thisObject;
						String color = prefth.getString(pname,"false");
						
						// Light wins when both flags are "true". PerAppTheming clears the other
						// flag whenever it sets one.
						if(theme.equals("true")){
							if (loggs.equals("true")) {
								XposedBridge.log("Changing theme to light");
							}
							a.setTheme(android.R.style.Theme_Holo_Light_DarkActionBar);
						}
						else if(darkTheme.equals("true")){
							if (loggs.equals("true")) {
								XposedBridge.log("Changing theme to dark");
							}
							a.setTheme(android.R.style.Theme_Holo);
						}
						
						// After setTheme, because looking up the action bar builds the window with the
						// theme it has then. An activity without an action bar is left as it is.
						if (color.equals("true") && a.getActionBar() != null) {
							XposedBridge.log("Per app theming: true");
							// Color.parseColor takes #RRGGBB or #AARRGGBB, so "#ff008080" gives
							// 0xFF008080 and "#008080" gives the same opaque teal.
							int actionint = Color.parseColor(actionbarthemecolor);
							// ColorDrawable
							ColorDrawable previewDrawable = new ColorDrawable(
									actionint);
							a.getActionBar()
									.setBackgroundDrawable(previewDrawable);
						}
					}

				});

	}
}
