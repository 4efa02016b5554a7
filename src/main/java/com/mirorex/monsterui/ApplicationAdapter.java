/*
 * Backs a list of installed apps with one row per ApplicationInfo. The PackageManager is fetched
 * once in the constructor and reused for every row to load each app's label and icon. getView
 * either reuses the recycled row or inflates the layout id passed to the constructor, then fills
 * the three views by id.
 */
package com.mirorex.monsterui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Fills a row of the given layout (list_adapter) with an app's label, package name and icon.
 */
public class ApplicationAdapter extends ArrayAdapter<ApplicationInfo> {
	private final int layout;
	private final PackageManager packageManager;

	public ApplicationAdapter(Context context, int layout, List<ApplicationInfo> apps) {
		super(context, layout, apps);
		this.layout = layout;
		// Cached so that getView does not look up the PackageManager again for every row.
		packageManager = context.getPackageManager();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With attachToRoot false, parent is used only for layout parameters, because the list
		// adds the row itself; an AdapterView rejects addView. A recycled convertView is reused as
		// it is, so every field must be set again below.
		View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
		ApplicationInfo app = getItem(position);
		((TextView) view.findViewById(R.id.adapter_name)).setText(app.loadLabel(packageManager));
		((TextView) view.findViewById(R.id.adapter_package)).setText(app.packageName);
		((ImageView) view.findViewById(R.id.adapter_icon)).setImageDrawable(app.loadIcon(packageManager));
		return view;
	}
}
