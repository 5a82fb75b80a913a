/*
 * Builds and immediately shows an alert dialog whose shape is picked by the constructor signature:
 * a message with OK, a message with an optional numeric field, a Yes/No question with or without a
 * title suffix, or a tappable item list. Every button or item click is routed to one of the empty
 * okClickListener or cancelClickListener methods, so a caller overrides, usually in an anonymous
 * subclass, just the callback that its dialog shape triggers.
 */
package com.meltaro.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

public class AppAlert extends AlertDialog.Builder {
	public final static String APP_NAME 		= "Rangoli";
	public final static String TYPE_INPUT_NUMBER	= "Numeric";
			
	/**
	 * Non-null only when the numeric-input constructor built a field; the OK handler uses this to
	 * choose between the String and no-argument callbacks.
	 */
	EditText input = null;
	
	public AppAlert(Context context, String msg) {
		super(context);
		setTitle(APP_NAME);
		setMessage(msg);
		setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				okClickListener();
			}
		});
		setCancelable(false);
		// show() builds the dialog from the builder state at this point, so builder setters called
		// after construction do not change the dialog already on screen.
		show();
	}
	
	public AppAlert(Context context, String msg, String inputType) {
		super(context);
		setTitle(APP_NAME);
		setMessage(msg);
		
		// Any other inputType value gives a plain message dialog whose OK calls the no-argument
		// okClickListener.
		if(inputType.equals(TYPE_INPUT_NUMBER)) {
			input = new EditText(context);
			input.setInputType(InputType.TYPE_CLASS_NUMBER);
			// Digits only and at most 5 of them, so the largest value the user can type is 99999.
			setEditTextMaxLength(input, 5);
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout ll = new LinearLayout(context);
			// Pads 20 pixels left and right so the field does not touch the dialog edges.
			ll.setPadding(20, 0, 20, 0);
			input.setLayoutParams(params);
			ll.addView(input);
			setView(ll);
		}
		
		setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if(input != null) {
					String inputValue = input.getText().toString();
					okClickListener(inputValue);
				} else {
					okClickListener();
				}
			}
		});
		setCancelable(true);
		show();
	}
	
	public AppAlert(Context context, String title, String msg, boolean x) {
		super(context);
		// The title gets the app name as a prefix, e.g. title "Delete" shows "Rangoli : Delete".
		setTitle(APP_NAME+" : "+title);
		setMessage(msg);
		setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				okClickListener();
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
	
	public AppAlert(Context context, String msg, boolean x) {
		super(context);
		setTitle(APP_NAME);
		setMessage(msg);
		setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				okClickListener();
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
	
	public AppAlert(Context context, String title, String items[]) {
		super(context);
		setTitle(title);
		// which is the zero-based index of the tapped entry in items.
		setItems(items, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		        okClickListener(which);
		    }
		});
		// Back key or outside touch cancels the list, which runs cancelClickListener; choosing an
		// item runs okClickListener(which) instead.
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				cancelClickListener();
			}
		});
		setCancelable(true);
		show();
	}
	
	public void okClickListener() {}
	
	public void okClickListener(String s) {};
	
	public void okClickListener(int which) {};
	
	public void cancelClickListener() {}
	
	public void setEditTextMaxLength(EditText editText, int length) {
	    // setFilters replaces any filters already on the field with this single length limit.
	    InputFilter[] fArray = new InputFilter[1];
	    fArray[0] = new InputFilter.LengthFilter(length);
	    editText.setFilters(fArray);
	}
}
