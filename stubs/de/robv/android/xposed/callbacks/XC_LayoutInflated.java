package de.robv.android.xposed.callbacks;

import android.content.res.XResources;
import android.view.View;

/**
 * Stand-in for the Xposed framework's layout hook: called with each view inflated from the
 * hooked layout.
 */
public abstract class XC_LayoutInflated {
	public abstract void handleLayoutInflated(LayoutInflatedParam liparam) throws Throwable;

	public static class LayoutInflatedParam {
		public View view;
		public XResources res;
	}
}
