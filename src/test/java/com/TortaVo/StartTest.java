package com.TortaVo;

import static org.junit.Assert.assertEquals;

import Objects.Alarm;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void mainScreenShowsAddRowThenSavedAlarm() {
        Alarm alarm = new Alarm();
        alarm.setLabel("Work");
        alarm.setHour(7);
        alarm.setMin(5);
        alarm.setDays("Once");
        alarm.setDismissMethod("No Method");
        new DbHelper(RuntimeEnvironment.getApplication()).addAlarm(alarm);

        AlarmActivity activity = Robolectric.setupActivity(AlarmActivity.class);
        ListView list = activity.findViewById(R.id.myListView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        assertEquals(2, list.getAdapter().getCount());
        TextView add = list.getChildAt(0).findViewById(R.id.addAlarmText);
        assertEquals("Add Alarm", add.getText().toString());
        TextView label = list.getChildAt(1).findViewById(R.id.textViewLabel);
        TextView time = list.getChildAt(1).findViewById(R.id.textViewTIme);
        assertEquals("Work", label.getText().toString());
        assertEquals("7:05 Am", time.getText().toString());
    }
}
