/*
 * Loads the alarm named by the "code" extra and builds one of two screens from its dismiss method.
 * "Captcha Writing" shows random strings to copy. "Math Questions" and "Counting Questions" show
 * multiple-choice questions from DbHelper, drawn at random without repeats through occuredList.
 * counter counts correct answers against questionCount. A countdown of "questionTime" minutes from
 * myPrefs finishes the screen when it runs out. Vibration starts in onResume, and the battery
 * receiver is registered in onResume and unregistered in onPause.
 */
package com.TortaVo;

import Objects.Alarm;
import Objects.Question;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.Random;

/**
 * Challenge screen started for a result by AlarmDisplay. It returns RESULT_OK only after
 * questionCount correct answers in a row. A wrong answer, cancel or timeout finishes without it.
 */
public class AskQuestions extends Activity implements View.OnClickListener {

	RadioGroup rG;
	TextView questionText;
	RadioButton r1, r2, r3, r4;
	Question question = new Question();
	/**
	 * Indexes into questionsList already shown, so showNext never repeats a question.
	 */
	ArrayList<Integer> occuredList = new ArrayList<Integer>();
	/**
	 * Correct answers so far; reaching questionCount returns RESULT_OK.
	 */
	int counter = 0;
	Vibrator vibrator;
	/**
	 * Vibration timing in ms: 150 on, 50 off, 150 on, 650 off, repeated from index 0.
	 */
	long pattern[] = { 0, 150, 50, 150, 650 };
	int batteryPercentage;
	CountDownTimer cdt;
	TextView txtCorrectAns;
	TextView txtTimer;
	Alarm alarm;
	ViewFlipper vp;

	Button btnCaptchaDone, btnCaptchaCancel;
	/**
	 * Chosen in onCreate. It decides which layout is loaded, so the radio views exist only in
	 * question mode and the captcha views only in captcha mode.
	 */
	boolean isCaptcha;
	EditText edtCaptcha;
	TextView txtCaptcha;
	String captchaText;
	TextView txtTitle;

