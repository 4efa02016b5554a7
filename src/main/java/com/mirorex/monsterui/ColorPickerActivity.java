/*
 * Lets the user pick a color on a wheel with opacity, saturation and value bars, or type it as hex
 * digits, then preview it on the action bar and store it as the primary or secondary UI color in
 * the shared preferences file "pref". Moving the wheel calls onColorChanged, which writes the
 * color's eight hex digits into the edit text. Preview and saving both read that text rather than
 * the wheel. The spinner choice decides which key the Preview and Apply buttons work on. Apply may
 * first show an interstitial ad, then saves and offers a root reboot, and onPause opens pref.xml
 * for reading by other processes.
 */
package com.mirorex.monsterui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import com.gc.materialdesign.widgets.SnackBar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SaturationBar;
import com.larswerkman.holocolorpicker.ValueBar;
import com.rey.material.widget.Button;
import com.rey.material.widget.Spinner;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

public class ColorPickerActivity extends AppCompatActivity implements com.larswerkman.holocolorpicker.ColorPicker.OnColorChangedListener{
	private Toolbar toolbar;
	private EditText editText;
	private String prefColor;
	Spinner mSpinner;
    ArrayAdapter<String> adapter;
    private int mPosition;
    /**
     * Loaded ahead of time by requestNewInterstitial and reused. Apply shows it only when a load
     * has finished; otherwise Apply goes straight to the dialog.
     */
    InterstitialAd mInterstitialAd;
    @Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

	}
    @Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_color_picker);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// MODE_MULTI_PROCESS makes this call reload the file if it changed on disk. The key falls
		// back to opaque teal when nothing is saved yet.
		SharedPreferences colorpref = getSharedPreferences("pref", Context.MODE_MULTI_PROCESS);
		final String mColor = colorpref.getString(PrefKeys.UI_COLOR_N, "#ff008080");
		
		final com.larswerkman.holocolorpicker.ColorPicker picker = (com.larswerkman.holocolorpicker.ColorPicker) findViewById(R.id.picker);
		final OpacityBar opacityBar = (OpacityBar) findViewById(R.id.opacitybar);
		final SaturationBar saturationBar = (SaturationBar) findViewById(R.id.saturationbar);
		final ValueBar valueBar = (ValueBar) findViewById(R.id.valuebar);
		String[] state = {getResources().getString(R.string.colorpicker_choose),
                getResources().getString(R.string.colorpicker_choose_primary),
                getResources().getString(R.string.colorpicker_choose_sec)};
		// Linking the bars lets them adjust the same color the wheel holds.
		picker.addOpacityBar(opacityBar);
		picker.addSaturationBar(saturationBar);
		picker.addValueBar(valueBar);
		editText = (EditText) findViewById(R.id.edittext);
		// The saved color becomes the wheel's old centre color, so the user can compare it with
		// the new one.
		picker.setOldCenterColor(Color.parseColor(mColor));
	    picker.setOnColorChangedListener(this);
	    
		final Button bPreview = (Button) findViewById(R.id.bPreviewColor);
		final Button bApply = (Button) findViewById(R.id.bApplyColor);
		// Loading starts at once so that an ad may be ready by the time Apply is pressed.
		mInterstitialAd = new InterstitialAd(this);
		// Insert the Ad Unit ID
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		// Request for Ads
		requestNewInterstitial();
		
		mSpinner = (Spinner) findViewById(R.id.spinnerColors);
        // Index 1 targets UI_COLOR_N and index 2 targets SECONDARY_COLOR_N through the switch
        // below. Index 0 does nothing, so this code gives the buttons no listeners until the user
        // picks 1 or 2.
        adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.row_spn,
             state);
        adapter.setDropDownViewResource(R.layout.row_spn);
        mSpinner.setAdapter(adapter);
        mSpinner.setSelection(0);
        mSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(Spinner mSpinner, View view, int position, long id) {
				String mValue = mSpinner.getSelectedItem().toString();
				SnackBar snackbar = new SnackBar(ColorPickerActivity.this, mValue, null, null);
				snackbar.show();
				// Each pick of 1 or 2 replaces the click and ad listeners. The last choice
				// therefore decides which key Preview and Apply use and which dialog a closed ad
				// opens.
				switch (position) {
                case 0:
                    break;
	            case 1:
	            	bPreview.setOnClickListener(new View.OnClickListener() {
        				public void onClick(View v) {
        					try {
        		            	// Text is typed without '#'. For example, "ff0000" parses as
        		            	// opaque red and "80ff0000" as half-transparent red, while
        		            	// anything parseColor rejects jumps to the catch.
        		            	String textEditString = editText.getText().toString();
        		    			int colourHex;
        		    			// Transparent text previews a clear action bar and leaves the
        		    			// wheel where it is. Any other color also moves the wheel to
        		    			// match.
        		    			if (isFullyTransparent(textEditString)) {
        		    				colourHex = Color.parseColor("#00000000");
        		    			} else {
        		    				colourHex = Color.parseColor("#" + textEditString);
        		    				picker.setColor(colourHex);
        		    			}
        		    			ColorDrawable previewDrawable = new ColorDrawable(colourHex);
        		    			getSupportActionBar().setBackgroundDrawable(previewDrawable);
        		    			getSupportActionBar().setDisplayShowTitleEnabled(false);
        		    			getSupportActionBar().setDisplayShowTitleEnabled(true);
        		    		} catch (IllegalArgumentException iae) {
        		    			// Invalid Colour Hex Code
        		    			SnackBar snackbar = new SnackBar(ColorPickerActivity.this, v.getResources().getString(R.string.invalid_color), null, null);
        		    			snackbar.show();
        		    		}
        				}
        			});

        			bApply.setOnClickListener(new View.OnClickListener() {
        		        public void onClick(View v) {
        		        	// isLoaded stays false until a requested ad has finished loading. When
        		        	// the ad is shown, saving waits for onAdClosed below.
        		        	if (mInterstitialAd.isLoaded()) {
        			            mInterstitialAd.show();
        			          } else {
        			        	  colorDialog();
        			          }
        		        }
        			});
        			// Closing the ad requests the next one and then saves and prompts, so Apply
        			// saves on both paths.
        			mInterstitialAd.setAdListener(new AdListener() {
        		        @Override
        		        public void onAdClosed() {
        		          requestNewInterstitial();
        		          colorDialog();
        		        }
        		      });
	                break;
	            case 2:
	            	// Same as position 1, except that saving and the prompt go through
	            	// colorDialogSecondary to SECONDARY_COLOR_N.
	            	bPreview.setOnClickListener(new View.OnClickListener() {
        				public void onClick(View v) {
        					try {
        		            	String textEditString = editText.getText().toString();
        		    			int colourHex;
        		    			if (isFullyTransparent(textEditString)) {
        		    				colourHex = Color.parseColor("#00000000");
        		    			} else {
        		    				colourHex = Color.parseColor("#" + textEditString);
        		    				picker.setColor(colourHex);
        		    			}
        		    			ColorDrawable previewDrawable = new ColorDrawable(colourHex);
        		    			getSupportActionBar().setBackgroundDrawable(previewDrawable);
        		    			getSupportActionBar().setDisplayShowTitleEnabled(false);
        		    			getSupportActionBar().setDisplayShowTitleEnabled(true);
        		    		} catch (IllegalArgumentException iae) {
        		    			// Invalid Colour Hex Code
        		    			SnackBar snackbar = new SnackBar(ColorPickerActivity.this, v.getResources().getString(R.string.invalid_color), null, null);
        		    			snackbar.show();
        		    		}
        				}
        			});

        			bApply.setOnClickListener(new View.OnClickListener() {
        		        public void onClick(View v) {
        		        	if (mInterstitialAd.isLoaded()) {
        			            mInterstitialAd.show();
        			          } else {
        			        	  colorDialogSecondary();
        			          }
        		        }
        			});
        			mInterstitialAd.setAdListener(new AdListener() {
        		        @Override
        		        public void onAdClosed() {
        		          requestNewInterstitial();
        		          colorDialogSecondary();
        		        }
        		      });
	                break;
                }
				
			}
        });
	}

	/**
	 * The emulator is registered as a test device so it gets test ads. loadAd returns at once, and
	 * the ad becomes ready later.
	 */
	private void requestNewInterstitial() {
	    AdRequest adRequest = new AdRequest.Builder()
	        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	        .build();

	    mInterstitialAd.loadAd(adRequest);
	  }
	
	/**
	 * Saves the primary color first, then shows the reboot prompt, because hooked processes only
	 * read the new value on restart.
	 */
	private void colorDialog(){
		
		returnResults();
		AlertDialog alertDialog = new AlertDialog.Builder(ColorPickerActivity.this).create();
    	 
		// Setting Dialog Title
		alertDialog.setTitle("Reboot device");
 
		// Setting Dialog Message
		alertDialog.setMessage("Colors has been changed, to apply changes you need to reboot your device.");
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,"Reboot now", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int id) {
		    	try{
		                // Runs reboot through su -c, and waitFor blocks until su exits. Any
		                // failure, for example a device without su, is only logged.
		                Process proc = Runtime.getRuntime().exec(new String[]{"su","-c","reboot"});
		                proc.waitFor();
		           }catch(Exception ex){
		           Log.i("YOUR-TAG-NAME","Could not reboot", ex);
		           }
		    }});

			 
		// Setting Negative "NO" Button
		alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,"Cancel", new DialogInterface.OnClickListener() {
        // Cancel only closes the dialog; returnResults has already saved the color.
        @Override
		public void onClick(DialogInterface dialog, int id) {
        }
 		});
		alertDialog.show();
	}
	
