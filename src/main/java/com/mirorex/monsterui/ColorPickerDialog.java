package com.mirorex.monsterui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.larswerkman.holocolorpicker.ColorPicker;

/**
 * A dialog around the colour wheel, set to the initial colour. OK hands the picked colour to the
 * listener.
 */
public class ColorPickerDialog extends AlertDialog {

	public interface OnColorSelectedListener {
		void onColorSelected(int color);
	}

	public ColorPickerDialog(Context context, int initialColor, final OnColorSelectedListener listener) {
		super(context);
		final ColorPicker picker = new ColorPicker(context);
		picker.setColor(initialColor);
		picker.setOldCenterColor(initialColor);
		setView(picker);
		setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onColorSelected(picker.getColor());
			}
		});
	}
}
