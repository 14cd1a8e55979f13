/*
 * Exercises the alarm app's secondary screens under Robolectric: the settings popup rows, the help
 * popup, ads, the add-alarm flow, the captcha screen and the add-question screen. The settings
 * tests start the main screen through withSettings and tap a row with tapRow. Then next starts the
 * activity that was requested, and giveBack hands its result back, so each step depends on the
 * intent or result left by the step before. Alarms are written to the database and settings are
 * read back from the "myPrefs" preferences, so the tests check both stored values and what the
 * screens show.
 */
package com.TortaVo;

import static com.TortaVo.Screens.assertDialogBackground;
import static com.TortaVo.Screens.db;
import static com.TortaVo.Screens.giveBack;
import static com.TortaVo.Screens.next;
import static com.TortaVo.Screens.saveAlarm;
import static com.TortaVo.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTypeface;

@RunWith(RobolectricTestRunner.class)
public class MenusAndOtherScreensTest {
    /**
     * The Robolectric application whose package manager and shared preferences the tests set up
     * and read.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /** The main screen once its window has focus, with the settings popup open. */
    AlarmActivity withSettings() {
        // The activity is fully set up and given window focus before the settings button is
        // clicked; the assertion fails here if the popup did not open, rather than letting a later
        // row tap fail obscurely.
        AlarmActivity main = Robolectric.buildActivity(AlarmActivity.class).setup()
                .windowFocusChanged(true).get();
        main.findViewById(R.id.btnSettings).performClick();
        assertTrue(main.settingsPopup.isShowing());
        return main;
    }

    /**
     * Asks the adapter for a row view with nothing to reuse and reads its detail text, so the
     * result is what the adapter renders now for that position.
     */
    String settingsDetail(AlarmActivity main, int position) {
        ListView list = main.settingsListView;
        return ((TextView) list.getAdapter().getView(position, null, list)
                .findViewById(R.id.txtSettingsDetail)).getText().toString();
    }

