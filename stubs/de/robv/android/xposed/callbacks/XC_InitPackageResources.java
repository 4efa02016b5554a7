package de.robv.android.xposed.callbacks;

import android.content.res.XResources;

/**
 * Stand-in for the Xposed framework's package-resources callback data.
 */
public abstract class XC_InitPackageResources {
	public static class InitPackageResourcesParam {
		public String packageName;
		public XResources res;
	}
}
