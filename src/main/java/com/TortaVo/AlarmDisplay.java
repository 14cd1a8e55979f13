/*
 * Shows the full-screen ringing screen for one alarm, loaded from DbHelper by the "code" extra.
 * onCreate loads the alarm, starts the auto-snooze countdown and wires the two buttons; onResume
 * starts the looping ringtone and vibration; onPause stops them. Snooze reschedules this same
 * activity through AlarmManager. Dismiss either ends the alarm at once or starts AskQuestions and
 * waits in onActivityResult. shouldOnPauseWork becomes true when the window gains focus, and the
 * button, timer and result paths clear it, so onPause snoozes the alarm when the screen is left
 * without one of those paths having run.
 */
package com.TortaVo;

import Objects.Alarm;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import utilities.Utilities;

public class AlarmDisplay extends Activity implements View.OnClickListener {
	Button dismiss, snooze;
	/**
	 * Set by dismissAlarm so that the onPause caused by its finish() does not snooze the alarm.
	 */
	boolean alarmStopped;
	AudioManager   mAudioManager;
	AlarmManager manager;
	MediaPlayer mp;
	/**
	 * Music-stream volume read in onCreate; stopRingtone puts it back after playRingtone changed
	 * it.
	 */
	int originalVolume;
	PowerManager.WakeLock wakeLock;
	CountDownTimer timer;
	/**
	 * Vibration timing in ms: start at once, vibrate 2500, pause 1500, repeated from index 0 until
	 * cancel().
	 */
	long pattern[] = { 0, 2500, 1500 };
	Vibrator vibrator;
	/**
	 * Last "level" value from the battery receiver, compared with 20 in startVibration.
	 */
	int batteryPercentage;
	Alarm alarm;
	DbHelper db;
	/**
	 * True once the window has had focus; onPause snoozes only while it is true and alarmStopped
	 * is false.
	 */
	boolean shouldOnPauseWork;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Turns the screen on, shows this window over the lock screen and keeps the screen on
		// while it is visible.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		Log.d("onCreate", "onCreate");
		// requestWindowFeature has to run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.alarm_display);
		// A missing extra gives id 0. When no alarm is found the activity finishes before any
		// timer or listener exists; every later method assumes alarm is non-null.
		int id = getIntent().getIntExtra("code", 0);
	    db = new DbHelper(this);
		alarm = db.getAlarmDetails(id);
		if(alarm == null) {
			finish();
			return;
		}
		ImageView imgAlarmClock = (ImageView) findViewById(R.id.imgAlarmClock);
		Animation animation = AnimationUtils.loadAnimation(this,R.anim.alarm_rotation);
		imgAlarmClock.setAnimation(animation);
		TextView txtAlarmName = (TextView) findViewById(R.id.txtAlarmName);
		if (alarm.getLabel() != null) {
			txtAlarmName.setText(alarm.getLabel());
		} else {
			txtAlarmName.setText("Annoying Alarm");
		}
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        originalVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

