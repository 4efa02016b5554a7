package com.mirorex.monsterui;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The launcher. Lists the app's screens; each entry in main.xml opens its screen by its intent.
 */
@SuppressWarnings("deprecation")
public class MainActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.main);
	}
}
