package com.mirorex.monsterui;

import android.content.res.XModuleResources;
import android.content.res.XResources;

import de.robv.android.xposed.IXposedHookZygoteInit;
import de.robv.android.xposed.XposedBridge;

/**
 * Points the framework's small, medium and large loading spinners at the module's spinner.
 */
public class FrameworkThemingLoadingSpinners {

	/**
	 * Registered in zygote init, so every app process started afterwards inherits these
	 * replacements.
	 */
	public static void initZygote(IXposedHookZygoteInit.StartupParam startupParam, final XModuleResources modRes, Boolean spinners) throws Throwable {

		if (spinners) {
			try {
				XResources.setSystemWideReplacement("android", "drawable", "progress_small_holo", modRes.fwd(R.drawable.progress_spinner_mater));
				XResources.setSystemWideReplacement("android", "drawable", "progress_medium_holo", modRes.fwd(R.drawable.progress_spinner_mater));
				XResources.setSystemWideReplacement("android", "drawable", "progress_large_holo", modRes.fwd(R.drawable.progress_spinner_mater));
			} catch (Exception e) {
				XposedBridge.log("loadingSpinners: not found");
			}
		}
	}
}
