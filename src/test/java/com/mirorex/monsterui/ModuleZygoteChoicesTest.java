/*
 * Switches two framework checkboxes off and picks the white notification style through the
 * settings screens, then runs the zygote hook and checks what it did with those choices. The
 * launcher icon and the large progress spinner now resolve to the system's own drawables. The
 * notification and intruder layout hooks paint the title in one grey and the secondary text in a
 * lighter one. All choices are made before XposedHost.zygote, because zygote flushes the screens'
 * pending writes and the module reads them from the files.
 */
package com.mirorex.monsterui;

import static com.mirorex.monsterui.XposedHost.app;
import static com.mirorex.monsterui.XposedHost.log;
import static com.mirorex.monsterui.XposedHost.res;
import static com.mirorex.monsterui.XposedHost.sys;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.XResources;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirorex.monsterui.preferences.prefFramework;
import com.mirorex.monsterui.preferences.prefSystemUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Module job 1 with the choices switched on the settings screens. */
@RunWith(RobolectricTestRunner.class)
public class ModuleZygoteChoicesTest {

	@Test
	public void zygoteFollowsTheSavedChoices() throws Throwable {
		// uncheck clicks the box only while it is checked, so each call leaves its key off
		// whatever the stored value was.
		XposedHost.uncheck(prefFramework.class, "lolli_frame_icons_new");
		XposedHost.uncheck(prefFramework.class, "spiners_progress_lolli_new");
		XposedHost.choose(prefSystemUI.class, "theme_color_notif", "whiteColorNotif");
		XposedHost.zygote(new ModuleTest());
		XResources res = res();

		// getCreatedFromResId equal to the system id means no replacement applies, whereas
		// ModuleZygoteTest sees the module's own R ids for these two names.
		int icon = sys("drawable", "ic_launcher_android");
		assertEquals(icon, shadowOf(res.getDrawable(icon)).getCreatedFromResId());
		int spinner = sys("drawable", "progress_large_holo");
		assertEquals(spinner, shadowOf(res.getDrawable(spinner)).getCreatedFromResId());

		assertTrue(log().contains("whiteColorNotif"));
		// The tree carries the system ids title, text, info and right_icon, so findViewById can
		// find them both in the layout hooks and in the assertions below.
		LinearLayout notification = new LinearLayout(app());
		for (String id : new String[]{"title", "text", "info"}) {
			TextView text = new TextView(app());
			text.setId(sys("id", id));
			notification.addView(text);
		}
		ImageView icon2 = new ImageView(app());
		icon2.setId(sys("id", "right_icon"));
		notification.addView(icon2);
		// inflated runs every hook recorded for android:layout/notification_template_base on this
		// tree, as the framework would right after inflating that layout.
		res.inflated("android", "notification_template_base", notification);
		assertEquals(0xff212121, ((TextView) notification.findViewById(sys("id", "title"))).getCurrentTextColor());
		assertEquals(0xff424242, ((TextView) notification.findViewById(sys("id", "info"))).getCurrentTextColor());

		// the intruder layout: primary title, secondary body text
		ViewGroup intruder = ModuleLoadPackageTest.layout(TextView.class, "title", "text");
		// The buttons and the icon sit in nested groups, and findViewById searches the whole tree,
		// so the hook still reaches title and text at the top level.
		intruder.addView(ModuleLoadPackageTest.layout(Button.class, "action0", "action1", "action2"));
		intruder.addView(ModuleLoadPackageTest.layout(ImageView.class, "icon"));
		res.inflated("android", "notification_intruder_content", intruder);
		assertEquals(0xff212121, ((TextView) intruder.findViewById(sys("id", "title"))).getCurrentTextColor());
		assertEquals(0xff424242, ((TextView) intruder.findViewById(sys("id", "text"))).getCurrentTextColor());
	}
}
