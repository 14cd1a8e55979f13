/*
 * Makes the user retype three random 10-character codes in a row before returning RESULT_OK. Each
 * correct entry clears the box and shows a new code. A wrong entry or the cancel button ends the
 * activity at once with RESULT_CANCELED, so one mistake fails the whole check.
 */
package com.TortaVo;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Random;

public class ShowCaptcha extends Activity implements OnClickListener{

	Button btnEnter, btnCancel;
	String captchaText;
	EditText editCaptcha;
	TextView txtCaptcha;
	
	int numberOfQuestions,counter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.show_captcha);
		
		txtCaptcha = (TextView)findViewById(R.id.captchaTextView);
		
		captchaText = randomString();
		
		txtCaptcha.setText(captchaText);
		
		btnEnter = (Button)findViewById(R.id.captcha_done);
		btnCancel = (Button)findViewById(R.id.captcha_cancel);
		
		editCaptcha = (EditText)findViewById(R.id.captchaEditText);
		
		// The keyboard is forced visible only if the text field actually took focus.
		if(editCaptcha.requestFocus())
 			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		
		btnEnter.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		
		// Set before any click can arrive, since onClick compares counter against this limit.
		numberOfQuestions = 3;
		counter = 0;
	}

	String randomString()
	{
		// 62 possible characters per position, drawn with a new Random on each call.
		String letters="ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890";
		char[] text = new char[10];  
		StringBuilder sb=new StringBuilder();
		   Random random = new Random();
		   for (int i = 0; i < 10; i++){
		    text[i] = letters.charAt(random.nextInt(letters.length()));
		    sb.append(text[i]);
		   }
		   return sb.toString();
	}
	
	@Override
	public void onClick(View v) {
		
		if(v.getId()==R.id.captcha_done)
		{
			Log.d("edit text", "" + editCaptcha.getText());
			Log.d("captcha Text", captchaText);
			
			// The comparison is exact and case-sensitive, so "a" does not match "A".
			if(captchaText.equals(editCaptcha.getText().toString()))
			{
				Log.d("", "correct");
				counter++;
				editCaptcha.setText("");
				if(counter == numberOfQuestions)
				{
					setResult(RESULT_OK,null);
					finish();
				}
				else
				{
					captchaText = randomString();
					
					txtCaptcha.setText(captchaText);
				}
			}
			else
			{
				Log.d("", "wrong");
				setResult(RESULT_CANCELED,null);
				finish();
			}
		}
		else
		{
			Log.d("", "wrong");
			setResult(RESULT_CANCELED,null);
			finish();
		}
		
	}

}
