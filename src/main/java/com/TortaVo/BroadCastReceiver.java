/*
 * Runs when a scheduled alarm broadcast arrives. It takes the WakeLocker lock, loads the alarm
 * named by the "code" extra and, if it is enabled and due today, starts AlarmDisplay, which later
 * releases the lock. If the alarm is disabled or today is not one of its days, the lock is
 * released here.
 */
package com.TortaVo;

import Objects.Alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;

public class BroadCastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		WakeLocker.acquire(context);
		int alarmId = intent.getIntExtra("code", -1);
		Intent myAlarm = new Intent(context, AlarmDisplay.class);
		DbHelper db = new DbHelper(context);
		Alarm alarm = db.getAlarmDetails(alarmId);
		if(alarm.isDisabled()) {
			WakeLocker.release();
			return;
		}
		// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a receiver's context.
		myAlarm.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		String days = alarm.getDays();
		myAlarm.putExtra("code", alarmId);
		Log.d("code", "" + alarmId);
		Log.d("repeat in broadcast", alarm.getDays());
		Calendar calendar = Calendar.getInstance();
		// "Once" and every-day alarms launch without a weekday check.
		if (days.equals("Once")) {
			context.startActivity(myAlarm);
		} else if (days.equals("1111111")) {
			context.startActivity(myAlarm);
		} else {
			// Seven '0'/'1' characters starting with Monday. Calendar numbers Sunday first, so
			// Sunday reads index 6. For example, "1010100" launches on Monday, Wednesday and
			// Friday only.
			String repeat = alarm.getDays();
			int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
			boolean launchRequired = false; // Finally, if launchRequired is
											// true, launch it

			// Check if "day" is selected
			// MonDay = '0' | TuesDay = '1' .... and Sunday = '6'
			if (dayOfWeek == Calendar.SUNDAY) {
				// Only the branch matching today runs, so launchRequired is that one character
				// test.
				launchRequired = (launchRequired || repeat.charAt(6) == '1');
			}
			if (dayOfWeek == Calendar.MONDAY) {
				launchRequired = (launchRequired || repeat.charAt(0) == '1');
			}
			if (dayOfWeek == Calendar.TUESDAY) {
				launchRequired = (launchRequired || repeat.charAt(1) == '1');
			}
			if (dayOfWeek == Calendar.WEDNESDAY) {
				launchRequired = (launchRequired || repeat.charAt(2) == '1');
			}
			if (dayOfWeek == Calendar.THURSDAY) {
				launchRequired = (launchRequired || repeat.charAt(3) == '1');
			}
			if (dayOfWeek == Calendar.FRIDAY) {
				launchRequired = (launchRequired || repeat.charAt(4) == '1');
			}
			if (dayOfWeek == Calendar.SATURDAY) {
				launchRequired = (launchRequired || repeat.charAt(5) == '1');
			}

			if (launchRequired) {
				context.startActivity(myAlarm);
			} else {
				// No AlarmDisplay will release the lock, so it is released here.
				WakeLocker.release();
			}
		}
		Log.d("wake lock", "release");

	}


}
