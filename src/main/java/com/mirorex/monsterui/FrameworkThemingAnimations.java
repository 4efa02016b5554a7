/*
 * When the animations flag is true, registers system-wide replacements so the four framework
 * activity open and close animations resolve to module animations forwarded from modRes. The
 * lpparam argument is not read.
 */
package com.mirorex.monsterui;

import android.content.res.XModuleResources;
import android.content.res.XResources;

import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

/**
 * Points the framework's activity open and close animations at the module's own animations.
 */
public class FrameworkThemingAnimations {

	public static void handleLoadPackage(XC_LoadPackage.LoadPackageParam lpparam, final XModuleResources modRes, Boolean animations) throws Throwable {

		// animations is unboxed here, so it must not be null.
		if (animations) {
			try {
				XResources.setSystemWideReplacement("android", "anim", "activity_open_enter", modRes.fwd(R.anim.activity_open_enter));
				XResources.setSystemWideReplacement("android", "anim", "activity_open_exit", modRes.fwd(R.anim.activity_open_exit));
				XResources.setSystemWideReplacement("android", "anim", "activity_close_enter", modRes.fwd(R.anim.activity_close_enter));
				XResources.setSystemWideReplacement("android", "anim", "activity_close_exit", modRes.fwd(R.anim.activity_close_exit));
			} catch (Exception e) {
				// The four calls share one try, so a failure stops the registrations after it; for
				// example, if the open-exit call throws, neither close animation is replaced.
				XposedBridge.log("animations: not found");
			}
		}
	}
}
