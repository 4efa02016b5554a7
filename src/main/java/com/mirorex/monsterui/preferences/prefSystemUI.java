/*
 * Shows the SystemUI preference screen from an XML resource with a titled toolbar whose back arrow
 * closes it, and mirrors ten check boxes into the "pref" shared-preferences file under PrefKeys
 * keys. Where an LG framework resource file exists, onCreate first shows a notice dialog until the
 * user confirms it once, and that choice is stored in pref. A notification-theme list keeps its
 * summary in step with the chosen entry, and onPause makes both preference files readable by all.
 */
package com.mirorex.monsterui.preferences;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mirorex.monsterui.PrefKeys;
import com.mirorex.monsterui.R;

import java.io.File;

public class prefSystemUI extends PreferenceActivity {
    /**
     * Only its existence is checked, to decide whether to show the LG notice.
     */
    File lg = new File("/system/framework/lge-res.apk");

    /**
     * Own static field, separate from the other screen's; it is set in onCreate before the dialog
     * or any listener can use it.
     */
    static SharedPreferences pref;
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // When super built nothing, devices below API 21 get AppCompat widgets for these tags; any
        // other case returns the super result, which leaves null views to the inflater.
        View view = super.onCreateView(name, context, attrs);
        if (view == null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                switch (name) {
                    case "EditText":
                        return new AppCompatEditText(this, attrs);
                    case "Spinner":
                        return new AppCompatSpinner(this, attrs);
                    case "CheckBox":
                        return new AppCompatCheckBox(this, attrs);
                    case "RadioButton":
                        return new AppCompatRadioButton(this, attrs);
                    case "CheckedTextView":
                        return new AppCompatTextView(this, attrs);
                }
            }
        }
        return view;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // No content view is set here, so this climbs the default preference layout: three parents
        // from the list to a LinearLayout, failing on the cast or on a null parent if that nesting
        // differs.
        LinearLayout root = (LinearLayout) findViewById(android.R.id.list).getParent().getParent().getParent();
        Toolbar bar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.settings_toolbar, root, false);
        bar.setTitle(getString(R.string.systemui_theming));
        bar.setTitleTextColor(Color.WHITE);
        bar.setNavigationIcon(R.drawable.ic_ab_back_holo_dark_am);
        // Title and colors are set before the toolbar is inserted at the top.
        root.addView(bar, 0);
        bar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.systemui_prefs);
        pref = getSharedPreferences("pref", Context.MODE_WORLD_READABLE);
        // Reads false when the key is absent, so the notice shows until it is confirmed.
        Boolean firsttime = pref.getBoolean(PrefKeys.LGSYSTEMUI, false);
        // Cancelling the dialog without pressing OK leaves the flag false, so it shows again on
        // the next create.
        if(lg.exists() && !firsttime) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
            builder.setTitle("LG SystemUI");
            builder.setMessage(getString(R.string.systemui_lg_support));
            builder.setPositiveButton("OK! :)", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    SharedPreferences.Editor editor = pref.edit();
                    // Only the OK button records that the notice was seen.
                    editor.putBoolean(PrefKeys.LGSYSTEMUI, true);
                    editor.apply();
                }
            });
            builder.show();
        }
        // Keys must match those in R.xml.systemui_prefs; a missing one gives null and
        // preferenceChanger then throws.
        CheckBoxPreference stat_sys_icons = (CheckBoxPreference) getPreferenceManager().findPreference("stat_sys_icons");
        CheckBoxPreference qick_sett_icons = (CheckBoxPreference) getPreferenceManager().findPreference("qick_sett_icons");
        CheckBoxPreference systemui_theme = (CheckBoxPreference) getPreferenceManager().findPreference("theme_systemui_frame");
        CheckBoxPreference header_size = (CheckBoxPreference) getPreferenceManager().findPreference("header_size");
        CheckBoxPreference tinting = (CheckBoxPreference) getPreferenceManager().findPreference("theme_systemui_tinting");
        CheckBoxPreference notibg = (CheckBoxPreference) getPreferenceManager().findPreference("notif_bg");
        CheckBoxPreference recentpanel = (CheckBoxPreference) getPreferenceManager().findPreference("recent_panel");
        CheckBoxPreference headerlayout = (CheckBoxPreference) getPreferenceManager().findPreference("header_layout");
        CheckBoxPreference carierName = (CheckBoxPreference) getPreferenceManager().findPreference("theme_systemui_carier_name");
        CheckBoxPreference rippleQS = (CheckBoxPreference) getPreferenceManager().findPreference("qick_sett_ripple");
        final ListPreference notifTheme = (ListPreference) getPreferenceManager().findPreference("theme_color_notif");
        // Starts from the stored entry's label; the listener below keeps it current.
        notifTheme.setSummary(notifTheme.getEntry());
        // Each call pairs a check box with the PrefKeys key its value is copied under.
        preferenceChanger(stat_sys_icons, PrefKeys.STAT_SYS_ICONS);
        preferenceChanger(qick_sett_icons, PrefKeys.QUICK_SETT_ICONS);
        preferenceChanger(systemui_theme, PrefKeys.SYSTEMUI_THEME_FRAMEWORK);
        preferenceChanger(header_size, PrefKeys.SYSTEMUI_HEADER_SIZE);
        preferenceChanger(tinting, PrefKeys.SYSTEMUI_THEME_TINTING);
        preferenceChanger(notibg, PrefKeys.NOTIF_BACKGROUND);
        preferenceChanger(recentpanel, PrefKeys.SYSTEMUI_RECENT_PANEL);
        preferenceChanger(headerlayout, PrefKeys.SYSTEMUI_HEADER_LAYOUT);
        preferenceChanger(carierName, PrefKeys.SYSTEMUI_CARIER_NAMET);
        preferenceChanger(rippleQS, PrefKeys.SYSTEMUI_QS_RIPPLE);
        notifTheme.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // The stored value is not updated yet, so show the entry of the new value
                int index = notifTheme.findIndexOfValue(String.valueOf(newValue));
                // findIndexOfValue gives -1 for a value not among the entry values; e.g. with
                // values a and b, b gives 1 and the summary becomes entries[1], while an unknown
                // value falls back to the current entry.
                if (index >= 0) {
                    notifTheme.setSummary(notifTheme.getEntries()[index]);
                } else {
                    notifTheme.setSummary(notifTheme.getEntry());
                }
                // Returning true lets the new value be stored.
                return true;
            }
        });
    }
    /**
     * Copies each new check box value into pref under prefKey via apply, updating memory at once
     * and disk later.
     */
    public void preferenceChanger(CheckBoxPreference checkBoxPreference, final String prefKey) {
        checkBoxPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
             @Override
             public boolean onPreferenceChange(Preference preference, Object newValue) {
                 Boolean boolVal = (Boolean) newValue;
                 // Both branches write the same value, so which one runs does not matter.
                 if(newValue == Boolean.valueOf(true)){
                     SharedPreferences.Editor editor = pref.edit();
                     editor.putBoolean(prefKey, boolVal);
                     editor.apply();
                 }
                 else {
                     SharedPreferences.Editor editor = pref.edit();
                     editor.putBoolean(prefKey, boolVal);
                     editor.apply();
                 }
                 // Returning true accepts the change, so the check box takes the new state.
                 return true;
             }
         });
    }
    // Make the preference files readable by all
    @Override
    public void onPause() {
        // pref.xml is checked because it exists only after a first write; a failed setReadable
        // returns false and is ignored.
        super.onPause();
        File sharedPrefsDir = new File (getApplication().getApplicationInfo().dataDir, "shared_prefs");
        File sharedPrefsFile = new File (sharedPrefsDir, "pref.xml");
        File sharedPrefsFile2 = new File(sharedPrefsDir, "com.mirorex.monsterui_preferences.xml");
        if (sharedPrefsFile.exists()) {
            sharedPrefsFile.setReadable(true, false);
        }
        sharedPrefsFile2.setReadable(true, false);
    }
}
