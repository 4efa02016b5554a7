/*
 * Registers three system-wide loaders. Each runs when an app loads the framework drawable, adds
 * the module drawable into that app's resources and tints it with LGSeekbar.koloruj. The two track
 * loaders tint only the progress and secondaryProgress layers and leave any other layer as it
 * loads. The thumb loader builds a StateListDrawable from three module drawables and tints it as a
 * whole. All three registrations share one try.
 */
package com.mirorex.monsterui;

import android.content.res.XModuleResources;
import android.content.res.XResources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;

import com.mirorex.monsterui.lgui.LGSeekbar;

import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_LoadPackage.LoadPackageParam;

/**
 * Replaces the framework seek bar track and thumb with module drawables tinted with the seek bar
 * colour preference.
 */
public class FrameworkThemingSeekbar {

	public static void handleLoadPackage(final LoadPackageParam loadPackageParam,
		final XModuleResources modRes) throws Throwable {
		try{
			XResources.setSystemWideReplacement("android", "drawable", "scrubber_progress_horizontal_holo_dark",
					new XResources.DrawableLoader() {
						@Override
						public Drawable newDrawable(XResources res, int id) throws Throwable {
							int scrubber_progress_horizontal_holo_dark = res.addResource(modRes,
								R.drawable.scrubber_progress_horizontal_holo_dark);

							// The module drawable must be a layer list with both progress and
							// secondaryProgress layers.
							LayerDrawable layerDrawable = (LayerDrawable) res.getDrawable(scrubber_progress_horizontal_holo_dark);

							// Layers are looked up by the standard android ids, which the module
							// layer list must use so that ProgressBar draws them as the progress
							// and secondary progress.
							Drawable progressDrawable = layerDrawable.findDrawableByLayerId(android.R.id.progress);
							Drawable secondaryDrawable = layerDrawable.findDrawableByLayerId(android.R.id.secondaryProgress);

							LGSeekbar.koloruj(progressDrawable);
							LGSeekbar.koloruj(secondaryDrawable);

							// The same LayerDrawable is returned, so the tint applied to its child
							// layers shows in it.
							return layerDrawable;
						}
					});
			// Mirrors the dark track loader, using the light module drawable.
			XResources.setSystemWideReplacement("android", "drawable", "scrubber_progress_horizontal_holo_light",
					new XResources.DrawableLoader() {
						@Override
						public Drawable newDrawable(XResources res, int id) throws Throwable {
							int scrubber_progress_horizontal_holo_light = res.addResource(modRes,
								R.drawable.scrubber_progress_horizontal_holo_light);

							LayerDrawable layerDrawable = (LayerDrawable) res.getDrawable(scrubber_progress_horizontal_holo_light);

							Drawable progressDrawable = layerDrawable.findDrawableByLayerId(android.R.id.progress);
							Drawable secondaryDrawable = layerDrawable.findDrawableByLayerId(android.R.id.secondaryProgress);

							LGSeekbar.koloruj(progressDrawable);
							LGSeekbar.koloruj(secondaryDrawable);

							return layerDrawable;
						}
					});
			// A single framework selector covers every thumb state, so it is rebuilt here from the
			// separate module images.
			XResources.setSystemWideReplacement("android", "drawable", "scrubber_control_selector_holo",
					new XResources.DrawableLoader() {
						@Override
						public Drawable newDrawable(XResources res, int id) throws Throwable {
							// All three drawables are added to the app's resources before any is
							// loaded.
							int scrubber_control_disabled_holo = res.addResource(modRes, R.drawable.scrubber_control_disabled_holo);
							int scrubber_control_pressed_holo = res.addResource(modRes, R.drawable.scrubber_control_pressed_holo);
							int scrubber_control_normal_holo = res.addResource(modRes, R.drawable.scrubber_control_normal_holo);

							Drawable disabled = res.getDrawable(scrubber_control_disabled_holo);
							Drawable pressed = res.getDrawable(scrubber_control_pressed_holo);
							Drawable normal = res.getDrawable(scrubber_control_normal_holo);

							// The first matching state wins, so the empty set must stay last.
							StateListDrawable states = new StateListDrawable();
							// A thumb that is both pressed and disabled shows the pressed image,
							// because this entry is checked first.
							states.addState(new int[] { android.R.attr.state_pressed }, pressed);
							// A negative attribute matches when that state is absent, so this
							// entry applies to disabled views.
							states.addState(new int[] { -android.R.attr.state_enabled }, disabled);
							states.addState(new int[] {}, normal);

							// The whole state list is tinted once, which covers all three images.
							LGSeekbar.koloruj(states);

							return states;
						}
					});
		}catch(Exception e){
			// Only failures while registering are caught; an exception inside a loader occurs
			// later, when an app loads the drawable.
			XposedBridge.log("seekBar: not found");
		}
	}
}
