package com.TortaVo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Objects.Alarm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Walks from screen to screen as Android joins them. */
class Screens {

    /** Starts the screen that {@code from} asked for, with the intent it sent. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands a closed screen's result back to the screen that asked for it. */
    static void giveBack(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(),
                shadowOf(from).getResultIntent());
    }

    /** Taps row {@code position} of a list. */
    static void tapRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The colour a dialog-like screen gives its window: dialogeActivityBackgroundColor. */
    static void assertDialogBackground(Activity screen) {
        ColorDrawable background = (ColorDrawable) screen.getWindow().getDecorView().getBackground();
        assertEquals(screen.getResources().getColor(R.color.dialogeActivityBackgroundColor), background.getColor());
    }

    static DbHelper db() {
        return new DbHelper(RuntimeEnvironment.getApplication());
    }

    /** Saves an alarm at the given time with the app's defaults for a new alarm. */
    static Alarm saveAlarm(String label, int hour, int min, String days, String method) {
        Alarm alarm = new Alarm();
        alarm.setLabel(label);
        alarm.setHour(hour);
        alarm.setMin(min);
        alarm.setDays(days);
        alarm.setDismissMethod(method);
        alarm.setVibrate(true);
        alarm.setSnooze(1);
        alarm.setAutoSnoozeDuration(1);
        alarm.setNumberOfQuestions(1);
        alarm.setConfirmWakeupTime(-1);
        alarm.setRingtoneType(Alarm.ALARM_RINGTONE_DEFAULT);
        alarm.setId(db().addAlarm(alarm));
        return alarm;
    }
}
