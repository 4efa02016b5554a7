/*
 * Restyles LG framework alert dialogs in every app when the caller passes mValue as true.
 * handleLoadPackage first loads the dialog settings into static fields. It then registers a layout
 * hook that upper-cases and resizes the three dialog buttons and colours the title and buttons.
 * Last, it swaps eight dialog background drawables for the module's own. The layout hook reads the
 * static fields when a dialog is inflated, so it uses whatever the latest refreshPreferences call
 * stored.
 */
package com.mirorex.monsterui.lgui;

import android.annotation.SuppressLint;
import android.content.res.XModuleResources;
import android.content.res.XResources;
import android.graphics.Color;
import android.os.Environment;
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

public class LGDialogs {

	/**
	 * Starts on the package's default preference file; refreshPreferences replaces it with one
	 * opened by explicit path.
	 */
	static XSharedPreferences preferences = new XSharedPreferences(ModuleTest.class.getPackage().getName());
	private static String titlecolor;
	private static String buttoncolor;
	private static String ownColor;
	private static String secondary;
	/**
	 * Shared by every inflated dialog; a title option that matches no branch leaves the colour
	 * from the previous dialog, or 0 if none was set yet.
	 */
	static int color;

	static void refreshPreferences() {
		// Opens the app's default preference file by its full path under the data directory, then
		// reads the four dialog options, each with its own fallback.
		preferences = new XSharedPreferences(new File(Environment.getDataDirectory(), "data/com.mirorex.monsterui/shared_prefs/com.mirorex.monsterui_preferences.xml"));
		titlecolor = preferences.getString("header_coloring_new", "themeAccent");
		buttoncolor = preferences.getString("buttons_coloring_new", "possitiveButton");
		ownColor = preferences.getString(PrefKeys.DIALOG_OWN_COLOR, "#ffffd727");
		secondary = preferences.getString(PrefKeys.SECONDARY_COLOR_N, "#FFFF5722");
		preferences.reload();
	}

	/**
	 * mColor is the accent colour string used for the "themeAccent" title option, and it must be
	 * parseable by Color.parseColor.
	 */
	public static void handleLoadPackage(XC_LoadPackage.LoadPackageParam lpparam, final XModuleResources modRes, final Boolean mValue, final String mColor) throws Throwable {
		preferences.reload();
		refreshPreferences();
		preferences.reload();

		// With mValue false nothing is hooked or replaced, though the preferences above are still
		// refreshed.
		if (mValue) {
			try {
				XResources.hookSystemWideLayout("com.lge", "layout", "alert_dialog_holo", new XC_LayoutInflated() {

					@SuppressLint("ResourceAsColor")
					@Override
					public void handleLayoutInflated(LayoutInflatedParam liparam) throws Throwable {
						// The ids are looked up by name in the android package at inflate time, so
						// they resolve inside the app that inflates the dialog.
						Button dialogbtn = (Button) liparam.view.findViewById(liparam.res.getIdentifier("button1", "id", "android"));
						dialogbtn.setAllCaps(true);
						// setTextSize with a single float takes scaled pixels, so the buttons show
						// at 15sp.
						dialogbtn.setTextSize(15);
						Button dialogbtn2 = (Button) liparam.view.findViewById(liparam.res.getIdentifier("button2", "id", "android"));
						dialogbtn2.setAllCaps(true);
						dialogbtn2.setTextSize(15);
						Button dialogbtn3 = (Button) liparam.view.findViewById(liparam.res.getIdentifier("button3", "id", "android"));
						dialogbtn3.setAllCaps(true);
						dialogbtn3.setTextSize(15);
						TextView titleColor = (TextView) liparam.view.findViewById(liparam.res.getIdentifier("alertTitle", "id", "android"));

						// Picks one colour from the title option: "themeAccent" uses the caller's
						// mColor, "secondaryColor" and "ownColor" use the stored strings, and
						// "whiteDark" and "stock" use fixed colours.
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

						// "possitiveButton" colours only button1, "allButtons" colours all three,
						// and "stock" leaves the buttons as they are; each uses the colour chosen
						// for the title.
						if (buttoncolor.equals("possitiveButton")) {
							dialogbtn.setTextColor(color);

						} else if (buttoncolor.equals("allButtons")) {
							dialogbtn.setTextColor(color);
							dialogbtn2.setTextColor(color);
							dialogbtn3.setTextColor(color);

						} else if (buttoncolor.equals("stock")) {

						}

						// Every listed option sets the same colour, so the title is tinted
						// whenever the option matches one of the five names.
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

				// modRes.fwd points each framework drawable at the module's resource, so dialog
				// top, middle, bottom and full backgrounds, dark and light, come from the module.
				XResources.setSystemWideReplacement("com.lge", "drawable", "dialog_bottom_holo_dark", modRes.fwd(R.drawable.dialog_bottom_holo_dark));
				XResources.setSystemWideReplacement("com.lge", "drawable", "dialog_bottom_holo_light", modRes.fwd(R.drawable.dialog_bottom_holo_light));
				XResources.setSystemWideReplacement("com.lge", "drawable", "dialog_full_holo_dark", modRes.fwd(R.drawable.dialog_full_holo_dark));
				XResources.setSystemWideReplacement("com.lge", "drawable", "dialog_full_holo_light", modRes.fwd(R.drawable.dialog_full_holo_light));
				XResources.setSystemWideReplacement("com.lge", "drawable", "dialog_middle_holo_dark", modRes.fwd(R.drawable.dialog_middle_holo_dark));
				XResources.setSystemWideReplacement("com.lge", "drawable", "dialog_middle_holo_light", modRes.fwd(R.drawable.dialog_middle_holo_light));
				XResources.setSystemWideReplacement("com.lge", "drawable", "dialog_top_holo_dark", modRes.fwd(R.drawable.dialog_top_holo_dark));
				XResources.setSystemWideReplacement("com.lge", "drawable", "dialog_top_holo_light", modRes.fwd(R.drawable.dialog_top_holo_light));

			} catch (Exception e) {
				XposedBridge.log("Material Dialogl: not found");
			}

		}

	}

}
