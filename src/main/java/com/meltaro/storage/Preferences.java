/*
 * Reads and writes string values in the app's private SharedPreferences file
 * "Rangoli_PREFS_PRIVATE". Each of the three constructors opens that same file from an Activity,
 * Context or PreferenceActivity. getValue returns defValue when the key is absent, and putValue
 * commits synchronously, so a following getValue sees the new value.
 */
package com.meltaro.storage;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceActivity;

public class Preferences {
	private   Activity 	activity	= null;
	private   Context 	context		= null;
	private   SharedPreferences prefsPrivate;
	public final static String PREFS_PRIVATE			= "Rangoli_PREFS_PRIVATE";
	
	public Preferences(Activity activity) {
		this.activity	= activity;
		prefsPrivate 	= this.activity.getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE);
	}

	public Preferences(Context context) {
		this.context	= context;
		prefsPrivate 	= this.context.getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE);
	}
	
	public Preferences(PreferenceActivity activity) {
		this.activity	= activity;
		prefsPrivate 	= this.activity.getSharedPreferences(PREFS_PRIVATE, Context.MODE_PRIVATE);
	}
	
	public String getValue(String key, String defValue) {
		return prefsPrivate.getString(key, defValue);
	}
	
	public void putValue(String key, String value) {
		SharedPreferences.Editor edit = prefsPrivate.edit();
		edit.putString(key, value);
		edit.commit();
	}
}
