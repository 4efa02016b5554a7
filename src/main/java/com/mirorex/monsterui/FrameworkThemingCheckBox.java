/*
 * Replaces the framework's holo checkbox and radio button drawables with the module's own state
 * lists, tinted to a color chosen in the module's settings. The three candidate colors are read
 * once from the "pref" file, when the class is first loaded. Which candidate to use is looked up
 * in a second preferences file on every call of koloruj. Each DrawableLoader registered in
 * handleLoadPackage runs when its drawable is requested. It copies the module drawable into the
 * target's resources and passes it through koloruj.
 */
package com.mirorex.monsterui;

import android.content.res.XModuleResources;
import android.content.res.XResources;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import de.robv.android.xposed.XSharedPreferences;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.callbacks.XC_LoadPackage;

public class FrameworkThemingCheckBox {
	/**
	 * The same file name that ColorPickerActivity writes and makes world-readable in onPause.
	 */
	static XSharedPreferences pref = new XSharedPreferences(ModuleTest.class.getPackage().getName(),"pref");
	static String mColor;
	/**
	 * These are static finals, so edits made to the file after this class loads are not seen here.
	 * The fallback strings apply only when a key is missing.
	 */
	final static String secondary = pref.getString(PrefKeys.SECONDARY_COLOR_N, "#FFFF5722");
	final static String mainColor = pref.getString(PrefKeys.UI_COLOR_N, "#FF008080");
	final static String ownColor = pref.getString(PrefKeys.OWN_COLOR_CHECKBOX, "#ff37474f");
	/**
	 * The single-argument constructor reads the package's default preferences file, not "pref".
	 */
	static XSharedPreferences preferences = new XSharedPreferences(FrameworkThemingCheckBox.class.getPackage().getName());
	/**
	 * Turns every pixel of the drawable into the chosen color while keeping its alpha. The matrix
	 * zeroes the RGB inputs and adds the color's channels as constant offsets, and the fourth row
	 * copies alpha unchanged. The filter is set on the drawable passed in, which is also the one
	 * returned.
	 */
	public static Drawable koloruj(Drawable kolorowanie){
    	// Defaults to the secondary color. A value other than the three known ones leaves mColor
    	// as the previous call set it.
    	final String color = preferences.getString("colored_checkbox_pref_new", "secondColorCheck");
    	if (color.equals("mainColorCheck"))
    		mColor =  mainColor;
    	else if (color.equals("secondColorCheck")) 
    	mColor = secondary;
    	else if(color.equals("ownColorCheck")) 
    		mColor = ownColor;
    	int iColor = Color.parseColor(mColor);
    	// For teal 0xFF008080, red is 0, green is 0x8000 / 0xFF = 128 by integer division, and
    	// blue is 0x80 = 128. ColorMatrix offsets use the 0 to 255 scale, so these values go in
    	// directly.
    	int red = (iColor & 0xFF0000) / 0xFFFF;
    	int green = (iColor & 0xFF00) / 0xFF;
    	int blue = iColor & 0xFF;
    	float[] matrix = { 0, 0, 0, 0, red
    	                    	                    , 0, 0, 0, 0, green
    	                    	                    , 0, 0, 0, 0, blue
    	                    	                    , 0, 0, 0, 1, 0 };

    	    ColorFilter colorFilter = new ColorMatrixColorFilter(matrix);
    	    kolorowanie.setColorFilter(colorFilter);
    	    return kolorowanie;
	}

    /**
     * The try only covers registering the loaders. Each newDrawable body runs later, when the
     * framework needs that drawable, so its errors are not caught here. If registering any
     * replacement throws an Exception, the log line is written and the remaining replacements are
     * skipped.
     */
    public static void handleLoadPackage(final XC_LoadPackage.LoadPackageParam loadPackageParam, final XModuleResources modRes, Boolean mValue) throws Throwable {
        try{
            XResources.setSystemWideReplacement("android", "drawable", "btn_check_holo_dark", new XResources.DrawableLoader() {
            @Override
            public Drawable newDrawable(XResources res, int id) throws Throwable {
            	// addResource copies the module drawable into the target's resources and returns
            	// an id usable there. The cast requires the module file to be a state list.
            	int checkboxdark = res.addResource(modRes, R.drawable.btn_check_holo_dark_kuaq);
            	final StateListDrawable states = (StateListDrawable) res.getDrawable(checkboxdark);
            	return FrameworkThemingCheckBox.koloruj(states);
            }
           
        });
        
            // The light checkbox and both radio buttons follow the same pattern, each with its own
            // module drawable.
            XResources.setSystemWideReplacement("android", "drawable", "btn_check_holo_light", new XResources.DrawableLoader() {
                @Override
                public Drawable newDrawable(XResources res, int id) throws Throwable {
                	int checkboxdark = res.addResource(modRes, R.drawable.btn_check_holo_light_kuaq);
                	final StateListDrawable states = (StateListDrawable) res.getDrawable(checkboxdark);
                	return FrameworkThemingCheckBox.koloruj(states);
                }
               
            });
        
            XResources.setSystemWideReplacement("android", "drawable", "btn_radio_holo_dark", new XResources.DrawableLoader() {
                @Override
                public Drawable newDrawable(XResources res, int id) throws Throwable {
                	int checkboxdark = res.addResource(modRes, R.drawable.btn_radio_holo_dark_kuaq);
                	final StateListDrawable states = (StateListDrawable) res.getDrawable(checkboxdark);
                	return FrameworkThemingCheckBox.koloruj(states);
                }
               
            });
        
            XResources.setSystemWideReplacement("android", "drawable", "btn_radio_holo_light", new XResources.DrawableLoader() {
                @Override
                public Drawable newDrawable(XResources res, int id) throws Throwable {
                	int checkboxdark = res.addResource(modRes, R.drawable.btn_radio_holo_light_kuaq);
                	final StateListDrawable states = (StateListDrawable) res.getDrawable(checkboxdark);
                	return FrameworkThemingCheckBox.koloruj(states);
                }
               
            });
        }catch(Exception e){
        	XposedBridge.log("check/radio: not found");
        }
    }
}
