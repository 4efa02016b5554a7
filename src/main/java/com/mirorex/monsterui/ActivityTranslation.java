/*
 * Lets the user write a translation request and pass it to a mail app. onCreate looks up the text
 * field, button and translator label and fixes the subject. The button's listener then reads the
 * field, builds an ACTION_SEND intent to one fixed recipient, and opens a chooser.
 */
package com.mirorex.monsterui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class ActivityTranslation extends AppCompatActivity {
    EditText mEditText;
    Button mButton;
    String mSubject;
    String mMessage;
    TextView translator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translation);
        mEditText = (EditText) findViewById(R.id.editTextTranslation);
        mButton = (Button) findViewById(R.id.buttonTranslation);
        mSubject = "MonsterUI Translation";
        translator = (TextView) findViewById(R.id.textViewTranslator);
        translator.setText(getResources().getString(R.string.translator));
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so the message holds the field's current text rather than
                // its text when the screen opened.
                mMessage = mEditText.getText().toString();
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/html");
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{"translations@mail.example"});
                i.putExtra(Intent.EXTRA_SUBJECT, mSubject);
                // The typed text is parsed as HTML, so markup such as <b>word</b> arrives as
                // styled text in the mail body.
                i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(mMessage));
                try {
                    // If startActivity finds no activity for the chooser intent, the catch shows a
                    // toast instead of letting the exception end the activity.
                    startActivity(Intent.createChooser(i, "Send request via mail..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(ActivityTranslation.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
