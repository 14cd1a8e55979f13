/*
 * Lets the user pick a question count from 1 to 5 with radio buttons and returns it. The start
 * value is read from the "numberOfQuestions" extra, defaulting to 1, and the matching radio is
 * checked. Radio clicks only update the field. Save returns the field under the same key with
 * RESULT_OK, and Cancel finishes without a result. A start value outside 1 to 5 checks no radio,
 * and it is returned unchanged if Save is pressed before any radio is clicked.
 */
package com.TortaVo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import utilities.Utilities;

public class SetNumberOfQuestions extends Activity implements OnClickListener {
	Button save, cancel;
	int numberOfQuestions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.set_number_of_question);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.my_title);

		Intent intent = this.getIntent();
		// Defaults to 1 when the caller sends no count.
		this.numberOfQuestions = intent.getIntExtra("numberOfQuestions", 1);

		RadioButton oneQuestionRadio = (RadioButton) this
				.findViewById(R.id.oneQuestionRadio);
		RadioButton twoQuestionRadio = (RadioButton) this
				.findViewById(R.id.twoQuestionRadio);
		RadioButton threeQuestionRadio = (RadioButton) this
				.findViewById(R.id.threeQuestionRadio);
		RadioButton fourQuestionRadio = (RadioButton) this
				.findViewById(R.id.fourQuestionRadio);
		RadioButton fiveQuestionRadio = (RadioButton) this
				.findViewById(R.id.fiveQuestionRadio);

		// For example, 3 checks the third radio, while 7 matches no branch, so none is checked.
		if (this.numberOfQuestions == 1) {
			oneQuestionRadio.setChecked(true);
		} else if (this.numberOfQuestions == 2) {
			twoQuestionRadio.setChecked(true);
		} else if (this.numberOfQuestions == 3) {
			threeQuestionRadio.setChecked(true);
		} else if (this.numberOfQuestions == 4) {
			fourQuestionRadio.setChecked(true);
		} else if (this.numberOfQuestions == 5) {
			fiveQuestionRadio.setChecked(true);
		}

		// The radios share the buttons' onClick handler, so one method handles both picking a
		// value and confirming it.
		oneQuestionRadio.setOnClickListener(this);
		twoQuestionRadio.setOnClickListener(this);
		threeQuestionRadio.setOnClickListener(this);
		fourQuestionRadio.setOnClickListener(this);
		fiveQuestionRadio.setOnClickListener(this);

		save = (Button) findViewById(R.id.btnSave);
		cancel = (Button) findViewById(R.id.btnCancel);
		save.setOnClickListener(this);
		cancel.setOnClickListener(this);

		// setButtons uses the save and cancel fields, so it has to run after they are assigned
		// above.
		setButtons();

	}

	public void onClick(View v) {
		int Button_id = v.getId();

		// View ids are distinct, so at most one of the radio or button branches matches a click.
		if (Button_id == R.id.oneQuestionRadio) {
			this.numberOfQuestions = 1;
		} else if (Button_id == R.id.twoQuestionRadio) {
			this.numberOfQuestions = 2;
		} else if (Button_id == R.id.threeQuestionRadio) {
			this.numberOfQuestions = 3;
		} else if (Button_id == R.id.fourQuestionRadio) {
			this.numberOfQuestions = 4;
		} else if (Button_id == R.id.fiveQuestionRadio) {
			this.numberOfQuestions = 5;
		}
		if (Button_id == R.id.btnSave) {
			Intent in = new Intent();
			// The result uses the same key as the input extra, so the caller reads and writes one
			// name.
			in.putExtra("numberOfQuestions", this.numberOfQuestions);
			setResult(RESULT_OK, in);
			finish();
		}
		if (Button_id == R.id.btnCancel) {
			finish();
		}
	}

	void setButtons() {
		TextView title = (TextView) findViewById(R.id.titleText);
		// Two lines give the longer title room to wrap.
		title.setMaxLines(2);
		title.setText("Number of Questions");
		save.getBackground().setAlpha(65);
		cancel.getBackground().setAlpha(65);

		Typeface myTypeface = Utilities.getFont(this);

		save.setTypeface(myTypeface);
		cancel.setTypeface(myTypeface);
		title.setTypeface(myTypeface);
	}

}
