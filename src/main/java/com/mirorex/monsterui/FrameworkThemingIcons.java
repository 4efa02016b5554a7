/*
 * Replaces drawables of the framework "android" package with the module's versions: menu icons,
 * action-bar back arrows, and a few status-bar and input-method notification icons. Each call maps
 * one framework drawable name to a module drawable forwarded through modRes. All calls share one
 * try, so the first exception stops the remaining replacements and writes a single log line.
 */
package com.mirorex.monsterui;

import android.content.res.XModuleResources;
import android.content.res.XResources;

import de.robv.android.xposed.IXposedHookZygoteInit;
import de.robv.android.xposed.XposedBridge;

public class FrameworkThemingIcons {

	/**
	 * startupParam is not read; modRes builds every forwarder. A null modRes fails on the first
	 * fwd, and that failure is caught and logged below.
	 */
	public static void initZygote(IXposedHookZygoteInit.StartupParam startupParam, final XModuleResources modRes) throws Throwable {

		try {
			// Each target name must exist among the framework drawables and each R.drawable id in
			// the module. The module drawables reuse the framework names, except for the two back
			// arrows below.
			XResources.setSystemWideReplacement("android", "drawable", "ic_launcher_android", modRes.fwd(R.drawable.ic_launcher_android));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_copy_holo_dark", modRes.fwd(R.drawable.ic_menu_copy_holo_dark));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_copy_holo_light", modRes.fwd(R.drawable.ic_menu_copy_holo_light));
			// ic_menu_copy and its two holo variants are registered again further down with the
			// same module drawables.
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_copy", modRes.fwd(R.drawable.ic_menu_copy));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_attachment", modRes.fwd(R.drawable.ic_menu_attachment));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_block", modRes.fwd(R.drawable.ic_menu_block));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_blocked_user", modRes.fwd(R.drawable.ic_menu_blocked_user));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_btn_add", modRes.fwd(R.drawable.ic_menu_btn_add));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_call", modRes.fwd(R.drawable.ic_menu_call));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_camera", modRes.fwd(R.drawable.ic_menu_camera));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_chat_dashboard", modRes.fwd(R.drawable.ic_menu_chat_dashboard));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_clear_playlist", modRes.fwd(R.drawable.ic_menu_clear_playlist));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_compass", modRes.fwd(R.drawable.ic_menu_compass));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_compose", modRes.fwd(R.drawable.ic_menu_compose));
			// Same name and module drawable as the earlier ic_menu_copy call; the two copy_holo
			// lines that follow likewise repeat earlier mappings.
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_copy", modRes.fwd(R.drawable.ic_menu_copy));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_copy_holo_dark", modRes.fwd(R.drawable.ic_menu_copy_holo_dark));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_copy_holo_light", modRes.fwd(R.drawable.ic_menu_copy_holo_light));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_crop", modRes.fwd(R.drawable.ic_menu_crop));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_cut", modRes.fwd(R.drawable.ic_menu_cut));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_cut_holo_dark", modRes.fwd(R.drawable.ic_menu_cut_holo_dark));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_cut_holo_light", modRes.fwd(R.drawable.ic_menu_cut_holo_light));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_day", modRes.fwd(R.drawable.ic_menu_day));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_delete", modRes.fwd(R.drawable.ic_menu_delete));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_directions", modRes.fwd(R.drawable.ic_menu_directions));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_edit", modRes.fwd(R.drawable.ic_menu_edit));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_emoticons", modRes.fwd(R.drawable.ic_menu_emoticons));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_end_conversation", modRes.fwd(R.drawable.ic_menu_end_conversation));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_find", modRes.fwd(R.drawable.ic_menu_find));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_find_holo_dark", modRes.fwd(R.drawable.ic_menu_find_holo_dark));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_find_holo_light", modRes.fwd(R.drawable.ic_menu_find_holo_light));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_friendslist", modRes.fwd(R.drawable.ic_menu_friendslist));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_gallery", modRes.fwd(R.drawable.ic_menu_gallery));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_goto", modRes.fwd(R.drawable.ic_menu_goto));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_help", modRes.fwd(R.drawable.ic_menu_help));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_help_holo_light", modRes.fwd(R.drawable.ic_menu_help_holo_light));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_home", modRes.fwd(R.drawable.ic_menu_home));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_info_details", modRes.fwd(R.drawable.ic_menu_info_details));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_invite", modRes.fwd(R.drawable.ic_menu_invite));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_login", modRes.fwd(R.drawable.ic_menu_login));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_manage", modRes.fwd(R.drawable.ic_menu_manage));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_mapmode", modRes.fwd(R.drawable.ic_menu_mapmode));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_mark", modRes.fwd(R.drawable.ic_menu_mark));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_month", modRes.fwd(R.drawable.ic_menu_month));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_more", modRes.fwd(R.drawable.ic_menu_more));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_moreoverflow", modRes.fwd(R.drawable.ic_menu_moreoverflow));
			// The overflow icon is replaced both under its generic name and under its normal dark
			// and light holo names.
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_moreoverflow_normal_holo_dark", modRes.fwd(R.drawable.ic_menu_moreoverflow_normal_holo_dark));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_moreoverflow_normal_holo_light", modRes.fwd(R.drawable.ic_menu_moreoverflow_normal_holo_light));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_my_calendar", modRes.fwd(R.drawable.ic_menu_my_calendar));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_mylocation", modRes.fwd(R.drawable.ic_menu_mylocation));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_notifications", modRes.fwd(R.drawable.ic_menu_notifications));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_paste", modRes.fwd(R.drawable.ic_menu_paste));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_paste_holo_dark", modRes.fwd(R.drawable.ic_menu_paste_holo_dark));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_paste_holo_light", modRes.fwd(R.drawable.ic_menu_paste_holo_light));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_preferences", modRes.fwd(R.drawable.ic_menu_preferences));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_recent_history", modRes.fwd(R.drawable.ic_menu_recent_history));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_refresh", modRes.fwd(R.drawable.ic_menu_refresh));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_report_image", modRes.fwd(R.drawable.ic_menu_report_image));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_revert", modRes.fwd(R.drawable.ic_menu_revert));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_rotate", modRes.fwd(R.drawable.ic_menu_rotate));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_save", modRes.fwd(R.drawable.ic_menu_save));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_search", modRes.fwd(R.drawable.ic_menu_search));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_search_holo_dark", modRes.fwd(R.drawable.ic_menu_search_holo_dark));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_search_holo_light", modRes.fwd(R.drawable.ic_menu_search_holo_light));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_selectall_holo_dark", modRes.fwd(R.drawable.ic_menu_selectall_holo_dark));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_selectall_holo_light", modRes.fwd(R.drawable.ic_menu_selectall_holo_light));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_send", modRes.fwd(R.drawable.ic_menu_send));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_set_as", modRes.fwd(R.drawable.ic_menu_set_as));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_settings_holo_light", modRes.fwd(R.drawable.ic_menu_settings_holo_light));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_share", modRes.fwd(R.drawable.ic_menu_share));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_sort_alphabetically", modRes.fwd(R.drawable.ic_menu_sort_alphabetically));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_sort_by_size", modRes.fwd(R.drawable.ic_menu_sort_by_size));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_start_conversation", modRes.fwd(R.drawable.ic_menu_start_conversation));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_stop", modRes.fwd(R.drawable.ic_menu_stop));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_today", modRes.fwd(R.drawable.ic_menu_today));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_upload", modRes.fwd(R.drawable.ic_menu_upload));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_upload_you_tube", modRes.fwd(R.drawable.ic_menu_upload_you_tube));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_view", modRes.fwd(R.drawable.ic_menu_view));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_week", modRes.fwd(R.drawable.ic_menu_week));
			XResources.setSystemWideReplacement("android", "drawable", "ic_menu_zoom", modRes.fwd(R.drawable.ic_menu_zoom));

			// These are the only entries whose module drawables (suffix _am) are named differently
			// from the framework drawables they replace.
			XResources.setSystemWideReplacement("android", "drawable", "ic_ab_back_holo_dark", modRes.fwd(R.drawable.ic_ab_back_holo_dark_am));
			XResources.setSystemWideReplacement("android", "drawable", "ic_ab_back_holo_light", modRes.fwd(R.drawable.ic_ab_back_holo_light_am));

			// stat_sys_adb and the input-method notification icon sit in the same try, so a
			// failure in any menu icon above leaves them unreplaced.
			XResources.setSystemWideReplacement("android", "drawable", "stat_sys_adb", modRes.fwd(R.drawable.stat_sys_adb));
			XResources.setSystemWideReplacement("android", "drawable", "ic_notification_ime_default", modRes.fwd(R.drawable.ic_notification_ime_default));

			// Upload and download status icons are the last replacements, so any earlier failure
			// leaves them as the framework's own.
			XResources.setSystemWideReplacement("android", "drawable", "stat_sys_upload", modRes.fwd(R.drawable.stat_sys_upload));
			XResources.setSystemWideReplacement("android", "drawable", "stat_sys_download", modRes.fwd(R.drawable.stat_sys_download));

		} catch (Exception e) {
			// Only Exception is caught; Errors still reach the caller under the throws clause. The
			// message does not say which drawable failed.
			XposedBridge.log("FrameworkIcons: not found");
		}
	}
}
