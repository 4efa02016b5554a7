package com.mirorex.monsterui;

import static com.mirorex.monsterui.XposedHost.app;
import static com.mirorex.monsterui.XposedHost.log;
import static com.mirorex.monsterui.XposedHost.res;
import static com.mirorex.monsterui.XposedHost.sys;
import static com.mirorex.monsterui.XposedHost.tint;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.XResources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;

/** Module job 3: a package loads, with the settings as a fresh install has them. */
@RunWith(RobolectricTestRunner.class)
public class ModuleLoadPackageTest {

	/** A view holding one child of the given class for each of those framework ids. */
	static ViewGroup layout(Class<? extends View> type, String... ids) throws Exception {
		// Each child is created through its Context constructor by reflection, so the type must
		// have a public constructor taking a Context.
		LinearLayout layout = new LinearLayout(app());
		for (String id : ids) {
			View child = type.getConstructor(android.content.Context.class).newInstance(app());
			// sys turns a framework id name into its number, which is how the module's hooks find
			// these children.
			child.setId(sys("id", id));
			layout.addView(child);
		}
		return layout;
	}

	/** The duration of an animation: the module's are 250 ms long. */
	static int duration(XResources res, String anim) throws Exception {
		XmlResourceParser parser = res.getAnimation(sys("anim", anim));
		// Steps past the prolog to the first start tag, the root element, where android:duration
		// is read, with 0 when it is missing.
		while (parser.next() != XmlResourceParser.START_TAG) {
		}
		return parser.getAttributeIntValue("http://schemas.android.com/apk/res/android", "duration", 0);
	}

	@Test
	public void loadedPackageIsThemed() throws Throwable {
		// Only the primary colour is saved; the secondary colour the checks expect, 0xFF5722, is
		// what the module uses when none is saved.
		XposedHost.savePrimaryColor("ff112233");
		ModuleTest module = new ModuleTest();
		XposedHost.zygote(module);
		XposedHost.load(module, "com.example.app");
		XResources res = res();

		assertEquals(0xff112233, ((ColorDrawable) res.getDrawable(sys("drawable", "ab_solid_dark_holo"))).getColor());
		assertEquals(0xff112233, res.getColor(sys("color", "holo_blue_light")));
		ViewGroup home = layout(ImageView.class, "home");
		res.inflated("android", "action_bar_home", home);
		// By default the module hides the action bar's home icon.
		assertEquals(View.GONE, home.getChildAt(0).getVisibility());

		// check boxes, edit texts, tabs and seek bars take the secondary colour, switches the main
		assertEquals(0xFF5722, tint((StateListDrawable) res.getDrawable(sys("drawable", "btn_radio_holo_light"))));
		// Colours are compared as six-digit RGB values. Switches take the primary 0x112233 and the
		// other widgets take the secondary colour.
		assertEquals(0xFF5722, tint((InsetDrawable) res.getDrawable(sys("drawable", "edit_text_holo_dark"))));
		assertEquals(0x112233, tint((StateListDrawable) res.getDrawable(sys("drawable", "switch_track_holo_light"))));
		assertEquals(0xFF5722, tint((StateListDrawable) res.getDrawable(sys("drawable", "tab_indicator_holo"))));
		LayerDrawable seekbar = (LayerDrawable) res.getDrawable(sys("drawable", "scrubber_progress_horizontal_holo_dark"));
		assertEquals(0xFF5722, tint(seekbar.findDrawableByLayerId(android.R.id.progress)));
		// an enabled thumb that is neither pressed nor activated shows the normal image
		Drawable thumb = res.getDrawable(sys("drawable", "scrubber_control_selector_holo"));
		// Only state_enabled is set, so the selector falls through to its normal item.
		thumb.setState(new int[]{android.R.attr.state_enabled});
		assertEquals(R.drawable.scrubber_control_normal_holo, shadowOf(thumb.getCurrent()).getCreatedFromResId());
		// this system has no holo text handles
		assertTrue(log().contains("text_selec: not found"));

		// dialogs: accent-coloured title and positive button
		ViewGroup dialog = layout(Button.class, "button1", "button2", "button3");
		// Children 0 to 2 are the buttons, 3 wraps alertTitle, and 4 wraps titleDivider and is
		// given the title_template id.
		dialog.addView(layout(TextView.class, "alertTitle"));
		dialog.addView(layout(View.class, "titleDivider"));
		dialog.getChildAt(4).setId(sys("id", "title_template"));
		res.inflated("android", "alert_dialog_holo", dialog);
		assertEquals(0xff112233, ((TextView) dialog.findViewById(sys("id", "alertTitle"))).getCurrentTextColor());
		// button1 takes the accent colour, and button2 must not, so only that one button is
		// coloured.
		assertEquals(0xff112233, ((Button) dialog.getChildAt(0)).getCurrentTextColor());
		assertTrue(0xff112233 != ((Button) dialog.getChildAt(1)).getCurrentTextColor());

		// ripple, list separators, animations and action bar size
		assertEquals(R.drawable.list_selector_holo_dark_kuaq, shadowOf(res.getDrawable(sys("drawable", "list_pressed_holo_dark"))).getCreatedFromResId());
		assertEquals(R.drawable.qp_border_separator_dark, shadowOf(res.getDrawable(sys("drawable", "list_section_divider_holo_dark"))).getCreatedFromResId());
		assertEquals(250, duration(res, "activity_open_enter"));
		// The action bar height is replaced by the app's material_action size.
		assertEquals(app().getResources().getDimensionPixelSize(R.dimen.material_action), res.getDimensionPixelSize(sys("dimen", "action_bar_default_height")));

		// Without their framework files, neither the TouchWiz nor the LG variant runs.
		assertFalse(log().contains("Theming Touch framework.."));
		assertFalse(log().contains("com.lge action themed"));
	}

	@Test
	public void wrapperHooksTheMethodOfTheGivenParameterTypes() throws Throwable {
		XposedWrapper.hookMethod(TextView.class, "setTextColor", int.class, new XC_MethodHook() {
			@Override
			protected void beforeHookedMethod(MethodHookParam param) {
				// Overwriting args[0] before the call makes the TextView receive 0xff112233 in
				// place of black.
				param.args[0] = 0xff112233;
			}
		});
		TextView text = new TextView(app());
		// invokeHooked calls the method through its registered hooks, so the test fails if the
		// wrapper hooked some other overload.
		XposedBridge.invokeHooked(TextView.class.getMethod("setTextColor", int.class), text, 0xff000000);
		assertEquals(0xff112233, text.getCurrentTextColor());
	}
}
