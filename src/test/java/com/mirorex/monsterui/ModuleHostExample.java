/*
 * Plays the Xposed host for the module: it reads the class name from the xposed_init asset,
 * creates that class by reflection, and calls its zygote, resources and load hooks in that order.
 * Each hook gets a parameter filled from the Robolectric application. The module's log lines under
 * the "Xposed" tag are then printed. Nothing is asserted.
 */
package com.mirorex.monsterui;

import android.app.Application;
import android.content.res.XResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import de.robv.android.xposed.IXposedHookInitPackageResources;
import de.robv.android.xposed.IXposedHookLoadPackage;
import de.robv.android.xposed.IXposedHookZygoteInit;
import de.robv.android.xposed.callbacks.XC_InitPackageResources;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

/**
 * Does the Xposed host's part and no more: finds the module through assets/xposed_init, creates
 * it, and calls its three hooks as the framework would. The module's log lines are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleHostExample {

	@Test
	public void run() throws Throwable {
		Application app = RuntimeEnvironment.getApplication();
		String entry;
		try (BufferedReader in = new BufferedReader(new InputStreamReader(app.getAssets().open("xposed_init")))) {
			// Only the first line of the asset is read, and trim strips any trailing spaces or
			// line ending before it is used as a class name.
			entry = in.readLine().trim();
		}
		// newInstance needs a public no-argument constructor; the module is then cast to each hook
		// interface in turn.
		Object module = Class.forName(entry).newInstance();

		IXposedHookZygoteInit.StartupParam startup = new IXposedHookZygoteInit.StartupParam();
		startup.modulePath = app.getPackageCodePath();
		((IXposedHookZygoteInit) module).initZygote(startup);

		XC_InitPackageResources.InitPackageResourcesParam resparam = new XC_InitPackageResources.InitPackageResourcesParam();
		resparam.packageName = "com.android.systemui";
		// The resources hook sees the app's own resources wrapped in an XResources, under the
		// SystemUI package name.
		resparam.res = new XResources(app.getResources());
		((IXposedHookInitPackageResources) module).handleInitPackageResources(resparam);

		XC_LoadPackage.LoadPackageParam lpparam = new XC_LoadPackage.LoadPackageParam();
		// The load hook is called for the settings package, with the app's class loader standing
		// in for that package's loader.
		lpparam.packageName = "com.android.settings";
		lpparam.classLoader = app.getClassLoader();
		((IXposedHookLoadPackage) module).handleLoadPackage(lpparam);

		// ShadowLog keeps every log call made during the test, so the hooks' lines can be read
		// back here by tag.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Xposed")) {
			System.out.println("Xposed: " + item.msg);
		}
	}
}
