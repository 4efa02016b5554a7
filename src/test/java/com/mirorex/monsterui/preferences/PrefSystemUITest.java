/*
 * Checks the prefSystemUI screen. Its ten checkbox rows mirror into "pref" as prefFramework's do,
 * and the notification colour list at row 10 switches its summary from Dark to White. An LG notice
 * dialog shows only when the file in the screen's lg field exists, and only until it has been
 * accepted once.
 */
package com.mirorex.monsterui.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.ListView;

import com.mirorex.monsterui.PrefKeys;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class PrefSystemUITest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	static prefSystemUI open(File lg) {
		ActivityController<prefSystemUI> controller = Robolectric.buildActivity(prefSystemUI.class);
		// lg is set on the instance before setup, so onCreate checks the temporary file, while
		// null leaves the field as the screen sets it.
		if (lg != null) controller.get().lg = lg;
		return controller.setup().get();
	}

	@Test
	public void checkboxesAreMirroredAndNotificationSummaryFollowsChoice() {
		prefSystemUI screen = open(null);
		PrefFrameworkTest.assertCheckboxesMirrored(screen, new String[] {PrefKeys.STAT_SYS_ICONS,
				PrefKeys.QUICK_SETT_ICONS, PrefKeys.SYSTEMUI_THEME_FRAMEWORK, PrefKeys.SYSTEMUI_HEADER_SIZE,
				PrefKeys.SYSTEMUI_THEME_TINTING, PrefKeys.NOTIF_BACKGROUND, PrefKeys.SYSTEMUI_RECENT_PANEL,
				PrefKeys.SYSTEMUI_HEADER_LAYOUT, PrefKeys.SYSTEMUI_CARIER_NAMET, PrefKeys.SYSTEMUI_QS_RIPPLE});

		assertEquals("Dark", screen.findPreference("theme_color_notif").getSummary().toString());
		ListView list = screen.getListView();
		// Row 10 is the list that follows the ten checkbox rows checked above.
		list.performItemClick(list.getAdapter().getView(10, null, list), 10, 10);
		ShadowLooper.idleMainLooper();
		ListView items = ShadowAlertDialog.getLatestAlertDialog().getListView();
		// Item 0 of the list dialog is the White entry.
		items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
		ShadowLooper.idleMainLooper();
		assertEquals("White", screen.findPreference("theme_color_notif").getSummary().toString());
	}

	@Test
	public void lgNoticeShowsWhereLgFileExistsUntilAccepted() throws Exception {
		File lg = new File(tmp.getRoot(), "lge-res.apk");
		open(lg);
		// The file does not exist yet, so no dialog may be shown.
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(lg.createNewFile());
		open(lg);
		android.support.v7.app.AlertDialog notice = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(notice.isShowing());
		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		// Clears the latest-dialog record, so the last assertion cannot pick up the earlier notice
		// and shows that the acceptance outlasts the activity instance.
		ShadowDialog.reset();
		open(lg);
		assertNull(ShadowDialog.getLatestDialog());
	}
}