	/**
	 * Linear scan of the shown indexes; true when val was already used.
	 */
	public boolean isOccured(int val) {
		for (int i = 0; i < occuredList.size(); i++) {
			int check = occuredList.get(i);
			if (val == check) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The label shows answers given before this question, so "2/5" means two correct. The loop
	 * ends only when it draws an unused index, so it relies on unshown questions remaining.
	 * nextInt throws IllegalArgumentException if questionsList is empty.
	 */
	public void showNext() {
		txtCorrectAns
				.setText(counter + "/" + alarm.getNumberOfQuestions() + "");
		Random r = new Random();
		int rand = -1;
		do {
			rand = r.nextInt(questionsList.size());
		} while (isOccured(rand));
		Log.d("rand val", "" + rand);
		Log.d("rand size", "" + questionsList.size());
		question = questionsList.get(rand);
		populateQuestion();
		// The index is recorded after display, so the next draw excludes it.
		occuredList.add(rand);
	}

	ArrayList<Question> questionsList = new ArrayList<Question>();
	int questionCount;

	String randomString() {
		// 62 characters. The Captcha Length setting (15 when unset) says how many are picked,
		// and repeats are allowed.
		String characters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890";
		char[] chars = characters.toCharArray();
		StringBuilder sb = new StringBuilder();
		Random random = new Random();
		// The string length comes from the key held in AlarmActivity.captchaLength.
		int length = getSharedPreferences("myPrefs", MODE_PRIVATE).getInt(AlarmActivity.captchaLength, 15);
		for (int i = 0; i < length; i++) {
			char c = chars[random.nextInt(chars.length)];
			sb.append(c);
		}
		return sb.toString();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("rand val", "here");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Intent intent = this.getIntent();
		int code = intent.getIntExtra("code", 0);
		DbHelper db = new DbHelper(this);
		alarm = db.getAlarmDetails(code);
		// Compared as exact strings. A method outside the three named ones leaves questionsList
		// empty, which showNext cannot draw from.
		String method = alarm.getDismissMethod();
		if(method.equals("Captcha Writing")) {
			isCaptcha = true;
		} else {
			isCaptcha = false;
		}
		questionCount = alarm.getNumberOfQuestions();
        if(!isCaptcha) {
    		setContentView(R.layout.ask_question);
    		txtCorrectAns = (TextView) findViewById(R.id.txtCorrectAnswers);
    		txtTitle = (TextView) findViewById(R.id.titleText);
    		rG = (RadioGroup) findViewById(R.id.radioGroup1);
    		r1 = (RadioButton) findViewById(R.id.radio1);
    		r2 = (RadioButton) findViewById(R.id.radio2);
    		r3 = (RadioButton) findViewById(R.id.radio3);
    		r4 = (RadioButton) findViewById(R.id.radio4);
    		Log.d("rand val", "here1");
    		questionText = (TextView) findViewById(R.id.questionText);
    		Log.d("rand val", "here2");
    		if (method.equals("Math Questions")) {
    			questionsList = db.getMathQuestions();
    			txtTitle.setText("Math Questions");
    		} else if (method.equals("Counting Questions")) {
    			questionsList = db.getCountingQuestions();
    			txtTitle.setText("Counting Questions");
    		}

    		// Shows the first question before the options are clickable.
    		showNext();
    		r1.setOnClickListener(this);
    		r2.setOnClickListener(this);
    		r3.setOnClickListener(this);
    		r4.setOnClickListener(this);
        } else {
        	setContentView(R.layout.show_captcha);
    		txtTitle = (TextView) findViewById(R.id.titleText);
    		txtCorrectAns = (TextView) findViewById(R.id.txtCorrectAnswers);
    		txtTitle.setText("Captcha");
    		btnCaptchaDone = (Button) findViewById(R.id.captcha_done);
    		btnCaptchaCancel = (Button) findViewById(R.id.captcha_cancel);
    		btnCaptchaCancel.setOnClickListener(this);
    		btnCaptchaDone.setOnClickListener(this);
    		txtCaptcha = (TextView) findViewById(R.id.captchaTextView);
    		edtCaptcha = (EditText) findViewById(R.id.captchaEditText);
    		// The soft keyboard is forced open only if the field actually took focus.
    		boolean focused = edtCaptcha.requestFocus();
    		if (focused) {
    			this.getWindow()
    					.setSoftInputMode(
    							WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    		}
    		captchaText = randomString();
    		txtCaptcha.setText(captchaText);
    		edtCaptcha.addTextChangedListener(new TextWatcher() {

    			@Override
    			public void onTextChanged(CharSequence s, int start, int before,
    					int count) {
    				String writtenText = edtCaptcha.getText().toString();
    				// Only colours the text: green while it is a substring anywhere in the
    				// captcha, including the empty string, red otherwise. Submission in onClick
    				// needs an exact match.
    				if (captchaText.contains(writtenText)) {
    					edtCaptcha.setTextColor(Color.GREEN);
    					Log.d("", "Success");
    				} else {
    					edtCaptcha.setTextColor(Color.RED);
    					Log.d("", "NO");
    				}

    			}

    			@Override
    			public void beforeTextChanged(CharSequence s, int start, int count,
    					int after) {
    			}

    			@Override
    			public void afterTextChanged(Editable s) {
    			}
    		});
        }

		// Time limit for answering
		txtTimer = (TextView) findViewById(R.id.txtTimer);
		SharedPreferences settings = getSharedPreferences("myPrefs", MODE_PRIVATE);

		// The default of 1 minute gives 60000 ms. onTick shows whole seconds, so 45999 ms left
		// shows 45.
		int durationMillisecs = settings.getInt("questionTime", 1) * 60 * 1000;
		cdt = new CountDownTimer(durationMillisecs, 1000) {
			public void onTick(long millisUntilFinished) {
				txtTimer.setText("Time left: " + millisUntilFinished / 1000);
			}

			public void onFinish() {
				// Finishing without setResult returns RESULT_CANCELED, so AlarmDisplay rings
				// again.
				finish();
			}
		}.start();

	}

	@Override
	protected void onPause() {
		super.onPause();
		if (vibrator != null) {
			vibrator.cancel();
		}
		// Pairs with the registerReceiver in onResume.
		unregisterReceiver(mBatInfoReceiver);
	}

	/**
	 * Only fills in text. onClick judges an answer by comparing the chosen button's text with
	 * getAns().
	 */
	void populateQuestion() {
		questionText.setText(question.getQuestion());
		Log.d("jordan", "populating");
		r1.setText(question.getOptionA());
		r2.setText(question.getOptionB());
		r3.setText(question.getOptionC());
		r4.setText(question.getOptionD());
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Cancel finishes with the default RESULT_CANCELED.
		if (id == R.id.captcha_cancel) {
			if (vibrator != null) {
				vibrator.cancel();
			}
			finish();
			return;
		}
		if (id == R.id.captcha_done) {
			String userText = edtCaptcha.getText().toString();
			// Case-sensitive exact match. Clearing the field fires the TextWatcher, which is
			// harmless. Each correct entry either ends with RESULT_OK at questionCount or shows a
			// fresh string.
			if (captchaText.equals(userText)) {
				Log.d("", "correct");
				counter++;
				edtCaptcha.setText("");
				if (counter == questionCount) {
					this.setResult(RESULT_OK, null);
					if (vibrator != null) {
						vibrator.cancel();
					}
					finish();
				} else {
					captchaText = randomString();
					txtCaptcha.setText(captchaText);
				}
			} else {
				Log.d("", "wrong");
				this.setResult(RESULT_CANCELED, null);
				if (vibrator != null) {
					vibrator.cancel();
				}
				finish();
			}
			return;
		}

		Log.d("jordan1", "here");
		// Any other click comes from one of the four radio buttons, identified by its view id.
		RadioButton tempButton = (RadioButton) findViewById(id);
		Log.d("gotText", tempButton.getText().toString());
		Log.d("gotAns", question.getAns());
		if (tempButton.getText().toString().equals(question.getAns())) {

			++counter;
			if (counter == questionCount) {
				this.setResult(RESULT_OK, null);
				if (vibrator != null) {
					vibrator.cancel();
				}
				finish();
			} else {
				Log.d("jordan3", "here");
				// Clears the selection so the next question starts with nothing checked.
				rG.clearCheck();
				showNext();
			}
		} else {
			// A wrong choice ends the challenge at once with the default cancelled result.
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sticky battery broadcast, so the current level arrives right after registering.
		registerReceiver(mBatInfoReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		startVibration();
	}

	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra reads as 0. Below 20, vibration stops.
			int level = intent.getIntExtra("level", 0);
			batteryPercentage = level;
			if (level < 20) {
				if (vibrator != null) {
					vibrator.cancel();
				}
			}
		}
	};

	void startVibration() {
		if (alarm.getVibrate()) {
			vibrator = (Vibrator) getApplicationContext().getSystemService(
					VIBRATOR_SERVICE);
			// Repeats the pattern from index 0 until cancel().
			vibrator.vibrate(pattern, 0);
			if (batteryPercentage > 20) {
				if (vibrator != null) {
					vibrator.vibrate(pattern, 0);
				}
			}
		}
	}
}
