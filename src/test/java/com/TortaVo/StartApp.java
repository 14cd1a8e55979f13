/*
 * Asserts nothing: it passes as long as the launcher activity resolves, builds with its launcher
 * intent and its view tree can be walked. The stored alarm is given only label, time, days and
 * dismiss method, leaving other fields at their defaults.
 */
package com.TortaVo;

import Objects.Alarm;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: Robolectric plays the host. It saves one alarm, launches the activity the
 * manifest names as launcher, and prints the texts its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Alarm alarm = new Alarm();
        alarm.setLabel("Wake up");
        alarm.setHour(6);
        alarm.setMin(30);
        alarm.setDays("1111100");
        alarm.setDismissMethod("No Method");
        new DbHelper(RuntimeEnvironment.getApplication()).addAlarm(alarm);

        // The package manager query is limited to this package and its first match is taken, so
        // the class comes from the manifest; get(0) throws if no launcher activity is declared.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0);
        Class<? extends Activity> main =
                Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
        System.out.println("Started " + main.getSimpleName() + ", its screen shows:");
        print(activity.getWindow().getDecorView());
    }

    static void print(View view) {
        // A hidden view prunes its whole subtree; empty texts are skipped and children are walked
        // in order, so output follows depth-first layout order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
