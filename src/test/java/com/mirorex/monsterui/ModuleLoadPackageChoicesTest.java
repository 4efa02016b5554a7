/*
 * Runs the module's package-load hook after saving settings that differ from the defaults. Four
 * switches are turned off, list options are changed, and other colour choices are written straight
 * into the default preferences. It then checks that each replaced resource follows those choices
 * instead of the default theme. Saving has to come before zygote() and load(), because the
 * assertions depend on what those hooks find.
 */
package com.mirorex.monsterui;

import static com.mirorex.monsterui.ModuleLoadPackageTest.duration;
import static com.mirorex.monsterui.ModuleLoadPackageTest.layout;
import static com.mirorex.monsterui.XposedHost.app;
import static com.mirorex.monsterui.XposedHost.res;
import static com.mirorex.monsterui.XposedHost.sys;
import static com.mirorex.monsterui.XposedHost.tint;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.XResources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirorex.monsterui.preferences.prefFramework;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Module job 3 with other choices: switched off on the settings screen, or other colours chosen. */
@RunWith(RobolectricTestRunner.class)
public class ModuleLoadPackageChoicesTest {

	@Test
	@SuppressWarnings("deprecation")
	public void loadedPackageFollowsTheSavedChoices() throws Throwable {
		// These four framework switches control the coloured action bar, hiding the home icon, the
		// replaced animations and the action bar height; each check below expects the untouched
		// system version.
		for (String key : new String[]{"colored_action_bar_new", "action_bar_icon_new", "material_anim_new", "action_bar_size_new"}) {
			XposedHost.uncheck(prefFramework.class, key);
		}
		XposedHost.choose(prefFramework.class, "list_pressed_new", "noRipple");
		XposedHost.choose(prefFramework.class, "list_separators_new", "transStyle");
		// choices that no screen of this app offers, kept in the same file
		PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("colored_checkbox_pref_new", "ownColorCheck")
				.putString("colored_seekbar_pref_new", "mainColorSeekbar").putString("colored_tabs_pref_new", "mainColorTabs")
				.putString("header_coloring_new", "whiteDark").putString("buttons_coloring_new", "allButtons").commit();
		// The hooks run in host order here as well: zygote first, then the package load.
		ModuleTest module = new ModuleTest();
		XposedHost.zygote(module);
		XposedHost.load(module, "com.example.app");
		XResources res = res();

		int actionBar = sys("drawable", "ab_solid_dark_holo");
		// With the coloured action bar off, the drawable is the system's own, created from its own
		// id.
		assertEquals(actionBar, shadowOf(res.getDrawable(actionBar)).getCreatedFromResId());
		ViewGroup home = layout(ImageView.class, "home");
		res.inflated("android", "action_bar_home", home);
		// With the icon switch off, the home view stays visible.
		assertEquals(View.VISIBLE, home.getChildAt(0).getVisibility());
		// With animations off, the module's 250 ms animation is not swapped in.
		assertNotEquals(250, duration(res, "activity_open_enter"));
		assertNotEquals(app().getResources().getDimensionPixelSize(R.dimen.material_action), res.getDimensionPixelSize(sys("dimen", "action_bar_default_height")));

		// "noRipple" swaps the pressed list drawable for the _mat image, while the selector stays
		// the system's own.
		assertEquals(R.drawable.list_pressed_holo_dark_mat, shadowOf(res.getDrawable(sys("drawable", "list_pressed_holo_dark"))).getCreatedFromResId());
		int selector = sys("drawable", "list_selector_holo_dark");
		assertEquals(selector, shadowOf(res.getDrawable(selector)).getCreatedFromResId());
		// "transStyle" makes the list section divider a ColorDrawable with colour 0, which is
		// fully transparent.
		assertEquals(0, ((ColorDrawable) res.getDrawable(sys("drawable", "list_section_divider_holo_dark"))).getColor());

		// "ownColorCheck" tints check boxes 0x37474f. The seek bar's progress layer gets 0x008080,
		// the colour that the picker test saves as its fallback.
		assertEquals(0x37474f, tint(res.getDrawable(sys("drawable", "btn_check_holo_dark"))));
		LayerDrawable seekbar = (LayerDrawable) res.getDrawable(sys("drawable", "scrubber_progress_horizontal_holo_dark"));
		assertEquals(0x008080, tint(seekbar.findDrawableByLayerId(android.R.id.progress)));
		// a tab title inflated before any indicator is drawn takes the chosen colour too
		ViewGroup tab = layout(TextView.class, "title");
		// The title is inflated before the indicator drawable is requested, so the text colour
		// cannot depend on the drawable having been built.
		res.inflated("android", "tab_indicator_holo", tab);
		assertEquals(0xff008080, ((TextView) tab.getChildAt(0)).getCurrentTextColor());
		assertEquals(0x008080, tint(res.getDrawable(sys("drawable", "tab_indicator_holo"))));
		// Children 0 to 2 are the three buttons, 3 is a layout holding alertTitle, and 4 is a
		// layout holding titleDivider whose own id becomes title_template.
		ViewGroup dialog = layout(Button.class, "button1", "button2", "button3");
		dialog.addView(layout(TextView.class, "alertTitle"));
		dialog.addView(layout(View.class, "titleDivider"));
		dialog.getChildAt(4).setId(sys("id", "title_template"));
		res.inflated("android", "alert_dialog_holo", dialog);
		// "whiteDark" colours the title 0xff4c4c4c and "allButtons" colours the third button too,
		// not only the first.
		assertEquals(0xff4c4c4c, ((TextView) dialog.findViewById(sys("id", "alertTitle"))).getCurrentTextColor());
		assertEquals(0xff4c4c4c, ((Button) dialog.getChildAt(2)).getCurrentTextColor());
	}
}
