/*
 * Lists installed apps and stores a per-app theme choice in shared preferences, keyed by package
 * name. onCreate calls load, which opens four preference files, collects the installed packages,
 * sorts them by label and binds them through ListAdapter. A tap opens selected, whose dialog
 * either writes the light, dark or default flags itself or hands off to colorpicker or hexpicker.
 * Both pickers set the app's flag in prefth and save a color string in pref. A long press launches
 * the app. The tapped position is kept in mSelectedItem, which getView reads to highlight one row.
 */
package com.mirorex.monsterui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AppList extends AppCompatActivity {
    TableLayout layout;
    Spinner spinner;
    /**
     * Maps package name to the color string written by colorpicker or hexpicker.
     */
    SharedPreferences pref;
    /**
     * Maps package name to "true" or "false" for whether a custom color is set; also holds the
     * boolean "first_time" flag read by checkFirstTime.
     */
    SharedPreferences prefth;
    /**
     * Backed by the file named "hide_icon"; maps package name to "true" when the light option was
     * picked.
     */
    SharedPreferences set_theme_pref;
    /**
     * Maps package name to "true" when the dark option was picked; options 2 and 3 in selected
     * write this and set_theme_pref as opposite values.
     */
    SharedPreferences set_theme_dark;
    ListView app_list;
    CheckBox hide_icon;
    boolean material = false;
    /**
     * Position of the last tapped row; it starts at 0, so the first row is highlighted until a
     * tap.
     */
    int mSelectedItem;
    private PackageManager packageManager = null;
    /**
     * Sorted list shared by the adapter and every click handler, which all index it by list
     * position.
     */
    ArrayList<PInfo> pinfos;
    ListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list);

        // load must run before checkFirstTime, since that method reads prefth, which is assigned
        // only inside load.
        load();

        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        adView.loadAd(adRequest);

        checkFirstTime();
    }

    public void load() {
        prefth = getSharedPreferences("prefth", Context.MODE_WORLD_READABLE);
        pref = getSharedPreferences("pref", Context.MODE_WORLD_READABLE);
        set_theme_pref = getSharedPreferences("hide_icon", Context.MODE_WORLD_READABLE);
        set_theme_dark = getSharedPreferences("dark_theme", Context.MODE_WORLD_READABLE);
        app_list = (ListView) findViewById(android.R.id.list);
        pinfos = getInstalledApps();

        // String.compareTo compares char codes, so the order is case-sensitive: "Zebra" sorts
        // before "apple" because 'Z' (90) is below 'a' (97).
        Collections.sort(pinfos, new Comparator<PInfo>() {
            @Override
            public int compare(PInfo pInfo, PInfo pInfo2) {
                return pInfo.appname.compareTo(pInfo2.appname);
            }
        });

        // The adapter keeps this same list, so row positions and click positions index the same
        // sorted entries.
        adapter = new ListAdapter(pinfos);
        app_list.setAdapter(adapter);


        app_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int pos, long id) {
                // mSelectedItem is set after the dialog opens. Only rows drawn later read it.
                selected(pos);
                Log.d("SELECTED APP ", "" + pos);
                mSelectedItem = pos;

            }
        });
        // Returning true consumes the long press, so the ordinary click listener does not also
        // open the dialog.
        app_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           final int pos, long id) {

                launch(pos);
                return true;
            }

        });
    }




    /**
     * The five options appear in array order, so which values 0 to 4 mean: pick color, type color,
     * light, dark, default.
     */
    public void selected(final int pos) {
        CharSequence colors[] = new CharSequence[]{getString(R.string.perapp_choose_color), getString(R.string.perapp_type_color), getString(R.string.perapp_use_light), getString(R.string.perapp_use_dark), getString(R.string.perapp_use_default)};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(pinfos.get(pos).appname);
        builder.setItems(colors, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (which == 0) {
                    colorpicker(pos);
                }
                if (which == 1) {
                    hexpicker(pos);
                }
                // Light: writes "false" to the dark flag and "true" to the light flag.
                if (which == 2) {
                    SharedPreferences.Editor editor2 = set_theme_dark.edit();
                    editor2.putString(pinfos.get(pos).pname, "false");
                    editor2.apply();

                    SharedPreferences.Editor editor = set_theme_pref.edit();
                    editor.putString(pinfos.get(pos).pname, "true");
                    editor.apply();
                }
                if (which == 3) {
                    SharedPreferences.Editor editor = set_theme_pref.edit();
                    editor.putString(pinfos.get(pos).pname, "false");
                    editor.apply();

                    SharedPreferences.Editor editor2 = set_theme_dark.edit();
                    editor2.putString(pinfos.get(pos).pname, "true");
                    editor2.apply();
                }
                // Default: writes "false" to the custom-color flag in prefth and to the light
                // flag; set_theme_dark is not written here.
                if (which == 4) {
                    SharedPreferences.Editor editor = prefth.edit();
                    editor.putString(pinfos.get(pos).pname, "false");
                    editor.apply();

                    SharedPreferences.Editor editor2 = set_theme_pref.edit();
                    editor2.putString(pinfos.get(pos).pname, "false");
                    editor2.apply();
                }
            }
        });
        builder.show();
    }

    public void colorpicker(final int pos) {
        // The picker opens on ARGB 0xFF008080, the same value getView uses to highlight the
        // selected row.
        int initialColor = Color.parseColor("#ff008080");

        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(AppList.this, initialColor, new ColorPickerDialog.OnColorSelectedListener() {

            @Override
            public void onColorSelected(int color) {
                // toHexString writes the ARGB int as unsigned hex, so 0xFF008080 becomes
                // "ff008080" and is stored as "#ff008080".
                String hexColor = Integer.toHexString(color);
                String finalcolor = "#" + hexColor;

                // The enabling flag and the color share the package-name key, so each package
                // holds at most one stored color.
                SharedPreferences.Editor editor = prefth.edit();
                editor.putString(pinfos.get(pos).pname, "true");
                editor.apply();

                SharedPreferences.Editor editorpref = pref.edit();
                editorpref.putString(pinfos.get(pos).pname, finalcolor);
                editorpref.apply();


                Toast.makeText(AppList.this, (getString(R.string.perapp_saved_settings) + pinfos.get(pos).appname), Toast.LENGTH_SHORT).show();

            }
        });
        colorPickerDialog.show();
    }

    public void hexpicker(final int pos) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setTitle(R.string.perapp_color);
        alertDialog.setMessage(R.string.perapp_color_msg);

        // The EditText is the dialog's only content view; its text is read when the accept button
        // is pressed.
        final EditText input = new EditText(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(lp);
        alertDialog.setView(input);


        alertDialog.setPositiveButton(R.string.accept,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String typedColor = input.getText().toString();

                        SharedPreferences.Editor editor = prefth.edit();
                        editor.putString(pinfos.get(pos).pname, "true");
                        editor.apply();

                        SharedPreferences.Editor editorpref = pref.edit();
                        // Stored exactly as typed, while colorpicker's value is always built by
                        // toHexString.
                        editorpref.putString(pinfos.get(pos).pname, typedColor);
                        editorpref.apply();


                        Toast.makeText(AppList.this, (getString(R.string.perapp_saved_settings) + pinfos.get(pos).appname), Toast.LENGTH_SHORT).show();

                    }
                });


        alertDialog.show();

    }

    /**
     * getLaunchIntentForPackage returns null for packages without a launcher activity, and then
     * the long press does nothing.
     */
    public void launch(final int pos) {
        Intent i = this.getPackageManager().getLaunchIntentForPackage(pinfos.get(pos).pname);
        if (i != null)
            startActivity(i);
    }


    public ArrayList<PInfo> getInstalledApps() {
        ArrayList<PInfo> res = new ArrayList<>();
        List<PackageInfo> packs = getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packs.size(); i++) {
            PackageInfo p = packs.get(i);

            PInfo newInfo = new PInfo();
            newInfo.appname = p.applicationInfo.loadLabel(getPackageManager()).toString();
            newInfo.pname = p.packageName;
            newInfo.icon = p.applicationInfo.loadIcon(getPackageManager());

            // contains rather than equals, so any package whose name includes this app's package
            // name is left out too.
            if (!newInfo.pname.contains("com.mirorex.monsterui"))
                res.add(newInfo);

        }
        return res;
    }

    /**
     * Data for one row: display label used for sorting, package name used as every preference key,
     * and icon.
     */
    class PInfo {
        private String appname = "";
        private String pname = "";
        private Drawable icon = null;
    }

    /**
     * Backs the ListView with the list given at construction; row ids are simply positions.
     */
    class ListAdapter extends BaseAdapter {
        ArrayList<PInfo> data;
        LayoutInflater inflater;
        /**
         * Scratch field overwritten on each getView call.
         */
        PInfo pinfo;

        public ListAdapter(ArrayList<PInfo> data) {
            this.data = data;
            inflater = getLayoutInflater();
        }

        public int getCount() {
            return data.size();
        }

        public Object getItem(int position) {
            return data.get(position);
        }

        public long getItemId(int position) {
            return position;
        }


        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            if (vi == null) {
                // A new row is inflated only when no recycled view is passed in, and its three
                // child views are cached in a ViewHolder tag so later calls skip findViewById.
                vi = inflater.inflate(R.layout.list_adapter, null);
                ViewHolder holder = new ViewHolder();
                holder.name = (TextView) vi.findViewById(R.id.adapter_name);
                holder.pname = (TextView) vi.findViewById(R.id.adapter_package);
                holder.icon = (ImageView) vi.findViewById(R.id.adapter_icon);
                vi.setTag(holder);



            }

            ViewHolder holder = (ViewHolder) vi.getTag();
            // Set on every call, so a recycled row drops the highlight of the row it showed before.
            if (position == mSelectedItem) {
                holder.pname.setTextColor(Color.parseColor("#ff008080"));
            } else {
                // Rows that are not selected copy the name label's text colors, so the package
                // line matches the label's normal style.
                holder.pname.setTextColor(holder.name.getTextColors());
            }

            pinfo = data.get(position);

            holder.name.setText(pinfo.appname);
            holder.pname.setText(pinfo.pname);

            holder.icon.setImageDrawable(pinfo.icon);
            return vi;
        }

        class ViewHolder {
            TextView name;
            TextView pname;
            ImageView icon;
        }
    }

    public void checkFirstTime() {
        // A missing key defaults to true, so a fresh install shows the help dialog.
        boolean firstTime = prefth.getBoolean("first_time", true);
        if (firstTime) //if running for first time
        {
            // The flag is cleared before the dialog is shown, so the help appears once even if the
            // user dismisses it or leaves the screen.
            SharedPreferences.Editor editor = prefth.edit();
            editor.putBoolean("first_time", false);
            editor.apply();

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Choos color per app");
            builder.setMessage("You can now any choose color for any app!\n Some apps won't work\n" +
                    "Only use actionbar color on apps that have an actionbar and vice versa\n" +
                    "\nTap an app to change theme\n" +
                    "Long hold to launch the app\n\n");
            builder.show();
        }
    }

    /**
     * Finishes this activity and starts it again with the same intent, so load runs anew and
     * rebuilds the list from the package manager.
     */
    public void reload() {
        finish();
        startActivity(getIntent());
    }
}
