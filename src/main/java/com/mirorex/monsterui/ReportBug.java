/*
 * Lets the user type a bug description and hand it to a mail app. The button click joins the typed
 * text with device details into an HTML body, fills a send intent with a fixed recipient and
 * subject, and opens a chooser, showing a short message if no app can take it.
 */
package com.mirorex.monsterui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class ReportBug extends AppCompatActivity {

	EditText mEditText;
	Button mButton;
	String mSubject;
	String mMessage;
	/**
	 * These device fields are read from Build once, when the activity object is created, and are
	 * reused for every send.
	 */
	String mDeviceModel = Build.MODEL;
	String mDeviceBrand = Build.BRAND;
	String mDeviceManu = android.os.Build.MANUFACTURER;
	String mDevice = Build.DEVICE;
	int mSDKVersion = android.os.Build.VERSION.SDK_INT;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_bug);

		mEditText = (EditText) findViewById(R.id.editTextReport);
		mButton = (Button) findViewById(R.id.buttonReport);
		mSubject = "MonsterUI Bug Report";

		mButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Read on each click, so the mail carries whatever the field holds at that moment,
				// even if it is empty.
				mMessage = mEditText.getText().toString();

				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/html");
				i.putExtra(Intent.EXTRA_EMAIL, new String[] { "bugreport@mail.example" });
				i.putExtra(Intent.EXTRA_SUBJECT, mSubject);
				// Html.fromHtml turns the br and b tags into styled text, so each device detail
				// lands on its own line behind a bold label.
				i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(mMessage + "<br><b>Device: </b>" + mDeviceModel + "<br><b>Brand: </b>" + 
												mDeviceBrand + "<br><b>Manufacture: </b>" 
												+ mDeviceManu + "<br><b>Device brand: </b>" 
												+ mDevice + "<br><b>SDK Version </b>" 
												+ mSDKVersion + "<br><br>"));
				// If no activity can handle the chooser intent, the ActivityNotFoundException is
				// caught and the user gets a toast instead of a crash.
				try {
					startActivity(Intent.createChooser(i, "Send bug via mail..."));
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(ReportBug.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
				}
			}

		});
	}
}