/**
 * Secondary counterpart of colorDialog: saves with returnResultsSecondary, then offers the same
 * reboot prompt.
 */
private void colorDialogSecondary(){
		
		returnResultsSecondary();
		AlertDialog alertDialog = new AlertDialog.Builder(ColorPickerActivity.this).create();
    	 
		// Setting Dialog Title
		alertDialog.setTitle("Reboot device");
 
		// Setting Dialog Message
		alertDialog.setMessage("Colors has been changed, to apply changes you need to reboot your device.");
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,"Reboot now", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int id) {
		    	try{
		                Process proc = Runtime.getRuntime().exec(new String[]{"su","-c","reboot"});
		                proc.waitFor();
		           }catch(Exception ex){
		           Log.i("YOUR-TAG-NAME","Could not reboot", ex);
		           }
		    }});

			 
		// Setting Negative "NO" Button
		alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,"Cancel", new DialogInterface.OnClickListener() {
        @Override
		public void onClick(DialogInterface dialog, int id) {
        }
 		});
		alertDialog.show();
	}
	/**
	 * Saves the edit text as the primary color, and empty text stores opaque teal. The string is
	 * stored before it is parsed. For input "zz", "#zz" is written, parseColor then throws, and
	 * the catch overwrites the key with "#ff008080" and shows the invalid-color message. A valid
	 * value also becomes the wheel's old centre color.
	 */
	private void returnResults(){
		try {
	        String text;
	        if(editText.getText().toString().equals("")){
             text = "#FF008080";
	        }else{
	        	text = "#" + editText.getText().toString();
	        }
	        SharedPreferences pref = getSharedPreferences("pref", Context.MODE_MULTI_PROCESS);
    		SharedPreferences.Editor editor = pref.edit();
        	editor.putString(PrefKeys.UI_COLOR_N, text);
			// apply updates the in-memory values at once and writes the file in the background.
			editor.apply();
			final com.larswerkman.holocolorpicker.ColorPicker picker = (com.larswerkman.holocolorpicker.ColorPicker) findViewById(R.id.picker);
			picker.setOldCenterColor(Color.parseColor(text));
			SnackBar snackbar = new SnackBar(ColorPickerActivity.this, getResources().getString(R.string.colorpicker_primary_changed), null, null);
			snackbar.show();
	    } catch (Exception e) {
			String color = "#ff008080";
			SharedPreferences pref = getSharedPreferences("pref", Context.MODE_MULTI_PROCESS);
					SharedPreferences.Editor editor = pref.edit();
			editor.putString(PrefKeys.UI_COLOR_N, color);
			editor.apply();
	    	SnackBar snackbar = new SnackBar(ColorPickerActivity.this, getResources().getString(R.string.invalid_color), null, null);
			snackbar.show();
	    }
		
	}
	
	/**
	 * Same flow as returnResults but for SECONDARY_COLOR_N. Its fallback is still teal, not the
	 * "#FFFF5722" default that FrameworkThemingCheckBox uses for this key.
	 */
	private void returnResultsSecondary(){
		try {
	        String text;
	        if(editText.getText().toString().equals("")){
             text = "#FF008080";
	        }else{
	        	text = "#" + editText.getText().toString();
	        }
	        SharedPreferences pref = getSharedPreferences("pref", Context.MODE_MULTI_PROCESS);
    		SharedPreferences.Editor editor = pref.edit();
        	editor.putString(PrefKeys.SECONDARY_COLOR_N, text);
			editor.apply();
			final com.larswerkman.holocolorpicker.ColorPicker picker = (com.larswerkman.holocolorpicker.ColorPicker) findViewById(R.id.picker);
			picker.setOldCenterColor(Color.parseColor(text));
			SnackBar snackbar = new SnackBar(ColorPickerActivity.this, getResources().getString(R.string.colorpicker_sec_changed), null, null);
			snackbar.show();
	    } catch (Exception e) {
			String color = "#ff008080";
			SharedPreferences pref = getSharedPreferences("pref", Context.MODE_MULTI_PROCESS);
					SharedPreferences.Editor editor = pref.edit();
			editor.putString(PrefKeys.SECONDARY_COLOR_N, color);
			editor.apply();
	    	SnackBar snackbar = new SnackBar(ColorPickerActivity.this, getResources().getString(R.string.invalid_color), null, null);
			snackbar.show();
	    }
		
	}
	
	/**
	 * Text counts as transparent when it is "0" or its alpha byte is "00", as in "00ff0000".
	 */
	private boolean isFullyTransparent(String colorCode) {
    	return "0".equals(colorCode) || colorCode.startsWith("00");      
	}

	@Override
	public void onColorChanged(int color) {
		// Always eight digits. For example, 0xff008080 gives "ff008080", and a color with alpha
		// 0x0f gives "0f" followed by its six colour digits.
		String rtnValue = String.format("%08x", color);
		updateEdittext(rtnValue);
	}
	/**
	 * Any digits starting with "00" are shown as "00000000", so a transparent color loses its RGB
	 * digits in the text. For example, "00ff8000" shows as "00000000".
	 */
	private void updateEdittext(String color) {
   		if (isFullyTransparent(color)) {
   			editText.setText("00000000");
   		} else {
   			editText.setText(color);
   		}
    }
	
	/**
	 * Runs pkill as root for the given name. The command goes to su's standard input, followed by
	 * exit, and the method waits for the shell to finish. If su cannot be started, the error is
	 * printed and nothing else happens. For example, the name a'b is sent as 'a'\''b'.
	 */
	public static void killPackage(String packageToKill){
      
          Process su=null;       
		try {
			su = Runtime.getRuntime().exec("su");
		} catch (IOException e2) {
			e2.printStackTrace();
		}
     
          if(su!=null){
              try {
				DataOutputStream os = new DataOutputStream(su.getOutputStream());

                 // Single-quote the name so the root shell treats it as one literal argument
                 String quotedPackage = "'" + String.valueOf(packageToKill).replace("'", "'\\''") + "'";
                 os.writeBytes("pkill "+quotedPackage+"\n");
                 os.flush();

                 os.writeBytes("exit\n");
                 os.flush();

                 su.waitFor();
              } catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
          }
	}
    
    /**
     * Makes pref.xml readable by every user, not only its owner. FrameworkThemingCheckBox reads
     * "pref" through XSharedPreferences from inside other apps' processes. If the file does not
     * exist yet, nothing changes.
     */
    @Override
	public void onPause(){
    	super.onPause();
        File sharedPrefsDir = new File(getApplication().getApplicationInfo().dataDir, "shared_prefs");
        File sharedPrefsFile = new File(sharedPrefsDir, "pref.xml");  

        if ( sharedPrefsFile.exists() )
        {
            sharedPrefsFile.setReadable(true, false);
         }      
    }
}