    /**
     * Registers an activity that answers a VIEW intent for exactly this URI, so the package
     * manager can resolve it; with checkActivities(true), starting an intent nothing resolves
     * throws instead.
     */
    void answers(String uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "handler";
        info.activityInfo.name = "Handler";
        shadowOf(app.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    @Test
    public void goProOpensTheStoreAndRateUsTheWebPageWithoutOne() {
        // Both URIs are registered before any row is tapped, because activity checking is on; row
        // 0 must then start the store URI for the Pro package and row 4 the web page.
        shadowOf(app).checkActivities(true);
        answers("market://details?id=com.TortaVo.Pro");
        answers("http://play.google.com/store/apps/details?id=com.TortaVo");
        AlarmActivity main = withSettings();

        tapRow(main.settingsListView, 0);
        assertEquals("market://details?id=com.TortaVo.Pro",
                shadowOf(main).getNextStartedActivity().getDataString());
        tapRow(main.settingsListView, 4);
        assertEquals("http://play.google.com/store/apps/details?id=com.TortaVo",
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void deleteAlarmsEmptiesTheListAfterConfirming() {
        // Two alarms are stored so clearing more than one is seen, and the count is checked before
        // confirming to show the dialog alone deletes nothing.
        saveAlarm("Gym", 6, 0, "Once", "No Method");
        saveAlarm("Work", 7, 0, "1111100", "No Method");
        AlarmActivity main = withSettings();
        tapRow(main.settingsListView, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete Alarm ?", shadowOf(dialog).getTitle().toString());
        assertEquals(2, db().getAlarms().size());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs work posted by the positive button before the toast,
        // database and list are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Alarms Deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(db().getAlarms().isEmpty());
        // One row remains because the list's first row is the fixed Add Alarm entry, as StartTest
        // also shows.
        assertEquals(1, main.viewAlarmsList.getAdapter().getCount());
    }

    @Test
    public void questionTimeAndCaptchaLengthAreSavedAndShown() {
        AlarmActivity main = withSettings();
        // With nothing stored the detail reads 1 min; after choosing Min3, saving and handing the
        // result back, myPrefs must hold 3 under questionTime and the row must read 3 min.
        assertEquals("1 min", settingsDetail(main, 2));
        tapRow(main.settingsListView, 2);
        SetQuestionTime time = next(main, SetQuestionTime.class);
        assertDialogBackground(time);
        time.findViewById(R.id.Min3).performClick();
        time.findViewById(R.id.btnSave).performClick();
        // giveBack asserts the question-time screen has finished and delivers its result code and
        // data to main before the row is read again.
        giveBack(time, main);
        assertEquals(3, app.getSharedPreferences("myPrefs", 0).getInt(AlarmActivity.questionTime, 0));
        assertEquals("3 min", settingsDetail(main, 2));

        // Row 3 follows the same flow: choosing l20 must store 20 under captchaLength and show it
        // in the row's detail text.
        tapRow(main.settingsListView, 3);
        SetCaptchaLength length = next(main, SetCaptchaLength.class);
        assertDialogBackground(length);
        assertEquals("Captcha Length", ((TextView) length.findViewById(R.id.titleText)).getText().toString());
        length.findViewById(R.id.l20).performClick();
        length.findViewById(R.id.btnSave).performClick();
        giveBack(length, main);
        assertEquals(20, app.getSharedPreferences("myPrefs", 0).getInt(AlarmActivity.captchaLength, 0));
        assertEquals("20 charachters", settingsDetail(main, 3));
    }

    @Test
    public void helpPopupStylesItsLinesByTag() {
        AlarmActivity main = Robolectric.buildActivity(AlarmActivity.class).setup()
                .windowFocusChanged(true).get();
        main.findViewById(R.id.btnWiki).performClick();
        assertTrue(main.wikiPopup.isShowing());

        LinearLayout lines = main.wikiPopup.getContentView().findViewById(R.id.wikiLinearLayout);
        float sp = app.getResources().getDisplayMetrics().scaledDensity;
        for (int i = 0; i < lines.getChildCount(); i++) {
            TextView line = (TextView) lines.getChildAt(i);
            // The tag marks each line's style: "50" means a bold Exo heading at 16 sp, anything
            // else regular Exo at 14 sp.
            boolean heading = "50".equals(line.getTag());
            assertEquals((heading ? 16 : 14) * sp, line.getTextSize(), 0.01);
            ShadowTypeface font = Shadow.extract(line.getTypeface());
            assertEquals(heading ? "Exo-Bold.otf" : "Exo-Regular.otf", font.getFontDescription().getFamilyName());
        }
    }

    @Test
    public void bannersShowAndEveryFifthStartShowsAnInterstitial() {
        AlarmActivity main = null;
        // Each pass launches a new AlarmActivity, so the start count must carry across instances;
        // idling runs the load posted to the main looper, and only the fifth start may log
        // "interstitial show".
        for (int start = 1; start <= 5; start++) {
            // Clearing the log per launch keeps an earlier show from being counted again.
            ShadowLog.clear();
            main = Robolectric.setupActivity(AlarmActivity.class);
            shadowOf(Looper.getMainLooper()).idle();
            boolean shown = ShadowLog.getLogsForTag("AdStandIn").stream()
                    .anyMatch(log -> log.msg.startsWith("interstitial show"));
            assertEquals(start == 5, shown);
        }
        // Both the last main screen and a List screen must hold a PublisherAdView as the first
        // child of their banner container.
        ViewGroup banner = main.findViewById(R.id.bannerAdContainer);
        assertTrue(banner.getChildAt(0) instanceof PublisherAdView);
        banner = Robolectric.setupActivity(List.class).findViewById(R.id.bannerAdContainer);
        assertTrue(banner.getChildAt(0) instanceof PublisherAdView);
    }

    @Test
    public void addAlarmScreenOpensTheTimeAndReturnsTheStrength() {
        AddAlarm add = Robolectric.setupActivity(AddAlarm.class);
        add.findViewById(R.id.setTime).performClick();
        // The time screen is only checked to be the one requested and started; its result is never
        // handed back.
        next(add, setTime.class);
        add.findViewById(R.id.strengthBtn).performClick();
        // The strength screen must receive "high" as its starting strength; saving medium, then
        // customize, must leave the matching toast each time.
        SetStrength strength = next(add, SetStrength.class);
        assertEquals("high", strength.getIntent().getStringExtra("strength"));
        strength.findViewById(R.id.medium).performClick();
        strength.findViewById(R.id.btnSave).performClick();
        giveBack(strength, add);
        assertEquals("returned is Medium", ShadowToast.getTextOfLatestToast());
        // The button is pressed again because the previous SetStrength instance finished when it
        // saved.
        add.findViewById(R.id.strengthBtn).performClick();
        strength = next(add, SetStrength.class);
        strength.findViewById(R.id.customize).performClick();
        strength.findViewById(R.id.btnSave).performClick();
        giveBack(strength, add);
        assertEquals("returned is Customise", ShadowToast.getTextOfLatestToast());
    }

    /**
     * One attempt: fills the captcha field and presses done, as a user would.
     */
    static void type(ShowCaptcha screen, String text) {
        ((EditText) screen.findViewById(R.id.captchaEditText)).setText(text);
        screen.findViewById(R.id.captcha_done).performClick();
    }

    @Test
    public void threeRightCaptchasInARowPass() {
        ShowCaptcha captcha = Robolectric.setupActivity(ShowCaptcha.class);
        // captchaText is read each round, so a new captcha after a correct answer is typed right
        // too; three in a row must finish with RESULT_OK.
        for (int i = 0; i < 3; i++) {
            assertEquals(10, captcha.captchaText.length());
            type(captcha, captcha.captchaText);
        }
        assertTrue(captcha.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(captcha).getResultCode());
    }

    @Test
    public void aWrongCaptchaOrCancelFails() {
        ShowCaptcha captcha = Robolectric.setupActivity(ShowCaptcha.class);
        // A right answer followed by a wrong one must still end with RESULT_CANCELED; lower-casing
        // and appending x guarantees the second text differs.
        type(captcha, captcha.captchaText);
        type(captcha, captcha.captchaText.toLowerCase() + "x");
        assertTrue(captcha.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(captcha).getResultCode());

        // A fresh screen is needed because the first has finished; cancel alone must also end with
        // RESULT_CANCELED.
        captcha = Robolectric.setupActivity(ShowCaptcha.class);
        captcha.findViewById(R.id.captcha_cancel).performClick();
        assertTrue(captcha.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(captcha).getResultCode());
    }

    @Test
    public void addQuestionShowsItsLayout() {
        // Passes as long as the content root is a LinearLayout, showing a layout was set.
        AddQuestion screen = Robolectric.setupActivity(AddQuestion.class);
        ViewGroup content = screen.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof LinearLayout);
    }
}
