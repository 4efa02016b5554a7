/*
 * Runs the module's resources hook for several packages and reads back the log lines it writes.
 * Each switched-on replacement this host cannot find logs a "not found" line, so the set of lines
 * shows which replacements ran. The SystemUI header is checked by inflating a plain view through
 * the layout hook. The log is cleared before each hook call so that only that call's lines are
 * compared.
 */
package com.mirorex.monsterui;

import static com.mirorex.monsterui.XposedHost.app;
import static com.mirorex.monsterui.XposedHost.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.XResources;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.mirorex.monsterui.preferences.prefSystemUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

/**
 * Module job 2: a package's resources. This host has no SystemUI or keyboard resources, so each
 * replacement that is switched on ends in its "not found" line; layout hooks run on a view.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleResourcesTest {
	/**
	 * With the defaults, each of these seven lines must appear for SystemUI.
	 */
	private static final List<String> SYSTEMUI_REPLACEMENTS = Arrays.asList("stat_sys_icons: not found",
			"qs_icons: not found", "header_size: not found", "tinting: not found", "notif_background: not found",
			"recent_panel: not found", "qs_ripple: not found");

	private static View header(XResources res) throws Throwable {
		View header = new View(app());
		// inflated runs the module's layout hook for the SystemUI header on this view, as if the
		// layout had just been inflated.
		res.inflated("com.android.systemui", "status_bar_expanded_header", header);
		return header;
	}

	@Test
	public void systemUiFollowsItsToggles() throws Throwable {
		ModuleTest module = new ModuleTest();
		XposedHost.zygote(module);
		ShadowLog.clear();
		XResources res = XposedHost.initResources(module, "com.android.systemui");
		assertTrue(log().containsAll(SYSTEMUI_REPLACEMENTS));
		// With defaults, the header background is the teal fallback colour 0xff008080.
		assertEquals(0xff008080, ((ColorDrawable) header(res).getBackground()).getColor());

		XposedHost.uncheck(prefSystemUI.class, "stat_sys_icons");
		// Turning off header_layout leaves the header view with no background at all.
		XposedHost.uncheck(prefSystemUI.class, "header_layout");
		ShadowLog.clear();
		res = XposedHost.initResources(module, "com.android.systemui");
		assertFalse(log().contains("stat_sys_icons: not found"));
		// The other replacements still run after one is switched off, so each toggle controls only
		// its own replacement.
		assertTrue(log().contains("qs_icons: not found"));
		assertNull(header(res).getBackground());

		ShadowLog.clear();
		XposedHost.initResources(module, "com.android.settings");
		// The settings package gets no resource replacements, so nothing is logged.
		assertTrue(log().isEmpty());
	}

	@Test
	public void keyboardIsThemedInItsOwnPackage() throws Throwable {
		ModuleTest module = new ModuleTest();
		XposedHost.zygote(module);
		ShadowLog.clear();
		XposedHost.initResources(module, "com.google.android.inputmethod.latin");
		// For the keyboard package, the only replacement attempted is the keyboard one.
		assertEquals(Arrays.asList("googleKeyboard: not found"), log());
	}
}
