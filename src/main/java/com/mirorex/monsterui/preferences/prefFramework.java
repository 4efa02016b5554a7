/*
 * Shows a preference screen from an XML resource under an ad banner, adds a toolbar whose back
 * arrow closes it, and mirrors each listed check box change into a separate "pref"
 * shared-preferences file under a PrefKeys key. onCreate loads everything, sets the static pref
 * field and registers the listeners that write to it. onPostCreate inserts the toolbar once the
 * content view exists. onPause makes both preference files readable by all.
 */
package com.mirorex.monsterui.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mirorex.monsterui.PrefKeys;
import com.mirorex.monsterui.R;

import java.io.File;

public class prefFramework extends PreferenceActivity {
/**
 * Static, so it is shared by all instances; it is assigned in onCreate, and the listeners read it
 * only when a change happens.
 */
static SharedPreferences pref;
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Climbs three parents from the list to the enclosing LinearLayout; if that nesting
        // changes, this fails on the cast or on a null parent.
        LinearLayout root = (LinearLayout) findViewById(android.R.id.list).getParent().getParent().getParent();
        // Not attached on inflate, so it can be inserted at index 0 instead of last.
        Toolbar bar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.settings_toolbar, root, false);
        root.addView(bar, 0); // insert at top
        bar.setTitleTextColor(Color.WHITE);
        bar.setNavigationIcon(R.drawable.ic_ab_back_holo_dark_am);
        bar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // Use AppCompat widgets before Lollipop
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Inflater factory hook: below API 21, when super built nothing, these tags get AppCompat
        // widgets; otherwise the super result, usually null, leaves creation to the inflater.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ad_layout must hold a list with id android.R.id.list, which the preferences bind to and
        // onPostCreate climbs from.
        addPreferencesFromResource(R.xml.costumization);
        setContentView(R.layout.ad_layout);
        AdView adView = (AdView)this.findViewById(R.id.adView);
        // Requests from the emulator are marked as test ads.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();
        adView.loadAd(adRequest);
        // Keys must match those in R.xml.costumization; a missing one gives null and
        // preferenceChanger then throws.
        CheckBoxPreference action_bar_icon = (CheckBoxPreference) findPreference("action_bar_icon_new");
        CheckBoxPreference animations = (CheckBoxPreference) findPreference("material_anim_new");
        CheckBoxPreference action_bar_size = (CheckBoxPreference) getPreferenceManager().findPreference("action_bar_size_new");
        CheckBoxPreference matbase = (CheckBoxPreference) findPreference("material_base_new");
        CheckBoxPreference frame_icons = (CheckBoxPreference) findPreference("lolli_frame_icons_new");
        CheckBoxPreference coloredactionbar = (CheckBoxPreference) findPreference("colored_action_bar_new");
        CheckBoxPreference loadingspinners = (CheckBoxPreference) findPreference("spiners_progress_lolli_new");
        ListPreference listseparators = (ListPreference) findPreference("list_separators_new");
        ListPreference listpress = (ListPreference) findPreference("list_pressed_new");
        // Summaries show the stored entry's label and are set once here; these lists get no change
        // listener.
        listseparators.setSummary(listseparators.getEntry());
        listpress.setSummary(listpress.getEntry());
        pref = getSharedPreferences("pref", Context.MODE_WORLD_READABLE);
        // Each call pairs a check box with the PrefKeys key its value is copied under.
        preferenceChanger(action_bar_icon, PrefKeys.ACTION_ICON_N);
        preferenceChanger(animations, PrefKeys.ANIMATIONS);
        preferenceChanger(coloredactionbar, PrefKeys.COLORED_ACTION_BAR);
        preferenceChanger(matbase, PrefKeys.MATERIAL_BASE_N);
        preferenceChanger(loadingspinners, PrefKeys.LOADING_SPINERSS);
        preferenceChanger(frame_icons, PrefKeys.FRAMEWORK_ICONS_THEMING);
        preferenceChanger(action_bar_size, PrefKeys.ACTION_SIZE_N);
     }
    /**
     * Writes each new check box value to pref under prefKey via apply, which updates memory at
     * once and disk later; the Boolean cast holds for check box values.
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
        // just returns false.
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
