/*
 * Lets the user pick a value from 1 to 5 with the radios Min1 to Min5 and stores it in the private
 * SharedPreferences file "myPrefs" under "questionTime". The stored value, defaulting to 1,
 * decides which radio starts checked. Radio clicks only change the field. Save writes the field to
 * the preferences and closes the screen, and Cancel closes it without writing. Unlike the other
 * screens, it sets no Intent result; the preference is its only output.
 */
package com.TortaVo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import utilities.Utilities;

public class SetQuestionTime extends Activity implements OnClickListener {
	Button save, cancel;
	int questionTime;

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// These flags let touches outside the window go through to the windows behind it.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
		           WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
	// Must come before setContentView, or the framework throws.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.set_question_time);
		getWindow().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(R.color.dialogeActivityBackgroundColor)));

		RadioButton min1 = (RadioButton) findViewById(R.id.Min1);
		RadioButton min2 = (RadioButton) findViewById(R.id.Min2);
		RadioButton min3 = (RadioButton) findViewById(R.id.Min3);
		RadioButton min4 = (RadioButton) findViewById(R.id.Min4);
		RadioButton min5 = (RadioButton) findViewById(R.id.Min5);

		SharedPreferences prefs = getSharedPreferences("myPrefs",
		 										  Activity.MODE_PRIVATE);
		 // Defaults to 1 when nothing has been saved yet, so the first visit checks Min1.
		 questionTime = prefs.getInt("questionTime", 1);
		 
		 // A stored value outside 1 to 5 leaves every radio unchecked, but it is kept in
		 // questionTime.
		 if (questionTime == 1) {
			min1.setChecked(true);
		} else if (questionTime == 2) {
			min2.setChecked(true);
		} else if (questionTime == 3) {
			min3.setChecked(true);
		} else if (questionTime == 4) {
			min4.setChecked(true);
		} else if (questionTime == 5) {
			min5.setChecked(true);
		}

		min1.setOnClickListener(this);
		min2.setOnClickListener(this);
		min3.setOnClickListener(this);
		min4.setOnClickListener(this);
		min5.setOnClickListener(this);

		// setButtons assigns save and cancel, so it has to run before the listener calls below
		// touch those fields.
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

	public void onClick(View v) {
		int Button_id = v.getId();

		// Until Save is pressed, these assignments change only the field, not the stored
		// preference.
		if (Button_id == R.id.Min1) {
			questionTime = 1;
		} else if (Button_id == R.id.Min2) {
			questionTime = 2;
		} else if (Button_id == R.id.Min3) {
			questionTime= 3;
		} else if (Button_id == R.id.Min4) {
			questionTime = 4;
		} else if (Button_id == R.id.Min5) {
			questionTime = 5;
		}
		if (Button_id == R.id.btnSave) {
			 // Uses the same file name and key that onCreate reads, so the next time the screen
			 // opens it shows the saved choice.
			 SharedPreferences prefs = getSharedPreferences("myPrefs",
					        MODE_PRIVATE);
			 Editor editor = prefs.edit();
			 
			 editor.putInt("questionTime", questionTime);
			 
			 // apply updates the in-memory preferences at once and writes to disk in the
			 // background, so the call returns without waiting.
			 editor.apply();
			 
			 finish();
		}
		if (Button_id == R.id.btnCancel) {
			// Cancel drops any radio change, because nothing was written.
			finish();
		}

	}

	void setButtons() {
		TextView title = (TextView) findViewById(R.id.titleText);
		title.setText("Question Time");

		save = (Button) findViewById(R.id.btnSave);
		save.setOnClickListener(this);

		cancel = (Button) findViewById(R.id.btnCancel);
		cancel.setOnClickListener(this);

		// An alpha of 65 out of 255 makes the button backgrounds about a quarter opaque.
		save.getBackground().setAlpha(65);
		cancel.getBackground().setAlpha(65);

		Typeface myTypeface = Utilities.getFont(this);

		save.setTypeface(myTypeface);
		cancel.setTypeface(myTypeface);
		title.setTypeface(myTypeface);

	}

	
}
