/*
 * Wraps Android debug logging so every message shares one tag and one on/off switch.
 */
package com.meltaro.utility;

import android.util.Log;

import com.meltaro.config.Constants;

public class L {
	/**
	 * Logs the message at debug level under the application's name, while Constants.DEBUG is true.
	 */
	public static void debug(String msg) {
		if(Constants.DEBUG) {
			Log.d(Constants.APP_NAME, msg);
		}
	}
}
