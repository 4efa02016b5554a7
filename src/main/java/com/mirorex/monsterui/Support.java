/*
 * Settings screen for logging and support information. onCreate loads the preference XML and a
 * layout holding an ad, wires up the logging checkbox and the donors entry, and onPostCreate then
 * inserts a toolbar above the list. The logging checkbox writes both a "true"/"false" string and a
 * 0/1 summary number to the file named by PrefKeys.APP_THEMING. The summary number is read back on
 * the next onCreate to pick the checkbox summary text.
 */
package com.mirorex.monsterui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

@SuppressWarnings("deprecation")
public class Support extends PreferenceActivity {
	
	SharedPreferences prefth;
	CheckBoxPreference logging;
	String mEnabled;

	/**
	 * Runs after onCreate, so the list view created by setContentView there already exists when it
	 * is looked up here.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// Climbs three parents from the list view and casts the result to LinearLayout, so this
		// depends on the exact view nesting of settings_ad_layout; any other nesting fails the
		// cast.
		LinearLayout root = (LinearLayout) findViewById(android.R.id.list).getParent().getParent().getParent();
		Toolbar bar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.settings_toolbar, root, false);
		bar.setTitle(R.string.support);
		bar.setTitleTextColor(Color.WHITE);
		bar.setNavigationIcon(R.drawable.ic_ab_back_holo_dark_am);
		// Index 0 puts the toolbar before all existing children, so it sits above the list.
		root.addView(bar, 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.support);
		setContentView(R.layout.settings_ad_layout);
		logging = (CheckBoxPreference) getPreferenceManager().findPreference("logging");
		// MODE_WORLD_READABLE makes the file readable by other processes, not just this app.
		prefth = getSharedPreferences("prefth", Context.MODE_WORLD_READABLE);

		// A missing value counts as 0, so a fresh install shows the logging_activate summary. Any
		// value other than 0 or 1 leaves the summary from the XML unchanged.
		int enabling = getSharedPreferences(PrefKeys.APP_THEMING, Context.MODE_WORLD_READABLE).getInt(PrefKeys.SUMMARY, 0);
		if (enabling == 0) {
			logging.setSummary(R.string.logging_activate);
		}else if(enabling==1){
			logging.setSummary(R.string.logging_deactivate);
		}
		logging.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// The new checkbox value arrives as a Boolean object, so comparing its text with
				// "true" tells checked from unchecked.
				if (newValue.toString().equals("true")) {
					SharedPreferences pref = getSharedPreferences(PrefKeys.APP_THEMING, Context.MODE_WORLD_READABLE);
					SharedPreferences.Editor editor = pref.edit();
					editor.putString(PrefKeys.APP_LOGGING, "true");
					editor.putInt(PrefKeys.SUMMARY, 0);
					// apply stores the change asynchronously, and the summary below is updated
					// straight away without waiting for the write.
					editor.apply();
					mEnabled = getString(R.string.logging_actibated);
					logging.setSummary(mEnabled);
					
				} else {
					SharedPreferences pref = getSharedPreferences(PrefKeys.APP_THEMING, Context.MODE_WORLD_READABLE);
					SharedPreferences.Editor editor = pref.edit();
					editor.putString(PrefKeys.APP_LOGGING, "false");
					editor.putInt(PrefKeys.SUMMARY, 1);
					editor.apply();
					mEnabled = getString(R.string.logging_disabled);
					logging.setSummary(mEnabled);
				}

				// Returning true lets the checkbox keep its new checked state.
				return true;
			}
		});

		Preference dialogPreference = getPreferenceScreen().findPreference("donators_dialog");
		dialogPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				// The dialog text is a string resource followed by HTML-marked names, rendered
				// with Html.fromHtml so the b and br tags take effect.
				AlertDialog.Builder builder = new AlertDialog.Builder(Support.this);
				builder.setTitle(R.string.donators_title);
				builder.setMessage(Html.fromHtml(getString(R.string.donators_msg) + "<b>Donor A</b> from XDA Developers<br>" + "<b>Donor B</b> from XDA Developers<br>" + "<b>Donor C</b> from XDA Developers<br>"
						+ "<b>Donor D</b> from XDA Developers<br>" + "<b>Donor E</b> from XDA Developers<br>" + "<b>Donor F</b> from XDA Developers<br>" 
						+ "<b>Donor F</b> from XDA Developers<br>" 
						+ "<b>Donor G</b> from XDA Developers<br>" 
						+ "<b>Donor H</b> from XDA Developers<br><br>" 
						+ "<b>Donor I</b> from XDA Developers<br>" 
						+ "<br>If I miss someone send me PM on XDA or mail"));
				builder.show();
				return true;
			}
		});

		AdView adView = (AdView) this.findViewById(R.id.adViewSettings);
		// The request registers the emulator as a test device, so ads loaded there are test ads.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		adView.loadAd(adRequest);

	}
}
