package de.robv.android.xposed.callbacks;

/**
 * Stand-in for the Xposed framework's load-package callback data.
 */
public abstract class XC_LoadPackage {
	public static class LoadPackageParam {
		public String packageName;
		public ClassLoader classLoader;
	}
}
