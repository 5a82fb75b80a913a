/*
 * Drives the app's dialogs through anonymous or local subclasses whose listener hooks record their
 * calls in a shared list, then compares that list with the expected order. Each test reads the
 * dialog Robolectric last saw shown, so a dialog must be built before shown() or press() is used,
 * and each new one replaces the previous one as the target.
 */
package com.meltaro.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AlertTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * JUnit makes a fresh instance per test, so the list starts empty each time.
	 */
	private final List<String> calls = new ArrayList<>();
	
	private AlertDialog shown() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}
	
	private void press(int button) {
		shown().getButton(button).performClick();
		// Idling the main looper lets work posted by the click, such as dismissal, finish before
		// asserting.
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	@Test
	public void exitPromptNoRunsCancelAndCloses() {
		new ExitAlert(context) {
			public void cancelClickListener() { calls.add("cancel"); }
		};
		AlertDialog dialog = shown();
		assertEquals("Rangoli", shadowOf(dialog).getTitle());
		assertEquals("Confirm to close application?", shadowOf(dialog).getMessage());
		press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(List.of("cancel"), calls);
		assertFalse(dialog.isShowing());
	}
	
	@Test
	public void messageIsNotCancelableAndOkRunsOk() {
		new AppAlert(context, "Saved") {
			public void okClickListener() { calls.add("ok"); }
		};
		assertEquals("Rangoli", shadowOf(shown()).getTitle());
		assertFalse(shadowOf(shown()).isCancelable());
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(List.of("ok"), calls);
	}
	
	@Test
	public void numberInputKeepsFiveDigitsAndOtherTypesHaveNoField() {
		// Overriding both okClickListener forms shows which one each input type reaches: the
		// String form for the number field, the plain form when no field is built.
		class Input extends AppAlert {
			Input(String type) { super(context, "How many?", type); }
			public void okClickListener() { calls.add("ok"); }
			public void okClickListener(String s) { calls.add("ok " + s); }
		}
		new Input(AppAlert.TYPE_INPUT_NUMBER);
		EditText field = (EditText) ((ViewGroup) shadowOf(shown()).getView()).getChildAt(0);
		assertEquals(InputType.TYPE_CLASS_NUMBER, field.getInputType());
		// Seven digits go in but the listener gets ok 12345, so input is cut to five digits.
		field.setText("1234567");
		press(AlertDialog.BUTTON_POSITIVE);
		
		// A type other than TYPE_INPUT_NUMBER builds no custom view at all.
		new Input("Text");
		assertNull(shadowOf(shown()).getView());
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(List.of("ok 12345", "ok"), calls);
	}
	
	@Test
	public void questionYesRunsOkAndNoRunsCancel() {
		new AppAlert(context, "Delete", "Delete this design?", true) {
			public void okClickListener() { calls.add("ok"); }
		};
		// With a title argument the dialog title becomes Rangoli : Delete; without one it stays
		// Rangoli.
		assertEquals("Rangoli : Delete", shadowOf(shown()).getTitle());
		press(AlertDialog.BUTTON_POSITIVE);
		
		new AppAlert(context, "Delete this design?", true) {
			public void cancelClickListener() { calls.add("cancel"); }
		};
		assertEquals("Rangoli", shadowOf(shown()).getTitle());
		press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(List.of("ok", "cancel"), calls);
	}
	
	@Test
	public void choiceTapRunsOkWithIndexAndBackRunsCancel() {
		class Choice extends AppAlert {
			Choice() { super(context, "Colour", new String[] {"Red", "Green", "Blue"}); }
			public void okClickListener(int which) { calls.add("ok " + which); }
			public void cancelClickListener() { calls.add("cancel"); }
		}
		new Choice();
		// Tapping item 2, Blue, passes its index to okClickListener(int).
		shadowOf(shown()).clickOnItem(2);
		new Choice();
		shown().onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("ok 2", "cancel"), calls);
	}
}
