/*
 * Shows four strength choices as radio buttons, preselects the one named by the "strength" extra
 * and returns the checked name under the same key on Save. Matching is by exact string, so only
 * "High", "Medium", "Low" and "Customise" select a button; any other value leaves all four
 * unchecked.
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

public class SetStrength extends Activity implements OnClickListener{
	
	RadioButton high,medium,low,customize;
	Button save,cancel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.set_strength);
		
		high=(RadioButton)findViewById(R.id.high);
		medium=(RadioButton)findViewById(R.id.medium);
		low=(RadioButton)findViewById(R.id.low);
		customize=(RadioButton)findViewById(R.id.customize);
		
		String strength=getIntent().getStringExtra("strength");
		
		
		if(strength.equals("High"))
			high.setChecked(true);
		if(strength.equals("Medium"))
			medium.setChecked(true);
		if(strength.equals("Low"))
			low.setChecked(true);
		
		if(strength.equals("Customise"))
			customize.setChecked(true);
		
			
		
		setButtons();
		high.setOnClickListener(this);
		medium.setOnClickListener(this);
		low.setOnClickListener(this);
		customize.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		
		int id=v.getId();
		
		// Save maps the checked button back to the same four strings; if none is checked, the
		// result carries no strength extra. Clicks on the radio buttons match neither id and
		// change nothing here.
		if(id==R.id.btnSave)
		{
			Intent intent=new Intent();
			if(high.isChecked())
				intent.putExtra("strength", "High");
			else if(medium.isChecked())
				intent.putExtra("strength", "Medium");
			else if(low.isChecked())
				intent.putExtra("strength", "Low");
			else if(customize.isChecked())
				intent.putExtra("strength", "Customise");
			
			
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
			// The heading may wrap to two lines; Save and Cancel get the click listener, a
			// background alpha of 65 out of 255 and the shared font.
			TextView title=(TextView)findViewById(R.id.titleText);
			title.setMaxLines(2);
			
			title.setText("Strength");
			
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
