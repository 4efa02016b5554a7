/*
 * Holds the module's "pref" preferences and a boolean read from them under PrefKeys.CZEKING, with
 * helpers to reload that value and to reset the file.
 */
package com.mirorex.monsterui.utils;

import android.content.SharedPreferences;
import android.os.Environment;

import com.mirorex.monsterui.PrefKeys;

import de.robv.android.xposed.XSharedPreferences;

import java.io.File;

public class CheckerPreference {

    static XSharedPreferences pref = new XSharedPreferences(CheckerPreference.class.getPackage().getName(), "pref");

    static Boolean Czeker;


    static void refreshPreferences() {
        // Replaces pref with one bound to an explicit file path under the data directory. The flag
        // defaults to true when the key is absent.
        pref = new XSharedPreferences(new File(Environment.getDataDirectory(), "data/com.mirorex.monsterui/shared_prefs/pref.xml"));
        Czeker = pref.getBoolean(PrefKeys.CZEKING, true);
    }

    public static void Cleaner(){
        SharedPreferences.Editor editor=pref.edit();
        editor.clear();
        // On commit, clear() and the put apply together, leaving only the flag set to false.
        editor.putBoolean(PrefKeys.CZEKING, false).commit();
    }



}
