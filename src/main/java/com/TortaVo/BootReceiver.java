/*
 * When it receives a broadcast, it reads every alarm from DbHelper and, for each whose status is
 * not "disable", schedules an AlarmManager broadcast to BroadCastReceiver at the next occurrence
 * of its hour and minute. "Once" alarms get a single trigger. Every other days string repeats
 * daily, and BroadCastReceiver decides on each firing whether the weekday matches. The alarm id
 * serves as both the "code" extra and the PendingIntent request code.
 */
package com.TortaVo;

import Objects.Alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;

public class BootReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		DbHelper db = new DbHelper(context);
		ArrayList<Alarm> list = db.getAlarms();
		for (int i = 0; i < list.size(); i++) {
			Alarm currentAlarm = list.get(i);
			String status = currentAlarm.getStatus();
			if(status.equals("disable")) {
				continue;
			}
			Calendar calendar = Calendar.getInstance();
			int hour = currentAlarm.getHour();
			int min = currentAlarm.getMin();

			// Splits a 0 to 23 hour into AM_PM and a 0 to 11 HOUR: 18 becomes PM and 6, 9 becomes
			// AM and 9.
			if (hour / 12 < 1)
				calendar.set(Calendar.AM_PM, Calendar.AM);
			else
				calendar.set(Calendar.AM_PM, Calendar.PM);
			calendar.set(Calendar.HOUR, hour % 12);
			calendar.set(Calendar.MINUTE, min);
			// Milliseconds are not reset, so the current millisecond value is kept.
			calendar.set(Calendar.SECOND, 0);
			long timeToSetAlarm = calendar.getTimeInMillis();

			Intent broadcastIntent = new Intent(
					context.getApplicationContext(),
					BroadCastReceiver.class);
			AlarmManager manager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			broadcastIntent.putExtra("code", currentAlarm.getId());
			final int requestCode = currentAlarm.getId();
			// One day in ms: 86400000, which fits in an int.
			int day = (24 * 60 * 60 * 1000);
			// A time already passed today moves to tomorrow: at 10:00, a 07:30 alarm is set for
			// 07:30 the next day.
			if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
				timeToSetAlarm = calendar.getTimeInMillis() + day;
			} 
			if (currentAlarm.getDays().equals("Once")) {
				manager.set(AlarmManager.RTC_WAKEUP, timeToSetAlarm,
						PendingIntent.getBroadcast(
								context.getApplicationContext(), requestCode,
								broadcastIntent, 0));
			} else if (currentAlarm.getDays().equals("1111111")) {
				manager.setRepeating(AlarmManager.RTC_WAKEUP, timeToSetAlarm,
						day, PendingIntent.getBroadcast(
								context.getApplicationContext(), requestCode,
								broadcastIntent, 0));
				Log.d("list", "everyday");
			} else {
				Log.d("days","days are " + currentAlarm.getDays());
				// FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent.
				// The daily firing lets BroadCastReceiver filter the days.
				manager.setRepeating(AlarmManager.RTC_WAKEUP, timeToSetAlarm,
						day, PendingIntent.getBroadcast(
								context.getApplicationContext(), requestCode,
								broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT));
				Log.d("list", "everyday");
			}
		}
	}
}
