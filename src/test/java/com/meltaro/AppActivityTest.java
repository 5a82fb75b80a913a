/*
 * Starts whichever activity the manifest declares as launcher through its full startup, checks the
 * database file it leaves behind, then checks that back shows the exit prompt and that answering
 * No keeps the app open.
 */
package com.meltaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	@Test
	public void launcherOpensDatabaseAndBackAsksBeforeClosing() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.meltaro");
		// Resolving the class from the launch intent ties the test to the manifest, not to a named
		// activity.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
		
		// A separate read-only handle checks the file on disk rather than the activity's own
		// connection.
		SQLiteDatabase file = SQLiteDatabase.openDatabase(context.getDatabasePath("Rangoli").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		assertEquals(1, DatabaseUtils.longForQuery(file, "select count(*) from sqlite_master where name = ?", new String[] {"tblFavorites"}));
		file.close();
		
		activity.onBackPressed();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		assertEquals("Confirm to close application?", shadowOf(prompt).getMessage());
		prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Drains posted work so the dismissal triggered by the click has run before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(prompt.isShowing());
		assertFalse(activity.isFinishing());
	}
}
