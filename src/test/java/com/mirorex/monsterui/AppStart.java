/*
 * Starts the launcher screen with Robolectric, prints the title and summary of each row on its
 * preference screen, then draws the whole window into a bitmap and writes it as a PNG. Nothing is
 * asserted, so the test fails only if a step throws.
 */
package com.mirorex.monsterui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceScreen;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start: opens the launcher screen, prints the entries it shows and saves a screenshot
 * to target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	@SuppressWarnings("deprecation")
	public void start() throws Exception {
		// setup() runs the activity through to resume, and visible() attaches and lays out its
		// window, so the decor view has a size by the time it is drawn below.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		PreferenceScreen screen = activity.getPreferenceScreen();
		for (int i = 0; i < screen.getPreferenceCount(); i++) {
			System.out.println(screen.getPreference(i).getTitle() + " - " + screen.getPreference(i).getSummary());
		}
		View decor = activity.getWindow().getDecorView();
		// Bitmap.createBitmap throws on a zero width or height, so this line needs the layout done
		// by visible() above.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The relative path is resolved against the working directory, and the target folder must
		// already exist or FileOutputStream throws.
		File file = new File("target/app-start.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file.getAbsolutePath());
	}
}
