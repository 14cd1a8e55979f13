/*
 * A dialog-style screen for choosing how an alarm is dismissed. It checks the radio button that
 * matches the "method" extra. On Save it returns the checked option's text under "method" with
 * RESULT_OK; Cancel finishes without a result. The returned strings, "No Method" among them, are
 * the values List compares against.
 */
package com.TortaVo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import utilities.Utilities;

public class SetDismissMethod extends Activity implements View.OnClickListener {
	Button save, cancel;
	RadioButton noMethod;
	RadioButton mathMethod;
	RadioButton countingMethod;
	RadioButton captchaMethod;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(LayoutParams.FLAG_NOT_TOUCH_MODAL, LayoutParams.FLAG_NOT_TOUCH_MODAL);
		getWindow().setFlags(LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dismiss_method);
		
		noMethod = (RadioButton) findViewById(R.id.noMethodId);
		mathMethod = (RadioButton) findViewById(R.id.mathMethodId);
		countingMethod = (RadioButton) findViewById(R.id.countingMethodId);
		captchaMethod = (RadioButton) findViewById(R.id.captchaMethodId);
		
		// Only the three named methods get a button checked here; "No Method" or any other text
		// leaves every button as the layout set it.
		String dismissMethod = getIntent().getStringExtra("method");
		if(dismissMethod.equals("Math Questions")){
			mathMethod.setChecked(true);
		} else if(dismissMethod.equals("Counting Questions")){
			countingMethod.setChecked(true);
		} else if(dismissMethod.equals("Captcha Writing")){
			captchaMethod.setChecked(true);
		}
		setButtons();
		mathMethod.setOnClickListener(this);
		countingMethod.setOnClickListener(this);
		captchaMethod.setOnClickListener(this);
		noMethod.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btnSave){
			Intent i = new Intent();
			// The buttons are tested in order and the first checked one wins.
			if(noMethod.isChecked()){
				i.putExtra("method", "No Method");
			}
			else if(mathMethod.isChecked()){
				i.putExtra("method", "Math Questions");
			}
			else if(countingMethod.isChecked()){
				i.putExtra("method", "Counting Questions");
			}
			else if (captchaMethod.isChecked()) {
				i.putExtra("method", "Captcha Writing");
			}
			setResult(RESULT_OK, i);
			finish();
		}
		// Cancel sets no result, so the caller gets RESULT_CANCELED, which List's RESULT_OK checks
		// ignore.
		if(id==R.id.btnCancel){
			finish();
		}
	}


	/**
	 * Reuses the shared dialog layout's title and buttons: it sets the title text, wires Save and
	 * Cancel to onClick, and applies the translucent background and the common font.
	 */
	void setButtons() {
		TextView tView = (TextView) findViewById(R.id.titleText);
		tView.setMaxLines(2);
		tView.setText("Dismiss Method");
		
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
