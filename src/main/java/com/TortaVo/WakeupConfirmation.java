/*
 * Shows a wake-up confirmation screen for the alarm whose id comes in the "alarmId" extra, playing
 * a looping beep at half music volume and, if the alarm vibrates, a repeating vibration. A
 * countdown of the alarm's auto-snooze minutes runs meanwhile. Yes dismisses the alarm through the
 * database helper and finishes. No, the countdown ending, or the screen pausing after it has had
 * focus all go through showAlarm, which opens AlarmDisplay. Sound and vibration stop in onPause
 * and restart in onResume, and shouldOnPauseWork is set when the window gains focus and cleared
 * before every deliberate exit.
 */
package com.TortaVo;

import Objects.Alarm;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class WakeupConfirmation extends Activity implements OnClickListener {

    TextView txtAlarmName;
    Button btnYes, btnNo;

    CountDownTimer timer;

    Vibrator vibrator;
    int originalVolume;
    AudioManager mAudioManager;
    MediaPlayer mp;
    Alarm alarm;
    DbHelper db;

    boolean shouldOnPauseWork;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before setContentView so the window turns the screen on, shows over the lock screen
        // and keeps the screen on while ringing.
        getWindow().setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON
                | LayoutParams.FLAG_TURN_SCREEN_ON | LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                LayoutParams.FLAG_KEEP_SCREEN_ON | LayoutParams.FLAG_TURN_SCREEN_ON
                        | LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirmation_wakeup);

        // -1 is the default when the extra is absent, so a launch without an id closes at once,
        // before any sound, vibration or timer starts.
        int id = getIntent().getIntExtra("alarmId", -1);
        if (id == -1) {
            finish();
            return;
        }

        db = new DbHelper(this);
        alarm = db.getAlarmDetails(id);

        if (alarm == null) {
            finish();
            return;
        }

        // For example, an auto-snooze of 5 minutes gives 5 * 1000 * 60 = 300000 ms.
        int time = alarm.getAutoSnoozeDuration() * 1000 * 60; // minutes to milliseconds

        // Ticks are one second apart but ignored, and only the end of the countdown acts, handing
        // over to AlarmDisplay.
        timer = new CountDownTimer(time, 1000) {

            @Override
            public void onTick(long remaining) {
            }

            @Override
            public void onFinish() {
                showAlarm();
            }
        }.start();

        // vibrator stays null when vibration is off, and onResume and onPause use that null to
        // decide whether to vibrate or cancel.
        if (alarm.getVibrate()) {
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Start the vibration: 100ms vibrate, 1000ms pause, repeating
            vibrator.vibrate(new long[] {
                    0, 100, 1000
            }, 0);
        }

        // initializing vars and UI vars

        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        txtAlarmName = (TextView) findViewById(R.id.txtAlarmName);
        txtAlarmName.setText(alarm.getLabel());

        btnYes = (Button) findViewById(R.id.btnConfirmYes);
        btnNo = (Button) findViewById(R.id.btnConfirmNo);

        btnYes.setOnClickListener(this);
        btnNo.setOnClickListener(this);
    }

    /**
     * Passes whether the alarm's days equal "Once" to disableAlarm, then silences the sound and
     * closes.
     */
    void dismissAlarm() {
        // on the basis of the type of the alarm
        if (alarm.getDays().equals("Once"))
            db.disableAlarm(alarm.getId(), true);
        else
            db.disableAlarm(alarm.getId(), false);

        Toast.makeText(this, "Alarm Dismissed", Toast.LENGTH_SHORT).show();
        stopRingtone();
        finish();
    }

    void showAlarm() {

        // This is cleared first, and the countdown cancelled, so neither the onPause caused by
        // finishing nor the countdown's end calls showAlarm a second time.
        shouldOnPauseWork = false;
        timer.cancel();
        stopRingtone();
        if (vibrator != null)
            vibrator.cancel();

        // The alarm id travels to AlarmDisplay under the extra name "code".
        Intent intent = new Intent(getApplicationContext(), AlarmDisplay.class);
        intent.putExtra("code", alarm.getId());
        startActivity(intent);
        finish();
    }

    /**
     * Volume is set to half the stream maximum by integer division, for example 15 gives 7, and
     * any earlier player is released first so repeated resumes never leave two players looping.
     */
    void playRingtone() {
        // Remember the current volume so it can be restored afterwards
        originalVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // Set the volume
        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume / 2, 0);

        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }

        mp = MediaPlayer.create(getApplicationContext(), R.raw.beep_sound);
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mp.setLooping(true);
        mp.start();
    }

    void stopRingtone() {
        // The null check means a second call, such as onPause followed by showAlarm, only restores
        // the volume again.
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
        // originalVolume is captured in playRingtone, which always changes the volume, so it is
        // always put back.
        if (mAudioManager != null)
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
    }

    @Override
    public void onClick(View v) {
        // Cleared before either handler runs so the onPause caused by finishing does not call
        // showAlarm again, and the countdown is cancelled so it cannot fire after the user chose.
        shouldOnPauseWork = false;
        timer.cancel();
        switch (v.getId()) {
            case R.id.btnConfirmYes:
                dismissAlarm();
                break;

            case R.id.btnConfirmNo:
                showAlarm();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (vibrator != null)
            vibrator.cancel();
        stopRingtone();
        // True only after the window has had focus and no deliberate exit happened, so leaving the
        // screen any other way, such as pressing home, opens AlarmDisplay.
        if (shouldOnPauseWork) {
            showAlarm();
            finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Vibration restarts only when onCreate created the vibrator, since a non-vibrating alarm
        // leaves it null.
        if (vibrator != null) {
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Start the vibration: 100ms vibrate, 1000ms pause, repeating
            vibrator.vibrate(new long[] {
                    0, 100, 1000
            }, 0);
        }
        // Sound restarts on every resume, paired with stopRingtone in onPause.
        playRingtone();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only gaining focus sets the flag, so a pause before the window ever had focus does not
        // trigger showAlarm.
        if (hasFocus) {
            shouldOnPauseWork = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
