package com.mirorex.monsterui;

import android.app.AlertDialog;
import android.app.Application;
import android.app.QueuedWork;
import android.content.res.Resources;
import android.content.res.XResources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.widget.EditText;

import com.rey.material.widget.Spinner;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import de.robv.android.xposed.IXposedHookZygoteInit;
import de.robv.android.xposed.callbacks.XC_InitPackageResources;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

/** Does the Xposed host's part for the module tests, and sets choices through the app's screens. */
final class XposedHost {
	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Waits for the screens' apply() writes, so the module reads them from the files. */
	static void flush() {
		ShadowLooper.idleMainLooper();
		QueuedWork.waitToFinish();
	}

	static void zygote(ModuleTest module) throws Throwable {
		flush();
		IXposedHookZygoteInit.StartupParam param = new IXposedHookZygoteInit.StartupParam();
		param.modulePath = app().getPackageCodePath();
		module.initZygote(param);
	}

	static XResources initResources(ModuleTest module, String packageName) throws Throwable {
		flush();
		XC_InitPackageResources.InitPackageResourcesParam param = new XC_InitPackageResources.InitPackageResourcesParam();
		param.packageName = packageName;
		param.res = new XResources(app().getResources());
		module.handleInitPackageResources(param);
		return param.res;
	}

	static void load(ModuleTest module, String packageName) throws Throwable {
		flush();
		XC_LoadPackage.LoadPackageParam param = new XC_LoadPackage.LoadPackageParam();
		param.packageName = packageName;
		param.classLoader = app().getClassLoader();
		module.handleLoadPackage(param);
	}

	/** An app's resources as the framework hands them out after the module ran. */
	static XResources res() {
		return new XResources(app().getResources());
	}

	static int sys(String type, String name) {
		return Resources.getSystem().getIdentifier(name, type, "android");
	}

	static List<String> log() {
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Xposed")) lines.add(item.msg);
		return lines;
	}

	/** The solid colour that koloruj's colour filter paints, as 0xRRGGBB (on a state list: its shown state). */
	static int tint(Drawable drawable) {
		Drawable shown = drawable.getCurrent() != null ? drawable.getCurrent() : ((StateListDrawable) drawable).getStateDrawable(0);
		ColorMatrix matrix = new ColorMatrix();
		((ColorMatrixColorFilter) shown.getColorFilter()).getColorMatrix(matrix);
		float[] m = matrix.getArray();
		return ((int) m[4] << 16) | ((int) m[9] << 8) | (int) m[14];
	}

	/** Saves the primary colour on the colour screen, as a user does. */
	static void savePrimaryColor(String hex) {
		ColorPickerActivity activity = Robolectric.buildActivity(ColorPickerActivity.class).setup().get();
		((Spinner) activity.findViewById(R.id.spinnerColors)).setSelection(1);
		((EditText) activity.findViewById(R.id.edittext)).setText(hex);
		activity.findViewById(R.id.bApplyColor).performClick();
		activity.finish();
	}

	/** Clicks the checkbox of that key on a settings screen. */
	@SuppressWarnings("deprecation")
	static void uncheck(Class<? extends PreferenceActivity> screen, String key) {
		PreferenceActivity activity = Robolectric.buildActivity(screen).setup().get();
		CheckBoxPreference box = (CheckBoxPreference) activity.findPreference(key);
		if (box.isChecked()) activity.getPreferenceScreen().onItemClick(activity.getListView(), null, order(activity, key), 0);
		activity.finish();
	}

	/** Picks a value of the list of that key on a settings screen, as its dialog does. */
	@SuppressWarnings("deprecation")
	static void choose(Class<? extends PreferenceActivity> screen, String key, String value) {
		PreferenceActivity activity = Robolectric.buildActivity(screen).setup().get();
		ListPreference list = (ListPreference) activity.findPreference(key);
		activity.getPreferenceScreen().onItemClick(activity.getListView(), null, order(activity, key), 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(list.findIndexOfValue(value));
		dialog.dismiss(); // the list posts its dismissal to a window that this host never attaches
		ShadowLooper.idleMainLooper();
		activity.finish();
	}

	@SuppressWarnings("deprecation")
	private static int order(PreferenceActivity activity, String key) {
		for (int i = 0; i < activity.getPreferenceScreen().getPreferenceCount(); i++) {
			if (key.equals(activity.getPreferenceScreen().getPreference(i).getKey())) return i;
		}
		throw new AssertionError(key);
	}
}
