/*
 * Lets the user edit a text label and hand it back to the screen that opened this one. The
 * starting text comes from the "labelName" extra and goes into the EditText with the cursor at its
 * end. Save returns the edited text under "label" with RESULT_OK. Cancel, or a touch outside the
 * window, closes the screen without setting a result, so the caller gets RESULT_CANCELED.
 */
package com.TortaVo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import utilities.Utilities;

public class SetLabel extends Activity implements OnClickListener {
	Button save, cancel;

	EditText editText;

	String alarmName;

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// With not-touch-modal plus watch-outside-touch, touches outside this window go to the
		// windows behind it. An ACTION_OUTSIDE event is still reported to onTouchEvent, which
		// closes the screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
				           WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
		// requestWindowFeature has to run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.label);

		getWindow().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(R.color.dialogeActivityBackgroundColor)));

		// setButtons looks up views, so the layout must be inflated first.
		setButtons();

		Intent i = getIntent();
		alarmName = i.getStringExtra("labelName");
		editText = (EditText) findViewById(R.id.label);
		editText.setText(alarmName);
		// Putting the selection at the text length makes typing append: for "Wake" the cursor goes
		// to index 4.
		editText.setSelection(editText.getText().length());

	}
	
	@Override
    public boolean onTouchEvent(final MotionEvent event) {
        // ACTION_OUTSIDE only arrives because of the watch-outside flag set in onCreate.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            finish();
           return true;
       }
       return super.onTouchEvent(event);
   } 
	

	@Override
	 protected void onPause(){
		 super.onPause();
		 	Log.d("on pause","pause");
		   // Hides the soft keyboard so it does not stay open over whatever screen comes next.
		   InputMethodManager inputMngr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		   inputMngr.hideSoftInputFromWindow(editText.getWindowToken(),0);
	 }


	

	public void onClick(View v) {
		int Button_id = v.getId();

		if (Button_id == R.id.btnSave) {
			Intent in = new Intent();
			// The current text is sent even if it is empty, giving "".
			in.putExtra("label", editText.getText().toString());
			setResult(RESULT_OK, in);
			finish();
		}
		if (Button_id == R.id.btnCancel) {
			finish();
		}
	}

	void setButtons() {
		TextView title = (TextView) findViewById(R.id.titleText);
		title.setText("Title");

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
