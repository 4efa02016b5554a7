/*
 * Exercises the colour picker screen through its views: a spinner picks which colour is edited,
 * the hex field feeds the preview and apply buttons, and the wheel and opacity bar write back into
 * that field. Results are read from toasts, the latest alert dialog, the "pref" shared preferences
 * and the pixels of the drawn action bar. Each test starts from a fresh activity built in open().
 */
package com.mirorex.monsterui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.rey.material.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorPickerActivityTest {
	/**
	 * Rebuilt before each test by open(), so no state carries over between tests.
	 */
	ColorPickerActivity screen;
	EditText field;

	@Before
	public void open() {
		screen = Robolectric.buildActivity(ColorPickerActivity.class).setup().visible().get();
		field = (EditText) screen.findViewById(R.id.edittext);
	}

	void pick(int entry) {
		((Spinner) screen.findViewById(R.id.spinnerColors)).setSelection(entry);
	}

	/**
	 * Idling the main looper runs whatever the click posted, so toasts, dialogs and saved values
	 * are in place before the caller asserts.
	 */
	void press(int button, String text) {
		field.setText(text);
		screen.findViewById(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Returns null for a key the screen has never written, which is how a test tells that nothing
	 * was saved.
	 */
	String saved(String key) {
		return screen.getSharedPreferences("pref", Context.MODE_PRIVATE).getString(key, null);
	}

	/** The colour the action bar shows, read from a drawing of it. */
	int actionBar() {
		// The drawn bitmap is sampled at (1, 1), just inside the edge, to get the bar's background
		// colour rather than anything drawn on top of it.
		View bar = screen.findViewById(R.id.action_bar_container);
		Bitmap bitmap = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
		bar.draw(new Canvas(bitmap));
		return bitmap.getPixel(1, 1);
	}

	void assertRebootPrompt() {
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Reboot device", shadowOf(prompt).getTitle().toString());
		assertTrue(prompt.isShowing());
	}

	@Test
	public void previewsAndAppliesPrimaryAndSecondary() {
		// Spinner entry 1 edits the primary colour and entry 2 the secondary; picking an entry
		// shows its name in a toast.
		pick(1);
		assertEquals("Primary color", ShadowToast.getTextOfLatestToast());
		press(R.id.bPreviewColor, "ff112233");
		// Preview changes only the action bar, while apply is what saves the value as "#" plus the
		// typed hex.
		assertEquals(0xff112233, actionBar());
		press(R.id.bApplyColor, "ff112233");
		assertEquals("#ff112233", saved(PrefKeys.UI_COLOR_N));
		assertEquals("Primary color changed. Reboot to apply.", ShadowToast.getTextOfLatestToast());
		assertRebootPrompt();

		pick(2);
		press(R.id.bApplyColor, "ff445566");
		assertEquals("#ff445566", saved(PrefKeys.SECONDARY_COLOR_N));
		// Applying the secondary colour leaves the saved primary colour as it was.
		assertEquals("#ff112233", saved(PrefKeys.UI_COLOR_N));
		assertEquals("Secondary color changed. Reboot to apply.", ShadowToast.getTextOfLatestToast());
		assertRebootPrompt();
	}

	@Test
	public void buttonsWaitForAChoiceAndBadInputFallsBack() {
		// The bar colour before any choice is kept so the failed preview below can be checked
		// against it.
		int before = actionBar();
		press(R.id.bPreviewColor, "ff112233");
		press(R.id.bApplyColor, "ff112233");
		// With the spinner left on entry 0, neither button does anything: no toast, no dialog and
		// nothing saved.
		assertNull(ShadowToast.getLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(saved(PrefKeys.UI_COLOR_N));

		pick(1);
		// Input that is not hex shows "Invalid color", and the preview leaves the bar as it was.
		press(R.id.bPreviewColor, "zz112233");
		assertEquals("Invalid color", ShadowToast.getTextOfLatestToast());
		assertEquals(before, actionBar());
		press(R.id.bApplyColor, "zz112233");
		// Invalid input still saves, with the fallback "#ff008080" in lower case, and still asks
		// for a reboot.
		assertEquals("#ff008080", saved(PrefKeys.UI_COLOR_N));
		assertEquals("Invalid color", ShadowToast.getTextOfLatestToast());
		assertRebootPrompt();
		press(R.id.bApplyColor, "");
		// Empty input saves the same colour, but spelled "#FF008080" in upper case.
		assertEquals("#FF008080", saved(PrefKeys.UI_COLOR_N));
	}

	/**
	 * Sends down, move and up events 50 ms apart, all at the same start time, so the view handles
	 * them as a single drag.
	 */
	void drag(View view, float fromX, float fromY, float toX, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	/** Drags the wheel's pointer from the top (its start) to the right: pure red. */
	void dragWheelToRed() {
		ColorPicker picker = (ColorPicker) screen.findViewById(R.id.picker);
		// c is the wheel's centre and r is the radius of the pointer's track, found by taking the
		// wheel thickness and the halo radius off the half width. For example, with a width of
		// 400, a thickness of 8 and a halo of 18, r = 200 - 8 - 18 = 174, so the drag runs from
		// (200, 26) to (374, 200).
		float c = picker.getWidth() / 2f;
		int r = (int) c - screen.getResources().getDimensionPixelSize(R.dimen.color_wheel_thickness)
				- screen.getResources().getDimensionPixelSize(R.dimen.color_pointer_halo_radius);
		drag(picker, c, c - r, c + r, c);
	}

	@Test
	public void movingThePickerWritesItsHex() {
		dragWheelToRed();
		// The field holds eight hex digits, alpha first: opaque red reads "ffff0000".
		assertEquals("ffff0000", field.getText().toString());
		((OpacityBar) screen.findViewById(R.id.opacitybar)).setOpacity(10);
		// Opacity 10 becomes the alpha byte 0x0a, and the red the wheel chose is kept.
		assertEquals(0x0aff0000, Color.parseColor("#" + field.getText()));
	}
}
