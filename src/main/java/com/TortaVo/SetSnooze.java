/*
 * Edits two minute values for an alarm, the snooze length and the auto-snooze time, and returns
 * both to the caller on Save. Each sits on its own seek bar whose progress is the value minus one.
 * onCreate seeds the bars and labels from the "snooze" and "autoSnoozeTime" extras before
 * attaching the listener, and onProgressChanged then keeps the fields and labels current as the
 * bars move. An auto-snooze value of 11 is displayed as "Never".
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
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import utilities.Utilities;

public class SetSnooze extends Activity implements OnSeekBarChangeListener, OnClickListener{

	TextView txtSnoozeDuration;
	TextView txtAutoSnooze;
	TextView title;
	SeekBar autoSnoozeSeekBar;
	/**
	 * Minutes, always progress + 1, so progress 0 means 1 minute; both default to 1 when the extra
	 * is absent.
	 */
	private int snoozeTime = 1;
	int autoSnoozeTime=1;
	Button save,cancel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, 
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.set_snooze);
		
		title = (TextView) findViewById(R.id.txtSmall);
		
		
		txtSnoozeDuration = (TextView) findViewById(R.id.setSnoozeValue);
		txtAutoSnooze = (TextView) findViewById(R.id.setAutoSnoozeValue);
		SeekBar seekBar = (SeekBar) findViewById(R.id.seekBar);
		autoSnoozeSeekBar = (SeekBar)findViewById(R.id.seekBarAutoSnooze);
		
		snoozeTime=getIntent().getIntExtra("snooze", 1);
		autoSnoozeTime=getIntent().getIntExtra("autoSnoozeTime", 1);
		
		// The listener is attached further down, so these calls do not reach onProgressChanged and
		// the labels are filled in by hand right after.
		seekBar.setProgress(snoozeTime - 1);
		autoSnoozeSeekBar.setProgress(autoSnoozeTime-1);
		
		txtAutoSnooze.setText(autoSnoozeTime+" "+getString(R.string.min));
		txtSnoozeDuration.setText(snoozeTime+" "+getString(R.string.min));
		
		if(autoSnoozeTime == 11)
			txtAutoSnooze.setText("Never");
		
		seekBar.setOnSeekBarChangeListener(this);
		autoSnoozeSeekBar.setOnSeekBarChangeListener(this);
		
		setButtons();
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Any bar other than the snooze bar is taken to be the auto-snooze bar; only the snooze
		// bar also updates the small title.
		if(seekBar.getId()==R.id.seekBar)
		{
		snoozeTime = progress + 1;
		title.setText(snoozeTime + " "+getString(R.string.min));
		txtSnoozeDuration.setText(snoozeTime + " "+getString(R.string.min));
		}
		else
		{
			autoSnoozeTime = progress+1;
			// Progress 10 gives 11, which is labelled "Never" but is still returned as the number
			// 11.
			if(autoSnoozeTime==11)
			txtAutoSnooze.setText("Never");
			else
			txtAutoSnooze.setText(autoSnoozeTime+" "+getString(R.string.min));
		}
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
			// The snooze value goes back under "snoozeTime" although it came in as "snooze", so
			// callers must read this key.
			intent.putExtra("snoozeTime", snoozeTime);
			intent.putExtra("autoSnoozeTime", autoSnoozeTime);
			setResult(RESULT_OK, intent);
			finish();
		}
		
		if(id==R.id.btnCancel)
		{
			finish();
		}
		
	}
	
	//Set Buttons Style
	void setButtons()
	{
		TextView title=(TextView)findViewById(R.id.titleText);
		title.setText("Snooze");
		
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
