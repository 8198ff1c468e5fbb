/*
 * Settings screen that inflates its preferences from the my_settings XML.
 */
package com.dalletor.qww;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class MySettingsActivity extends PreferenceActivity {

	/**
	 * Suppresses the warning for addPreferencesFromResource, which PreferenceActivity marks
	 * deprecated.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The preferences that DisplayActivity reads.
		addPreferencesFromResource(R.xml.my_settings);
	}
}
