/*
 * Robolectric tests of an alarm once it is due: boot-time scheduling, the receiver's choice to
 * open the ringing screen, ringing, snooze, dismiss, wakeup confirmation, and the question and
 * captcha screens that guard a dismiss. goOff sends the broadcast a scheduled alarm would carry
 * and returns the screen it started, ring opens the ringing screen for an alarm directly, and
 * status reads the stored state back. State is shared through the database, the AlarmManager
 * shadow and the "myPrefs" preferences, and several tests advance the main looper's clock with
 * idle to let timers run.
 */
package com.TortaVo;

import static com.TortaVo.Screens.db;
import static com.TortaVo.Screens.giveBack;
import static com.TortaVo.Screens.next;
import static com.TortaVo.Screens.saveAlarm;
import static com.TortaVo.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Objects.Alarm;
import Objects.Question;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlarmGoesOffTest {
    /**
     * The Robolectric application, used to send broadcasts, reach system services and read started
     * activities.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every data source gets a ten-minute track, longer than any idle the tests run, so players
     * keep playing.
     */
    @Before
    public void knowEveryMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Moves the main looper's clock forward, running each delayed task that falls due in that
     * time.
     */
    void idle(int minutes) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
    }

    /** Sends the alarm's broadcast as AlarmManager does; answers the screen it opened, if any. */
    Intent goOff(Alarm alarm) {
        // The explicit intent carries the alarm id under "code", the same extra the scheduled
        // operations carry.
        app.sendBroadcast(new Intent(app, BroadCastReceiver.class).putExtra("code", alarm.getId()));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Opens the ringing screen directly, without going through the receiver's day and status
     * checks.
     */
    AlarmDisplay ring(Alarm alarm) {
        Intent intent = new Intent(app, AlarmDisplay.class).putExtra("code", alarm.getId());
        return Robolectric.buildActivity(AlarmDisplay.class, intent).setup().get();
    }

    String status(Alarm alarm) {
        return db().getAlarmDetails(alarm.getId()).getStatus();
    }

    @Test
    public void bootSchedulesEveryAlarmThatIsNotDisabled() {
        Alarm once = saveAlarm("Once", 6, 0, "Once", "No Method");
        Alarm weekly = saveAlarm("Weekly", 7, 0, "1000001", "No Method");
        Alarm off = saveAlarm("Off", 8, 0, "Once", "No Method");
        db().disableAlarm(off.getId(), true);

        // setPackage keeps the boot broadcast to this app's receivers.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        // the order of the two depends on the time of day, so each is found by its code
        Map<Integer, ScheduledAlarm> byCode = new HashMap<>();
        for (ScheduledAlarm scheduled : alarms().getScheduledAlarms()) {
            byCode.put(shadowOf(scheduled.operation).getSavedIntent().getIntExtra("code", 0), scheduled);
        }
        assertEquals(Set.of(once.getId(), weekly.getId()), byCode.keySet());
        assertEquals(0, byCode.get(once.getId()).interval);
        assertEquals(AlarmManager.INTERVAL_DAY, byCode.get(weekly.getId()).interval);
    }

    @Test
    public void scheduledBroadcastOpensTheRingingScreen() {
        Alarm alarm = saveAlarm("Gym", 6, 0, "1111111", "No Method");
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // Firing the scheduled alarm sends its PendingIntent, which opens AlarmDisplay with the
        // same code.
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmDisplay.class.getName(), started.getComponent().getClassName());
        assertEquals(alarm.getId(), started.getIntExtra("code", 0));
    }

    @Test
    public void receiverSkipsDisabledAlarmsAndDaysOutsideTheMask() {
        // Monday is the mask's first character, Sunday its last
        int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        char[] todayOnly = "0000000".toCharArray();
        todayOnly[today] = '1';
        char[] tomorrowOnly = "0000000".toCharArray();
        // The mod wraps Sunday (6) to Monday (0).
        tomorrowOnly[(today + 1) % 7] = '1';

        // An alarm rings only when today's character in its mask is '1', or when its days are
        // "Once"; otherwise no screen starts.
        assertTrue(goOff(saveAlarm("Today", 6, 0, new String(todayOnly), "No Method")) != null);
        assertNull(goOff(saveAlarm("Tomorrow", 6, 0, new String(tomorrowOnly), "No Method")));
        Alarm off = saveAlarm("Off", 6, 0, "Once", "No Method");
        db().disableAlarm(off.getId(), true);
        assertNull(goOff(off));
        assertTrue(goOff(saveAlarm("Once", 6, 0, "Once", "No Method")) != null);
    }

    @Test
    public void ringingScreenRingsVibratesAndAutoSnoozes() {
        Alarm alarm = saveAlarm("Gym", 6, 0, "Once", "No Method");
        // Volume 50 sets the music stream to half its maximum, with integer division: a maximum of
        // 15 gives 7.
        alarm.setVolume(50);
        alarm.setRingtoneURI("android.resource://com.TortaVo/raw/classic_1");
        db().updateAlarm(alarm);
        AlarmDisplay display = ring(alarm);

        assertEquals("Gym", ((TextView) display.findViewById(R.id.txtAlarmName)).getText().toString());
        assertTrue(display.mp.isPlaying());
        assertEquals(alarm.getRingtoneURI(), shadowOf(display.mp).getSourceUri().toString());
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        assertEquals(max * 50 / 100, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

        // Left unanswered for a minute, the ringing screen snoozes on its own: the status becomes
        // snoozing, the screen finishes and one alarm stays scheduled.
        idle(1);
        assertEquals(Alarm.ALARM_STATUS_SNOOZING, status(alarm));
        assertTrue(display.isFinishing());
        assertEquals(1, alarms().getScheduledAlarms().size());
    }

    @Test
    public void snoozeButtonRingsAgainAfterTheSnoozeMinutes() {
        Alarm alarm = saveAlarm("Gym", 6, 0, "Once", "No Method");
        alarm.setSnooze(5);
        db().updateAlarm(alarm);
        AlarmDisplay display = ring(alarm);
        display.findViewById(R.id.alarmDisplaySnooze).performClick();

        assertEquals(Alarm.ALARM_STATUS_SNOOZING, status(alarm));
        assertEquals("Alarm Snoozed", ShadowToast.getTextOfLatestToast());
        ScheduledAlarm snooze = alarms().peekNextScheduledAlarm();
        long inFive = System.currentTimeMillis() + 5 * 60000;
        // The snooze must fall within 10 s of five minutes from now.
        assertTrue(Math.abs(snooze.triggerAtTime - inFive) < 10000);
        alarms().fireAlarm(snooze);
        Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmDisplay.class.getName(), again.getComponent().getClassName());
        assertEquals(alarm.getId(), again.getIntExtra("code", 0));
    }

    @Test
    public void dismissWithNoMethodSwitchesOffOnlyAOnceAlarm() {
        Alarm once = saveAlarm("Once", 6, 0, "Once", "No Method");
        Alarm daily = saveAlarm("Daily", 6, 0, "1111111", "No Method");
        // Dismissing with no method switches off only the alarm with "Once"; the daily one stays
        // enabled.
        ring(once).findViewById(R.id.alarmDisplayDismiss).performClick();
        ring(daily).findViewById(R.id.alarmDisplayDismiss).performClick();

        assertEquals("Alarm Dismissed", ShadowToast.getTextOfLatestToast());
        assertEquals(Alarm.ALARM_STATUS_DISABLE, status(once));
        assertEquals(Alarm.ALARM_STATUS_ENABLE, status(daily));
    }

    @Test
    public void wakeupConfirmationComesBackAndYesDismisses() {
        Alarm alarm = saveAlarm("Gym", 6, 0, "Once", "No Method");
        alarm.setConfirmWakeupTime(2);
        alarm.setVolume(-1);
        db().updateAlarm(alarm);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The user's own stream volume before ringing.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        ring(alarm).findViewById(R.id.alarmDisplayDismiss).performClick();
        // With a confirmation time set, a dismiss leaves the alarm pending and schedules a check
        // about two minutes later.
        assertEquals(Alarm.ALARM_STATUS_WAKEUP_PENDING, status(alarm));

        ScheduledAlarm later = alarms().peekNextScheduledAlarm();
        assertTrue(Math.abs(later.triggerAtTime - System.currentTimeMillis() - 2 * 60000) < 10000);
        alarms().fireAlarm(later);
        Intent confirm = shadowOf(app).getNextStartedActivity();
        ActivityController<WakeupConfirmation> controller =
                Robolectric.buildActivity(WakeupConfirmation.class, confirm).setup();
        WakeupConfirmation screen = controller.get();
        MediaPlayer first = screen.mp;
        // A pause and resume releases the first player and starts a new one, which keeps ringing.
        controller.pause().resume();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(screen.mp.isPlaying());
        screen.findViewById(R.id.btnConfirmYes).performClick();
        assertEquals(Alarm.ALARM_STATUS_DISABLE, status(alarm));
        // the ringing forced the volume to half; the user's own comes back
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void wakeupConfirmationNoOrItsTimerRingsAgain() {
        Alarm alarm = saveAlarm("Gym", 6, 0, "Once", "No Method");
        // This screen takes the alarm id under "alarmId", not "code".
        Intent intent = new Intent(app, WakeupConfirmation.class).putExtra("alarmId", alarm.getId());
        WakeupConfirmation screen =
                Robolectric.buildActivity(WakeupConfirmation.class, intent).setup().get();
        // Both "No" and one minute without an answer start the ringing screen again.
        screen.findViewById(R.id.btnConfirmNo).performClick();
        assertEquals(AlarmDisplay.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        screen = Robolectric.buildActivity(WakeupConfirmation.class, intent).setup().get();
        idle(1);
        assertEquals(AlarmDisplay.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // leaving the screen once it had focus rings again at once, and only once
        screen = Robolectric.buildActivity(WakeupConfirmation.class, intent).setup()
                .windowFocusChanged(true).pause().get();
        assertEquals(AlarmDisplay.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        idle(1);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** Taps the option whose text is the right answer, or a wrong one. */
    static void answer(AskQuestions ask, boolean right) {
        for (int id : new int[] {R.id.radio1, R.id.radio2, R.id.radio3, R.id.radio4}) {
            RadioButton option = ask.findViewById(id);
            if (option.getText().toString().equals(ask.question.getAns()) == right) {
                option.performClick();
                return;
            }
        }
    }

    @Test
    public void rightAnswersToEveryQuestionDismiss() {
        Alarm alarm = saveAlarm("Gym", 6, 0, "Once", "Math Questions");
        // Two questions: after the first right answer the screen stays open showing "1/2", and the
        // second ends it with RESULT_OK.
        alarm.setNumberOfQuestions(2);
        db().updateAlarm(alarm);
        AlarmDisplay display = ring(alarm);
        display.findViewById(R.id.alarmDisplayDismiss).performClick();
        AskQuestions ask = next(display, AskQuestions.class);

        boolean math = false;
        for (Question q : db().getMathQuestions()) {
            // The shown question must come from the math set stored in the database.
            math |= q.getQuestion().equals(((TextView) ask.findViewById(R.id.questionText)).getText().toString());
        }
        assertTrue(math);
        answer(ask, true);
        assertFalse(ask.isFinishing());
        assertEquals("1/2", ((TextView) ask.findViewById(R.id.txtCorrectAnswers)).getText().toString());
        answer(ask, true);
        assertEquals(Activity.RESULT_OK, shadowOf(ask).getResultCode());
        giveBack(ask, display);
        assertEquals(Alarm.ALARM_STATUS_DISABLE, status(alarm));
    }

    @Test
    public void wrongAnswerCancelAndTheTimeLimitRingAgain() {
        Alarm alarm = saveAlarm("Gym", 6, 0, "Once", "Counting Questions");
        AlarmDisplay display = ring(alarm);
        display.findViewById(R.id.alarmDisplayDismiss).performClick();
        AskQuestions ask = next(display, AskQuestions.class);
        // The ringing stops while the questions are open, and a wrong answer cancels and brings
        // the ringing back without changing the status.
        assertFalse(display.mp != null && display.mp.isPlaying());
        answer(ask, false);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(ask).getResultCode());
        giveBack(ask, display);
        assertTrue(display.mp.isPlaying());
        assertEquals(Alarm.ALARM_STATUS_ENABLE, status(alarm));

        Alarm captcha = saveAlarm("Captcha", 6, 0, "Once", "Captcha Writing");
        Intent intent = new Intent(app, AskQuestions.class).putExtra("code", captcha.getId());
        ask = Robolectric.buildActivity(AskQuestions.class, intent).setup().get();
        // The captcha's cancel button ends that screen at once.
        ask.findViewById(R.id.captcha_cancel).performClick();
        assertTrue(ask.isFinishing());

        // A question time of 2 leaves the screen open after one minute and cancels it after two.
        app.getSharedPreferences("myPrefs", 0).edit().putInt(AlarmActivity.questionTime, 2).commit();
        ask = Robolectric.buildActivity(AskQuestions.class, intent).setup().get();
        idle(1);
        assertFalse(ask.isFinishing());
        idle(1);
        assertTrue(ask.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(ask).getResultCode());
    }

    @Test
    public void captchaHasTheSetLengthAndTypingItDismisses() {
        // The captcha text takes its length from the stored captchaLength, here 20 characters, and
        // typing it exactly gives RESULT_OK.
        app.getSharedPreferences("myPrefs", 0).edit().putInt(AlarmActivity.captchaLength, 20).commit();
        Alarm alarm = saveAlarm("Gym", 6, 0, "Once", "Captcha Writing");
        Intent intent = new Intent(app, AskQuestions.class).putExtra("code", alarm.getId());
        AskQuestions ask = Robolectric.buildActivity(AskQuestions.class, intent).setup().get();

        String captcha = ((TextView) ask.findViewById(R.id.captchaTextView)).getText().toString();
        assertEquals(20, captcha.length());
        ((EditText) ask.findViewById(R.id.captchaEditText)).setText(captcha);
        ask.findViewById(R.id.captcha_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(ask).getResultCode());
    }

    @Test
    public void snoozingAlarmIsDismissedFromTheMainList() {
        Alarm plain = saveAlarm("Plain", 6, 0, "Once", "No Method");
        Alarm math = saveAlarm("Math", 7, 0, "Once", "Math Questions");
        db().snoozeAlarm(plain.getId());
        db().snoozeAlarm(math.getId());
        ActivityController<AlarmActivity> screen = Robolectric.buildActivity(AlarmActivity.class).setup();
        AlarmActivity main = screen.get();

        // Rows 1 and 2 are the two snoozing alarms; tapping one asks "Dismiss Alarm ?" before
        // doing anything.
        tapRow(main.viewAlarmsList, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Dismiss Alarm ?", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Alarm.ALARM_STATUS_DISABLE, status(plain));

        // With a question method, confirming does not dismiss yet: the alarm stays snoozing and
        // the questions screen opens.
        tapRow(main.viewAlarmsList, 2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Alarm.ALARM_STATUS_SNOOZING, status(math));
        AskQuestions ask = next(main, AskQuestions.class);
        answer(ask, true);
        // the main screen may be recreated (rotation) while the questions are open
        giveBack(ask, screen.recreate().get());
        assertEquals(Alarm.ALARM_STATUS_DISABLE, status(math));
    }
}
