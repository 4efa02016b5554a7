/*
 * Callback interface reporting a view's id together with its new progress value.
 */
package com.mirorex.monsterui;

public interface OnProgressBarListener {
	public void onProgressChange(int viewId, int newProgress);
}
