package com.mirorex.monsterui;

import static com.mirorex.monsterui.XposedHost.log;
import static com.mirorex.monsterui.XposedHost.res;
import static com.mirorex.monsterui.XposedHost.sys;
import static com.mirorex.monsterui.XposedHost.tint;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.XResources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Module job 1: the zygote hook, with the settings as a fresh install has them. */
@RunWith(RobolectricTestRunner.class)
public class ModuleZygoteTest {

	private static int from(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	@Test
	public void zygoteReplacesFrameworkResources() throws Throwable {
		XposedHost.zygote(new ModuleTest());
		XResources res = res();

		assertEquals("MonsterUI Version: 6.0", log().get(0));
		assertFalse(log().contains("LG UI: true"));
		assertEquals(R.drawable.spinner_default_holo_light, from(res.getDrawable(sys("drawable", "spinner_default_holo_light"))));
		assertEquals(R.drawable.spinner_pressed_holo_dark, from(res.getDrawable(sys("drawable", "spinner_pressed_holo_dark"))));
		assertEquals(res.getColor(R.color.material_back), ((ColorDrawable) res.getDrawable(sys("drawable", "background_holo_dark"))).getColor());
		// icons and loading spinners are on unless switched off
		assertEquals(R.drawable.ic_launcher_android, from(res.getDrawable(sys("drawable", "ic_launcher_android"))));
		assertEquals(R.drawable.ic_menu_call, from(res.getDrawable(sys("drawable", "ic_menu_call"))));
		assertEquals(R.drawable.progress_spinner_mater, from(res.getDrawable(sys("drawable", "progress_large_holo"))));
		// notifications are dark unless white is chosen; this system has no notification backgrounds
		assertTrue(log().contains("darkColorNotif"));
		assertTrue(log().contains("notification dark: not found"));
		// progress bars take the secondary colour by default
		assertEquals(0xFF5722, tint(res.getDrawable(sys("drawable", "progress_primary_holo_dark"))));
		assertEquals(R.drawable.progress_bg_holo_light, from(res.getDrawable(sys("drawable", "progress_bg_holo_light"))));
	}
}
