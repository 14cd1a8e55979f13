/*
 * Checks the main list after one stored alarm: the adapter holds two rows, the fixed Add Alarm row
 * first and the saved alarm second.
 */
package com.TortaVo;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void mainScreenShowsAddRowThenSavedAlarm() {
        Screens.saveAlarm("Work", 7, 5, "Once", "No Method");
        AlarmActivity activity = Robolectric.setupActivity(AlarmActivity.class);
        ListView list = activity.findViewById(R.id.myListView);

        assertEquals(2, list.getAdapter().getCount());
        TextView add = list.getChildAt(0).findViewById(R.id.addAlarmText);
        assertEquals("Add Alarm", add.getText().toString());
        TextView label = list.getChildAt(1).findViewById(R.id.textViewLabel);
        TextView time = list.getChildAt(1).findViewById(R.id.textViewTIme);
        assertEquals("Work", label.getText().toString());
        // Hour 7, minute 5 must read 7:05 Am, so minutes are padded to two digits and an Am suffix
        // follows.
        assertEquals("7:05 Am", time.getText().toString());
    }
}
