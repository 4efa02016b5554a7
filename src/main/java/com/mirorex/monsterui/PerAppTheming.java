/*
 * Lists the installed apps that have a launcher entry and lets the user choose, per package, a
 * custom action bar colour, a forced light or dark holo theme, or a reset. The choices go into
 * four world-readable preference files keyed by package name, which the Xposed module reads when
 * that package loads. LoadApplications builds the list off the main thread and attaches it when
 * done. Tapping an app opens a menu that either writes flags directly or opens a colour picker or
 * a hex entry dialog.
 */
package com.mirorex.monsterui;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class PerAppTheming extends ListActivity{
	
	/**
	 * Opened by load, so these are null until it runs.
	 */
	SharedPreferences pref;
	SharedPreferences prefth;
	SharedPreferences set_theme_dark;
	SharedPreferences set_theme_pref;
	private PackageManager packageManager = null;
	/**
	 * Assigned only by LoadApplications. List positions index into it, and taps can only arrive
	 * after onPostExecute has attached the adapter built from it.
	 */
	private List<ApplicationInfo> applist = null;
	private ApplicationAdapter listadaptor = null;
	
	public PerAppTheming() {
		
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        
        AdView adView = (AdView)this.findViewById(R.id.adView);
        // The emulator is registered as a test device for the ad request.
        AdRequest adRequest = new AdRequest.Builder()
        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
        .build();
        adView.loadAd(adRequest);
       
       packageManager = getPackageManager();
       // Must come before any dialog, since every menu action writes through these preferences.
       load();
        new LoadApplications().execute();
    }
	
	public void load(){
		// World-readable so that the module, running inside other apps' processes, can open these
		// files.
		prefth = this.getSharedPreferences("prefth", MODE_WORLD_READABLE);
    	pref = this.getSharedPreferences("pref", MODE_WORLD_READABLE);
    	set_theme_pref = this.getSharedPreferences("hide_icon", MODE_WORLD_READABLE);
    	set_theme_dark = this.getSharedPreferences("dark_theme", MODE_WORLD_READABLE);
	}
	
	/**
	 * Opens a picker that starts at teal. On selection it stores "#" plus Integer.toHexString of
	 * the colour (opaque teal 0xFF008080 becomes "#ff008080") and turns on the app's custom colour
	 * switch. The light and dark flags are left unchanged.
	 */
	public void colorpicker(final int pos){
		int defaultColor = Color.parseColor("#ff008080");
		ColorPickerDialog dialog = new ColorPickerDialog(PerAppTheming.this, defaultColor, new ColorPickerDialog.OnColorSelectedListener() {
			// Looked up when the listener is created, so pos must already be a valid index into
			// applist.
			final ApplicationInfo app = applist.get(pos);
			@Override
			public void onColorSelected(int color) {
				String hexColor = Integer.toHexString(color);
				String finalcolor = "#"+hexColor;
				SharedPreferences.Editor editor = prefth.edit();
		        editor.putString(app.packageName, "true");
		        editor.apply();
		        SharedPreferences.Editor editorpref = pref.edit();
		        editorpref.putString(app.packageName, finalcolor);
		        editorpref.apply();
				Toast.makeText(PerAppTheming.this, getString(R.string.perapp_saved_settings)+app.packageName, Toast.LENGTH_SHORT).show();
			}
		});
		dialog.show();
	}
	/**
	 * Stores the typed text as the app's colour exactly as entered and turns on the custom colour
	 * switch. The module later parses it with Color.parseColor.
	 */
	public void hexpicker(final int pos){
		final ApplicationInfo app = applist.get(pos);
		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(PerAppTheming.this);
		alertDialog.setTitle(R.string.perapp_color);
		alertDialog.setMessage(R.string.perapp_color_msg);
		final EditText input = new EditText(PerAppTheming.this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
		        LinearLayout.LayoutParams.MATCH_PARENT,
		        LinearLayout.LayoutParams.MATCH_PARENT);
		    input.setLayoutParams(lp);
		    alertDialog.setView(input);
		    
		alertDialog.setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog,int which) {
	            		String typedColor = input.getText().toString();
	            		SharedPreferences.Editor editor = prefth.edit();
	    		        editor.putString(app.packageName, "true");
	    		        editor.apply();
	    		        SharedPreferences.Editor editorpref = pref.edit();
	    		        editorpref.putString(app.packageName, typedColor);
	    		        editorpref.apply();
	    				Toast.makeText(PerAppTheming.this, getString(R.string.perapp_saved_settings)+app.packageName, Toast.LENGTH_SHORT).show();
	            }
	      });
		alertDialog.show();
		}
	
	 /**
	  * The index of the chosen menu item selects the action: 0 opens the colour picker, 1 opens
	  * hex entry, 2 forces light, 3 forces dark and 4 resets to default.
	  */
	 protected void onListItemClick(final ListView l, View v, final int position, long id) {
	        super.onListItemClick(l, v, position, id);
	        final ApplicationInfo app = applist.get(position);
	        
	        final CharSequence[] colors = { getString(R.string.perapp_choose_color) , getString(R.string.perapp_type_color), getString(R.string.perapp_use_light), getString(R.string.perapp_use_dark), getString(R.string.perapp_use_default)};
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(app.packageName);
			builder.setItems(colors, new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int which) {
			    	// the user clicked on colors[which]
			    	//ColorPicker COLOR
			    	if (which == 0) {
			    	colorpicker(position);
			        }
			    	//HEX COLOR
			    	 if(which == 1) {
			    		 hexpicker(position);
			        }
			    	//Use light
			    			    	 if(which == 2) {
			    		 // Light and dark are always written as a pair so that at most one is
			    		 // "true". The colour switch is kept, so a colour chosen earlier still
			    		 // applies on top.
			    		 SharedPreferences.Editor editor = set_theme_dark.edit();
				    		  editor.putString(app.packageName, "false");
				              editor.apply();
				              SharedPreferences.Editor editor1 = set_theme_pref.edit();
				              editor1.putString(app.packageName, "true");
				              editor1.apply();
			        }
			    	//Use dark
			    	 if(which == 3) {
			    		 SharedPreferences.Editor editor = set_theme_pref.edit();
				    		  editor.putString(app.packageName, "false");
				              editor.apply();
				              SharedPreferences.Editor editor1 = set_theme_dark.edit();
				              editor1.putString(app.packageName, "true");
				              editor1.apply();
			        }
			    	//USE DEFAULT
			    	 if(which == 4) {
			    		 // The stored colour string in pref is kept. It applies again only if the
			    		 // colour switch is turned back on.
			    		 SharedPreferences.Editor editor = prefth.edit();
				    		  editor.putString(app.packageName, "false");
				              editor.apply();
				              SharedPreferences.Editor editor1 = set_theme_pref.edit();
				              editor1.putString(app.packageName, "false");
				              editor1.apply();
				              SharedPreferences.Editor editor2 = set_theme_dark.edit();
				              editor2.putString(app.packageName, "false");
				              editor2.apply();
			        }
			    }
			});
			builder.show();
	 }
	 /**
	  * Keeps the apps for which getLaunchIntentForPackage returns non-null. An exception for one
	  * package drops only that package.
	  */
	 private List<ApplicationInfo> checkForLaunchIntent(List<ApplicationInfo> list) {
	        ArrayList<ApplicationInfo> applist = new ArrayList<ApplicationInfo>();
	        for (ApplicationInfo info : list) {
	            try {
	                if (null != packageManager.getLaunchIntentForPackage(info.packageName)) {
	                    applist.add(info);
	                }
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	        }
	        return applist;
	    }
	 
	 private class LoadApplications extends AsyncTask<Void, Void, Void> {
	        private ProgressDialog progress = null;

	        @Override
	        protected Void doInBackground(Void... params) {
	            // Runs on a worker thread. The adapter is attached only in onPostExecute, on the
	            // UI thread.
	            applist = checkForLaunchIntent(packageManager.getInstalledApplications(PackageManager.GET_META_DATA));
	            listadaptor = new ApplicationAdapter(PerAppTheming.this, R.layout.list_adapter, applist);
	            
	            return null;
	        }

	        @Override
	        protected void onCancelled() {
	            super.onCancelled();
	        }

	        @Override
	        protected void onPostExecute(Void result) {
	            setListAdapter(listadaptor);
	            // progress is always set here, because onPreExecute runs before onPostExecute.
	            progress.dismiss();
	            super.onPostExecute(result);
	        }

	        @Override
	        protected void onPreExecute() {
	            progress = ProgressDialog.show(PerAppTheming.this, null,
	                    PerAppTheming.this.getString(R.string.perrapp_loading_dialog));
	            super.onPreExecute();
	        }

	        @Override
	        protected void onProgressUpdate(Void... values) {
	            super.onProgressUpdate(values);
	        }

	    }

}
