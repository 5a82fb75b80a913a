package com.meltaro.config;

public class Constants {
	/**
	 * Also used as the database file name by DBConnection.
	 */
	public final static String APP_NAME					    = "Rangoli";		//Enter your application name.......
	public final static String CRASH_REPORT_EMAIL_ID 	    = "crash-reports@example.com";	        //Enter crash report notifying e-mail id..... 
	public final static boolean DEBUG					    = true;
}
