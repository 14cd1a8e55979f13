/*
 * Robolectric tests that drive the alarm-editing screens end to end: the main AlarmActivity list,
 * the List screen of setting rows for one alarm, and each setting screen a row opens, checking the
 * stored alarm, the AlarmManager schedule, toasts and row texts. openRow taps a row and takes the
 * screen it started, and save presses that screen's btnSave and calls giveBack with it and the
 * List. saved presses the List's addAlarmSave and reads the first stored alarm back. Row positions
 * are fixed: 0 label, 1 time, 2 repeat, 3 dismiss method, 5 wakeup confirmation, 6 vibration, 7
 * snooze, 8 volume, 9 ringtone. Picking a question method adds a question-count row at 4, taking
 * the count from 10 to 11.
 */
package com.TortaVo;

import static com.TortaVo.Screens.assertDialogBackground;
import static com.TortaVo.Screens.db;
import static com.TortaVo.Screens.giveBack;
import static com.TortaVo.Screens.next;
import static com.TortaVo.Screens.saveAlarm;
import static com.TortaVo.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Objects.Alarm;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlarmEditingTest {
    /**
     * One day in milliseconds, used both for the trigger window of a new alarm and as the expected
     * repeat interval of an every-day alarm.
     */
    static final long DAY = AlarmManager.INTERVAL_DAY;

    /**
     * The shadow lists every alarm the code under test set on the application's AlarmManager, so
     * tests can read trigger times, intervals and operations.
     */
    static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Reads the "code" extra from the intent inside the scheduled PendingIntent; the tests compare
     * it with the alarm id, which ties a schedule to its database row. An intent without the extra
     * gives -1.
     */
    static int code(ScheduledAlarm scheduled) {
        return shadowOf(scheduled.operation).getSavedIntent().getIntExtra("code", -1);
    }

    /**
     * The List gets its result later, through save or giveBack, so the caller must finish the
     * returned screen that way.
     */
    static <T extends Activity> T openRow(List list, int position, Class<T> type) {
        tapRow(list.getListView(), position);
        return next(list, type);
    }

    /**
     * Builds the row view afresh from the adapter, with a null convertView, and reads
     * rowTextView2, the value text the user sees under the row's title, e.g. "3:07 Pm" for the
     * time row.
     */
    static String detail(List list, int position) {
        View row = list.getListAdapter().getView(position, null, list.getListView());
        return ((TextView) row.findViewById(R.id.rowTextView2)).getText().toString();
    }

    /**
     * Works for any setting screen whose save button has the id btnSave.
     */
    static void save(Activity screen, List list) {
        screen.findViewById(R.id.btnSave).performClick();
        giveBack(screen, list);
    }

    /** Saves the alarm the list screen holds and reads it back from the database. */
    static Alarm saved(List list) {
        // get(0) takes whichever alarm the database lists first, so this is only meaningful in
        // tests that have stored exactly one alarm.
        list.findViewById(R.id.addAlarmSave).performClick();
        return db().getAlarmDetails(db().getAlarms().get(0).getId());
    }

    @Test
    public void addRowSavesAndSchedulesANewAlarm() {
        ActivityController<AlarmActivity> screen = Robolectric.buildActivity(AlarmActivity.class).setup();
        AlarmActivity main = screen.get();
        // Row 0 of the main list is not an alarm: it opens a blank List, and with one saved alarm
        // the adapter counts 2 rows, so alarms start at row 1.
        tapRow(main.viewAlarmsList, 0);
        List list = next(main, List.class);
        list.findViewById(R.id.addAlarmSave).performClick();

        assertEquals(1, db().getAlarms().size());
        ScheduledAlarm scheduled = alarms().getNextScheduledAlarm();
        assertEquals(db().getAlarms().get(0).getId(), code(scheduled));
        // the screen opened at this minute, which has begun, so the alarm goes off tomorrow
        long now = System.currentTimeMillis();
        // Example: opened at 10:15:40, the alarm is set for 10:15:00 tomorrow, 40 s short of now +
        // DAY. The lower bound allows up to a minute of that rounding plus another minute for the
        // test's own running time.
        assertTrue(scheduled.triggerAtTime > now + DAY - 120000 && scheduled.triggerAtTime <= now + DAY);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Alarm has been scheduled for"));
        // The row count is only checked after a pause and resume of the main screen, which is when
        // it shows the new alarm.
        screen.pause().resume();
        assertEquals(2, main.viewAlarmsList.getAdapter().getCount());
    }

    @Test
    public void tappingAnAlarmEditsTheSameRow() {
        // saveAlarm takes label, hour, minute, the days string ("Once" or a seven-character mask)
        // and the dismiss method, and returns the stored alarm.
        Alarm alarm = saveAlarm("Gym", 6, 0, "Once", "No Method");
        AlarmActivity main = Robolectric.setupActivity(AlarmActivity.class);
        tapRow(main.viewAlarmsList, 1);
        List list = next(main, List.class);
        assertEquals("Gym", detail(list, 0));

        SetLabel label = openRow(list, 0, SetLabel.class);
        ((EditText) label.findViewById(R.id.label)).setText("Run");
        save(label, list);
        // Editing must update the existing row, which is why the count stays at 1 and the schedule
        // still carries the same id.
        list.findViewById(R.id.addAlarmSave).performClick();

        assertEquals(1, db().getAlarms().size());
        assertEquals("Run", db().getAlarmDetails(alarm.getId()).getLabel());
        assertEquals(alarm.getId(), code(alarms().getNextScheduledAlarm()));
    }

    @Test
    public void longPressDeleteCancelsAndRemovesTheAlarm() {
        ActivityController<AlarmActivity> screen = Robolectric.buildActivity(AlarmActivity.class).setup();
        AlarmActivity main = screen.get();
        tapRow(main.viewAlarmsList, 0);
        next(main, List.class).findViewById(R.id.addAlarmSave).performClick();
        screen.pause().resume();
        // Runs work posted to the main looper before the schedule is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, alarms().getScheduledAlarms().size());

        // Child 1 is the view of the only alarm, child 0 being the extra first row; its long press
        // opens a menu whose second item is Delete.
        main.viewAlarmsList.getChildAt(1).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete", menu.getListView().getAdapter().getItem(1).toString());
        shadowOf(menu).clickOnItem(1);

        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertTrue(db().getAlarms().isEmpty());
        // Deleting cancels the schedule and the row; only the extra first row stays.
        assertEquals(1, main.viewAlarmsList.getAdapter().getCount());
    }

    @Test
    public void toggleSwitchesTheAlarmOffAndOn() {
        // "1111111" marks all seven days, so the re-enabled alarm repeats with an interval of one
        // day.
        Alarm alarm = saveAlarm("Gym", 6, 0, "1111111", "No Method");
        AlarmActivity main = Robolectric.setupActivity(AlarmActivity.class);
        View toggle = main.viewAlarmsList.getChildAt(1).findViewById(R.id.togglebutton);

        // Each click flips the state: the first disables, the second enables and schedules again,
        // and the third cancels every scheduled alarm.
        toggle.performClick();
        assertTrue(db().getAlarmDetails(alarm.getId()).isDisabled());
        toggle.performClick();
        assertEquals("enable", db().getAlarmDetails(alarm.getId()).getStatus());
        ScheduledAlarm scheduled = alarms().peekNextScheduledAlarm();
        assertEquals(alarm.getId(), code(scheduled));
        assertEquals(DAY, scheduled.interval);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Alarm has been scheduled for"));
        toggle.performClick();
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void labelScreenSavesAndCancelKeepsTheLabel() {
        List list = Robolectric.setupActivity(List.class);
        SetLabel label = openRow(list, 0, SetLabel.class);
        assertDialogBackground(label);
        ((EditText) label.findViewById(R.id.label)).setText("Gym");
        save(label, list);
        label = openRow(list, 0, SetLabel.class);
        ((EditText) label.findViewById(R.id.label)).setText("Other");
        // Cancel discards "Other", so the row and the stored label keep "Gym".
        label.findViewById(R.id.btnCancel).performClick();
        giveBack(label, list);

        assertEquals("Gym", detail(list, 0));
        assertEquals("Gym", saved(list).getLabel());
    }

    @Test
    public void timeScreenSetsTheHourTheAlarmGoesOffAt() {
        List list = Robolectric.setupActivity(List.class);
        setTime time = openRow(list, 1, setTime.class);
        assertDialogBackground(time);
        TimePicker picker = time.findViewById(R.id.timePicker);
        // 15:07 is shown in 12-hour form, "3:07 Pm".
        picker.setCurrentHour(15);
        picker.setCurrentMinute(7);
        save(time, list);

        assertEquals("3:07 Pm", detail(list, 1));
        Alarm alarm = saved(list);
        assertEquals(15, alarm.getHour());
        assertEquals(7, alarm.getMin());
        long trigger = alarms().getNextScheduledAlarm().triggerAtTime;
        // The trigger may fall up to a minute before now, when 15:07 is the current minute, and at
        // most a day ahead.
        assertTrue(trigger > System.currentTimeMillis() - 60000 && trigger <= System.currentTimeMillis() + DAY);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(trigger);
        assertEquals(15, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(7, at.get(Calendar.MINUTE));
    }

    @Test
    public void repeatScreenAsksForADayThenStoresTheMask() {
        List list = Robolectric.setupActivity(List.class);
        SetRepeatingDays repeat = openRow(list, 2, SetRepeatingDays.class);
        // Choosing weekdays without ticking any day must be refused: the save only shows a toast
        // and the screen stays open.
        repeat.findViewById(R.id.weekdays).performClick();
        repeat.findViewById(R.id.btnSave).performClick();
        assertEquals("Please Select any day", ShadowToast.getTextOfLatestToast());
        assertFalse(repeat.isFinishing());

        repeat.findViewById(R.id.btnMon).performClick();
        repeat.findViewById(R.id.btnWed).performClick();
        save(repeat, list);
        assertEquals("Mon,Wed", detail(list, 2));
        // The mask puts Monday first, so Monday and Wednesday become '1' at positions 0 and 2 of
        // "1010000".
        assertEquals("1010000", saved(list).getDays());
    }

    @Test
    public void dismissMethodAddsTheQuestionCountRowAndNoMethodDropsIt() {
        List list = Robolectric.setupActivity(List.class);
        SetDismissMethod method = openRow(list, 3, SetDismissMethod.class);
        method.findViewById(R.id.mathMethodId).performClick();
        save(method, list);
        assertEquals("Math Questions", detail(list, 3));
        // Only after a question method is picked does row 4 become the question count, pushing the
        // rest down by one.
        SetNumberOfQuestions count = openRow(list, 4, SetNumberOfQuestions.class);
        count.findViewById(R.id.threeQuestionRadio).performClick();
        save(count, list);
        assertEquals("3", detail(list, 4));
        assertEquals(11, list.getListAdapter().getCount());

        method = openRow(list, 3, SetDismissMethod.class);
        method.findViewById(R.id.noMethodId).performClick();
        save(method, list);
        // Going back to No Method removes the count row, yet the stored alarm still keeps 3
        // questions.
        assertEquals(10, list.getListAdapter().getCount());
        Alarm alarm = saved(list);
        assertEquals("No Method", alarm.getDismissMethod());
        assertEquals(3, alarm.getNumberOfQuestions());
    }

    @Test
    public void wakeupConfirmationTurnsOffAndOnWithMinutes() {
        List list = Robolectric.setupActivity(List.class);
        SetWakeupConfirmation confirm = openRow(list, 5, SetWakeupConfirmation.class);
        // Confirmation starts on, so one click turns it off and the row shows "Off".
        confirm.findViewById(R.id.checkBox).performClick();
        save(confirm, list);
        assertEquals("Off", detail(list, 5));
        assertFalse(saved(list).isConfirmWakeup());

        confirm = openRow(list, 5, SetWakeupConfirmation.class);
        confirm.findViewById(R.id.checkBox).performClick();
        ((SeekBar) confirm.findViewById(R.id.seekBar)).setProgress(4);
        save(confirm, list);
        assertEquals(" After 5 min", detail(list, 5));
        // Read from the List's own alarm object, not the database, since addAlarmSave has not been
        // pressed here.
        assertEquals(5, list.alarm.getConfirmWakeupTime());

        // reopened, the bar stands at the saved minutes, also after switching off and on
        confirm = openRow(list, 5, SetWakeupConfirmation.class);
        // Progress 4 is the saved 5 minutes less one; switching the checkbox off and on must not
        // reset it.
        assertEquals(4, ((SeekBar) confirm.findViewById(R.id.seekBar)).getProgress());
        confirm.findViewById(R.id.checkBox).performClick();
        confirm.findViewById(R.id.checkBox).performClick();
        save(confirm, list);
        assertEquals(5, list.alarm.getConfirmWakeupTime());
    }

    @Test
    public void vibrationCheckboxIsSaved() {
        List list = Robolectric.setupActivity(List.class);
        // Row 6 holds a checkbox in the list itself, with no screen behind it; it starts checked,
        // so one click saves vibrate as false.
        View row = list.getListAdapter().getView(6, null, list.getListView());
        CheckBox vibration = row.findViewById(R.id.chkBox);
        assertTrue(vibration.isChecked());
        vibration.performClick();
        assertFalse(saved(list).getVibrate());
    }

    @Test
    public void snoozeScreenShowsNeverAtTheTopAutoSnoozeStep() {
        List list = Robolectric.setupActivity(List.class);
        SetSnooze snooze = openRow(list, 7, SetSnooze.class);
        ((SeekBar) snooze.findViewById(R.id.seekBar)).setProgress(4);
        SeekBar auto = snooze.findViewById(R.id.seekBarAutoSnooze);
        // At its top step the auto-snooze bar reads "Never", and the alarm stores 11 for it.
        auto.setProgress(auto.getMax());
        assertEquals("Never", ((TextView) snooze.findViewById(R.id.setAutoSnoozeValue)).getText().toString());
        save(snooze, list);

        assertEquals("5 min", detail(list, 7));
        Alarm alarm = saved(list);
        assertEquals(5, alarm.getSnooze());
        assertEquals(11, alarm.getAutoSnoozeDuration());
    }

    @Test
    public void volumeScreenGivesDefaultMuteAndPercent() {
        List list = Robolectric.setupActivity(List.class);
        // A new alarm shows "100 %"; the default choice shows "Default" and a custom level of 0
        // shows "Mute" and stores 0.
        assertEquals("100 %", detail(list, 8));
        SetVolume volume = openRow(list, 8, SetVolume.class);
        volume.findViewById(R.id.defaultVolume).performClick();
        save(volume, list);
        assertEquals("Default", detail(list, 8));

        volume = openRow(list, 8, SetVolume.class);
        volume.findViewById(R.id.customVolume).performClick();
        ((SeekBar) volume.findViewById(R.id.seekBar)).setProgress(0);
        save(volume, list);
        assertEquals("Mute", detail(list, 8));
        assertEquals(0, saved(list).getVolume());
    }

    @Test
    public void builtInRingtoneIsPreviewedAndNamesTheAppsOwnTone() {
        // ShadowMediaPlayer needs media info for each data source it is given; this provider
        // answers for every source with a 500 ms track.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        List list = Robolectric.setupActivity(List.class);
        tapRow(list.getListView(), 9);
        ActivityController<SetRingtone> screen =
                Robolectric.buildActivity(SetRingtone.class, shadowOf(list).getNextStartedActivity()).setup();
        SetRingtone ringtone = screen.get();
        // custom with no file picked yet asks for one instead of saving
        ringtone.findViewById(R.id.ringCustom).performClick();
        ringtone.findViewById(R.id.btnSave).performClick();
        assertFalse(ringtone.isFinishing());
        assertEquals("Please select a ringtone file", ShadowToast.getTextOfLatestToast());

        ringtone.findViewById(R.id.ring3).performClick();
        MediaPlayer first = ringtone.mp;
        ringtone.findViewById(R.id.ring2).performClick();
        // Picking another tone releases the player of the previous one (state END) and plays the
        // new choice from its raw resource.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(ringtone.mp.isPlaying());
        assertEquals(R.raw.classic_1, shadowOf(ringtone.mp).getSourceResId());
        save(ringtone, list);
        // Destroying the screen also releases the player that was still playing.
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ringtone.mp).getState());

        assertEquals("Classic 1", detail(list, 9));
        Alarm alarm = saved(list);
        assertEquals("android.resource://com.TortaVo/raw/classic_1", alarm.getRingtoneURI());
        Uri uri = Uri.parse(alarm.getRingtoneURI());
        assertEquals(R.raw.classic_1, RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(uri.getLastPathSegment(), "raw", uri.getAuthority()));
    }

    /** The media store, as the host would answer the picker's uri. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection, so "Birdsong" fills the first requested
            // column; a projection of more than one column would make addRow throw.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {"Birdsong"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void customRingtoneFromTheMediaStoreSurvivesAnEdit() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Alarm alarm = saveAlarm("Gym", 6, 0, "Once", "No Method");
        // isEdit and alarmId make the List open the stored alarm rather than a new one.
        Intent edit = new Intent().putExtra("isEdit", true).putExtra("alarmId", alarm.getId());
        List list = Robolectric.buildActivity(List.class, edit).setup().get();
        SetRingtone ringtone = openRow(list, 9, SetRingtone.class);
        ringtone.findViewById(R.id.ringCustom).performClick();
        // Tapping the name button starts an ACTION_PICK for a result, which the test answers
        // itself.
        ringtone.findViewById(R.id.btnRingtoneName).performClick();
        Intent pick = shadowOf(ringtone).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // a pick whose media is gone finds no title
        Uri gone = Uri.parse("content://removed/audio/media/7");
        // No provider is registered for that authority here, and the name text is left empty.
        shadowOf(ringtone).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(gone));
        assertEquals("", ((TextView) ringtone.findViewById(R.id.btnRingtoneName)).getText().toString());
        Uri song = Uri.parse("content://media/external/audio/media/7");
        // This uri's authority is the media store, so the provider names it "Birdsong".
        shadowOf(ringtone).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(song));
        save(ringtone, list);
        assertEquals("Birdsong", detail(list, 9));
        list.findViewById(R.id.addAlarmSave).performClick();

        Alarm edited = db().getAlarmDetails(alarm.getId());
        assertEquals(Alarm.ALARM_RINGTONE_CUSTOM, edited.getRingtoneType());
        assertEquals(song.toString(), edited.getRingtoneURI());
        // Reopening the stored alarm must show the custom choice checked, taken from the saved
        // ringtone type.
        list = Robolectric.buildActivity(List.class, edit).setup().get();
        ringtone = openRow(list, 9, SetRingtone.class);
        assertTrue(((RadioButton) ringtone.findViewById(R.id.ringCustom)).isChecked());
    }
}
