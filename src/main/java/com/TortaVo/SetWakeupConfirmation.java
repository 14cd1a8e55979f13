/*
 * Edits whether wake-up confirmation is required and for how many minutes. A checkbox enables a
 * seek bar whose progress is the minutes minus one. onCreate seeds both from the
 * "confirmationTime" and "isWakeupConfirmationOn" extras. onProgressChanged and the checkbox
 * branch of onClick keep confirmationTime and the small label in step, and Save returns the
 * result.
 */
package com.TortaVo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import utilities.Utilities;

public class SetWakeupConfirmation extends Activity implements OnClickListener,OnSeekBarChangeListener{
	
	CheckBox cb;
	SeekBar bar;
	TextView title;
	/**
	 * Minutes, progress + 1; defaults to 1 when the extra is missing.
	 */
	int confirmationTime;
	Button save,cancel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, 
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.set_wakeup_confirmation);
		
		title = (TextView) findViewById(R.id.txtSmall);
		title.setVisibility(View.VISIBLE);
		
		cb=(CheckBox)findViewById(R.id.checkBox);
		cb.setOnClickListener(this);
		
		bar = (SeekBar) findViewById(R.id.seekBar);
		
		confirmationTime=getIntent().getIntExtra("confirmationTime", 1);
		
		// The listener is attached later, so the label is set by hand here; when confirmation is
		// off, "No Confirmation" then replaces it.
		bar.setProgress(confirmationTime-1);
		title.setText(confirmationTime + " "+getString(R.string.min));
		
		if(getIntent().getBooleanExtra("isWakeupConfirmationOn", false))
		{
			cb.setChecked(true);
			bar.setEnabled(true);
			bar.setProgress(confirmationTime-1);
		}
		else
		{
			title.setText("No Confirmation");
			bar.setEnabled(false);
		}
				
		bar.setOnSeekBarChangeListener(this);
		
		setButtons();
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		confirmationTime = progress + 1;
		title.setText(confirmationTime + " "+getString(R.string.min));	
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onClick(View v) {
		
		int id=v.getId();
		
		if(id==R.id.btnSave)
		{
			Intent intent=new Intent();
			
			// An unchecked box returns confirmationTime -1 and no isWakeupConfirmationOn extra at
			// all, so the caller sees its own default for that flag.
			if(!cb.isChecked())
			{
				
				intent.putExtra("confirmationTime", -1);
				
			}
			else
			{
				intent.putExtra("isWakeupConfirmationOn", true);
				intent.putExtra("confirmationTime", confirmationTime);
			}
			
			
			setResult(RESULT_OK, intent);
			finish();
		}
		
		if(id==R.id.btnCancel)
		{
			finish();
		}
		
		if(id==R.id.checkBox)
		{
			if(cb.isChecked())
			{
				bar.setEnabled(true);
				
				// Re-reads the bar on checking so the value and label match its current position,
				// e.g. progress 4 gives 5 minutes.
				confirmationTime = bar.getProgress() + 1;
				title.setText(confirmationTime + " "+getString(R.string.min));	
				
			}
			else
			{
				bar.setEnabled(false);
				
				title.setText("No Confirmation");
				
			}
		}
		
	}
	
	//Set Buttons Style
		void setButtons()
		{
			TextView title=(TextView)findViewById(R.id.titleText);
			
			title.setText("Wakeup Confirmation");
			
			save=(Button)findViewById(R.id.btnSave);
			save.setOnClickListener(this);
			cancel=(Button)findViewById(R.id.btnCancel);
			cancel.setOnClickListener(this);
			
			save.getBackground().setAlpha(65);
			cancel.getBackground().setAlpha(65);
			
			Typeface typeFace=Utilities.getFont(this);
			
			save.setTypeface(typeFace);
			cancel.setTypeface(typeFace);
			title.setTypeface(typeFace);
			
		}

}
