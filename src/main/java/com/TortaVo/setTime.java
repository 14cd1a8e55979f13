/*
 * Dialog-style activity that edits an alarm time, starting its TimePicker from the "hour" and
 * "min" extras, both defaulting to 0. Save returns the picked hour and minute under the same extra
 * names with RESULT_OK. Cancel, or a touch outside the window, finishes without setting a result,
 * so the caller receives the default cancelled result. The window flags let touches outside the
 * dialog reach windows behind it while still reporting them to onTouchEvent.
 */
package com.TortaVo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.TimePicker.OnTimeChangedListener;

import utilities.Utilities;

public class setTime extends Activity implements OnClickListener, OnTimeChangedListener {

    Button save, cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // let touches outside the dialog reach the windows behind it
        getWindow().setFlags(LayoutParams.FLAG_NOT_TOUCH_MODAL, LayoutParams.FLAG_NOT_TOUCH_MODAL);
        // get notified about touches outside the dialog
        getWindow().setFlags(LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

        // Must come before setContentView, since Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.set_time);
        getWindow().setBackgroundDrawable(
                new ColorDrawable(getResources().getColor(R.color.dialogeActivityBackgroundColor)));

        int hour = getIntent().getIntExtra("hour", 0);
        int min = getIntent().getIntExtra("min", 0);

        TimePicker timePicker = (TimePicker) findViewById(R.id.timePicker);
        timePicker.setAddStatesFromChildren(true);
        timePicker.setOnTimeChangedListener(this);
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(min);

        setButtons();

    }

    /**
     * Changes are not tracked here, because Save reads the picker directly.
     */
    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSave:
                // getCurrentHour gives the 24-hour value 0 to 23 whatever the display mode.
                int hour = ((TimePicker) findViewById(R.id.timePicker)).getCurrentHour();
                int min = ((TimePicker) findViewById(R.id.timePicker)).getCurrentMinute();

                Intent data = new Intent();
                data.putExtra("hour", hour);
                data.putExtra("min", min);
                setResult(Activity.RESULT_OK, data);
                finish();
                break;
            case R.id.btnCancel:
                finish();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        // ACTION_OUTSIDE arrives only because FLAG_WATCH_OUTSIDE_TOUCH was set in onCreate, and it
        // is treated like Cancel.
        if (MotionEvent.ACTION_OUTSIDE == action) {
            this.finish();
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    void setButtons() {

        // for displaying the dialog title
        TextView txtTitle = (TextView) findViewById(R.id.titleText);
        txtTitle.setText("Alarm Time");

        // initializing buttons
        save = (Button) findViewById(R.id.btnSave);
        save.setOnClickListener(this);

        cancel = (Button) findViewById(R.id.btnCancel);
        cancel.setOnClickListener(this);

        // Alpha 65 out of 255 leaves the button backgrounds mostly transparent.
        save.getBackground().setAlpha(65);
        cancel.getBackground().setAlpha(65);

        Typeface font = Utilities.getFont(this);
        save.setTypeface(font);
        cancel.setTypeface(font);
        txtTitle.setTypeface(font);

    }
}
