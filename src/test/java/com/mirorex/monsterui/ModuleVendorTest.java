/*
 * Checks that the module's LG and TouchWiz branches depend on the files held in module.lg and
 * module.touchwiz. Temporary files are created so those files exist, and the tests watch the log
 * and thrown exceptions before and after. zygote() has to be called again once lg is set, but
 * touchwiz is read in the later hooks.
 */
package com.mirorex.monsterui;

import static com.mirorex.monsterui.XposedHost.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Arrays;

/**
 * Module jobs 1 to 3 on vendor systems: the LG and TouchWiz variants run only where their
 * framework files exist. This host has none of their resources, so they end in "not found".
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleVendorTest {

	@Test
	public void vendorUiIsLoggedOnlyWhereItsFileExists() throws Throwable {
		ModuleTest module = new ModuleTest();
		XposedHost.zygote(module);
		assertFalse(log().contains("LG UI: true"));
		// createTempFile gives a file that exists, which is all the LG check looks for; the LG
		// line shows up only after zygote runs again.
		module.lg = File.createTempFile("lge-res", ".apk");
		XposedHost.zygote(module);
		assertTrue(log().contains("LG UI: true"));
		assertFalse(log().contains("Touchwiz: true"));
	}

	@Test
	public void touchWizThemesItsOwnSystemUiOnly() throws Throwable {
		ModuleTest module = new ModuleTest();
		XposedHost.zygote(module);
		// Set after zygote, the TouchWiz file still takes effect in the resources hook.
		module.touchwiz = File.createTempFile("twframework-res", ".apk");
		ShadowLog.clear();
		XposedHost.initResources(module, "com.android.systemui");
		XposedHost.initResources(module, "com.google.android.inputmethod.latin");
		// Exactly these two lines appear across both calls: the stock SystemUI replacements give
		// way to the TouchWiz ones, and the keyboard package logs nothing.
		assertEquals(Arrays.asList("TWstat_sys_icons: not found", "TWrecent_panel: not found"), log());
	}

	@Test
	public void touchWizVariantsRunOnlyWhereItsFileExists() throws Throwable {
		ModuleTest module = new ModuleTest();
		XposedHost.zygote(module);
		XposedHost.load(module, "com.example.app");
		assertFalse(log().contains("Theming Touch framework.."));
		module.touchwiz = File.createTempFile("twframework-res", ".apk");
		try {
			// Once the file exists, the load hook logs its TouchWiz line and then throws
			// NotFoundException, because this host lacks the TouchWiz action bar resources.
			XposedHost.load(module, "com.example.app");
			fail("this host has no TouchWiz action bars");
		} catch (Resources.NotFoundException expected) {
			assertTrue(log().contains("Theming Touch framework.."));
		}
	}
}
