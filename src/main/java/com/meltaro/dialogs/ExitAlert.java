/*
 * Asks the user to confirm closing the app, and it is shown as soon as it is constructed. Yes ends
 * the whole process via System.exit(0), and No calls cancelClickListener, which does nothing
 * unless overridden. The dialog cannot be dismissed with the back key.
 */
package com.meltaro.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ExitAlert extends AlertDialog.Builder {
	public ExitAlert(Context context) {
		super(context);
		setTitle("Rangoli");
		setMessage("Confirm to close application?");
		setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				System.exit(0);
			}
		});
		
		setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				cancelClickListener();
			}
		});
		setCancelable(false);
		show();
	}
	
	public void okClickListener() {}
	
	public void okClickListener(int which) {};
	
	public void cancelClickListener() {}
}