		// Auto-snooze timer
		int durationMillisecs = (alarm.getAutoSnoozeDuration() * 1000) * 60;
		// onTick does nothing; only onFinish matters. onResume calls start() again, which restarts
		// the count from the full duration.
		timer = new CountDownTimer(durationMillisecs, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				Log.d("alarm timer", "finishh");
				// Cleared as the snooze button does, so the onPause that follows does not snooze
				// again.
				shouldOnPauseWork=false;
				snoozeAlarm();
			}
		}.start();

		// Used by snoozeAlarm and wakeupConfirmation to schedule the next launch.
		manager = (AlarmManager) getSystemService(ALARM_SERVICE);
		dismiss = (Button) findViewById(R.id.alarmDisplayDismiss);
		snooze = (Button) findViewById(R.id.alarmDisplaySnooze);
		Typeface typeface = Utilities.getFont(this);
		snooze.setTypeface(typeface);
		dismiss.setTypeface(typeface);
		snooze.setOnClickListener(this);
		dismiss.setOnClickListener(this);
	}

	/**
	 * Both buttons release the WakeLocker lock taken by BroadCastReceiver and cancel the
	 * auto-snooze timer before acting.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		WakeLocker.release();
		timer.cancel();
		if (id == R.id.alarmDisplaySnooze) {
			shouldOnPauseWork=false;
			snoozeAlarm();
		}
		if (id == R.id.alarmDisplayDismiss) {
			shouldOnPauseWork=false;
			if (vibrator != null) {
				vibrator.cancel();
			}
			// "No Method" ends the alarm here. Any other method opens AskQuestions with the same
			// code so it loads the same alarm; the ringtone is stopped meanwhile, and
			// onActivityResult either dismisses or rings again.
			Intent intent = new Intent(this, AskQuestions.class);
			String method = alarm.getDismissMethod();
			Log.d("display method real is", method);
			if (method.equals("No Method")) {
				dismissAlarm();
			} else {
				Log.d("display method", method);
				intent.putExtra("code", getIntent().getIntExtra("code", 0));
				 //Stop the ringtone
				stopRingtone();
				startActivityForResult(intent, 0);
			}

		}
	}

	/**
	 * alarmStopped is set first so the onPause that follows finish() skips snoozing. With wake-up
	 * confirmation on, the alarm is not disabled here; a WakeupConfirmation launch is scheduled
	 * instead. Otherwise disableAlarm gets true only for a one-time ("Once") alarm.
	 */
	void dismissAlarm() {
		alarmStopped = true;
		if (alarm.isConfirmWakeup()) {
			wakeupConfirmation();
			Toast.makeText(this, "Confirmation Pending", Toast.LENGTH_LONG)
					.show();
		} else {
			if (alarm.getDays().equals("Once")) {
				db.disableAlarm(alarm.getId(), true);
			} else {
				db.disableAlarm(alarm.getId(), false);
			}
			Toast.makeText(this, "Alarm Dismissed", Toast.LENGTH_SHORT).show();
			interstitialCalculation();
		}
		// Stop the ringtone
		stopRingtone();
		finish();
	}

	/**
	 * Counts dismissals under "dismissTime" in myPrefs: the first dismissal stores 1, and each
	 * later one stores the old value plus one, so 3 becomes 4.
	 */
	void interstitialCalculation() {
		SharedPreferences settings = getSharedPreferences("myPrefs", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();	
		if(!settings.contains("dismissTime")) {
			editor.putInt("dismissTime", 1);
			editor.apply();
		} else {
			int dismissTime = settings.getInt("dismissTime", 1) + 1;
			editor.putInt("dismissTime", dismissTime);
			editor.commit();
		}
	}
	/**
	 * Marks the confirmation in the database and schedules WakeupConfirmation getConfirmWakeupTime
	 * minutes ahead, so 10 minutes gives 600000 ms. It shares the negated request code with
	 * snooze, but the PendingIntents stay distinct because they target different activity classes.
	 */
	public void wakeupConfirmation() {
		db.confirmWakeup(alarm.getId());
		Log.d("", "confirm wakeup on");
		Intent intent = new Intent(getApplicationContext(),
				WakeupConfirmation.class);
		intent.putExtra("alarmId", alarm.getId());
		int requestCode = -(alarm.getId());
		PendingIntent pendingIntent = PendingIntent.getActivity(this,
				requestCode, intent, 0);
		manager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
				+ (alarm.getConfirmWakeupTime() * 1000) * 60, pendingIntent);
	}

	/**
	 * Stops sound and vibration, marks the alarm snoozed in the database, then schedules this
	 * activity again with the same extras, so "code" carries over, getSnooze minutes from now. For
	 * example 10 minutes gives 600000 ms.
	 */
	void snoozeAlarm() {
		Log.d("alarmdisplay", "snooze");
		// Stop the ringtone
		stopRingtone();
		if (vibrator != null) {
			vibrator.cancel();
		}
		final int id = alarm.getId();
		db.snoozeAlarm(alarm.getId());
		int requestCode = -id;
		Log.d("snooze code", "" + requestCode);
		Intent intent = new Intent(getApplicationContext(), AlarmDisplay.class);
		intent.putExtras(this.getIntent().getExtras());
		// Flag 0 reuses an existing PendingIntent that matches the same request code and class.
		PendingIntent pendingIntent = PendingIntent.getActivity(this,
				requestCode, intent, 0);
		int snoozeInMinutes = alarm.getSnooze();
		manager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
				+ (snoozeInMinutes * 1000) * 60, pendingIntent);
		Toast.makeText(this, "Alarm Snoozed", Toast.LENGTH_SHORT).show();
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// AskQuestions sets RESULT_OK only after every answer is right. Anything else (cancel,
		// wrong answer, timeout) rings again.
		if (resultCode == RESULT_OK) {
			// Cleared so the pause caused by dismissAlarm's finish() cannot snooze.
			shouldOnPauseWork=false;
			if (vibrator != null) {
				vibrator.cancel();
			}
			dismissAlarm();			
		} else {		
			// Restarts the ringtone, which was stopped when AskQuestions opened.
			playRingtone();	
		}
	}
	
	/**
	 * Unregisters the battery receiver that onResume registered, so the two calls must stay
	 * paired. Then everything audible stops. If the alarm was neither dismissed nor handled by a
	 * button, the timer or a result, leaving the screen (for example pressing Home) snoozes it.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(mBatInfoReceiver);
	    Log.d("onPause", "onPause");
	    if(wakeLock!=null) {
	        wakeLock.release();
	    }
		if (mp != null) {
			stopRingtone();
		}
		if (timer != null) {
			timer.cancel(); // Auto-snooze timer
		}
		if (vibrator != null) {
			vibrator.cancel();
		}
		Log.d("jordan","on stop haii");
		if(alarmStopped) {
			Log.d("jordan","Do not do any thing");
			
		} else if(shouldOnPauseWork){
			Log.d("jordan","Alertt .... Snooze it");
			snoozeAlarm();
			finish();
		}
	}

	@Override
	protected void onResume() {
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current level
		// right after it is registered.
		registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		super.onResume();
	    Log.d("onResume", "onResume");
	    if(wakeLock!=null) {
	        wakeLock.acquire();
	    }
		// This also runs when AskQuestions returns, after onActivityResult. playRingtone releases
		// any running player first, so only one plays.
		playRingtone();
		if (timer != null) {
			timer.start();
		}
		startVibration();

	}
	
	
	@Override
	protected void onStop() {		
		super.onStop();		
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.d("jordan","on start hai");
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Focus loss does not clear the flag; only the paths that end the alarm do.
		if(hasFocus) {
			shouldOnPauseWork=true;
		}
	}

	void startVibration() {
		if (alarm.getVibrate()) {
			vibrator = (Vibrator) getApplicationContext().getSystemService(
					VIBRATOR_SERVICE);
			// Index 0 as the repeat index makes the pattern loop until vibrator.cancel() is
			// called.
			vibrator.vibrate(pattern, 0);
			if(batteryPercentage>20) {
				if (vibrator != null) {
					vibrator.vibrate(pattern, 0);
				}
			}
		}
	}

	// Play ringtone
	void playRingtone() {	
		if(alarm.getVolume() != -1) {
			int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// -1 leaves the system volume alone. Otherwise the stored percentage is taken of the
			// maximum: with a maximum of 15, a stored 50 becomes 7 after int truncation.
			int volume = alarm.getVolume() * maxVolume / 100;
			Log.d("selected vol",""+volume);
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		}
		// Releases any running player so repeated calls never leave two players looping.
		if (mp != null) {
			mp.stop();
			mp.release();
			mp = null;
		}
		if(alarm.getRingtoneURI() != null) {
			Uri uri = Uri.parse(alarm.getRingtoneURI());
			mp = MediaPlayer.create(getApplicationContext(), uri);
		}	
		// MediaPlayer.create returns null when it cannot prepare the source, so a missing or
		// unreadable ringtone URI falls back to the bundled default.
		if (mp == null) {
			mp = MediaPlayer.create(getApplicationContext(), R.raw.default_ringtone);
		}	
		mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// Loops until stopRingtone or onPause stops it.
		mp.setLooping(true);
		mp.start();
	}
	// Stop ringtone
	void stopRingtone() {
		if (mp != null) {
			mp.stop();
			mp.release();
			mp = null;
		}
		// Volume is restored only when playRingtone changed it, which it does only when the
		// setting is not -1.
		if(alarm.getVolume() != -1) {
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
		}
	}
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WakeLocker lock on every way the activity ends, including snooze and
        // auto-snooze.
        WakeLocker.release();
    }
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0. Below 20, vibration stops but the ringtone keeps
            // playing.
            int level = intent.getIntExtra("level", 0);
            batteryPercentage = level;
            if(level<20) {
            	if(vibrator!=null) {
            		vibrator.cancel();
            	}
            }
        }
    };
}
