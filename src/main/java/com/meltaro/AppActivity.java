/*
 * Opens the app's database for the activity's lifetime and routes the back key to an exit prompt;
 * onCreate must run before onDestroy, which closes the connection it made.
 */
package com.meltaro;

import android.app.Activity;
import android.os.Bundle;

import com.meltaro.dialogs.ExitAlert;
import com.meltaro.storage.DBConnection;

import java.io.IOException;

public class AppActivity extends Activity {
	private DBConnection dbConnection;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dbConnection = new DBConnection(this);
		// A failed setup is only printed, so open still runs.
		try {
			dbConnection.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		dbConnection.open();
	}
	
	@Override
	public void onBackPressed() {
		// Asks before closing; the prompt's Yes ends the process.
		new ExitAlert(this);
	}
	
	@Override
	protected void onDestroy() {
		dbConnection.close();
		super.onDestroy();
	}
}
