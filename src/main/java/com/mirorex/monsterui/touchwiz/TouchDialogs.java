/*
 * Restyles the framework alert dialog when mValue is true. It replaces the button text colors and
 * hooks every inflation of tw_alert_dialog_holo to uppercase and resize the three buttons, hide
 * the title divider and color the title and buttons. It also swaps the dialog frame and button
 * background drawables for module ones. The color choices and color strings live in static fields
 * filled by refreshPreferences, which handleLoadPackage calls before registering anything. The
 * hook reads those fields at each inflation, while the accent color comes in once as mColor.
 */
package com.mirorex.monsterui.touchwiz;

import android.annotation.SuppressLint;
import android.content.res.XModuleResources;
import android.content.res.XResources;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mirorex.monsterui.ModuleTest;
import com.mirorex.monsterui.PrefKeys;
import com.mirorex.monsterui.R;

import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_LayoutInflated;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

import java.io.File;

public class TouchDialogs {

	private static String titlecolor;
	private static String buttoncolor;
	private static String ownColor;
	private static String secondary;
	/**
	 * Shared across all hooked inflations. It keeps the last assigned value, starting from 0,
	 * whenever the title choice matches none of the five names.
	 */
	static int color;

	static XSharedPreferences preferences = new XSharedPreferences(ModuleTest.class.getPackage().getName());

	/**
	 * Replaces preferences with an object reading an explicit file under the data directory, then
	 * copies four string values into the fields. The values are read from the new object before
	 * its reload, so they are what it loaded when it was constructed.
	 */
	static void refreshPreferences() {
		preferences = new XSharedPreferences(new File(Environment.getDataDirectory(), "data/com.mirorex.monsterui/shared_prefs/com.mirorex.monsterui_preferences.xml"));
		titlecolor = preferences.getString("header_coloring", "themeAccent");
		buttoncolor = preferences.getString("buttons_coloring", "possitiveButton");
		ownColor = preferences.getString(PrefKeys.DIALOG_OWN_COLOR, "#ffffd727");
		secondary = preferences.getString(PrefKeys.SECONDARY_COLOR_N, "#FFFF5722");
		preferences.reload();
	}

