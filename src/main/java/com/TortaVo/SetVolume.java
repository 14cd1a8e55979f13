/*
 * Edits an alarm volume, either the default or a percentage in 5 % steps, and returns it under
 * "volume" on Save. The value -1 means default. Otherwise seek bar progress 0 to 20 maps to 0 to
 * 100 %, with 0 shown as "Mute". onCreate seeds the bar and label from the extra,
 * onProgressChanged keeps volume and the small label in step, and the two radio buttons enable or
 * disable the bar.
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
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import utilities.Utilities;

public class SetVolume extends Activity implements OnSeekBarChangeListener, OnClickListener {

	SeekBar bar;
	/**
	 * The small label under the heading, separate from the heading view that setButtons fills.
	 */
	TextView title;
	RadioButton radioDefault,radioCustom;
	private int volume = 0;
	
	Button save,cancel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, 
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.set_volume);
		
		title =(TextView)findViewById(R.id.txtSmall);
		title.setVisibility(View.VISIBLE);
				
		setButtons();
		
		bar = (SeekBar) findViewById(R.id.seekBar);
		
		// With max 20 each step is 5 %; the bar starts at full, so in default mode it rests at 100
		// %.
		bar.setMax(20);
		
		bar.setProgress(20);
		
		radioDefault=(RadioButton)findViewById(R.id.defaultVolume);
		radioCustom=(RadioButton)findViewById(R.id.customVolume);
		volume = getIntent().getIntExtra("volume",1);
		if(volume==-1)
		{
			//Default
			bar.setEnabled(false);
			title.setText("Default");
		}
		else
		{
			bar.setEnabled(true);
			// Integer division rounds down to a step, e.g. 37 puts the bar at 7 while the label
			// still reads "37 %" until the bar moves.
			bar.setProgress(volume/5);
			radioCustom.setChecked(true);
			
			if(volume==0)
			{
				title.setText("Mute");
			}
			else
			{
			title.setText(volume + " %");
			}
		}
		
		// Attached after the initial setProgress calls so they do not overwrite volume or the
		// label.
		bar.setOnSeekBarChangeListener(this);
		
		radioDefault.setOnClickListener(this);
		radioCustom.setOnClickListener(this);
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		
		volume = progress*5;
		
		if(progress==0)
			title.setText("Mute");
		else	
		title.setText(volume + " %");
	
	}

	public void onStartTrackingTouch(SeekBar arg0) {
		
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onClick(View v) {
		
		int id=v.getId();
		
		if(id==R.id.btnSave)
		{
			Intent intent=new Intent();
			
			if(radioDefault.isChecked())
			{
				intent.putExtra("volume", -1);
			}
			else
			{
			intent.putExtra("volume", volume);
			}
			setResult(RESULT_OK, intent);
			finish();
		}
		
		if(id==R.id.btnCancel)
		{
			finish();
		}
		
		if(id==R.id.defaultVolume)
		{
			bar.setEnabled(false);
			title.setText("Default");
		}
		
		if(id==R.id.customVolume)
		{
			bar.setEnabled(true);
			
			// Recomputed from the bar because volume may still hold -1 when the dialog opened in
			// default mode.
			volume = bar.getProgress()*5;
			
			if(volume==0)
			{
				title.setText("Mute");
			}
			else
			{
				title.setText(volume + " %");
			}
		}
		
	}
	
	//Set Buttons Style
		void setButtons()
		{
			TextView title=(TextView)findViewById(R.id.titleText);
			
			title.setText("Volume");
			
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
