/*
 * Lets the user choose an alarm ringtone and hands the choice back to the calling activity as
 * result extras. The choice is one of eleven bundled raw sounds or an audio file picked from the
 * media store. onCreate reads the incoming "type", "title" and "uri" extras to preselect a radio
 * button or restore a custom file. Every click goes to onClick. Bundled choices start a looping
 * preview through playRingtone, and the file button opens a picker whose answer arrives in
 * onActivityResult. Save packs either ringtoneTitle and ringtoneURI or the checked radio label
 * into the result, and the one player in mp is shared by playRingtone, onPause and onDestroy.
 */
package com.TortaVo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import utilities.Utilities;

public class SetRingtone extends Activity implements OnClickListener{

	Button save,cancel,ringtoneButton;
	RadioGroup radioGroup;
	RadioButton radioRing1,radioRing2,radioRing3,radioRing4,radioRing5,radioRing6,radioRing7,radioRing8,radioRing9,radioRing10,radioRing11,radioRingCustom;
	
	/**
	 * Title and URI string of the custom file; both stay null until a file is picked or a custom
	 * ringtone is passed in, and Save refuses the custom option while ringtoneURI is null.
	 */
	String ringtoneTitle,ringtoneURI;
	
	/**
	 * Preview player; at most one exists at a time because playRingtone stops and releases the old
	 * one before creating the next.
	 */
	MediaPlayer mp;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// FLAG_NOT_TOUCH_MODAL lets touches outside this window reach the windows behind it, and
		// FLAG_WATCH_OUTSIDE_TOUCH reports such touches to this activity as outside events.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, 
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);	
		
		// Window features must be requested before setContentView, so this call has to stay above
		// it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.set_ringtone);
		
		radioRing1=(RadioButton)findViewById(R.id.ring1);
		radioRing2=(RadioButton)findViewById(R.id.ring2);
		radioRing3=(RadioButton)findViewById(R.id.ring3);
		radioRing4=(RadioButton)findViewById(R.id.ring4);
		radioRing5=(RadioButton)findViewById(R.id.ring5);
		radioRing6=(RadioButton)findViewById(R.id.ring6);
		radioRing7=(RadioButton)findViewById(R.id.ring7);
		radioRing8=(RadioButton)findViewById(R.id.ring8);
		radioRing9=(RadioButton)findViewById(R.id.ring9);
		radioRing10=(RadioButton)findViewById(R.id.ring10);
		radioRing11=(RadioButton)findViewById(R.id.ring11);
		
		radioGroup = (RadioGroup)findViewById(R.id.RingtoneRadioGroup);
		
		radioRingCustom=(RadioButton)findViewById(R.id.ringCustom);
		ringtoneButton=(Button)findViewById(R.id.btnRingtoneName);
		
		//Check what to display button name or radioGroup
		String type=getIntent().getStringExtra("type");
		String title=getIntent().getStringExtra("title");
		String uri=getIntent().getStringExtra("uri");
		
		
		
		// Any type other than "customRingtone" is treated as a bundled sound: the first radio
		// button in the group whose label equals the title character for character is checked, and
		// with no match the first button is checked.
		if(!type.equals("customRingtone"))
	{
		    //Check the matching radio button
		
		boolean checkedAny=false;
			int childcount = radioGroup.getChildCount();
			for (int i=0; i < childcount; i++){
			  View o = radioGroup.getChildAt(i);
			  if (o instanceof RadioButton){
			    RadioButton rb=(RadioButton)o;
			    if(rb.getText().equals(title))
			    {
			    	rb.setChecked(true);
			    	checkedAny=true;
			    	break;
			    }	    
			  }
			}
			
			//Default is checked
			if(!checkedAny)
			radioRing1.setChecked(true);
	}
	
	else
	{
		radioRingCustom.setChecked(true);
		ringtoneButton.setVisibility(View.VISIBLE);
		ringtoneButton.setText(getIntent().getStringExtra("title"));
		ringtoneTitle=title;
		ringtoneURI=uri;
		final ScrollView scrollview = (ScrollView) findViewById(R.id.scrollSetRingtone);
		// Posting defers the scroll until after the pending layout pass, so fullScroll sees the
		// content with the now-visible file button and brings the bottom into view.
		scrollview.post(new Runnable() {
		    @Override
		    public void run() {
		        scrollview.fullScroll(ScrollView.FOCUS_DOWN);
		    }
		});
	}
		
		// Must run after setContentView, since it looks up the heading and the Save and Cancel
		// buttons and registers this activity as their listener.
		setButtons();
		
		radioRing1.setOnClickListener(this);
		radioRing2.setOnClickListener(this);
		radioRing3.setOnClickListener(this);
		radioRing4.setOnClickListener(this);
		radioRing5.setOnClickListener(this);
		radioRing6.setOnClickListener(this);
		radioRing7.setOnClickListener(this);
		radioRing8.setOnClickListener(this);
		radioRing9.setOnClickListener(this);
		radioRing10.setOnClickListener(this);
		radioRing11.setOnClickListener(this);
		radioRingCustom.setOnClickListener(this);
		ringtoneButton.setOnClickListener(this);
		
	}
	
	/**
	 * Turns a radio label into a raw resource name by lower-casing it and replacing spaces with
	 * underscores, e.g. "Animal Mix 1" becomes "animal_mix_1"; the label must map to an existing
	 * file in res/raw for the URI built on Save to resolve.
	 */
	String filterResourceName(String name)
	{
		return name.toLowerCase().replace(" ", "_");
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		if(mp!=null)
			mp.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The last preview player is released with the screen.
		if(mp!=null)
			mp.release();
	}

	@Override
	public void onClick(View v) {
		
		// The first chain handles Save, Cancel, the file button and the custom option; every other
		// view, the eleven bundled radio buttons included, hides the file button before the ifs
		// below start that button's preview.
		int id=v.getId();
		
		if(id==R.id.btnSave)
		{
			Intent intent=new Intent();
			
			if(radioRingCustom.isChecked())
			{
				// With no file picked yet, the toast is shown and the dialog stays open.
				if(ringtoneURI==null)
				{
					Toast.makeText(this, "Please select a ringtone file", Toast.LENGTH_LONG).show();
					return;
				}
				// The caller tells the two cases apart by "type"; custom results carry the
				// media-store URI string as "ringUri".
				intent.putExtra("type", "customRingtone");
				intent.putExtra("ringUri",ringtoneURI);
				intent.putExtra("title", ringtoneTitle);
			}
			else
			{
				intent.putExtra("type", "defaultRingtone");
				// getCheckedRadioButtonId returns -1 when nothing in the group is checked, and
				// then the result holds only the type extra.
				int checkedId=radioGroup.getCheckedRadioButtonId();
				
				if(checkedId != -1)
				{
					RadioButton rb=(RadioButton)findViewById(checkedId);
					intent.putExtra("title", (String)rb.getText());
					intent.putExtra("ringUri", Uri.parse("android.resource://" + getPackageName() + "/" + "raw" + "/" +filterResourceName((String) rb.getText())).toString());
				}
			}
			
			
			setResult(RESULT_OK, intent);
			finish();
		}
		else if(id==R.id.btnCancel)
		{
			finish();
		}
		else if(id==R.id.btnRingtoneName)
		{
			// ACTION_PICK on the external audio collection lets the user choose a track; request
			// code 0 is the one onActivityResult checks.
			Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, 0);
		}
		else if(id==R.id.ringCustom)
		{
			//Stop if another playing
			if(mp!=null)
				mp.stop();
			
			// Showing the file button keeps any earlier pick, so Save works at once if ringtoneURI
			// is already set.
			ringtoneButton.setVisibility(View.VISIBLE);
			final ScrollView scrollview = (ScrollView) findViewById(R.id.scrollSetRingtone);
			scrollview.post(new Runnable() {
			    @Override
			    public void run() {
			        scrollview.fullScroll(ScrollView.FOCUS_DOWN);
			    }
			});
		}
		else
		{
			ringtoneButton.setVisibility(View.GONE);
		}
		
		if(id==R.id.ring1)
		{
			playRingtone(R.raw.default_ringtone);
		}
		
		if(id==R.id.ring2)
		{
			playRingtone(R.raw.classic_1);
		}
		
		if(id==R.id.ring3)
		{
			playRingtone(R.raw.classic_2);
		}
		
		if(id==R.id.ring4)
		{
			playRingtone(R.raw.classic_3);
		}
		
		if(id==R.id.ring5)
		{
			playRingtone(R.raw.annoying_1);
		}
		
		if(id==R.id.ring6)
		{
			playRingtone(R.raw.annoying_2);
		}
		
		if(id==R.id.ring7)
		{
			playRingtone(R.raw.annoying_3);
		}
		
		if(id==R.id.ring8)
		{
			playRingtone(R.raw.dolphin);
		}
		
		if(id==R.id.ring9)
		{
			playRingtone(R.raw.animal_mix_1);
		}
		
		if(id==R.id.ring10)
		{
			playRingtone(R.raw.animal_mix_2);
		}
		
		if(id==R.id.ring11)
		{
			playRingtone(R.raw.roast);
		}
		
		
		
	}
	
	/**
	 * MediaPlayer.create returns a prepared player, so start can follow directly. Looping keeps
	 * the preview going until another choice, onPause or the custom option stops it, and
	 * STREAM_MUSIC ties it to the media volume.
	 */
	void playRingtone(int id)
	{
		if(mp!=null)
		{
			mp.stop();
			mp.release();
		}
		
		mp=MediaPlayer.create(getApplicationContext(), id);
		mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mp.setLooping(true);
		mp.start();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		// Request code 0 is the picker started from the file button; a cancelled pick leaves the
		// previous title and URI untouched.
		if(requestCode==0)
		{
			if(resultCode==RESULT_OK)
			{
				
				// The button shows the title from Utilities.getTitleFromURI, while Save returns
				// the URI string.
				Uri selectedUri=data.getData();
				
				ringtoneTitle=Utilities.getTitleFromURI(this, selectedUri);
				ringtoneURI=selectedUri.toString();
				
				ringtoneButton.setText(ringtoneTitle);
			}
		}
		
	}
	
	//Set Buttons Style
		void setButtons()
		{
			// The heading may wrap to two lines. Save and Cancel backgrounds drop to alpha 65 of
			// 255, so they are mostly see-through, and all three views take the font from
			// Utilities.getFont.
			TextView title=(TextView)findViewById(R.id.titleText);
			title.setMaxLines(2);
			
			title.setText("Set Ringtone");
			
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
