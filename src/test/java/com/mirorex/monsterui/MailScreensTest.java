/*
 * Drives the bug report and translation screens by typing a message and pressing their send
 * button. It checks that each button starts a chooser wrapping an ACTION_SEND mail with the right
 * recipient, subject and body. It also checks that with no mail app the screens show a toast
 * instead.
 */
package com.mirorex.monsterui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MailScreensTest {

	/** Types the message, presses Send and returns the mail the chooser offers (null if none started). */
	static Intent send(Activity screen, int field, int button, String message) {
		((EditText) screen.findViewById(field)).setText(message);
		// The shadow records any activity the click starts; when nothing is recorded, null is
		// returned before the chooser checks below.
		screen.findViewById(button).performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		if (chooser == null) return null;
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The mail itself rides inside the chooser under EXTRA_INTENT, and that inner intent is
		// what carries the extras the tests check.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		return mail;
	}

	static Intent reportBug(String message) {
		ReportBug screen = Robolectric.buildActivity(ReportBug.class).setup().get();
		return send(screen, R.id.editTextReport, R.id.buttonReport, message);
	}

	static Intent translation(String message) {
		ActivityTranslation screen = Robolectric.buildActivity(ActivityTranslation.class).setup().get();
		return send(screen, R.id.editTextTranslation, R.id.buttonTranslation, message);
	}

	@Test
	public void reportBugSendsMessageWithDeviceLines() {
		Intent mail = reportBug("The status bar stays black");
		assertArrayEquals(new String[] {"bugreport@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("MonsterUI Bug Report", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String text = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		// startsWith lets the body carry more after the SDK line. The message comes first, then
		// one line each for model, brand, manufacturer and device, then the SDK version.
		assertTrue(text, text.startsWith("The status bar stays black\nDevice: " + Build.MODEL + "\nBrand: " + Build.BRAND
				+ "\nManufacture: " + Build.MANUFACTURER + "\nDevice brand: " + Build.DEVICE
				+ "\nSDK Version " + Build.VERSION.SDK_INT));
	}

	@Test
	public void withNoMailAppBothScreensSayNoEmailClient() {
		// With activity checking on, Robolectric refuses to start activities that nothing
		// resolves, so the chooser never shows up as started and each screen shows its own toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertNull(reportBug("crash"));
		assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
		// Resetting the toasts makes the next check read the translation screen's toast and not
		// the one left over from the bug report.
		ShadowToast.reset();
		assertNull(translation("Polish"));
		assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void translationSendsRequest() {
		Intent mail = translation("I can translate to Polish");
		assertArrayEquals(new String[] {"translations@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("MonsterUI Translation", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// Unlike the bug report, the translation body is exactly the typed message, with no device
		// lines added.
		assertEquals("I can translate to Polish", mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
	}
}
