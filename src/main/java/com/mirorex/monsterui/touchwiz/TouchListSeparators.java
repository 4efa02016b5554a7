/*
 * Replaces the framework's dark and light list section dividers according to list_separators,
 * which is read afresh on each call. matStyle gives a module divider for dark through a loader and
 * a plain forwarded one for light. transStyle makes both transparent, and matStyleNew, the
 * default, uses the module border separators.
 */
package com.mirorex.monsterui.touchwiz;

import android.content.res.XModuleResources;
import android.content.res.XResources;
import android.graphics.drawable.Drawable;

import com.mirorex.monsterui.ModuleTest;
import com.mirorex.monsterui.FrameworkThemingEditText;
import com.mirorex.monsterui.R;

import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

public class TouchListSeparators {

	public static void handleLoadPackage(XC_LoadPackage.LoadPackageParam loadPackageParam, final XModuleResources modRes) throws Throwable {

		// A new object plus a reload picks up the current stored value rather than one loaded
		// earlier.
		XSharedPreferences preferences = new XSharedPreferences(ModuleTest.class.getPackage().getName());
		preferences.reload();
		String listseparators = preferences.getString("list_separators", "matStyleNew");

		try {
			if (listseparators.equals("matStyle")){
				// Only the dark divider goes through a loader, so its
				// FrameworkThemingEditText.koloruj result is built each time it is loaded. The
				// light one is forwarded as it is.
				XResources.setSystemWideReplacement("android", "drawable", "tw_list_section_divider_holo_dark", new XResources.DrawableLoader() {

					@Override
					public Drawable newDrawable(XResources res, int id) throws Throwable {
						int textfield = res.addResource(modRes, R.drawable.list_section_divider_holo_dark_lollipop);
						Drawable states = res.getDrawable(textfield);

						return FrameworkThemingEditText.koloruj(states);
					}
				});
				XResources.setSystemWideReplacement("android", "drawable", "tw_list_section_divider_holo_light", modRes.fwd(R.drawable.list_section_divider_holo_light_lollipop));
			} else if (listseparators.equals("transStyle")){
                XResources.setSystemWideReplacement("android", "drawable", "tw_list_section_divider_holo_dark", modRes.fwd(R.color.transparent));
                XResources.setSystemWideReplacement("android", "drawable", "tw_list_section_divider_holo_light", modRes.fwd(R.color.transparent));
            } else if (!listseparators.equals("notUse") && listseparators.equals("matStyleNew")){
                XResources.setSystemWideReplacement("android", "drawable", "tw_list_section_divider_holo_dark", modRes.fwd(R.drawable.qp_border_separator_dark));
                XResources.setSystemWideReplacement("android", "drawable", "tw_list_section_divider_holo_light", modRes.fwd(R.drawable.qp_border_separator));
            }
		} catch (Exception e){
			XposedBridge.log("ListSeparators: not found");
		}
	}
}
