/*
 * Shows that Preferences stores values in one private shared-preferences file, readable from any
 * context.
 */
package com.meltaro.storage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
	@Test
	public void valueIsKeptInPrivateFileForEveryInstance() {
		Context context = RuntimeEnvironment.getApplication();
		// Writes through an activity and reads through the application context, so the store is
		// not tied to one context.
		new Preferences(Robolectric.buildActivity(Activity.class).get()).putValue("colour", "red");
		
		assertEquals("red", new Preferences(context).getValue("colour", "none"));
		assertEquals("red", context.getSharedPreferences("Rangoli_PREFS_PRIVATE", Context.MODE_PRIVATE).getString("colour", null));
		// A missing key returns the supplied default.
		assertEquals("none", new Preferences(context).getValue("size", "none"));
	}
}
