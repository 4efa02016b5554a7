package de.robv.android.xposed;

import de.robv.android.xposed.callbacks.XC_InitPackageResources;

/**
 * Stand-in for the Xposed framework's resources hook: the host calls it as each app's resources
 * are made.
 */
public interface IXposedHookInitPackageResources {
	void handleInitPackageResources(XC_InitPackageResources.InitPackageResourcesParam resparam) throws Throwable;
}
