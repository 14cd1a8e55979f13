/*
 * Lets the user pick a captcha length of 5 to 25 in steps of five and stores it in the "myPrefs"
 * shared preferences under "captchaLength". onCreate checks the radio button that matches the
 * stored value, and radio clicks update the captchaLength field. Save writes that field and
 * closes; Cancel closes without writing. No result is sent back to the caller.
 */
package com.TortaVo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import utilities.Utilities;

public class SetCaptchaLength extends Activity implements View.OnClickListener {

	Button save, cancel;
	int captchaLength;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Touches outside the window go to the windows behind it, and this activity is told of
		// them as outside events.
		getWindow().setFlags(LayoutParams.FLAG_NOT_TOUCH_MODAL,
				LayoutParams.FLAG_NOT_TOUCH_MODAL);
		getWindow().setFlags(LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
				LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
		// Must come before setContentView, since Android applies window features only before
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.set_captcha_length);
		getWindow().setBackgroundDrawable(
				new ColorDrawable(
						getResources().getColor(R.color.dialogeActivityBackgroundColor)));

		RadioButton length5 = (RadioButton) findViewById(R.id.l5);
		RadioButton length10 = (RadioButton) findViewById(R.id.l10);
		RadioButton length15 = (RadioButton) findViewById(R.id.l15);
		RadioButton length20 = (RadioButton) findViewById(R.id.l20);
		RadioButton length25 = (RadioButton) findViewById(R.id.l25);
		SharedPreferences prefs = getSharedPreferences("myPrefs", MODE_PRIVATE);

		// The default of 1 matches no button. With nothing stored, no option is checked, and Save
		// writes 1 unless a button was tapped first.
		captchaLength = prefs.getInt("captchaLength", 1);

		if (captchaLength == 5) {
			length5.setChecked(true);
		} else if (captchaLength == 10) {
			length10.setChecked(true);
		} else if (captchaLength == 15) {
			length15.setChecked(true);
		} else if (captchaLength == 20) {
			length20.setChecked(true);
		} else if (captchaLength == 25) {
			length25.setChecked(true);
		}
		length5.setOnClickListener(this);
		length10.setOnClickListener(this);
		length15.setOnClickListener(this);
		length20.setOnClickListener(this);
		length25.setOnClickListener(this);

		setButtons();

		save.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		// Radio clicks only change the field; nothing is stored until Save.
		int id = v.getId();
		if (id == R.id.l5) {
			captchaLength = 5;
		} else if (id == R.id.l10) {
			captchaLength = 10;
		} else if (id == R.id.l15) {
			captchaLength = 15;
		} else if (id == R.id.l20) {
			captchaLength = 20;
		} else if (id == R.id.l25) {
			captchaLength = 25;
		}
		if (id == R.id.btnSave) {
			SharedPreferences.Editor editor = getSharedPreferences(
					"myPrefs", MODE_PRIVATE).edit();
			editor.putInt("captchaLength", captchaLength);
			// commit writes synchronously, so the value is stored before finish is called.
			editor.commit();
			finish();
		}
		if (id == R.id.btnCancel) {
			finish();
		}

	}

	/**
	 * Titles the shared dialog layout and wires and styles Save and Cancel. It assigns the save
	 * and cancel fields, so onCreate must call it before using them.
	 */
	void setButtons() {
		TextView tView = (TextView) findViewById(R.id.titleText);
		tView.setText("Captcha Length");

		save = (Button) findViewById(R.id.btnSave);
		save.setOnClickListener(this);

		cancel = (Button) findViewById(R.id.btnCancel);
		cancel.setOnClickListener(this);

		save.getBackground().setAlpha(65);
		cancel.getBackground().setAlpha(65);

		Typeface font = Utilities.getFont(this);
		save.setTypeface(font);
		cancel.setTypeface(font);
		tView.setTypeface(font);
	}
}