	public static void handleLoadPackage(XC_LoadPackage.LoadPackageParam lpparam, final XModuleResources modRes, Boolean mValue, final String mColor) throws Throwable {
		// Reloads the current object in place. refreshPreferences then swaps in the file-path
		// object, and the last reload refreshes that new object for later reads.
		preferences.reload();
		refreshPreferences();
		preferences.reload();
		if (mValue) {
			// Both button text color resources are forwarded to module color resources, so every
			// app resolving them gets the module value.
			XResources.setSystemWideReplacement("android", "color", "tw_popup_button_text_holo_dark", modRes.fwd(R.color.tw_popup_button_text_holo_dark));
			XResources.setSystemWideReplacement("android", "color", "tw_popup_button_text_holo_light", modRes.fwd(R.color.tw_popup_button_text_holo_light));

			// Only the registration calls below are covered. The hook body runs on later
			// inflations, outside this try, so an exception thrown while styling a dialog does not
			// reach this catch.
			try {
				XResources.hookSystemWideLayout("android", "layout", "tw_alert_dialog_holo", new XC_LayoutInflated() {
					@Override
					@SuppressLint("ResourceAsColor")
					public void handleLayoutInflated(LayoutInflatedParam liparam) throws Throwable {
						// Each of button1, button2 and button3 is looked up by its framework id
						// name. setTextSize with a bare float uses scaled pixels, so 15 means
						// 15sp.
						Button dialogbtn =
							(Button) liparam.view.findViewById(liparam.res.getIdentifier("button1", "id", "android"));
						dialogbtn.setAllCaps(true);
						dialogbtn.setTextSize(15);
						Button dialogbtn2 = (Button) liparam.view
							.findViewById(liparam.res.getIdentifier("button2", "id", "android"));
						dialogbtn2.setAllCaps(true);
						dialogbtn2.setTextSize(15);
						Button dialogbtn3 = (Button) liparam.view
							.findViewById(liparam.res.getIdentifier("button3", "id", "android"));
						dialogbtn3.setAllCaps(true);
						dialogbtn3.setTextSize(15);

						// The divider is made invisible, which still keeps its layout slot. Its
						// minimum height is lowered to 0 and its background removed.
						View DialogDivider = liparam.view.findViewById(liparam.res.getIdentifier("titleDivider", "id", "android"));
						DialogDivider.setMinimumHeight(0);
						DialogDivider.setVisibility(View.INVISIBLE);

						DialogDivider.setBackgroundDrawable(null);

						TextView titleColor =
							(TextView) liparam.view.findViewById(liparam.res.getIdentifier("alertTitle", "id", "android"));


						// Maps the title choice to a color: themeAccent uses the passed mColor,
						// secondaryColor and ownColor parse the stored strings, and whiteDark and
						// stock use fixed values. For example, ownColor with the default #ffffd727
						// gives the int 0xFFFFD727.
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


						// The button choice only decides which buttons get the title color:
						// possitiveButton tints button1, allButtons tints all three, and stock or
						// any other value leaves their text color unchanged here.
						if (buttoncolor.equals("possitiveButton")) {
							dialogbtn.setTextColor(color);
						} else if (buttoncolor.equals("allButtons")) {
							dialogbtn.setTextColor(color);
							dialogbtn2.setTextColor(color);
							dialogbtn3.setTextColor(color);
						} else if (buttoncolor.equals("stock")) {
						}

						// Each of the five known choices gives the title the computed color. An
						// unknown choice leaves the title untouched, even though color may hold a
						// value from an earlier inflation.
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
				// Below KitKat 18 drawables are replaced. The KitKat and later branch replaces the
				// same twelve dialog frame drawables but only four button backgrounds, leaving
				// tw_popup_button_holo_light and tw_popup_button_holo_dark as they are.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
					// The medium top and bottom variants reuse the same module drawables as the
					// plain top and bottom ones.
					XResources.setSystemWideReplacement("android", "drawable",
														"tw_dialog_bottom_medium_holo_light",
														modRes.fwd(R.drawable.dialog_bottom_holo_light));
					XResources.setSystemWideReplacement("android", "drawable",
														"tw_dialog_bottom_medium_holo_dark",
														modRes.fwd(R.drawable.dialog_bottom_holo_dark));
					XResources.setSystemWideReplacement("android", "drawable",
														"tw_dialog_bottom_holo_dark",
														modRes.fwd(R.drawable.dialog_bottom_holo_dark));
					XResources.setSystemWideReplacement("android", "drawable",
														"tw_dialog_bottom_holo_light",
														modRes.fwd(R.drawable.dialog_bottom_holo_light));
					XResources.setSystemWideReplacement("android", "drawable",
														"tw_dialog_full_holo_dark",
														modRes.fwd(R.drawable.dialog_full_holo_dark));
					XResources.setSystemWideReplacement("android", "drawable",
														"tw_dialog_full_holo_light",
														modRes.fwd(R.drawable.dialog_full_holo_light));
					XResources.setSystemWideReplacement("android", "drawable",
														"tw_dialog_middle_holo_dark",
														modRes.fwd(R.drawable.dialog_middle_holo_dark));
					XResources.setSystemWideReplacement("android", "drawable",
														"tw_dialog_middle_holo_light",
														modRes.fwd(R.drawable.dialog_middle_holo_light));
					XResources.setSystemWideReplacement("android", "drawable",
														"tw_dialog_top_holo_dark",
														modRes.fwd(R.drawable.dialog_top_holo_dark));
					XResources.setSystemWideReplacement("android", "drawable",
														"tw_dialog_top_medium_holo_dark",
														modRes.fwd(R.drawable.dialog_top_holo_dark));
					XResources.setSystemWideReplacement("android", "drawable",
														"tw_dialog_top_medium_holo_light",
														modRes.fwd(R.drawable.dialog_top_holo_light));
					XResources.setSystemWideReplacement("android", "drawable",
														"tw_dialog_top_holo_light",
														modRes.fwd(R.drawable.dialog_top_holo_light));

					// A transparent color resource is forwarded in place of each button background
					// drawable, so the buttons draw no background of their own.
					XResources.setSystemWideReplacement("android", "drawable",
														"tw_popup_button_background_holo_light",
														modRes.fwd(R.color.transparent));
					XResources.setSystemWideReplacement("android", "drawable",
														"tw_popup_button_holo_light",
														modRes.fwd(R.color.transparent));
					XResources.setSystemWideReplacement("android", "drawable",
														"tw_popup_button_background_holo_dark",
														modRes.fwd(R.color.transparent));
					XResources.setSystemWideReplacement("android", "drawable",
														"tw_btn_default_normal_holo_dark",
														modRes.fwd(R.color.transparent));
					XResources.setSystemWideReplacement("android", "drawable",
														"tw_btn_default_holo_light",
														modRes.fwd(R.color.transparent));
					XResources.setSystemWideReplacement("android", "drawable",
														"tw_popup_button_holo_dark",
														modRes.fwd(R.color.transparent));
					XposedBridge.log("TW Material Dialogs Themed");
				} else {
					XResources.setSystemWideReplacement("android", "drawable",
														"tw_dialog_bottom_medium_holo_light",
														modRes.fwd(R.drawable.dialog_bottom_holo_light));
					XResources.setSystemWideReplacement("android", "drawable",
														"tw_dialog_bottom_medium_holo_dark",
														modRes.fwd(R.drawable.dialog_bottom_holo_dark));
					XResources.setSystemWideReplacement("android", "drawable",
														"tw_dialog_bottom_holo_dark",
														modRes.fwd(R.drawable.dialog_bottom_holo_dark));
					XResources.setSystemWideReplacement("android", "drawable",
														"tw_dialog_bottom_holo_light",
														modRes.fwd(R.drawable.dialog_bottom_holo_light));
					XResources.setSystemWideReplacement("android", "drawable",
														"tw_dialog_full_holo_dark",
														modRes.fwd(R.drawable.dialog_full_holo_dark));
					XResources.setSystemWideReplacement("android", "drawable",
														"tw_dialog_full_holo_light",
														modRes.fwd(R.drawable.dialog_full_holo_light));
					XResources.setSystemWideReplacement("android", "drawable",
														"tw_dialog_middle_holo_dark",
														modRes.fwd(R.drawable.dialog_middle_holo_dark));
					XResources.setSystemWideReplacement("android", "drawable",
														"tw_dialog_middle_holo_light",
														modRes.fwd(R.drawable.dialog_middle_holo_light));
					XResources.setSystemWideReplacement("android", "drawable",
														"tw_dialog_top_holo_dark",
														modRes.fwd(R.drawable.dialog_top_holo_dark));
					XResources.setSystemWideReplacement("android", "drawable",
														"tw_dialog_top_medium_holo_dark",
														modRes.fwd(R.drawable.dialog_top_holo_dark));
					XResources.setSystemWideReplacement("android", "drawable",
														"tw_dialog_top_medium_holo_light",
														modRes.fwd(R.drawable.dialog_top_holo_light));
					XResources.setSystemWideReplacement("android", "drawable",
														"tw_dialog_top_holo_light",
														modRes.fwd(R.drawable.dialog_top_holo_light));
					XResources.setSystemWideReplacement("android", "drawable",
														"tw_popup_button_background_holo_light",
														modRes.fwd(R.color.transparent));
					XResources.setSystemWideReplacement("android", "drawable",
														"tw_popup_button_background_holo_dark",
														modRes.fwd(R.color.transparent));
					XResources.setSystemWideReplacement("android", "drawable",
														"tw_btn_default_normal_holo_dark",
														modRes.fwd(R.color.transparent));
					XResources.setSystemWideReplacement("android", "drawable",
														"tw_btn_default_holo_light",
														modRes.fwd(R.color.transparent));
					XposedBridge.log("TW Material Dialog KK Path");
				}
			}
			catch (Exception e){
				XposedBridge.log("Material Dialogl: not found");
			}
		}
	}
}
