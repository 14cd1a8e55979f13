/*
 * Holds an alarm's strength setting, starting at "high", while the user picks a time and a
 * strength in two child screens. The time button starts setTime and expects no result. The
 * strength button passes the current strength to SetStrength and waits for its reply, which
 * onActivityResult stores and shows in a toast.
 */
package com.TortaVo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class AddAlarm extends Activity implements View.OnClickListener{

	
	private String strength="high";
	private static int strengthRequestCode = 1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_alarm);
		
		Button setTimeBtn=(Button)findViewById(R.id.setTime);
		setTimeBtn.setOnClickListener(this);
		
		Button strengthBtn=(Button)findViewById(R.id.strengthBtn);
		strengthBtn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.setTime:
			Intent setTimeIntent=new Intent(this,setTime.class);
			startActivity(setTimeIntent);
			break;
		case R.id.strengthBtn:
			Intent setStrengthIntent=new Intent(this,SetStrength.class);
			setStrengthIntent.putExtra("strength", strength);
			startActivityForResult(setStrengthIntent,strengthRequestCode);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
		// Matches strengthRequestCode, which is 1; a result other than RESULT_OK keeps the
		// previous strength.
		case 1:
			if(resultCode==RESULT_OK){
				strength=data.getStringExtra("strength");
				Toast.makeText(this, "returned is "+strength, Toast.LENGTH_LONG).show();
			}
			break;
		}
	}
}
