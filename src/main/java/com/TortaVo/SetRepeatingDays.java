/*
 * Edits how an item repeats: three radios choose "once", "everyday" or a custom set of days, and
 * seven toggle buttons pick the days, Monday first. The "repeat" extra sets the start state.
 * "Once" and "1111111" check their radios; any other value is read as seven '0'/'1' characters,
 * index 0 being Monday. Each day button's tag holds an Integer, 0 or 1, for whether that day is
 * picked, and its text colour matches the tag. Save returns RESULT_OK with one of the boolean
 * extras "once", "everyday" or "weekdays", the last one with a seven-entry "days" array.
 */
package com.TortaVo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import utilities.Utilities;

public class SetRepeatingDays extends Activity implements OnClickListener{

	RadioButton once,everyday,weekdays;	
	/**
	 * The day buttons are enabled only while the custom mode applies. Their tags hold the picked
	 * state that the (int) casts read.
	 */
	Button mon,tue,wed,thu,fri,sat,sun;
	Button save, cancel;

		
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// These flags let touches outside the window go through to the windows behind it.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, 
         		 					         WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
		           WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.repeat);
	
		
		// Has to run before the intent is read: it finds the views, disables the day buttons and
		// sets every tag to 0, and the custom branch below then sets some tags to 1.
		setButtons();
		
		Intent i=getIntent();
		// The extra must be present, because a null here throws at the equals call.
		String days = i.getStringExtra("repeat");
		if(days.equals("Once")){
			once.setChecked(true);
			
		}
		else if(days.equals("1111111"))
		{
			everyday.setChecked(true);
		}
		else{
			weekdays.setChecked(true);
			mon.setEnabled(true);
			tue.setEnabled(true);
			wed.setEnabled(true);
			thu.setEnabled(true);
			fri.setEnabled(true);
			sat.setEnabled(true);
			sun.setEnabled(true);
			// The loop body reads the fixed indexes 0 to 6, not j, so the string needs at least
			// seven characters. For example, "1010000" marks Monday and Wednesday.
			for(int j=0;j<days.length();j++){
				if(days.charAt(0)=='1'){
					mon.setTag(1);
					mon.setTextColor(getResources().getColor(R.color.repeatSelected));
				}
				if(days.charAt(1)=='1')
				{
					tue.setTag(1);
					tue.setTextColor(getResources().getColor(R.color.repeatSelected));
				}
				if(days.charAt(2)=='1')
				{
					wed.setTag(1);
					wed.setTextColor(getResources().getColor(R.color.repeatSelected));
				}
				if(days.charAt(3)=='1')
				{
					thu.setTag(1);
					thu.setTextColor(getResources().getColor(R.color.repeatSelected));
				}
				if(days.charAt(4)=='1')
				{
					fri.setTag(1);
					fri.setTextColor(getResources().getColor(R.color.repeatSelected));
				}
				if(days.charAt(5)=='1')
				{
					sat.setTag(1);
					sat.setTextColor(getResources().getColor(R.color.repeatSelected));
				}
				if(days.charAt(6)=='1'){
					sun.setTag(1);
					sun.setTextColor(getResources().getColor(R.color.repeatSelected));
				}		
										
			}			
		}
}


	public void onClick(View v) {
		int Button_id=v.getId();
		
		// Switching to the custom mode enables the day buttons but keeps their tags, so days
		// picked earlier come back.
		if(Button_id==R.id.weekdays){
			mon.setEnabled(true);
			tue.setEnabled(true);
			wed.setEnabled(true);
			thu.setEnabled(true);
			fri.setEnabled(true);
			sat.setEnabled(true);
			sun.setEnabled(true);					
		}	
		
		// Once and everyday disable the day buttons without clearing their tags. At Save, only the
		// custom branch reads the tags.
		if(Button_id==R.id.once || Button_id==R.id.everyday){
			mon.setEnabled(false);
			tue.setEnabled(false);
			wed.setEnabled(false);
			thu.setEnabled(false);
			fri.setEnabled(false);
			sat.setEnabled(false);
			sun.setEnabled(false);
		}
		
		if(Button_id==R.id.btnSave)
		{
			Intent in=new Intent();
			setResult(RESULT_OK,in);
			
			// Only one extra flag is put, so the caller can tell the mode by which key is present.
			if(once.isChecked()){
				in.putExtra("once", true);
				finish();
			}
			else if(everyday.isChecked()){
				Log.d("aalarm","everyday checked");
				in.putExtra("everyday", true);
				finish();
			}
			else if(weekdays.isChecked()){
				// In custom mode with no day tagged, a toast asks for a day and the screen stays
				// open.
				if ((int)mon.getTag()==0 && (int)tue.getTag()==0 && (int)wed.getTag()==0 && (int)thu.getTag()==0 && (int)fri.getTag()==0 && (int)sat.getTag()==0 && (int)sun.getTag()==0 ){
					Toast.makeText(this, "Please Select any day", Toast.LENGTH_LONG).show();
				}
				else{					
					// The array runs Monday to Sunday, the same order as the incoming string. For
					// example, Monday and Wednesday picked gives true, false, true, false, false,
					// false, false.
					in.putExtra("days", new boolean[]{isDaySelected(mon),isDaySelected(tue),isDaySelected(wed),isDaySelected(thu),
																			isDaySelected(fri),isDaySelected(sat),isDaySelected(sun)});
					in.putExtra("weekdays", true);
					
					finish();
				}											
			}																						
		}
		if(Button_id==R.id.btnCancel){
			// Replaces the RESULT_OK that a Save without a day left behind.
			setResult(RESULT_CANCELED);
			finish();			
		}
		// Each day button flips its tag between 0 and 1 and changes colour to match. Clicks only
		// arrive while the buttons are enabled.
		if(Button_id==R.id.btnMon){
			if((int)mon.getTag()==0){
				mon.setTag(1);
				mon.setTextColor(getResources().getColor(R.color.repeatSelected));
			}
			else{
				mon.setTag(0);
				mon.setTextColor(getResources().getColor(R.color.repeatDeselected));
			}
		}
		if(Button_id==R.id.btnTue){
			if((int)tue.getTag()==0){
				tue.setTag(1);
				tue.setTextColor(getResources().getColor(R.color.repeatSelected));
			}
			else{
				tue.setTag(0);
				tue.setTextColor(getResources().getColor(R.color.repeatDeselected));
			}
		}
		if(Button_id==R.id.btnWed){
			if((int)wed.getTag()==0){
				wed.setTag(1);
				wed.setTextColor(getResources().getColor(R.color.repeatSelected));
			}
			else{
				wed.setTag(0);
				wed.setTextColor(getResources().getColor(R.color.repeatDeselected));
			}
		}
		if(Button_id==R.id.btnThu){
			if((int)thu.getTag()==0){
				thu.setTag(1);
				thu.setTextColor(getResources().getColor(R.color.repeatSelected));
			}
			else{
				thu.setTag(0);
				thu.setTextColor(getResources().getColor(R.color.repeatDeselected));
			}
		}
		if(Button_id==R.id.btnFri){
			if((int)fri.getTag()==0){
				fri.setTag(1);
				fri.setTextColor(getResources().getColor(R.color.repeatSelected));
			}
			else{
				fri.setTag(0);
				fri.setTextColor(getResources().getColor(R.color.repeatDeselected));
			}
		}
		if(Button_id==R.id.btnSat){
			if((int)sat.getTag()==0){
				sat.setTag(1);
				sat.setTextColor(getResources().getColor(R.color.repeatSelected));
			}
			else{
				sat.setTag(0);
				sat.setTextColor(getResources().getColor(R.color.repeatDeselected));
			}
		}
		if(Button_id==R.id.btnSun){
			if((int)sun.getTag()==0){
				sun.setTag(1);
				sun.setTextColor(getResources().getColor(R.color.repeatSelected));
			}
			else{
				sun.setTag(0);
				sun.setTextColor(getResources().getColor(R.color.repeatDeselected));
			}
		}
	}
	
	/**
	 * Any tag other than 0 counts as picked.
	 */
	boolean isDaySelected(Button day){
		if((int)day.getTag()!=0){
			return true;
		}
		return false;
	}
	
	void setButtons(){
		TextView title=(TextView) findViewById(R.id.titleText);
		title.setText("Repeat");
		
		save=(Button) findViewById(R.id.btnSave);
		save.setOnClickListener(this);
		
		cancel=(Button) findViewById(R.id.btnCancel);
		cancel.setOnClickListener(this);
		
		save.getBackground().setAlpha(65);
		cancel.getBackground().setAlpha(65);		
		
		Typeface myTypeface = Utilities.getFont(this); 
		
		save.setTypeface(myTypeface);
		cancel.setTypeface(myTypeface);
		title.setTypeface(myTypeface);
				
		once=(RadioButton) findViewById(R.id.once);
		everyday=(RadioButton) findViewById(R.id.everyday);
		weekdays=(RadioButton) findViewById(R.id.weekdays);
		
		once.setOnClickListener(this);
		everyday.setOnClickListener(this);
		weekdays.setOnClickListener(this);
		
		mon=(Button) findViewById(R.id.btnMon);
		tue=(Button) findViewById(R.id.btnTue);
		wed=(Button) findViewById(R.id.btnWed);
		thu=(Button) findViewById(R.id.btnThu);
		fri=(Button) findViewById(R.id.btnFri);
		sat=(Button) findViewById(R.id.btnSat);
		sun=(Button) findViewById(R.id.btnSun);
		
		// All days start disabled. onCreate enables them again only for a custom pattern.
		mon.setEnabled(false);
		tue.setEnabled(false);
		wed.setEnabled(false);
		thu.setEnabled(false);
		fri.setEnabled(false);
		sat.setEnabled(false);
		sun.setEnabled(false);
		
		mon.setOnClickListener(this);
		tue.setOnClickListener(this);
		wed.setOnClickListener(this);
		thu.setOnClickListener(this);
		mon.setOnClickListener(this);
		fri.setOnClickListener(this);
		sat.setOnClickListener(this);
		sun.setOnClickListener(this);
		
		// Starting every tag at 0 means the (int) casts never meet a null tag.
		mon.setTag(0);
		tue.setTag(0);
		wed.setTag(0);
		thu.setTag(0);
		fri.setTag(0);
		sat.setTag(0);
		sun.setTag(0);
		
		save.setOnClickListener(this);
		cancel.setOnClickListener(this);		
	}	
}
